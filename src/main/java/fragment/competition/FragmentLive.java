/*
 * Waits for the matches of one court in one room during a live (gold) tournament and hands each
 * one to refereeing. The court, room and event come from the arguments or, when the fragment is
 * recreated, from saved state; the partner logo comes from the saved event or from an API call.
 * Each resume forces a socket reload and, on success, re-registers on the event bus and posts a
 * subscription message for this court; a Handler repeats that reload while the fragment is
 * resumed. Matches come in either from the bus or by tapping the court number, and both paths end
 * in onMatchToDisplay.
 */
package fragment.competition;

import activities.GeneralFragment;
import activities.ListMatch;
import activities.MatchPitch;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bdd.DAO_Match;

import fenvoTec.BusForThread;
import fenvoTec.InfoGold;
import fenvoTec.MatchReceived;

import com.google.gson.Gson;
import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import pelriRio.CompetitionChecker;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

import fragment.ListMatch.FragmentBufferMatchs;

import general.Traitement;

import graphicalElements.DownloadImageTask;
import graphicalElements.UtilsString;

import models.Event;
import models.EventWrapper;

import objectMatch.Settings;

import reseau.ApiService;
import reseau.CommunicationS;
import reseau.CommunicationSoap;
import reseau.CustomCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wrappers.WMatch;

/**
 * Fragment d'attente des matchs d'un court pour un tournoi GoldLive
 * */
public class FragmentLive extends GeneralFragment {

    // variable permettant de stocker les paramètres en cas de "quittage" du fragment
    private int terrainToWaitFor;
    private String salleId;
    private Event event;
    private int eventId;
    private String salleName;

    /**
     * Runnable that reloads the socket and then reposts itself, so one post in onResume starts a
     * repeating chain.
     */
    ReloadSocketAction reloadSocketAction ;
    Handler reloadSocketHandler;
    /**
     * Delay in milliseconds between reloads: 60*5*1000 = 300000 ms, that is five minutes.
     */
    public int SECOND_FOR_RELOAD= 60*5*1000;

    private TextView salleNameTv;
    private ImageView logo;

