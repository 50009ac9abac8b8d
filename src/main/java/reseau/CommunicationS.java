/*
 * Keeps one Socket.IO connection for the whole app and links it to the app's event bus. Outgoing
 * Message objects reach addMessage from the bus through onMessage. Each non-empty message is also
 * posted over HTTP through Retrofit. It is then queued and flushed on the socket, or sent over
 * HTTP when the socket is down. Incoming socket events are parsed into bus events such as
 * LiveMessage, Match, MatchReceived, error codes and the base list. The connection is built by
 * getInstanceForAddress, then ReconnectSocket, instanciateWithIp and createSocket, and it is
 * rebuilt after connect errors; the static etat_connection flag, the ourMessages queue and
 * listMatch are shared across all of these.
 */
package reseau;

import activities.ListMatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import fenvoTec.BusForThread;
import fenvoTec.ConnexionSocket;
import fenvoTec.DeleteMatch;
import fenvoTec.ErrorAskMatchCo;
import fenvoTec.LiveMessage;
import fenvoTec.MatchReceived;

import com.squareup.otto.Subscribe;

import renraTro.MatchBadminton;

import solleRio.AbstractNetWorkFactory;
import solleRio.JsonFactory;
import solleRio.Message;

import fragment.askMatch.FragmentMatchCo;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import models.Match;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Envoi du message via une seule instance de la socket par appli
 */
public enum CommunicationS
{
    /** Instance singleton */
    INSTANCE;
    static int comNumber=0;

    /**
     * Set to true as soon as connect() is requested or a connect event arrives, and to false on a
     * nil request or a socket creation failure; a connect error does not reset it.
     */
    public static boolean etat_connection=false;

    /**
     * Default host, used when no address was resolved and when building the https URL.
     */
    public static String scorbad="socket.courtlive.example";

    // BDD event
    public static String eventTracking="tracking";
    public static String eventGetBase="getbases";

    // classique event
    public static String changementServeur="serveur";
    public static String debutSet="debut";
    public static String finEchange="score";
    public static String finMatch="fin";
    public static String pause="pause";
    public static String changementVolant="volant";
    public static String delEchange="back";
    public static String avertissement="carton";
    public static String newMatch="match";
    public static String changementTerrain="terrain";
    public static String finSet="finset";



    /**
     * Outgoing FIFO queue, drained by sendMessage; it is created once and kept across reconnects,
     * so pending messages survive a socket rebuild.
     */
    ArrayList<Message> ourMessages;
    /**
     * Pairs of base number (as a string) and base name, rebuilt on each "bases" event and after
     * each instanciateWithIp.
     */
    public ArrayList<String[]> listBase;

    /**
     * Run on every EVENT_CONNECT while set; this class never clears it, so a stored callback also
     * fires on later reconnects.
     */
    public CustomCallback cbAfterSuccess;


    private Socket mySocket;


    /**
     * Only appears in log output.
     */
    public int number=0;

    /**
     * Matches received from the server, appended by addMatch; getMatch indexes it by position.
     */
    public ArrayList<MatchBadminton> listMatch=new ArrayList<MatchBadminton>();

    /**
     * Last resolved host or IP; empty means createSocket falls back to the default host.
     */
    String ipSocket="";
    String eventLocalisation="getmatchlocalisated";

    //------------------------------------------Constructeur---------------------------------------------------
    CommunicationS()
    {

        // Registration lets the @Subscribe methods below receive Message, boolean and DeleteMatch
        // events; the enum constant is built once, so this happens once per process.
        BusForThread.INSTANCE.getBus().register(this);


    }


    /**
     * True only when a socket exists and the client reports it as connected; a socket still
     * connecting counts as false.
     */
    public boolean isConnected()
    {
        if(mySocket==null) return false;

        if(mySocket.connected())
        {
            return true;
        }

        return false;
    }

    /**
     * Runs on a background thread because getIpFromDomainName may do a blocking DNS lookup.
     */
    private void instanciateWithIp(String ip)
    {
        //test if already exist
        String newIp=getIpFromDomainName(ip);

        // The early exit needs both a matching address and a live connection; the same address
        // with a dropped socket falls through and rebuilds it.
        if(newIp.equals(ipSocket) && mySocket!=null)
        if(mySocket.connected()) {
            BusForThread.INSTANCE.getBus().post(new ConnexionSocket(true));
            etat_connection = true;
            return;
        }
        ipSocket=newIp;


        if(mySocket!=null)
        {

            // Listeners are removed before disconnecting, so the old socket's error events cannot
            // schedule another rebuild.
            mySocket.off();
            mySocket.disconnect();
        }

        if(ourMessages==null) ourMessages=new ArrayList<>();


        // The base list is reset because the new server sends its own "bases" event.
        listBase=new ArrayList<String[]>();


        //create the socket
        createSocket();

    }

