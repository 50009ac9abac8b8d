/*
 * Stores one match's state (players, pair ids, tournament data, court, times, per-set scores and a
 * comment log) and derives results from it. Scores live in two five-slot arrays, s_1 for side one
 * and s_2 for side two, indexed by set; the winner, set-count, point and duration methods all read
 * them by index. The comment log is one string of '@'-separated entries that getDetailledCom
 * splits into license, code, text and time; the injury, abandonment and winner checks scan those
 * entries for Stats codes. Rule getters fall back on modeComptage when no explicit value is
 * stored, and setComptage also switches MatchBadminton's static set settings. Instances are built
 * either by copying a MatchBadminton or through setSimpleValues, which each full constructor calls
 * first.
 */
package renraTro;

import android.content.Context;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import general.Constants;
import general.Traitement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Pattern;

import objectMatch.Fiche_Joueur;
import objectMatch.Settings;
import objectMatch.Stats;

public class MatchGeneral implements Serializable
{

	/**
	 * Zero means no explicit value, and getNumberOfPointBySet then derives the points from
	 * modeComptage; the copy constructor never sets it, so copied matches start at zero.
	 */
	protected int numberOfPointBySet;
	protected int numberOfSetByMatch;
	protected int numberOfGapToWin;
	
	
	protected static final long serialVersionUID = 5831914877690381549L;
	
	
	/**
	 * Side one's points per set, one slot per set index 0 to 4; a set never played stays 0, which
	 * getNbreSet relies on. setSimpleValues replaces this array with the caller's, and every
	 * index-based method reads five slots, so a supplied array needs at least five.
	 */
	protected int[] s_1 = new int[5];
	
	/**
	 * Side two's points, aligned slot for slot with s_1; each comparison pairs s_1[i] with s_2[i].
	 */
	protected int[] s_2 = new int[5];
	
	public String lastCommentString;
	public boolean lastCommentWo;
	public String lastCommentLicence;
	
	/**
	 * Compared against DAO_Setting.ancineComptage and DAO_Setting.nouveauComptage; null or any
	 * other value sends the rule getters to their fallback branch.
	 */
	protected String modeComptage;
	/**
	 * setIsPersoInLive overwrites this code, so set the live flag after any explicit code you want
	 * to keep.
	 */
	public int codeMatch;
	private int idPaire1Ref;
	private int idPaire2Ref;


	protected boolean modeCo;
	private boolean isPersoInLive;
	protected String lieu;
	protected String discipline;
	protected String stade;
	protected String serie;
	private int terrain;
	public String dateDebut;
	public String dateFin;
	protected String nationaliteTeam1;
	protected String nationaliteTeam2;
	protected String nationaliteTeam3;
	protected String nationaliteTeam4;
	/**
	 * getDuree computes a duration only when this equals DAO_Match.getMatchFini(); setSimpleValues
	 * stores DAO_Match.getMatchPasFini() here and does not use its etat argument.
	 */
	protected int etat; 
	protected int num_match;
	int idSoapPaire1;
	int idSoapPaire2;
	
	
	/**
	 * Strings kept in modeArbitrage; the normalArbitrage default holds only for the minimal
	 * constructor, because the other paths copy whatever mode they are given, null included.
	 */
	public static String autoArbitrage="auto";
	public static String normalArbitrage="normalArbitrage";
	public static String statArbitrage="statArbitrage";
	protected String modeArbitrage=normalArbitrage;

	protected Fiche_Joueur playerOne;
	protected Fiche_Joueur playerTwo;

	
	/**
	 * Set only for doubles: in singles the copy constructor and the two-player path leave these
	 * null, so any code that dereferences them needs a doubles match.
	 */
	public Fiche_Joueur playerThree;
	public Fiche_Joueur playerFour;
	
	protected String date;
	/**
	 * Log of '@'-prefixed entries; it starts null unless a constructor copies one in, and
	 * initCommentaire or resetCommentaire empty it before entries are appended.
	 */
	protected String commentaire;
	
	protected int num_tournoi;
	protected String nom_tournoi;
	protected String nom_1;
	protected String nom_2;
	
	protected int idPaire2;
	protected int idPaire1;
	
	protected int base;
	
	private String modePaiment;
	
	int Score_1=0;
	int Score_2=0;
	int Set_1=0;
	int Set_2=0;
	
	/**
	 * Copied from MatchBadminton by the copy constructor and otherwise only changed by
	 * setNumTournoiTable; it is separate from num_tournoi.
	 */
	int numTournoiTable=0;
	
	
	public int getNumberOfGapToWin() {
		return numberOfGapToWin;
	}
	
	
	/**
	 * Returns 11 only when points per set resolve to 21 and the counting mode is ancineComptage;
	 * every other case returns -1, including a null mode and the nouveauComptage mode.
	 */
	public int getPointForPause(){
		// ce n'est possible que pour du 21 aujourd'hui.
		if (getNumberOfPointBySet()!=21){
			return -1;
		}
		else if(modeComptage==null){
			return -1;
		}
		else if(modeComptage.equals(DAO_Setting.ancineComptage)){
			return 11;
		}
		else if(modeComptage.equals(DAO_Setting.nouveauComptage)){
		return -1;
		}
		return -1;
	}