    // Sauvegarde les informations pour récréer le fragment
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("court", terrainToWaitFor);
        outState.putString("salleid", salleId);
        outState.putString("sallename", salleName);
        outState.putInt("event", eventId);
        // The event is saved as a Gson JSON string, and onCreateView rebuilds it from the
        // "eventjson" key.
        outState.putString("eventjson", new Gson().toJson(event));
    }

    // Inflate la vue + initialisation de la vue
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gold, container,
				false);
		Bundle arg=getArguments();
		if(arg!=null){
			//recupération des paramètres numérique
			terrainToWaitFor=arg.getInt("court");
            salleId =arg.getString("salle");
            eventId =arg.getInt("event");
            salleName =arg.getString("sallename");

		}

        // onResume schedules the reloads, after the immediate one it triggers.
        reloadSocketHandler=new Handler();
        reloadSocketAction= new ReloadSocketAction();

        salleNameTv = (TextView) rootView.findViewById(R.id.titre);
        salleNameTv.setText(getString(R.string.room)+" "+salleName +", "+getString(R.string.compet_gold_wait_match));
        // Saved state overrides the arguments on recreation; the room id is read from "salleid"
        // here but from "salle" in the arguments.
        if(savedInstanceState!=null){
            //recupération des paramètres enregistrés
            eventId=savedInstanceState.getInt("event");
            salleId =savedInstanceState.getString("salleid");
            salleName =savedInstanceState.getString("sallename");

            terrainToWaitFor=savedInstanceState.getInt("court");
            // Without a saved JSON the event stays null, so the branch below fetches it again.
            if(savedInstanceState.getString("eventjson")!=null)
                event= new Gson().fromJson(savedInstanceState.getString("eventjson"), Event.class);
        }


        setClassParameter();


        // Sets the static FragmentBufferMatchs.ITEM_TO_GET back to zero each time this view is
        // built.
        FragmentBufferMatchs.ITEM_TO_GET =0;

        logo = (ImageView) rootView.findViewById(R.id.logo);
        // With no event at hand, it is fetched for the tournament stored in Settings; the logo is
        // only set when the response succeeds and has a partner URL, and a failure leaves the
        // layout's logo unchanged.
        if(event==null) {
            final String idEvent= String.valueOf(Settings.INSTANCE.getInstance(context).getTournoi());
            if(idEvent!=null)
                ApiService.INSTANCE.getApi().getEvent(idEvent).enqueue(new Callback<EventWrapper>() {
                    @Override
                    public void onResponse(Call<EventWrapper> call, Response<EventWrapper> response) {

                        if(response.isSuccessful()) {
                            event=response.body().event;
                            if(event.urlpartner!=null) {

                                // Loads event.urlpartner into the logo, and a tap then opens
                                // event.linkpartner through UtilsString.showWebSiteLink.
                                new DownloadImageTask(logo ,0,event.urlpartner);
                                logo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UtilsString.showWebSiteLink(context,event.linkpartner);
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EventWrapper> call, Throwable t) {

                    }
                });
        }else{

            if(event.urlpartner!=null) {

                new DownloadImageTask(logo ,0,event.urlpartner);
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsString.showWebSiteLink(context,event.linkpartner);
                    }
                });

        }
        }



        TextView tvValidationNumeroTerrain = (TextView) rootView.findViewById(R.id.pitch);
		tvValidationNumeroTerrain.setText( getString(R.string.pitch_Letter)+String.valueOf(terrainToWaitFor));
        // dismissDialog and rd must exist before the tap handler runs, because both response
        // callbacks cancel rd.
        dismissDialog = new Handler();
        rd = new RunnableDismissDialog();
		tvValidationNumeroTerrain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                // The API needs the base tournament id derived from the tournament and the generic
                // code, plus this court number and room name.
                String tournoiId= Traitement.getBaseIdFromCode(Settings.INSTANCE.getInstance(context).getTournoi(),Settings.INSTANCE.getInstance(context).getCodeGenerique());
                Call<WMatch> call=ApiService.INSTANCE.getApi().getMatchOnCourt(tournoiId,terrainToWaitFor,salleName);

                // The loading box opens before the request and is closed in both onResponse and
                // onFailure.
                createBoxChargement();
                call.enqueue(new Callback<WMatch>() {
                    @Override
                    public void onResponse(Call<WMatch> call, Response<WMatch> response) {

                        // An IllegalStateException or NullPointerException here, for example a
                        // response with no body or no match, ends in the same "match not found on
                        // this court" box as an unsuccessful response.
                        try {
                            dismissDialog.removeCallbacks(rd);

                            boxChargementNotCo.dismiss();

                            if(response.isSuccessful()) {

                                // The match is converted with normal refereeing and wrapped like a
                                // bus event, so it goes through the same checks as a pushed match.
                                MatchBadminton mb = response.body().match.toMatchBadminton(MatchBadminton.normalArbitrage);
                                MatchReceived mt=new MatchReceived(mb, true, false, false);
                                onMatchToDisplay(mt);

                            }else {

                                createBoxBadRequest(getString(R.string.competition_match_not_found_court));

                            }
                        }catch(IllegalStateException ise) {

                            createBoxBadRequest(getString(R.string.competition_match_not_found_court));

                        }catch(NullPointerException npe){

                            createBoxBadRequest(getString(R.string.competition_match_not_found_court));
                        }
                    }

                    @Override
                    public void onFailure(Call<WMatch> call, Throwable t) {

                        // On failure only an IllegalStateException is caught, in which case the
                        // error box is not shown.
                        try {
                            dismissDialog.removeCallbacks(rd);

                            boxChargementNotCo.dismiss();
                            createBoxBadRequest(getString(R.string.internal_error));

                        }catch(IllegalStateException ise)
                        {

                        }
                    }
                });

            }
		});


        return rootView;


	}


    /**
     * Otto subscriber, also called directly by the court tap. The match is marked as gold payment
     * and looked up by match and tournament number. A new match is added to ListMatch and
     * refereed; a known match that is not finished is refereed on the new court; a known finished
     * match only triggers an announcement. MatchPitch.refering is set before any start and checked
     * first, so no match starts while one is being refereed.
     */
    @Subscribe
    public void onMatchToDisplay(MatchReceived mt) {
        // Without an attached activity there is no context for the DAO, so the event is ignored.
        if (getActivity() != null) {
            try {
                DAO_Match dao = new DAO_Match(getActivity());
                dao.open();

                mt.getMatch().setModePaiment(DAO_Match.gold);
                MatchBadminton m = dao.recup_match(mt.getMatch().getnum_match(), mt.getMatch().getnum_tournoi());

                if (m == null) {
                    mt.getMatch().setModeArbitrage(MatchBadminton.normalArbitrage);
                    ListMatch.getInstance().ajouterMatch(mt.getMatch());
                    if (!MatchPitch.refering) {
                        MatchPitch.refering=true;
                        arbitrerNouveauMatch(mt.getMatch(), false);
                    }

                } else {
                    m.setModeArbitrage(MatchBadminton.normalArbitrage);
                    if (!MatchPitch.refering) {
                        if (m.getetat() == DAO_Match.matchPasFini) {
                            MatchPitch.refering=true;
                            m.setterrain(mt.getMatch().getterrain());
                            arbitrerMatch(m, false);
                        } else
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!getActivity().isFinishing()) {
                                        ListMatch.getInstance().annoncePerso(getString(R.string.match_Already_Exist_And_Finished));
                                    }
                                }
                            });

                    }
                }
                // Reached only without an exception; a RuntimeException skips close and is
                // swallowed.
                dao.close();
            } catch (RuntimeException rt) {

            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            // Otto throws IllegalArgumentException when the fragment is not registered, which is
            // ignored here.
            BusForThread.INSTANCE.getBus().unregister(this);
        }catch(IllegalArgumentException e){}
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the reload chain so no reload runs while the fragment is not in the foreground.
        reloadSocketHandler.removeCallbacks(reloadSocketAction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps repeated resumes from scheduling two chains.
        reloadSocketHandler.removeCallbacks(reloadSocketAction);
        reloadSocketHandler.postDelayed(reloadSocketAction,SECOND_FOR_RELOAD);
        CommunicationS.INSTANCE.forceReloadSocket(new CustomCallback() {
            @Override
            public void success() {
                abonAgain();
            }
        });
    }

    /**
     * Called after each successful socket reload: unregistering first, ignoring the not-registered
     * error, leaves exactly one bus registration before the subscription is posted again.
     */
    private void abonAgain() {
        try {
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e) {
        }
        BusForThread.INSTANCE.getBus().register(this);

        JsonFactory fj = new JsonFactory();
        CompetitionChecker cc = new CompetitionChecker();
        // The message is built by JsonFactory from an InfoGold holding the generic code, event id,
        // gold mode, court, the id taken from salleId, and the base derived from the tournament
        // and generic code.
        BusForThread.INSTANCE.getBus().post(fj.messageFromInfoGold(new InfoGold(Settings.INSTANCE.getInstance(context).getCodeGenerique(), eventId, CommunicationSoap.gold, terrainToWaitFor, Traitement.getIdFromBaseId(salleId), cc.getBaseFromGoldCombinaison(Settings.INSTANCE.getInstance(context).getTournoi(), Settings.INSTANCE.getInstance(context).getCodeGenerique()))));

    }

    public void FragmentLive(){}
    /**
     * The next run is posted whether or not the reload succeeds, so the chain only stops when
     * onPause removes it.
     */
    private class ReloadSocketAction implements Runnable {
        @Override
        public void run() {
            CommunicationS.INSTANCE.forceReloadSocket(new CustomCallback() {
                @Override
                public void success() {
                    abonAgain();
                }
            });
            reloadSocketHandler.postDelayed(reloadSocketAction,SECOND_FOR_RELOAD);
        }
    }
}
