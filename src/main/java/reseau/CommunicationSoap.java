/*
 * Builds SOAP 1.1 requests with ksoap2, sends them over HTTP to one server endpoint, and routes
 * the replies. Callers first set the fields ending in ToSend (plus the score, time, base and count
 * fields) through the setters, then call demanderRequete directly, lancerRequete in the
 * background, or post a SoapSetter event. The request name chooses which of those fields become
 * request properties and how the reply is handled. Replies are either kept in static SoapObject
 * fields shared by every instance or posted as events on the bus held by BusForThread.
 * isConnectedToTable probes the server in the background and reports the outcome as a
 * ConnexionTable event.
 */
package reseau;

import android.content.Context;
import android.os.AsyncTask;

import fenvoTec.BusForThread;
import fenvoTec.ConnexionTable;
import fenvoTec.ErrorAskMatchCo;
import fenvoTec.InfoGold;
import fenvoTec.MatchReceived;
import fenvoTec.ResponseInfoIc;
import fenvoTec.SoapSetter;

import com.squareup.otto.Subscribe;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

import fragment.askMatch.FragmentMatchCo;

import java.io.EOFException;
import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CommunicationSoap {
	String adresse;
	String langue;
	String ip;
        private Context c;
	int port;
        /**
         * Creation index of this instance, copied from the static counter; it only appears in log
         * output.
         */
        int numberReel;
        /**
         * Count of instances created so far, shared by all instances and bumped by each
         * constructor call.
         */
        public static int number;
	/**
	 * Operation names given to demanderRequete; each becomes the SOAP method name and selects the
	 * properties and reply handling. getConnexion and getEvents hold the same value, so the
	 * connection probe calls the same operation.
	 */
	public static String getMatch="getMatch";
	public static String getMatchs="getMatchs";
        public static String getConnexion = "getEvents";
	public static String getEvents = "getEvents";
	public static String askMatchSilver = "askmatchsilver";
	public static String getAck = "acquittement";
	public static String result = "result";
	public static String infoSilver = "infosilver";
	public static String infoGold = "infogold";
	public static String helloAuto = "helloauto";
	public static String helloCompet = "hellocompet";
	public static String helloGold = "hellogold";
        public static String gold = "gold";
        public static String silver = "silver";
        public static String ic = "ic";
        public static String helloIc = "helloic";
        public static String infoIc = "infoic";
		/**
		 * Sent only by the result request, under the property name held in base.
		 */
		int baseToSend;//BE CARREFULL TO GIVE A VALUE AT THIS ! 
		/* 0 --> client peut gerer arbitrage mais ne le fait pas ; 1 --> client ne gère pas arbitrage; 2--> client gère arbitrage */
	
  	String comptage;
    /**
     * Values for the next request; they persist between calls, so a request reuses whatever was
     * last set, or 0 or null if nothing was set.
     */
    int codeMatchToSend, numMatchToSend, numTournoiToSend;
    int terrainsSilverToSend, salleSilverToSend, terrainGoldToSend, rencontreIcToSend;
    int posWinnerToSend, gestionAuto, codeToSend, volantToSend;
    /**
     * Set to true whenever a getMatchs reply is stored; nothing in this class sets it back to
     * false.
     */
    boolean nouvelleListMatchs = false;
    String ipGoldToSend, ipIcToSend;
    /**
     * Property names used on the wire: numTournoi is sent as "eventId", and numCode and code both
     * hold "code".
     */
    String numMatch = "numMatch";
    String numTournoi = "eventId" ;
    String numCode = "code";
    String salle = "salle";
    String debut = "begin";
    String fin = "end";
    String score = "score";
    String posWinner = "posWinner";
    String gestionAutoFlag = "gestionAuto";
    String base = "baseDonner";
    String volant = "volant";
    String code = "code";
    String terrain = "terrain";
    String ipArg = "ip";
    String rencontre = "rencontre";


    public void setLangue(String langue){
        this.langue=langue;
    }
    
    public void setVolant(int volant){
    	this.volantToSend = volant;
    }
    
    public void setCode(int code){
    	this.codeToSend = code;
    }

	public void setComptage(String c){
		this.comptage = c;
	}

	
	public int getBase() {
		return this.baseToSend;
	}
	public void setBase(int b) {
		this.baseToSend = b;
	}
	public int getGestionAuto() {
		return gestionAuto;
	}
	public void setGestionAuto(int gestionAuto) {
		this.gestionAuto = gestionAuto;
	}
	public int getPosWinnerToSend() {
		return posWinnerToSend;
	}
	public void setPosWinnerToSend(int posWinnerToSend) {
		this.posWinnerToSend = posWinnerToSend;
	}
	public String getLieuTournoiToSend() {
		return lieuTournoiToSend;
	}
	public String getHeureDebut() {
		return heureDebut;
	}
	public void setHeureDebut(String heureDebut) {
		this.heureDebut = heureDebut;
	}
	public String getHeureFin() {
		return heureFin;
	}
	public void setHeureFin(String heureFin) {
		this.heureFin = heureFin;
	}
	public String getScoreFinal() {
		return scoreFinal;
	}
	public void setScoreFinal(String scoreFinal) {
		this.scoreFinal = scoreFinal;
	}
	public void setLieuTournoiToSend(String lieuTournoiToSend) {
		this.lieuTournoiToSend = lieuTournoiToSend;
	}
	public void setCodeMatchToSend(int codeMatchToSend) {
		this.codeMatchToSend = codeMatchToSend;
	}

	/**
	 * String values sent by the result request; they stay null until a setter or a SoapSetter
	 * event fills them.
	 */
	String  lieuTournoiToSend, heureDebut, heureFin, scoreFinal;
    /**
     * Number of matches asked for, sent as "nbmatch" by getMatchs.
     */
    public int nbreMatchDemande;
 /**
  * Static, so every instance writes to the same fields; the latest reply wins whichever instance
  * made the request.
  */
 static SoapObject listOfMatch, matchReceive, listOfTournoi;

    public static SoapObject getMatchReceive() {
		return matchReceive;
	}
	public static void setMatchReceive(SoapObject matchReceive) {
		CommunicationSoap.matchReceive = matchReceive;
	}
	public static SoapObject getListOfTournoi() {
		return listOfTournoi;
	}
	public static void setListOfTournoi(SoapObject listOfTournoi) {
		CommunicationSoap.listOfTournoi = listOfTournoi;
	}
	public CommunicationSoap(String adress,int Port,String url, int nbreMatchDemande,Context c){
        BusForThread.INSTANCE.speacialRegister(this);

        adresse = "http://"+adress+":"+Port+url;
        ip=adress;
        port=Port;
        this.nbreMatchDemande=nbreMatchDemande; //NEED TO INIT ! 
        // each instance keeps the counter value it was created with
        numberReel=number;
        // The counter is copied before it is incremented, so the first instance gets index 0 and
        // the second gets 1.
        number++;
        System.out.println(numberReel+" CREATE SOAP ");
        this.c=c;
    }

    /**
     * Rebuilds the endpoint and the match count, and hands the instance to speacialRegister again;
     * the instance index and the context stay unchanged.
     */
    public void update(String adress,int Port,String url,int nombreMatchATrouver){
    	BusForThread.INSTANCE.speacialRegister(this);

    	adresse = "http://"+adress+":"+Port+url;
        ip=adress;
        port=Port;
        this.nbreMatchDemande=nombreMatchATrouver; //NEED TO INIT ! 
    }
    
    
    
  //RIEN A MODIFIER POUR LES TESTS QUE DU COTE BASE !!
	public void demanderRequete(String request)  {

	    // Does blocking network I/O on the calling thread; lancerRequete and onSoapSetter call it
	    // from background tasks.
	    SoapObject requeteHttp;
	    requeteHttp = new SoapObject(adresse, request);


		SoapSerializationEnvelope enveloppe = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		enveloppe.setOutputSoapObject(requeteHttp);
	    // Selects ksoap2's .NET-compatible serialization for the request.
	    enveloppe.dotNet = true;

	    // getMatch sends eventId, numMatch and code, in the order of the addProperty calls below,
	    // not the order the properties are built.
	    if (request.equals(getMatch)){
			PropertyInfo numMatchIn = new PropertyInfo();
			numMatchIn.setNamespace(adresse);
			numMatchIn.setName(this.numMatch);
			numMatchIn.setValue(numMatchToSend);
			PropertyInfo eventIdIn = new PropertyInfo();
			eventIdIn.setNamespace(adresse);
			eventIdIn.setName(this.numTournoi);
			eventIdIn.setValue(this.numTournoiToSend);  
			PropertyInfo codeIn = new PropertyInfo();
			codeIn.setNamespace(adresse);
			codeIn.setName(this.numCode);
			codeIn.setValue(this.codeMatchToSend);
			
			requeteHttp.addProperty(eventIdIn);
			requeteHttp.addProperty(numMatchIn);
			requeteHttp.addProperty(codeIn);
		}
	    else if (request.equals(getMatchs)){
	    	PropertyInfo lieuTournoiIn = new PropertyInfo();
			lieuTournoiIn.setNamespace(adresse);
			lieuTournoiIn.setName(this.salle);
			lieuTournoiIn.setValue(this.lieuTournoiToSend);
			
			PropertyInfo numTournoiIn = new PropertyInfo();
			numTournoiIn.setNamespace(adresse);
			numTournoiIn.setName(this.numTournoi);
			numTournoiIn.setValue(this.numTournoiToSend);
			
			PropertyInfo nombreMatchIn = new PropertyInfo();
			nombreMatchIn.setNamespace(adresse);
			nombreMatchIn.setName("nbmatch");
			nombreMatchIn.setValue(this.nbreMatchDemande);
			
			requeteHttp.addProperty(numTournoiIn);
			requeteHttp.addProperty(lieuTournoiIn);
			requeteHttp.addProperty(nombreMatchIn);
		}

		else if (request.equals(result)){//POUR LA REPONSE !!!
		
			// A negative match number, e.g. -1, returns before anything is sent, so no request is
			// made and no event is posted.
			if (this.numMatchToSend<0){//le match doit etre envoye (IMPORTANT DE CONTROLLER)
				return;
			}

			PropertyInfo numMatchIn = new PropertyInfo();
			numMatchIn.setNamespace(adresse);
			numMatchIn.setName(this.numMatch);
			numMatchIn.setValue(numMatchToSend); 
		
			PropertyInfo eventIdIn = new PropertyInfo();
			eventIdIn.setNamespace(adresse);
			eventIdIn.setName(this.numTournoi);
			eventIdIn.setValue(this.numTournoiToSend);  
			
			PropertyInfo debutIn = new PropertyInfo();
			debutIn.setNamespace(adresse);
			debutIn.setName(this.debut);
			debutIn.setValue(this.heureDebut);
			
			PropertyInfo finIn = new PropertyInfo(); 
			finIn.setNamespace(adresse);
			finIn.setName(this.fin);
			finIn.setValue(this.heureFin);
			
			PropertyInfo scoreIn = new PropertyInfo();
			scoreIn.setNamespace(adresse);
			scoreIn.setName(this.score);
			scoreIn.setValue(this.scoreFinal);
			
			PropertyInfo posWinnerIn = new PropertyInfo();
			posWinnerIn.setNamespace(adresse);
			posWinnerIn.setName(this.posWinner);
			posWinnerIn.setValue(this.posWinnerToSend);
			
			PropertyInfo gestionAutoIn = new PropertyInfo();
			gestionAutoIn.setNamespace(adresse);
			gestionAutoIn.setName(this.gestionAutoFlag);
			gestionAutoIn.setValue(this.gestionAuto);
			
			PropertyInfo baseIn = new PropertyInfo();
			baseIn.setNamespace(adresse);
			baseIn.setName(this.base);
			baseIn.setValue(this.baseToSend);
			
			PropertyInfo volantIn = new PropertyInfo();
			volantIn.setNamespace(adresse);
			volantIn.setName(this.volant);
			volantIn.setValue(this.volantToSend);
			
			
			PropertyInfo codeIn = new PropertyInfo();
			codeIn.setNamespace(adresse);
			codeIn.setName(this.code);
			codeIn.setValue(this.codeToSend);
			
			System.out.println(volantToSend+" volant "+numberReel+ " nb "+numTournoiToSend +" et "+ numMatchToSend + " et "+heureDebut+" et "+heureFin + " et "+scoreFinal+" et "+posWinnerToSend+" et "+gestionAuto);
			
			// Properties go on the wire in this order: eventId, numMatch, begin, end, score,
			// posWinner, baseDonner, volant, code.
			requeteHttp.addProperty(eventIdIn);
			requeteHttp.addProperty(numMatchIn);
			requeteHttp.addProperty(debutIn);
			requeteHttp.addProperty(finIn);
			requeteHttp.addProperty(scoreIn);
			requeteHttp.addProperty(posWinnerIn);
			requeteHttp.addProperty(baseIn);
			requeteHttp.addProperty(volantIn);
			requeteHttp.addProperty(codeIn);
		}
	    
	    
	    
	    
		else if (request.equals(helloAuto) || request.equals(helloGold) || request.equals(helloIc)){
	    PropertyInfo codeIn = new PropertyInfo();
		codeIn.setNamespace(adresse);
		codeIn.setName(this.code);
		codeIn.setValue(this.codeToSend);
		
		PropertyInfo eventIdIn = new PropertyInfo();
		eventIdIn.setNamespace(adresse);
		eventIdIn.setName(this.numTournoi);
		eventIdIn.setValue(this.numTournoiToSend);
		
		requeteHttp.addProperty(codeIn);
		requeteHttp.addProperty(eventIdIn);
		System.out.println("hello send tournoi "+numTournoiToSend + " et code "+codeToSend+" et mode "+request);

		}
		else if ((request.equals(infoSilver)) || (request.equals(infoGold)) ||  (request.equals(infoIc))){
			 PropertyInfo codeIn = new PropertyInfo();
				codeIn.setNamespace(adresse);
				codeIn.setName(this.code);
				codeIn.setValue(this.codeToSend);
				
				PropertyInfo eventIdIn = new PropertyInfo();
				eventIdIn.setNamespace(adresse);
				eventIdIn.setName(this.numTournoi);
				eventIdIn.setValue(this.numTournoiToSend);
				
				requeteHttp.addProperty(codeIn);
				requeteHttp.addProperty(eventIdIn);
				
				if (request.equals(infoGold)){
					 PropertyInfo ipIn = new PropertyInfo();
					 ipIn.setNamespace(adresse);
					 ipIn.setName(this.ipArg);
					 ipIn.setValue(this.ipGoldToSend);
					 
					 PropertyInfo terrainIn = new PropertyInfo();
					 terrainIn.setNamespace(adresse);
					 terrainIn.setName(this.terrain);
					 terrainIn.setValue(this.terrainGoldToSend);
					 
					 requeteHttp.addProperty(ipIn);
					 requeteHttp.addProperty(terrainIn);
				}
				else if (request.equals(infoSilver)){
					 PropertyInfo nbTerrainIn = new PropertyInfo();
					 nbTerrainIn.setNamespace(adresse);
					 nbTerrainIn.setName(this.terrain);
					 nbTerrainIn.setValue(this.terrainsSilverToSend);
					 
					 PropertyInfo nomsalleIn = new PropertyInfo();
					 nomsalleIn.setNamespace(adresse);
					 nomsalleIn.setName(this.salle);
					 nomsalleIn.setValue(this.salleSilverToSend);
					 
					 requeteHttp.addProperty(nbTerrainIn);
					 requeteHttp.addProperty(nomsalleIn);
				}
				
				
				else if (request.equals(infoIc)){
					 PropertyInfo ipIn = new PropertyInfo();
					 ipIn.setNamespace(adresse);
					 ipIn.setName(this.ipArg);
					 ipIn.setValue(this.ipIcToSend);
					 
					 PropertyInfo rencontreIn = new PropertyInfo();
					 rencontreIn.setNamespace(adresse);
					 rencontreIn.setName(this.rencontre);
					 rencontreIn.setValue(this.rencontreIcToSend);
					 
					 requeteHttp.addProperty(ipIn);
					 requeteHttp.addProperty(rencontreIn);
				}
			 
		}
		
	    // Uses ksoap2's default timeout, unlike the 3000 ms used by demanderConnexion.
	    HttpTransportSE aEnvoyer = new HttpTransportSE(adresse);
		try

		{
			try {
				// This is a process-wide system property that turns off persistent HTTP
				// connections for later connections as well.
				System.setProperty("http.keepAlive", "false");
				aEnvoyer.call(adresse, enveloppe);
			}catch (HttpResponseException e){
				e.printStackTrace();

			}catch (EOFException p) {
				// retry once when the connection was closed
				System.setProperty("http.keepAlive", "false");
				// If the retry fails too, its IOException or XmlPullParserException goes to the
				// outer catches and is only logged.
				aEnvoyer.call(adresse, enveloppe);
			}
			
		}catch(IOException e)  {
			e.printStackTrace();

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		}



	    // After a failed call, bodyIn may hold nothing or a SOAP fault. In either case it is not a
	    // SoapObject, so nothing is stored; a match request reports a connection problem.
	    Object objetRecu = enveloppe.bodyIn; // on recupere le resultat

	       // A SoapObject reply is dispatched by the request name; any other request name leaves
	       // it unused.
	       if (objetRecu instanceof SoapObject){
	        SoapObject  reponse = (SoapObject)objetRecu;
	        if (request.equals(getMatchs)) {
            nouvelleListMatchs=true;
			// Overwrites the shared list; consumers read it through getListOfMatch.
			listOfMatch = reponse;

			}
			
		else	if (request.equals(getMatch)) {
			SoapObject test3=null;
			try{
				// reponse is already a SoapObject, so these casts succeed and test3 always holds
				// the reply when the catch below runs.
				test3 = (SoapObject)reponse;
				matchReceive = (SoapObject) reponse;
			   JsonFactory jf = new JsonFactory();
		       MatchBadminton matchBadminton = jf.matchFromSoap(CommunicationSoap.getMatchReceive());
				// Reads the static FragmentMatchCo.isAutoArbitrage at the time the reply arrives,
				// not when the request was made.
				MatchReceived match = new MatchReceived(matchBadminton,false,FragmentMatchCo.isAutoArbitrage,false);
			   // A null conversion result posts nothing, so a listener gets neither a match nor an
			   // error.
			   if (matchBadminton != null){
                   BusForThread.INSTANCE.getBus().post(match);
				}

			}catch (ClassCastException c){
                try{
					// Reached when the conversion throws ClassCastException: the first property,
					// if an Integer, is a server code; e.g. -2 posts ErrorAskMatchCo(-2), 5 posts
					// nothing, and a non-integer posts -1.
					int problem = (Integer)test3.getProperty(0);
					if (problem ==-1){

                        BusForThread.INSTANCE.getBus().post(new ErrorAskMatchCo(-1));
					}
					else if (problem ==-2){
                        BusForThread.INSTANCE.getBus().post(new ErrorAskMatchCo(-2));

					}
				}catch (ClassCastException s){
                    BusForThread.INSTANCE.getBus().post(new ErrorAskMatchCo(-1));

				}


			}
			
		}
		
		else	if (request.equals(result)) {
		
		
			 // Shares matchReceive with getMatch, so a result reply replaces the last received
			 // match.
			 matchReceive = (SoapObject) reponse;
	
			 SoapObject test3;

			 try{
				 test3 = (SoapObject)matchReceive.getProperty(0);
			
			 }catch (ClassCastException c){//c'est un booleen
				 
			 }
			 

			}
		
		
		
		else if (request.equals(helloAuto) || request.equals(helloGold) ){
			
			SoapObject info;
			 info = (SoapObject) reponse;
			 JsonFactory json = new JsonFactory();
			 if(request.equals(helloAuto) ){

			 }
			 else {

			 }
		
		}
		
		
		else if (request.equals(helloIc) ){
			// Unlike the other two hello requests, helloIc's reply is converted and posted.
			SoapObject info;
			 info = (SoapObject) reponse;
			 JsonFactory json = new JsonFactory();
			 // The tournament's inter-club meetings, posted for the code screen.
			 BusForThread.INSTANCE.getBus().post(json.jsonFromSoapMeeting(info));

		}
		
		
		else if (request.equals(infoIc) ){
			SoapObject info;
			 info = (SoapObject) reponse;
			 JsonFactory json = new JsonFactory();
			 // The meeting list from an infoIc reply is wrapped in ResponseInfoIc and posted.
			 ResponseInfoIc rep = new ResponseInfoIc(json.jsonFromSoapMeetingList(info));
            BusForThread.INSTANCE.getBus().post(rep);
		}
	    	}
	       else if (request.equals(getMatch)) {
	        // Code 0 marks a failed call or a non-object body, distinct from the -1 and -2 read
	        // from a server reply.
	        BusForThread.INSTANCE.getBus().post(new ErrorAskMatchCo(0));
	       }
	    }

	/**
	 * The last stored getMatchs reply, or null before the first one arrives.
	 */
	public static SoapObject getListOfMatch() {
		return listOfMatch;
	}
	public static void setListOfMatch(SoapObject listOfMatch) {
		CommunicationSoap.listOfMatch = listOfMatch;
	}
	public int getNumMatchToSend() {
		return numMatchToSend;
	}
	public void setNumMatchToSend(int numMatchToSend) {
		this.numMatchToSend = numMatchToSend;
	}
	public int getNumTournoiToSend() {
		return numTournoiToSend;
	}
	public void setNumTournoiToSend(int numTournoiToSend) {
		this.numTournoiToSend = numTournoiToSend;
	}
	public void setTerrainSilverToSend(int terrainsSilverToSend) {
		this.terrainsSilverToSend = terrainsSilverToSend;
	}
	public void setTerrainGoldToSend(int terrainGoldToSend) {
		this.terrainGoldToSend = terrainGoldToSend;
	}
	public void setIpGoldToSend(String ipGoldToSend) {
		this.ipGoldToSend = ipGoldToSend;
	}
	public void setIpIcToSend(String ipIcToSend) {
		this.ipIcToSend = ipIcToSend;
	}
	public void setSalleSilverToSend(int salleSilverToSend) {
		this.salleSilverToSend = salleSilverToSend;
	}
	public void setRencontreIcToSend(int rencontreIcToSend) {
		this.rencontreIcToSend = rencontreIcToSend;
	}

@Subscribe
	public void onSoapSetter(final SoapSetter s){
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				setScoreFinal(s.getScorFinal());
				setHeureDebut(s.getHeureDebut());
				setHeureFin(s.getHeureFin());
				setNumMatchToSend(s.getNumMatch());
				setNumTournoiToSend(s.getNumTournoiToSend());
				setPosWinnerToSend(s.getPosWinnerToSed());
				setBase(s.getBase());
				setVolant(s.getVolant());
				setCode(s.getCode());
				// Goes through the negative-number check in demanderRequete, so an event with a
				// negative match number sends nothing.
				demanderRequete(result);
				return null;
			}
		}.execute();
	}
	

	/**
	 * Returns at once; the outcome appears only in the static fields or as bus events, and
	 * AsyncTask.execute runs tasks one at a time on its default serial executor.
	 */
	public void lancerRequete(String request){
		new demanderRequeteBg(request).execute();
	}

	/**
	 * Carries the request name from lancerRequete to the background thread; the pre- and
	 * post-execute hooks do nothing.
	 */
	private class demanderRequeteBg extends AsyncTask<Void, Void, Void> {

		String requeteName;

		public demanderRequeteBg(String requeteName) {
			this.requeteName = requeteName;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			demanderRequete(requeteName);
			return null;
		}

		protected void onProgressUpdate(Void... unused) {

		}

		protected void onPostExecute(Void result) {

		}
	}