	/**
	 * Depends on modeComptage alone, not on numberOfPointBySet: 30 for ancineComptage, 11 for
	 * nouveauComptage, and 99 for null or any other mode.
	 */
	public int getMaxNumberOfPointOnAGame() {
		if(modeComptage==null){
			return 99;
		}
		else if(modeComptage.equals(DAO_Setting.ancineComptage)){
			return 30;
		}
		else if(modeComptage.equals(DAO_Setting.nouveauComptage)){
			return 11;
		}
		return 99;
	}
	
	public void setNumberOfGapToWin(int numberOfGapToWin) {
		this.numberOfGapToWin = numberOfGapToWin;
	}

	/**
	 * An explicit non-zero value wins; otherwise null or ancineComptage give 21 and
	 * nouveauComptage gives 11. For example, with the field at 0 and mode nouveauComptage the
	 * result is 11. For an unknown mode the final return yields the stored 0.
	 */
	public int getNumberOfPointBySet() {
		if (numberOfPointBySet!=0){
		  return numberOfPointBySet;
		}else if(modeComptage==null){
			return 21;
		}else if(modeComptage.equals(DAO_Setting.ancineComptage)){
			 return 21;
		}else if(modeComptage.equals(DAO_Setting.nouveauComptage)){
			 return 11;
		}
		
		return numberOfPointBySet;
	}

	public void setNumberOfPointBySet(int numberOfPointBySet) {
		this.numberOfPointBySet = numberOfPointBySet;
	}

	/**
	 * Stays 0 unless set through setSimpleValues or the setter; the copy constructor does not copy
	 * it.
	 */
	public int getNumberOfSetByMatch() {
		return numberOfSetByMatch;
	}

	public void setNumberOfSetByMatch(int numberOfSetByMatch) {
		this.numberOfSetByMatch = numberOfSetByMatch;
	}

	/**
	 * Copies the identifying, player and setup fields from a MatchBadminton; players three and
	 * four are copied only when Traitement.isSimple rejects the discipline. Scores keep fresh zero
	 * arrays, etat stays 0, and nationalities and the set/point/gap rules are not copied.
	 * dateDebut receives the source's short getDate value while date receives its full
	 * getDateComplete value.
	 */
	public MatchGeneral(MatchBadminton unMatchBadminton){
		    	 
		    	numTournoiTable=unMatchBadminton.getNumTournoiTable();
		    	
		    	codeMatch=unMatchBadminton.getCodeMatch();
		    	
		        this.commentaire=unMatchBadminton.getCommentaire();
		        this.modeArbitrage=unMatchBadminton.getModeArbitrage();
		    
		    	this.modeComptage=unMatchBadminton.getComptage();
		    	this.handMatch=unMatchBadminton.getHandMatch();
		    	this.discipline=unMatchBadminton.getdiscipline();
		    	this.idSoapPaire1=unMatchBadminton.getIdSoapPaire1();
		    	this.idSoapPaire2=unMatchBadminton.getIdSoapPaire2();
		    	
		    	if (Traitement.isSimple(unMatchBadminton.getdiscipline())){
						playerOne=unMatchBadminton.getPlayerOne();
						playerTwo=unMatchBadminton.getPlayerTwo();
				}
				else
				{
					playerOne=unMatchBadminton.getPlayerOne();
					playerTwo=unMatchBadminton.getPlayerTwo();
					playerThree=unMatchBadminton.getPlayerThree();
					playerFour=unMatchBadminton.getPlayerFour();
				}
				
				this.nom_tournoi=unMatchBadminton.getNomTournoi();
				this.num_match=unMatchBadminton.getnum_match();
				this.num_tournoi=unMatchBadminton.getnum_tournoi();
				this.terrain=unMatchBadminton.getterrain();
				this.stade=unMatchBadminton.getstade();
				this.dateDebut=unMatchBadminton.getDate();
				this.date=unMatchBadminton.getDateComplete();
				this.serie=unMatchBadminton.getserie();
				this.modeCo=unMatchBadminton.getModeCoReal();
				
				this.idPaire1=unMatchBadminton.getIdPaire1();
				this.idPaire2=unMatchBadminton.getIdPaire2();
				this.base=unMatchBadminton.getBase();
				this.lieu=unMatchBadminton.getLieu();
	 }
    