    /**
     * Uses the ListMatch activity as the Context; if that instance or the service is missing, the
     * NullPointerException is swallowed and the result is false.
     */
    private boolean isNetworkAvailable() {
        boolean isNetworkAvailable=false;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) ListMatch.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        catch (NullPointerException n){}

        return isNetworkAvailable;
    }

    /**
     * Set while a delayed createSocket is pending, so the several error events of one failure
     * schedule only one retry; createSocket clears it.
     */
    private boolean waitToCallCreateSocket=false;
    /**
     * Flipped on each connect error while the network is up, so retries alternate between the
     * https host name and the plain http address.
     */
    private boolean usehttps=true;

    /**
     * Three cases: no socket means create it and wait for connect; a disconnected socket is torn
     * down and recreated; a connected socket runs the callback at once on the caller's thread. In
     * the first two cases the callback is stored after createSocket, so it fires on the
     * EVENT_CONNECT listener thread.
     */
    public void forceReloadSocket(CustomCallback cB)
    {
        if(mySocket==null)
        {
            createSocket();
            cbAfterSuccess=cB;
            return;
        }
        else if (!mySocket.connected())
        {
            mySocket.off();
            mySocket.disconnect();
            createSocket();
            cbAfterSuccess=cB;
            return;
        }
        if(cB!=null)
            cB.success();
    }

    private void createSocket()
    {
        System.out.println("Call create socket");
        waitToCallCreateSocket=false;

        //créations de la socket
        try {

            IO.Options options = new IO.Options();
            // With multiplex off, each IO.socket call gets its own manager, so a rebuilt socket
            // shares no connection with the one just closed.
            options.forceNew = false;
            // The client's own reconnection stays on; the 15 second rebuild in onConnectTestError
            // runs on top of it only while the network is up.
            options.reconnection = true;
            options.multiplex=false;


            //Attributes
            if(ipSocket.isEmpty()) ipSocket=scorbad;

            if(ipSocket.equals("203.0.113.10"))
            {
                ipSocket="203.0.113.20";
            }

            if(ipSocket.indexOf("courtlive.example")!=-1 || ipSocket.equals("203.0.113.20"))
            {
                ipSocket="socket.courtlive.example";
                if(usehttps==false)
                    mySocket = IO.socket("http://203.0.113.20:8093", options);
                else
                {
                    mySocket = IO.socket("https://"+ipSocket,options);
                }
            }
            else
            mySocket=IO.socket("http://"+ipSocket+":8093",options);


            // Every live score event name shares one listener; "match" and "matchlive" carry whole
            // matches, and the three error and connect events drive the retry logic.
            if(mySocket!=null) {
                mySocket.on("bases", onBase);
                mySocket.on("matchlive",onMatchLive);
                mySocket.on("score", onLiveMessage);
                mySocket.on("back",onLiveMessage);
                mySocket.on("fin",onLiveMessage);
                mySocket.on("debut",onLiveMessage);
                mySocket.on("terrain",onLiveMessage);
                mySocket.on("serveur",onLiveMessage);
                mySocket.on("pause",onLiveMessage);
                mySocket.on("finset",onLiveMessage);
                mySocket.on("volant",onLiveMessage);
                mySocket.on("match", onMatch);
                mySocket.on("regive_match_perso",onRegiveMatch);
                mySocket.on("delmatch", onDelMessage);
                mySocket.on(Socket.EVENT_CONNECT_ERROR, onConnectTestError);
                mySocket.on(Socket.EVENT_CONNECT_TIMEOUT,onConnectTestError);
                mySocket.on(Socket.EVENT_CONNECT,onConnectTestSuccess);
                mySocket.on("error", onConnectTestError);
                mySocket.connect();
                // Set before the handshake completes, so it means a connection was requested, not
                // that it was confirmed.
                etat_connection=true;
            }
            else
            {
                etat_connection=false;
            }




        } catch (URISyntaxException e) {
            e.printStackTrace();
            etat_connection=false;

        }
        catch (NoSuchElementException e)
        {
            e.printStackTrace();
            etat_connection=false;
        }

    }


    /**
     * Only marks the connection as down; the socket itself is left untouched.
     */
    public CommunicationS getNilInstance()
    {
        etat_connection=false;
        return this;
    }

    //------------------------------------------Instance---------------------------------------------------
    public CommunicationS getInstanceForAddress(String ip)
    {
        //on créer une ncxion socket for the specific ip
        new ReconnectSocket(ip).execute();

        // Returns before the background task has run, so the socket may not exist yet for the
        // caller.
        return this;
    }

    //------------------------------------------Accesseur---------------------------------------------------
    private String getIpFromDomainName(String ip)
    {

        if(ip.equals("http://"+scorbad) || ip.equals("https://"+scorbad))
        {
            //test to get the server ip
            try {
                InetAddress address = InetAddress.getByName(scorbad);
                ip=address.getHostAddress().split(Pattern.quote("/"))[0];
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
                ip="";
            }
        }
        else
        {
            String domainName=ip;
            try {
                ip=ip.split("/")[2];
            }
            catch (IndexOutOfBoundsException e){}
            System.out.println("domain name : "+domainName);
        }

        return ip;
    }

    //------------------------------------------Action---------------------------------------------------
    public void postError(int id)
    {
        // Error ids are forwarded unchanged in an ErrorAskMatchCo event.
        System.out.println("post error ");
        BusForThread.INSTANCE.getBus().post(new ErrorAskMatchCo(id));

    }

    /**
     * The isForce flag and the static auto-arbitration flag ride along in the MatchReceived event
     * for subscribers.
     */
    public void addMatch(MatchBadminton m,boolean isForce)
    {
        System.out.println("on fait passer un match dans le bus Communication");
        listMatch.add(m);
        BusForThread.INSTANCE.getBus().post(new MatchReceived(m, true,FragmentMatchCo.isAutoArbitrage,isForce));
    }


    public void deleteMatch(MatchBadminton m)
    {
        synchronized (listMatch){
        listMatch.remove(m);
    }
    }






    /**
     * The id is a position in listMatch, not a match identifier; an index out of range throws.
     */
    public MatchBadminton getMatch(int id)
    {
        return listMatch.get(id);
    }

    public ArrayList<MatchBadminton> getListMatch()
    {
        return listMatch;
    }


    /**
     * Non-empty messages always go to the scoresheet endpoint first, with the message name under
     * "action". The end-of-match message is then queued for the socket even while disconnected and
     * also posted to the results endpoint. Other messages go to the socket only when it is
     * connected; otherwise they are posted to the match message endpoint and never queued.
     */
    public void addMessage(Message m)
    {
        if(ourMessages==null) ourMessages=new ArrayList<Message>();

        if(m!=null&&!m.getEmpty())
        {
            try {
                JSONObject json=m.getData().getJSONObject(0);
                json.put("action",m.getName());
                ApiService.INSTANCE.getApi().postScoresheet(json).enqueue(new Callback<models.Result>() {
                    @Override
                    public void onResponse(Call<models.Result> call, Response<models.Result> response) {

                    }

                    @Override
                    public void onFailure(Call<models.Result> call, Throwable t) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // fin de partie
            if(m.getName().equals(finMatch))
            {
                //on l'envoi via la socket et via l'api http

                synchronized (ourMessages)
                {
                    // Queued even when no socket exists, so the final result is emitted once a
                    // connection comes up and sendMessage runs.
                    ourMessages.add(m);
                }

                    if (mySocket != null)
                    {
                        sendMessage();
                    }
                    try {
                        ApiService.INSTANCE.getApi().postMatchResult(m.getData().getJSONObject(0)).enqueue(new Callback<models.Result>() {
                            @Override
                            public void onResponse(Call<models.Result> call, Response<models.Result> response) {

                            }

                            @Override
                            public void onFailure(Call<models.Result> call, Throwable t) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
            else
            {

                // Non-final messages are not kept for later: when offline they go over HTTP only,
                // with their name under "message".
                if (mySocket == null||!mySocket.connected())
                {
                    try {
                        JSONObject json=m.getData().getJSONObject(0);
                        json.put("message",m.getName());
                        ApiService.INSTANCE.getApi().postMatchMessage(json).enqueue(new Callback<models.Result>() {
                            @Override
                            public void onResponse(Call<models.Result> call, Response<models.Result> response) {

                            }

                            @Override
                            public void onFailure(Call<models.Result> call, Throwable t) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                synchronized (ourMessages)
                {
                    ourMessages.add(m);
                }
                if (mySocket != null)
                {
                    sendMessage();
                }
            }



        }

    }

    /**
     * Every Message posted on the bus lands here, including the ones onRegiveMatch builds, so they
     * follow the same HTTP and socket path.
     */
    @Subscribe
    public void onMessage(Message m)
    {
        System.out.println(this.ipSocket + " nouveau message recu dans communicationS "+number+" receive "+ m.getName());
        addMessage(m);

    }

    @Subscribe
    public void onRazListMatch(boolean test)
    {
        // The list is replaced rather than cleared, so a list obtained earlier through
        // getListMatch keeps its old contents.
        listMatch=new ArrayList<MatchBadminton>();
    }

    @Subscribe
    public void onDeleteMatch(DeleteMatch dM)
    {
        deleteMatch(dM.getMatch());
    }



    //------------------------------------------Emitter---------------------------------------------------
    /*
     *
     * Cette fonction à pour but d'envoyer les messages à la socket
     *
     * envoie les messages de la liste tant que la socket est connectée
     *
     */


    public void sendMessage() {

            // Callers reach this only with a non-null mySocket, since the loop below calls
            // connected() on it without a check.
            if (ourMessages == null)
                return;

            // Drains in FIFO order while the socket stays connected; anything left stays queued
            // for the next EVENT_CONNECT, which calls this again.
            synchronized (ourMessages) {
                //on envoi le premier message et on l'efface de la liste
                while((ourMessages.size()!=0)&&(mySocket.connected()) )
                {
                    try {

                        System.out.println(number+" send message " + ourMessages.get(0).getName());
                        System.out.println("valeur "+ourMessages.get(0).getData());
                        // Emits the first element of the data array as the payload; if org.json
                        // cannot read index 0, it throws JSONException and the whole array is
                        // emitted instead.
                        mySocket.emit(ourMessages.get(0).getName(), ourMessages.get(0).getData().get(0));
                        ourMessages.remove(0);

                    } catch (JSONException e) {
                        mySocket.emit(ourMessages.get(0).getName(), ourMessages.get(0).getData());
                        ourMessages.remove(0);
                        e.printStackTrace();
                    }
                    catch (IndexOutOfBoundsException e){}
                }
            }

    }

    /**
     * Sends two payload-free requests to the server: one registers this client and one asks for
     * the matches.
     */
    public void registerForLive(){
        if(mySocket!=null)
        {
            mySocket.emit("scorbad_client");
            mySocket.emit("matchs");
        }
    }



    /*
     *
     * AsyncTask qui (re)crée la socket pour une adresse, en arrière-plan
     *
     */
    private class ReconnectSocket extends AsyncTask<Void,Void,Void>
    {
        String address;
        public ReconnectSocket(String url)
        {
            address=url;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs instanciateWithIp off the main thread; the other callbacks are empty.
            instanciateWithIp(address);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * On each successful connect, subscribers learn the socket is up, queued messages are flushed,
     * and any stored callback runs.
     */
    private Emitter.Listener onConnectTestSuccess=new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            BusForThread.INSTANCE.getBus().post(new ConnexionSocket(true));
            etat_connection=true;
            sendMessage();
            if(cbAfterSuccess!=null)
                cbAfterSuccess.success();
        }
    };

    /**
     * Runs for connect_error, connect_timeout and "error". When the network is up, it flips the
     * scheme and schedules one rebuild on the main looper after 15000 ms; when it is down, no
     * rebuild is scheduled. Every call posts ConnexionSocket(false).
     */
    private Emitter.Listener onConnectTestError=new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println(args[0].toString());
            if (isNetworkAvailable()) {

                usehttps=!usehttps;
                // The guard makes repeated error events from one failure share a single pending
                // rebuild.
                if(waitToCallCreateSocket==false)
                {
                    if(mySocket!=null)
                    {
                        try
                        {
                            mySocket.disconnect();
                            mySocket.off();
                        }
                        catch (IllegalStateException e){}

                    }
                    waitToCallCreateSocket=true;
                    Handler handler=new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                // The flag is checked again, so a rebuild already done through
                                // instanciateWithIp or forceReloadSocket, which cleared it, is not
                                // repeated.
                                if(waitToCallCreateSocket)
                                    createSocket();
                        }
                    },15000);
                }


            }
            BusForThread.INSTANCE.getBus().post(new ConnexionSocket(false));

        }
    };

    /**
     * Expects a JSON array of objects with "num" and "name", e.g. {"num":3,"name":"A"} becomes
     * {"3","A"}. The finished list itself is posted on the bus; a parse error midway leaves a
     * partial list that is not posted.
     */
    private Emitter.Listener onBase = new Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            try {
                listBase = new ArrayList<String[]>();

                JSONArray array= new JSONArray(args[0].toString());

                for(int i=0; i<array.length();i++){
                    JSONObject baseo= array.getJSONObject(i);
                    String[] base={String.valueOf(baseo.getInt("num")),baseo.getString("name")};
                    listBase.add(base);
                }
                BusForThread.INSTANCE.getBus().post(listBase);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

/**
 * Same parsing as onLiveMessage: {"event":2,"match":15} gives event "2" and match 15, with the raw
 * text kept. The isForDelete flag tells subscribers to remove the event.
 */
private Emitter.Listener onDelMessage=new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        try {
            JSONObject json=new JSONObject(args[0].toString());
            String event=String.valueOf(json.getInt("event"));
            int id = json.getInt("match");
            LiveMessage lM=new LiveMessage(event,id, args[0].toString());
            lM.isForDelete=true;
            BusForThread.INSTANCE.getBus().post(lM);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
};

    private Emitter.Listener onLiveMessage=new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            try {
                JSONObject json=new JSONObject(args[0].toString());

                // The integer event code is passed on as a string, together with the match id and
                // the raw JSON text.
                String event=String.valueOf(json.getInt("event"));
                int id = json.getInt("match");
                BusForThread.INSTANCE.getBus().post(new LiveMessage(event,id, args[0].toString()));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Match objects that getMatchFromJson turns into null are dropped silently.
     */
    private Emitter.Listener onMatchLive = new Emitter.Listener() {
        @Override
        public void call(Object... args)
        {

            try {
                JSONObject json= new JSONObject(args[0].toString());

                Match m=Match.getMatchFromJson(json);
                if(m!=null)
                {
                    BusForThread.INSTANCE.getBus().post(m);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };



    /**
     * A payload that parses as an integer is first checked for error codes: -1 and -2 are
     * forwarded as errors, and a null payload gives error -4. Anything else is read as a match
     * object. An empty interclub match gives error -3, and otherwise the match is added with its
     * optional "isforce" flag, which defaults to false.
     */
    private Emitter.Listener onMatch = new Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            boolean isInt=true;

            try {
                try
                {
                    int num=Integer.parseInt(args[0].toString());

                    if(num==-1)
                    {
                        postError(-1);
                        return;
                    }

                    if(num==-2)
                    {
                        postError(-2);
                        return;
                    }
                }catch (NumberFormatException ex){
                    // pas un code d'erreur, on tente la lecture du match
                }
            }
            catch (NullPointerException n)
            {
                postError(-4);
                return;
            }




            try {

                JSONObject json= new JSONObject(args[0].toString());

                //on control si la récupération du match ce fait pour le mode ARBITRAGE d'une compétition
                AbstractNetWorkFactory j=new JsonFactory();
                if(j.isMatchInterclubEmpty(json))
                {
                    postError(-3);
                    return;
                }


                boolean forcedMatch=false;
                try {
                    forcedMatch=json.getBoolean("isforce");
                }
                catch (JSONException e){}

                // isInt is never changed from true here, so matchFromSocket always receives true.
                MatchBadminton m=j.matchFromSocket(json,isInt,false);
                addMatch(m,forcedMatch);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

/**
 * When the server asks for it, the current match is rebuilt as a "match" message and posted on the
 * bus, which routes it back through onMessage and addMessage.
 */
private Emitter.Listener onRegiveMatch=new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        MatchBadminton m=ListMatch.getInstance().getCurrentMatch();
        if(m!=null)
        {
            JsonFactory factory =new JsonFactory();
            Message message=factory.createMessage(m,CommunicationS.newMatch,m.getSendOrNot());
            BusForThread.INSTANCE.getBus().post(message);
        }

    }
};




}