/**
 * Background wrapper that lets isConnectedToTable run the connection probe off the calling thread.
 */
private class DemanderConnexion extends AsyncTask<Void, Void, Void> {

    public DemanderConnexion() {
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... params) {
        demanderConnexion();
        return null;
    }

    protected void onProgressUpdate(Void... unused) {
    }

    protected void onPostExecute(Void result) {

    }
}

  /**
   * Sends getEvents with no properties. Any reply that parses without an exception counts as
   * connected, and the reply body is never read. Every outcome handled here posts one
   * ConnexionTable.
   */
  public void demanderConnexion() {
	  String requete = getConnexion;
	  SoapObject requeteHttp = new SoapObject(adresse, requete);
	  SoapSerializationEnvelope enveloppe = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	  enveloppe.setOutputSoapObject(requeteHttp);
	  enveloppe.dotNet = true;
	  // The second argument is ksoap2's timeout in milliseconds, so an unreachable host fails
	  // after about 3 seconds.
	  HttpTransportSE aEnvoyer = new HttpTransportSE(adresse,3000);

	  try
	  {
		  System.setProperty("http.keepAlive", "false");
		  aEnvoyer.call(adresse, enveloppe);
          BusForThread.INSTANCE.getBus().post(new ConnexionTable(true, ConnexionTable.noError));
		
	  }catch (HttpResponseException e){
		  e.printStackTrace();
          // The server answered with an HTTP error status, reported as path; failures to reach the
          // server or parse its reply are reported as ipOrPort instead.
          BusForThread.INSTANCE.getBus().post(new ConnexionTable(false, ConnexionTable.path));

	  }
	  catch(EOFException e)
	  {try {
		  System.setProperty("http.keepAlive", "false");
		  // A closed connection gets one retry; a second failure with an IOException or
		  // XmlPullParserException reports ipOrPort.
		  aEnvoyer.call(adresse, enveloppe);
          BusForThread.INSTANCE.getBus().post(new ConnexionTable(true, ConnexionTable.noError));

	  }  catch(IOException io)  
	  {
		  io.printStackTrace();
          BusForThread.INSTANCE.getBus().post(new ConnexionTable(false, ConnexionTable.ipOrPort));

	  }catch(XmlPullParserException p) 
	  {   	  
		  p.printStackTrace();
          BusForThread.INSTANCE.getBus().post(new ConnexionTable(false, ConnexionTable.ipOrPort));


	  }
  
    	}
	  
	catch(IOException e2)  
	  {
		e2.printStackTrace();
         BusForThread.INSTANCE.getBus().post(new ConnexionTable(false, ConnexionTable.ipOrPort));


	  }catch(XmlPullParserException e1) 
	  {   	  
		e1.printStackTrace();
         BusForThread.INSTANCE.getBus().post(new ConnexionTable(false, ConnexionTable.ipOrPort));

	  }catch (IllegalArgumentException i2){
		  i2.printStackTrace();
          // An IllegalArgumentException from building or sending the request is also reported as
          // ipOrPort.
          BusForThread.INSTANCE.getBus().post(new ConnexionTable(false, ConnexionTable.ipOrPort));
	  }
  
  }
  
  
  /**********************************************************************************************************************/

  /*ECOUTE :*/


public void isConnectedToTable(){
	// Returns immediately; the caller learns the result only from the ConnexionTable event.
	new DemanderConnexion().execute();
}


    @Subscribe
    public void onInfoGold(final InfoGold infoGold) {
    }





}