    /**
     * Minimal constructor: every other field keeps its Java default, so players and the comment
     * log are null and score arrays are zeros.
     */
    public MatchGeneral( int num_match,String stade,String serie,String date)
    {
        this.num_match=num_match;
        this.stade=stade;
        this.serie=serie;
        this.date=date;
    }


    
    /**
     * Two-player constructor; all work happens in setSimpleValues, which binds these arguments by
     * position. The stored discipline comes from simpleDouble, not from the discipline string.
     */
    public MatchGeneral( Fiche_Joueur playerOne,Fiche_Joueur playerTwo,int idPaire1,int idPaire2,String discipline,
    		int terrain,String lieu,String stade,
    		int num_match,int num_tournoi,int etat,int simpleDouble,int modeCo,
    		String serie,int[] s_1,int[] s_2,int base,boolean handMatch,String nom_tournoi,int idSoapPaire1, int idSoapPaire2,String modeComptage,String modeArbitrage
    		,String commentaire,int codeMatch,int idPaire1Ref,
			int idPaire2Ref,String modePaiment,int numberOfSetByMatch,int numberOfPointBySet,int numberOfGapToWin)
    {
    	setSimpleValues(playerOne, playerTwo, idPaire1, idPaire2, discipline, terrain, lieu, stade, num_match, num_tournoi,
				etat, simpleDouble, modeCo, serie,s_1,s_2,base,handMatch,nom_tournoi,idSoapPaire1,idSoapPaire2,modeComptage,modeArbitrage
				,commentaire,codeMatch,idPaire1Ref,
				idPaire2Ref,modePaiment,numberOfSetByMatch,numberOfPointBySet,numberOfGapToWin);
    }
    
    
    
    /**
     * Shared initializer for both full constructors. playerOne and playerTwo must be non-null
     * because their name and country are read immediately. The score arrays are stored by
     * reference, so later changes made through sets_1 or sets_2 show up in the caller's arrays.
     */
    public void setSimpleValues(Fiche_Joueur playerOne, Fiche_Joueur playerTwo, int idPaire1, int idPaire2,
                                    String stade, int etat, String serie, String lieu, int num_match,
                                    int num_tournoi, int terrain, int simpleDouble, int numCoReal, String date, int[] s_1,
                                    int[] s_2, int base, boolean hand, String tournoiName, int idSoapPaire1,
                                    int idSoapPaire2, String modeComptage, String modeArbitrage, String commentaire, int codeMatch, int idPaire1Ref,
                                    int idPaire2Ref, String modePaiment, int numberOfSetByMatch, int numberOfPointBySet, int numberOfGapToWin) {
    	
    	this.modePaiment=modePaiment;
    	this.idPaire1Ref=idPaire1Ref;
    	this.idPaire2Ref=idPaire2Ref;
    	
    	this.codeMatch=codeMatch;
        this.commentaire=commentaire;
        this.modeArbitrage=modeArbitrage;
    
    	this.modeComptage=modeComptage;
    	
    	this.numberOfGapToWin=numberOfGapToWin;
		this.numberOfPointBySet=numberOfPointBySet;
		this.numberOfSetByMatch=numberOfSetByMatch;	
    	this.handMatch=hand;
    	
        this.s_1=s_1;
        this.s_2=s_2;
        
        this.nom_tournoi=tournoiName;
        
        this.nom_1=playerOne.getTheName();
        this.nom_2=playerTwo.getTheName();
        
        this.idPaire1=idPaire1;
        this.idPaire2=idPaire2;
        this.nationaliteTeam1=playerOne.getCountry();
        this.nationaliteTeam2=playerTwo.getCountry();
        
        this.num_match=num_match;
        this.num_tournoi=num_tournoi;
        
        // simpleDouble 0 gives "SH"; any other value gives "DH".
        this.discipline=getType(simpleDouble);
        
        // A court number of 0 is replaced by 1, so terrain is never 0 after this method; other
        // values, negatives included, are kept.
        if (terrain!=0){
            this.terrain=terrain;
        }    
        else this.terrain=1;
        
        this.stade=stade;
        this.date=date;
        this.serie=serie;
        // Any non-zero numCoReal turns modeCo on.
        this.modeCo=getModeCo(numCoReal);
        
        this.lieu=lieu;
        
        this.base=base;
        
        this.idSoapPaire1=idSoapPaire1;
        this.idSoapPaire2=idSoapPaire2;
        
        this.playerOne=playerOne;
        this.playerTwo=playerTwo;
        
        // Every match built through this path starts as not finished, so getDuree returns 0 until
        // etat is changed with setetat.
        this.etat=DAO_Match.getMatchPasFini();
        
	}


   /**
    * Four-player constructor: setSimpleValues runs first and fills the shared fields, and then
    * players three and four are added; both must be non-null because their countries are read.
    */
   public MatchGeneral(Fiche_Joueur playerOne,Fiche_Joueur playerTwo,Fiche_Joueur playerThree,Fiche_Joueur playerFour,int idPaire1,int idPaire2,String discipline,
    		int terrain,String lieu,String stade,
    		int num_match,int num_tournoi,int etat,int simpleDouble,int modeCo,
    		String serie,int[] s_1,int[] s_2,int base,boolean hand,String nom_tournoi,int idSoapPaire1,int idSoapPaire2,String modeComptage,String modeArbitrage
    		,String commentaire,int codeMatch,int idPaire1Ref,
			int idPaire2Ref,String modePaiment,int numberOfSetByMatch,int numberOfPointBySet,int numberOfGapToWin)
   {
	  
	   setSimpleValues(playerOne, playerTwo, idPaire1, idPaire2, discipline, terrain, lieu, stade, num_match, num_tournoi,
				etat, simpleDouble, modeCo, serie,s_1,s_2,base,hand,nom_tournoi,idSoapPaire1,idSoapPaire2,modeComptage,modeArbitrage
				,commentaire,codeMatch,idPaire1Ref,
				idPaire2Ref,modePaiment,numberOfSetByMatch,numberOfPointBySet,numberOfGapToWin);
	  
		this.nationaliteTeam3=playerThree.getCountry();
		this.nationaliteTeam4=playerFour.getCountry();
				
		
		this.playerThree=playerThree;
		this.playerFour=playerFour;
   }

   public void addCommentaire(String paramsCommentaire)
    {
    String temp="@";
    commentaire=commentaire+temp+paramsCommentaire;
    
    }
    
    /**
     * Same effect as initCommentaire: it empties the log, so every injury and abandonment check
     * then returns false.
     */
    public void resetCommentaire()
    {
        commentaire="";
    }
    
    public int getIdPaire1Ref() {
		return idPaire1Ref;
	}

	public void setIdPaire1Ref(int idPaire1Ref) {
		this.idPaire1Ref = idPaire1Ref;
	}

	public int getIdPaire2Ref() {
		return idPaire2Ref;
	}

	public void setIdPaire2Ref(int idPaire2Ref) {
		this.idPaire2Ref = idPaire2Ref;
	}


	public void setCodeMatch(int codeMatch) {
		this.codeMatch=codeMatch;
	}

	public int getCodeMatch() {
		return this.codeMatch;
	}

	public void setDateFin(String _dateFin)
    {
        this.dateFin=_dateFin;
    }
    
    public  String getDateFin()
    {
        return dateFin;
    }
    
    public void setDateDebut(String _dateDebut)
    {
        this.dateDebut=_dateDebut;
    }
    
    public  String getDateDebut()
    {
        return dateDebut;
    }
    
    public void setNumTournoiTable(int numT)
    {
        this.numTournoiTable=numT;
    }
    
    public  int getNumTournoiTable()
    {
        return numTournoiTable;
    }
    
    public void initCommentaire()
    {
        commentaire="";
    }
    
    public String getCommentaire()
    {
        return commentaire;
    }
    
    
    
    public String getModeArbitrage() {
		return modeArbitrage;
	}
    
    /**
     * Parses the log into one four-element array per entry: license, code, free text and time.
     */
    public ArrayList<String[]> getDetailledCom()
    {
        ArrayList<String[]> allComment=new ArrayList<String[]>();
        Pattern p2=Pattern.compile("[@]+");
        // Splitting on runs of '@' means that doubled separators do not produce empty entries
        // between them.
        String[] arrayOfString = commentaire.split(p2.pattern());

        
        Pattern p3=Pattern.compile("[&]+");
        
        
        // A log of three characters or fewer yields an empty list. Index 0 of the split is the
        // empty piece before the leading '@', so the loop starts at 1.
        if (commentaire.length()>3 )
        {
        for (int i=1;i<arrayOfString.length;i++){
        	
        	String recup=arrayOfString[i];
        	
        	String[]  temp = recup.split(p3.pattern());
        	
        	String[] allFortemp=new String[4];
        	
        	// Each entry needs at least two '&'-separated fields, because temp[1] is read without
        	// a guard.
        	allFortemp[0]=temp[0];
        	allFortemp[1]=temp[1];
        	// Missing optional fields get defaults: text becomes "" and time becomes "00:00:00".
        	// For example, "42&X&note" becomes ["42","X","note","00:00:00"].
        	try{
        		allFortemp[2]=temp[2];
        	}catch(IndexOutOfBoundsException exc)
        	{
        		allFortemp[2]="";
        	}
        	
        	try{
        		allFortemp[3]=temp[3];
        	}catch(IndexOutOfBoundsException exc)
        	{
        		allFortemp[3]="00:00:00";
        	}
        	allComment.add(allFortemp);
        }
        
        }
        return allComment;
    }
    

    
    
    public void setModeArbitrage(String modeArbitrage)
    {
        this.modeArbitrage=modeArbitrage;
    }
    
    public int getIdSoapPaire1() {
		return idSoapPaire1;
	}

	public void setIdSoapPaire1(int idSoapPaire1) {
		this.idSoapPaire1 = idSoapPaire1;
	}

	public int getIdSoapPaire2() {
		return idSoapPaire2;
	}

	public void setIdSoapPaire2(int idSoapPaire2) {
		this.idSoapPaire2 = idSoapPaire2;
	}

	public boolean getModeCoReal()
	{
		return this.modeCo;
	}
	
	/**
	 * Shows only match number, state and tournament number.
	 */
	public String toString()
	{
	  return "Match num : "+this.num_match+" - Etat : "+this.etat+" - Event : "+this.num_tournoi;
	}
	
	/**
	 * Two matches are equal when their match number and tournament number match; o is cast
	 * directly, so it must be a MatchGeneral.
	 */
	public boolean equals(Object o)
	{
	  return ((MatchGeneral)o).getnum_match()==this.num_match && ((MatchGeneral)o).getnum_tournoi()==this.num_tournoi;
	}
	
	
	/**
	 * Returns 0 only for exactly "SH" and 1 for every other string, "DH" included; type must be
	 * non-null. It reverses getType for its two outputs.
	 */
	public static int getIsDouble(String type)
	{

		if(type.equals("SH"))
		{
			return 0;
		}else
		{
			return 1;
		}	
	}
	
	/**
	 * Copied by both construction paths; it is declared here, away from the other fields.
	 */
	protected boolean handMatch;
	
	public void setHandMatch(boolean handMatch) {
	    this.handMatch=handMatch;
	}
	
	public boolean getHandMatch() {
	    return this.handMatch;
	}

    public void setLieu(String lieu)
    {
        this.lieu=lieu;
    }
   
    public String getLieu()
    {
        return lieu;
    }
    
   
    
    public Fiche_Joueur getPlayerOne()
    {
        return playerOne;
    }
    
    public Fiche_Joueur getPlayerTwo()
    {
        return playerTwo;
    }

    
    public Fiche_Joueur getPlayerThree()
    {
        return playerThree;
    }
    
    public Fiche_Joueur getPlayerFour()
    {
        return playerFour;
    }
    
    public void setNomTournoi(String nom)
    {
        nom_tournoi=nom;
    }

    
    public String getComptage()
    {
        return this.modeComptage;
    }
    
    	/**
    	 * Besides storing the mode, this switches MatchBadminton's static set configuration:
    	 * 21-point sets for the old mode and 11-point sets for the new one. Any other value reads
    	 * set count, points and gap from the Settings instance for the context. comptage must be
    	 * non-null, and this object's own numberOfPointBySet is left unchanged.
    	 */
    	public void setComptage(String comptage, Context context){
    		
    		// comme ca on prend des valeurs coherente.
    		if (comptage.equals(DAO_Setting.getAncineComptage())){
    			MatchBadminton.passerEnSetDe21();
    		}
    		else if (comptage.equals(DAO_Setting.nouveauComptage)){
    			MatchBadminton.passerEnSetDe11();
    		}
    		
    		else{
    			MatchBadminton.passerEnSetCustom(Settings.INSTANCE.getInstance(context).getNumberOfSet(), Settings.INSTANCE.getInstance(context).getNumberOfPoint(), Settings.INSTANCE.getInstance(context).getNumberOfGap());
    		}
    		
    		
    		
    		this.modeComptage=comptage;	
    	
    }
    
    
    public void setIdPaire1(int s)
    {
        this.idPaire1=s;
    }
    
    public void setIdPaire2(int s)
    {
        this.idPaire2=s;
    }
    
    public int getIdPaire1()
    {
        return this.idPaire1;
    }
    
    public int getIdPaire2()
    {
        return this.idPaire2;
    }
    
    public int getBase() {
        return base;
    }
    
    
    public String getNomTournoi()
    {
        return nom_tournoi;
    }
    
    
    public void setNationaliteTeam2(String nat)
    {
        this.nationaliteTeam2=nat;
    }
    
    public String getNationaliteTeam2()
    {
        
        return nationaliteTeam2;
    }

    public void setNationaliteTeam3(String nat)
    {
        this.nationaliteTeam3=nat;
    }
    
    public String getNationaliteTeam3()
    {
        
        return nationaliteTeam3;
    }
    
    public void setNationaliteTeam4(String nat)
    {
        this.nationaliteTeam4=nat;
    }
    
    public String getNationaliteTeam4()
    {
        
        return nationaliteTeam4;
    }

    public void setNationaliteTeam1(String nat)
    {
        this.nationaliteTeam1=nat;
    }
    
    public String getNationaliteTeam1()
    {
        
        return nationaliteTeam1;
    }
    
    
    
    
    public void setdiscipline(String val)
    {
        discipline=val;
    }
    
    public String getdiscipline()
    {
        
        return discipline;
    
    }

    public void setstade(String val)
    {
        stade=val;
    }
    
    public String getstade()
    {
        return stade;
    }
    
    public void setserie(String val)
    {
        serie=val;
    }
    public String getserie()
    {
        return serie;
    }
    
    
    public void setterrain(int val)
    {
       this.terrain=val;
    }
    
    public int getterrain()
    {
        return terrain;
    }
    
    
    public void setetat(int val)
    {
        etat=val;
    }
    public int getetat()
    {
        return etat;
    }
    
    public void setnum_match(int val)
    {
        num_match=val;
    }
     public int getnum_match()
    {
        return num_match;
    }
    

    
    public void setnum_tournoi(int val)
    {
        this.num_tournoi=val;
    }
    public int getnum_tournoi()
    {
        return num_tournoi;
    }
    
    
    
    /**
     * Side one is player one in singles and players one and three in doubles. The first log entry
     * coded ambulance or ambulanceNotWo whose license matches one of them returns true.
     */
    public boolean team1Injury()
    {
    	ArrayList<String[]> allGame=getDetailledCom();
    	
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		
    		if( element[1].equals(Stats.ambulance) || element[1].equals(Stats.ambulanceNotWo))
    		{
    			if(Traitement.isSimple(discipline))
    			{
    				// Licenses are compared as strings, so the log's first field must equal
    				// String.valueOf of the license exactly.
    				if( element[0].equals(String.valueOf(getPlayerOne().getLicense())))
    				{
    					return true;
    				}
    			}else
    			{
    				if( element[0].equals(String.valueOf(getPlayerOne().getLicense())) ||  element[0].equals(String.valueOf(getPlayerThree().getLicense()))) 
    				 {
        					return true;
        			 }
    			}
    			
    			
    		}
    	}
    	return false;
    }
    
    
    /**
     * Same scan as team1Injury, restricted to player one's license.
     */
    public boolean playerOneInjury()
    {
    	
    	ArrayList<String[]> allGame=getDetailledCom();
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		
    		if( (element[1].equals(Stats.ambulance) || element[1].equals(Stats.ambulanceNotWo)) && element[0].equals(String.valueOf(getPlayerOne().getLicense())))
    		{
    			return true;
    		}
    	}
    	return false;
    }

    public boolean playerTwoInjury()
    {
    	
    	ArrayList<String[]> allGame=getDetailledCom();
    	
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		
    		if( (element[1].equals(Stats.ambulance) || element[1].equals(Stats.ambulanceNotWo)) && element[0].equals(String.valueOf(getPlayerTwo().getLicense())))
    		{
    			return true;
    		}
    	}
    	return false;
    }

    
    /**
     * Reads playerThree's license on every matching-code entry, so it needs a doubles match.
     */
    public boolean playerThreeInjury()
    {
    	
    	ArrayList<String[]> allGame=getDetailledCom();
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		
    		if( (element[1].equals(Stats.ambulance) || element[1].equals(Stats.ambulanceNotWo)) && element[0].equals(String.valueOf(getPlayerThree().getLicense())))
    		{
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Reads playerFour's license on every matching-code entry, so it needs a doubles match.
     */
    public boolean playerFourInjury()
    {
    	
    	ArrayList<String[]> allGame=getDetailledCom();
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		
    		if( (element[1].equals(Stats.ambulance) || element[1].equals(Stats.ambulanceNotWo)) && element[0].equals(String.valueOf(getPlayerFour().getLicense())))
    		{
    			return true;
    		}
    	}
    	return false;
    }

    
    
    
    
    /**
     * Mirror of team1Injury for side two: player two in singles, players two and four in doubles.
     */
    public boolean team2Injury()
    {
    	ArrayList<String[]> allGame=getDetailledCom();
    	
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		
    		if( element[1].equals(Stats.ambulance) || element[1].equals(Stats.ambulanceNotWo))
    		{
    			if(!Traitement.isSimple(discipline))
    			{
    				if( element[0].equals(String.valueOf(getPlayerFour().getLicense())) ||  element[0].equals(String.valueOf(getPlayerTwo().getLicense()))) 
    				 {
        					return true;
        			 }
    			}
    			
    			else if( element[0].equals(String.valueOf(getPlayerTwo().getLicense())))
    			{
    					return true;
    			}
    		}
    		
    	}
    	
    	return false;
    }
       
    /**
     * Writes into the existing array rather than replacing it, so a reference obtained from gets_1
     * sees the new values.
     */
    public void sets_1(int val1,int val2,int val3,int val4,int val5)
    {
        s_1[0]=val1;
        s_1[1]=val2;
        s_1[2]=val3;
        s_1[3]=val4;
        s_1[4]=val5;
        
    }

    /**
     * Returns the internal array itself, so writes through it change this match's scores.
     */
    public int[] gets_1()
    {
        return s_1;
    }

    public void sets_2(int val1,int val2,int val3,int val4,int val5)
    {
        s_2[0]=val1;
        s_2[1]=val2;
        s_2[2]=val3;
        s_2[3]=val4;
        s_2[4]=val5;
    }

    public int[] gets_2()
    {
        return s_2;
    }

    /**
     * Only the ambulance code ends the match here; ambulanceNotWo entries, which the injury checks
     * accept, do not count.
     */
    public boolean matchFiniCarAbandon()
    {
    	ArrayList<String[]> allGame=getDetailledCom();
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		if(element[1].equals(Stats.ambulance))
    		{
    			return true;
    		}
    	}
    	return false;
    
    }
   
   
    /**
     * The doubleDroite flag selects only which pair of objects is returned (three and four, or one
     * and two); sides are always identified from all four players' licenses. The first ambulance
     * or cartonNoir entry that names a side, in log order, makes the other side win before any
     * score is read.
     */
    public Fiche_Joueur getVainqueur(boolean doubleDroite)
    {
    	Fiche_Joueur j1=null;
        Fiche_Joueur j2=null;
        
        if (doubleDroite)
        {
        	j1=playerThree;
        	j2=playerFour;
        }else
        {
        	j1=playerOne;
        	j2=playerTwo;
        }
        
    
    	ArrayList<String[]> allGame=getDetailledCom();
    
    	for(int k=0;k<allGame.size();k++)
    	{
    		String[] element=allGame.get(k);
    		
    		if(element[1].equals(Stats.ambulance) || element[1].equals(Stats.cartonNoir)){
    			if(Traitement.isSimple(discipline))
    			{
    				if(element[0].equals(String.valueOf(getPlayerOne().getLicense())))
    				{
    					return j2;
    				}else  if (element[0].equals(String.valueOf(getPlayerTwo().getLicense())))
    				 {
        					return j1;
        			 }
    			}else
    			{
    				if( allGame.get(k)[0].equals(String.valueOf(getPlayerOne().getLicense())) ||  element[0].equals(String.valueOf(getPlayerThree().getLicense()))) 
    				{
    					return j2;
    				 }
    				else  if (element[0].equals(String.valueOf(getPlayerTwo().getLicense())) ||  element[0].equals(String.valueOf(getPlayerFour().getLicense())))
    				{
        				return j1;
        			} 
    			}
    		}
    	}
    	
    	
    	// Counts sets won per side over all five slots, and a tied slot, such as two unplayed
    	// zeros, counts for nobody. For example, s_1 {21,18,21,0,0} against s_2 {15,21,19,0,0}
    	// gives compt1 2 and compt2 1.
    	int compt1;
    	int compt2;
    	
    	if(s_1[0]  >  s_2[0])
    	{
    		compt1=1;
    		compt2=0;
    	}else if(s_1[0]  <  s_2[0])
    	{
    		compt1=0;
    		compt2=1;
    	}else
    	{
    		compt1=0;
    		compt2=0;
    	}
    	
    	
    	if(s_1[1]  >  s_2[1])
    	{
    		compt1++;
    	}else if(s_1[1]  <  s_2[1] )
    	{
    		compt2++;
    	}
    	
    	
    	if(s_1[2]  >  s_2[2])
    	{
    		compt1++;
    	}else if(s_1[2]  <  s_2[2])
    	{
    		compt2++;
    	}
    	
    	
    	
    	if(s_1[3]  >  s_2[3])
    	{
    		compt1++;
    	}else if(s_1[3]  <  s_2[3])
    	{
    		compt2++;
    	}
    	
    	
    	
    	if(s_1[4]  >  s_2[4])
    	{
    		compt1++;
    	}else if(s_1[4]  <  s_2[4])
    	{
    		compt2++;
    	}
    	
    	
    	// Side one must win strictly more sets; an equal count, including all zeros, returns side
    	// two.
    	if(compt1 >  compt2)
    	{
    		return j1;
    	}else
    	{
    		return j2;
    	}
    	
        
    }

    public Fiche_Joueur getvainqueur2()
    {
    	return getVainqueur(true);
    }
    
    public Fiche_Joueur getvainqueur1()
    {
    	return getVainqueur(false);
    }

    public String getDateComplete()
    {
        return date;
    }

    // retourne l'heure au format HH:mm
    public String getDate()
    {
    	// A date of at least 16 characters yields characters 11 to 15. A shorter date of at least
    	// 5 characters yields its first five, and anything shorter falls back on the first five
    	// characters of Traitement.getTime().
    	try{
    		return date.substring(11,16);	
    	}
    	catch(StringIndexOutOfBoundsException exc){
    		try{
    			return date.substring(0,5);	
    		}
    		catch(StringIndexOutOfBoundsException exc2){   		
    			return Traitement.getTime().substring(0,5);
    		}
    		
    	}
    	
    }

    /**
     * Compares point totals over the first three sets only; the side with more points wins, so the
     * other player is returned. Equal totals return playerOne. For example, 21+19+21=61 against
     * 15+21+10=46 returns playerTwo.
     */
    public Fiche_Joueur getlooser()
    {
        int i=s_1[0] + s_1[1] + s_1[2];
        int j=s_2[0] + s_2[1] +s_2[2];
        if (i>j)
        {
            return playerTwo;
        }
        else return playerOne;
    }

    /**
     * Duration in whole minutes, computed only for a finished match; any other state returns 0.
     */
    public int getDuree()
    {
    	int temp=0;
    	
    	if (this.etat==DAO_Match.getMatchFini())
    	{
    		// The time is taken from character 12 onward of dateDebut, which therefore must be
    		// longer than 12 characters once the match is finished.
    		String startTime=dateDebut.substring(12);
    		// A missing or short dateFin reuses the start time, which gives a duration of 0.
    		String endTime=(dateFin!=null && dateFin.length()>=12) ? dateFin.substring(12) : startTime;
    		
    		int hourStart=Traitement.getHourMinSec(startTime, 0);
    		int minuteStart=Traitement.getHourMinSec(startTime, 1);
    		int secondsStart=Traitement.getHourMinSec(startTime, 2);
    		
    		int hourEnd=Traitement.getHourMinSec(endTime, 0);
    		int minuteEnd=Traitement.getHourMinSec(endTime, 1);
    		int secondsEnd=Traitement.getHourMinSec(endTime, 2);
    		
    		int differenceHours=hourEnd-hourStart;
    		
    		int differenceMinute=0;
    		
    		// Minutes borrow an hour when they wrap. Start 10:50:30 and end 11:20:10 give hours
    		// 1-1=0, minutes 60+20-50=30 and seconds 60+10-30=40, so temp=0*60+30+40/60=30.
    		if(minuteEnd< minuteStart)
    		{
    			differenceMinute=60+minuteEnd-minuteStart;
    			differenceHours--;
    		}
    		else
    		{
    			differenceMinute=Math.abs(minuteEnd-minuteStart);
    		}
    		
    		int differenceSeconds=0;
    		
    		if(secondsEnd< secondsStart)
    		{
    			differenceSeconds=60+secondsEnd-secondsStart;
    		}
    		else
    		{
    			differenceSeconds=Math.abs(secondsEnd-secondsStart);
    		}
    		
    		
    				
    		
    		// differenceSeconds stays below 60, so its integer division adds nothing to the minute
    		// total.
    		temp=(differenceHours*60+differenceMinute+differenceSeconds/60);
    	}
        
    	return temp;
    }
   
    
   /**
    * Integer minutes per point over the first three sets only; at least one point must be recorded
    * there, because a zero divisor throws ArithmeticException.
    */
   public int getDureeMoyParPoint(){
    	
    	int nbrPoint=s_1[0]+s_1[1]+s_1[2]+s_2[0]+s_2[1]+s_2[2];
    	return (getDuree()/nbrPoint);
    }

    /**
     * Returns the highest set index with a non-zero score on either side, counted from 1, with 1
     * as the minimum. For example, s_1 {21,15,0,0,0} and s_2 {10,21,0,0,0} give 2.
     */
    public int getNbreSet()
    {
        int temp=1;
        if(s_1[4] !=0 || s_2[4]!=0)
        {
            temp=5;
        }
        
        else if (s_1[3] !=0 || s_2[3]!=0)
        {
             temp=4;
        }
        else if (s_1[2]!=0 || s_2[2]!=0)
        {
                temp=3;
        }
        else if (s_1[1]!=0 || s_2[1]!=0)
        {
                   temp=2;
        }
        
        return temp;
    }
    
    /**
     * Highest single-set score by either side across all slots; it is 0 when nothing is recorded.
     */
    public int nbrePointMaxDansUnSet()
    {
    	int temp=0;
    	for(int i=0;i<s_1.length;i++)
    	{
    		if (s_1[i]>temp){
    			temp=s_1[i];
    		}
    		 
    	}
    	
    	for(int i=0;i<s_2.length;i++)
    	{
    		if (s_2[i]>temp){
    			temp=s_2[i];
    		}
    		 
    	}
    	
    	return temp;
    }
    
    /**
     * Total points in each set, summed slot by slot; the result has s_1's length but only indexes
     * 0 to 4 are filled.
     */
    public int[] nbrePointsDansSet()
    {
    	int[] allSet=new int[s_1.length];
    	
		allSet[0]=s_1[0]+s_2[0];
		allSet[1]=s_1[1]+s_2[1];
		allSet[2]=s_1[2]+s_2[2];
		allSet[3]=s_1[3]+s_2[3];
		allSet[4]=s_1[4]+s_2[4];
    	
    	return allSet;
    }
    
    
    
    /**
     * Checks players one to four in order and returns the first whose license equals id, or null
     * if none matches. Players three and four are read whenever one and two do not match.
     */
    public Fiche_Joueur getNameFromId(String id){
    	
    	if( playerOne.getLicense().equals(id) )
    	{
    		return playerOne;
    	}
    	
    	else if(playerTwo.getLicense().equals(id))
    	{
    		return playerTwo;
    	}

    	else if(playerThree.getLicense().equals(id))
    	{
    		return playerThree;
    	}

    	else if(playerFour.getLicense().equals(id))
    	{
    		return playerFour;
    	}
    	return null;
    }


	public String getModePaiment() {
		return modePaiment;
	}


	public void setModePaiment(String modePaiment) {
		this.modePaiment = modePaiment;
	}
	
	/**
	 * true forces codeMatch to Constants.MATCH_PERSO_LIVE; false only resets a negative code to 0
	 * and keeps a non-negative code.
	 */
	public void setIsPersoInLive(boolean isPersoInLive) {
		if (isPersoInLive){
			this.codeMatch=Constants.MATCH_PERSO_LIVE;
		}
		else if (this.codeMatch<0){
			this.codeMatch=0;
		}
		this.isPersoInLive = isPersoInLive;
	}


	public boolean getIsPersoInLive() {
		return isPersoInLive;
	}



    //Decode si le match est co ou non

    public boolean getModeCo(int code)
    {
        // Any non-zero code counts as connected; 0 is the only value that returns false.
        return code!=0;
    }

    /**
     * Maps 0 to "SH" and every other code to "DH", matching getIsDouble, which turns "SH" back
     * into 0 and "DH" into 1.
     */
    public String getType(int code)
    {
    	if(code==0)
    	{
    		return "SH";
        }else
        {
           return "DH";
    	}
    	
    	
    }

    
    
    
}
