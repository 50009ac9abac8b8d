/*
 * Lets the user enter a tournament number and a code and uses them to sign in according to the
 * "mode" argument. Each edit of either field is saved at once through DAO_Setting. On click,
 * MODE_AUTO and MODE_LIVE send a Retrofit call whose callback closes the loading box and hands the
 * returned halls to the Competition activity. MODE_IC passes both numbers to the SOAP
 * communication and waits for the meetings on the bus in onRencontresReturn. The same bus delivers
 * the socket and table connection states, which update the status text and three other fragments'
 * static tm flags.
 */
package fragment.competition;

import activities.Competition;
import activities.GeneralFragment;
import activities.ListMatch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.ConnexionSocket;
import fenvoTec.ConnexionTable;

import com.google.android.material.textfield.TextInputLayout;
import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import solleRio.JsonFactory;

import general.Traitement;

import objectMatch.Settings;

import reseau.ApiService;
import reseau.CommunicationS;
import reseau.CommunicationSoap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;

import wrappers.WSporthalls;

public class FragmentCode extends GeneralFragment {
	
	/**
	 * Click handler for testCode, built in onCreateView because it reads the two input wrappers
	 * declared there.
	 */
	View.OnClickListener wifiListener ;
	Button testCode;
    private TextView tvConnexion;
	
	/**
	 * Values read from the "mode" argument; on click MODE_AUTO and MODE_LIVE ask the server for the
	 * tournament's halls, MODE_IC asks the scoring table for its inter-club meetings.
	 */
	static public int MODE_LIVE=1, MODE_AUTO=0, MODE_IC=2;
    /**
     * Copied from the arguments in onCreateView and compared with the three constants on each
     * click.
     */
    int mode ;

	@Override
	public void onResume(){
		super.onResume();
		// Unregistering first keeps the fragment from being registered twice across resumes; the
		// catch absorbs the IllegalArgumentException that Otto's unregister throws when the
		// fragment is not yet registered, as on the first resume.
		try{
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e){
        }
		BusForThread.INSTANCE.getBus().register(this);
	}
	
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View rootView = inflater.inflate(R.layout.fragment_match_competition, container, false);
        // getArguments() must not be null; a bundle without "mode" yields 0, which is MODE_AUTO.
        mode =   getArguments().getInt("mode");
        tvConnexion = (TextView) rootView.findViewById(R.id.test_connexion);
        if (mode == MODE_AUTO){
            TextView defMode = (TextView) rootView.findViewById(R.id.def_mode);
            defMode.setText(getString(R.string.competition_auto_definition));
        }
		setClassParameter();
        testCode = (Button) rootView.findViewById(R.id.testCode);
		final TextInputLayout wrapperTournoi= (TextInputLayout)rootView.findViewById(R.id.wrapper_event);
		final TextInputLayout wrapperCode= (TextInputLayout)rootView.findViewById(R.id.wrapper_code);
		// Both fields start from the stored settings, with the cursor placed after the last
		// character so typing appends.
		wrapperTournoi.getEditText().setText(String.valueOf(Settings.INSTANCE.getInstance(context).getTournoi()));
		wrapperTournoi.getEditText().setSelection(wrapperTournoi.getEditText().getText().toString().length());
		wrapperCode.getEditText().setText(String.valueOf(Settings.INSTANCE.getInstance(context).getCodeGenerique()));
		wrapperCode.getEditText().setSelection(wrapperCode.getEditText().getText().toString().length());

		wrapperTournoi.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit opens the DAO, stores the value and closes it again; empty or
				// non-numeric text throws NumberFormatException and is ignored, so the last valid
				// number stays saved.
				DAO_Setting dao_setting = new DAO_Setting(getActivity());
				dao_setting.open();
				try {
					dao_setting.setTournoi(Integer.parseInt(wrapperTournoi.getEditText().getText().toString()));
				} catch (NumberFormatException e) {}
				dao_setting.close();
			}
		});
		wrapperCode.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				DAO_Setting dao_setting = new DAO_Setting(getActivity());
				dao_setting.open();
				try {
					dao_setting.setCodeGenerique(Integer.parseInt(wrapperCode.getEditText().getText().toString()));
				} catch (NumberFormatException e) {}
				dao_setting.close();
			}
		});
		wifiListener = new View.OnClickListener()	{
			@Override   
			public void onClick(View arg0) {
				JsonFactory factory = new JsonFactory();
                // Checked before anything is parsed, so without connectivity only the announcement
                // is shown.
                if (!Traitement.isInternetAvaible(getActivity())){
                    ListMatch.getInstance().annoncePerso(getString(R.string.connexion_Problem));
                    return;
                }
                int idTournoi = 0;
                int code = 0;
                try {
                    // If either field is empty or not a number, parsing throws before
                    // createBoxChargement, so no loading box opens and the catch below asks for
                    // both values.
                    idTournoi = Integer.parseInt(wrapperTournoi.getEditText().getText().toString());
                    code = Integer.parseInt(wrapperCode.getEditText().getText().toString());
                    createBoxChargement();
                    if (mode == MODE_AUTO){
                        // The base identifier sent with the request is derived from both numbers
                        // by Traitement, and the code is also sent on its own.
                        String requestAutoBase = Traitement.getBaseIdFromCode(idTournoi, code);
                        Call<WSporthalls> c = ApiService.INSTANCE.getApi().getAutoAuth(requestAutoBase, code);
                        c.enqueue(new Callback<WSporthalls>(){

                            @Override
                            public void onResponse(Call<WSporthalls> call, Response<WSporthalls> response) {
                                try {
                                    // Removing rd cancels the pending delayed dismissal before the
                                    // box is closed here; the catches swallow the
                                    // IllegalStateException from getString and the
                                    // NullPointerException from a null activity or body that occur
                                    // when the fragment is detached or the body is missing.
                                    dismissDialog.removeCallbacks(rd);
                                    boxChargementNotCo.dismiss();
                                    // Only a successful HTTP status moves on to the auto courts
                                    // with the returned halls; any other status is treated as a
                                    // wrong code.
                                    if(response.isSuccessful()) {
                                        try{
                                            BusForThread.INSTANCE.getBus().unregister(this);
                                        } catch (IllegalArgumentException e){
                                        }
                                        ((Competition) getActivity()).goToAutoCourts(response.body().sporthalls);
                                    } else {
                                        // response received but request not successful
                                        createBoxBadRequest(getString(R.string.code_Pas_Bon));
                                    }
                                } catch (IllegalStateException e){
                                } catch (NullPointerException e){
                                }
                            }

                            @Override
                            public void onFailure(Call<WSporthalls> call, Throwable t) {
                                // Reached when no response is obtained, for example on a network
                                // or conversion error, and reported as an internal error rather
                                // than a bad code.
                                try {
                                    dismissDialog.removeCallbacks(rd);
                                    boxChargementNotCo.dismiss();
                                    createBoxBadRequest(getString(R.string.internal_error));
                                } catch (IllegalStateException e){

                                }
                            }
                        });
                    } else if (mode == MODE_LIVE){
                        // Same sequence as MODE_AUTO, but through getLiveAuth and goToLiveCourts.
                        String requestLiveBase = Traitement.getBaseIdFromCode(idTournoi, code);
                        Call<WSporthalls> c = ApiService.INSTANCE.getApi().getLiveAuth(requestLiveBase, code);
                        c.enqueue(new Callback<WSporthalls>(){

                            @Override
                            public void onResponse(Call<WSporthalls> call, Response<WSporthalls> response) {
                                try {
                                    dismissDialog.removeCallbacks(rd);
                                    boxChargementNotCo.dismiss();
                                    if(response.isSuccessful()) {
                                        try{
                                            BusForThread.INSTANCE.getBus().unregister(this);
                                        } catch (IllegalArgumentException e){
                                        }
                                        ((Competition) getActivity()).goToLiveCourts(response.body().sporthalls);
                                    } else {
                                        // response received but request not successful
                                        createBoxBadRequest(getString(R.string.code_Pas_Bon));
                                    }
                                } catch (IllegalStateException e){
                                } catch (NullPointerException e){
                                }
                            }

                            @Override
                            public void onFailure(Call<WSporthalls> call, Throwable t) {
                                try {
                                    dismissDialog.removeCallbacks(rd);
                                    boxChargementNotCo.dismiss();
                                    createBoxBadRequest(getString(R.string.internal_error));
                                } catch (IllegalStateException e){

                                }
                            }
                        });
                    } else if (mode == MODE_IC){
                        // No callback is attached here; the loading box stays open until
                        // onRencontresReturn receives the meetings and closes it.
                        ListMatch.getInstance().getComSoap().setNumTournoiToSend(idTournoi);
                        ListMatch.getInstance().getComSoap().setCode(code);
                        ListMatch.getInstance().getComSoap().lancerRequete(CommunicationSoap.helloIc);
                    }
                } catch (NumberFormatException e){
                    // Also reached with an empty field, since parsing an empty string throws.
                    ListMatch.getInstance().annoncePerso(getString(R.string.enter_Tournoi_Code));
                }
			}	
		};	
		
		testCode.setOnClickListener(wifiListener);

        //connexion table
        ListMatch.getInstance().getComSoap().isConnectedToTable();

        // The handler and runnable must exist before any click, because every response path
        // removes rd from dismissDialog.
        dismissDialog = new Handler();
		rd = new RunnableDismissDialog();

        //connexion Socket
        if (CommunicationS.INSTANCE.isConnected()){
            tvConnexion.setText(getString(R.string.connexion_competition_ok));
            tvConnexion.setTextColor(ContextCompat.getColor(getContext(), R.color.green_button_refere));
        }
        else{
            CommunicationS.INSTANCE.getInstanceForAddress("http://" + Settings.INSTANCE.getInstance(context).getIpS1());
        }
		return rootView;
	}

    @Subscribe
    public void onConnexionSocketReturn(final ConnexionSocket connexionSocket){
        // Events can arrive after the fragment is detached, so a null activity ends the handler;
        // the text change is posted with runOnUiThread so it runs on the main thread whichever
        // thread posted the event.
        if (getActivity() == null){
            return;
        }
        if (connexionSocket.isConnected()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the activity can finish between
                    // posting and running.
                    if (getActivity() != null && !getActivity().isFinishing()){
                        tvConnexion.setText(getString(R.string.connexion_competition_ok));
                        tvConnexion.setTextColor(ContextCompat.getColor(getContext(), R.color.green_button_refere));
                    }
                }
            });
        }
        else{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()){
                        tvConnexion.setText(getString(R.string.connexion_competition_nok));
                        tvConnexion.setTextColor(Color.RED);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onConnexionTableReturn(final ConnexionTable connexionTable){
        if (getActivity() == null){
            return;
        }
        // Only a connected state is acted upon: the tm flag is set on the live, auto and
        // inter-club fragments, and a disconnected state leaves them unchanged.
        if (connexionTable.isConnected()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null){
                        if (!getActivity().isFinishing()){
                            FragmentChoixTerrainLive.tm = true;
                            FragmentChoixTerrainAuto.tm = true;
                            FragmentRencontreInterClub.tm = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * The scoring table's inter-club meetings (MODE_IC): the meeting choice opens with them.
     */
    @Subscribe
    public void onRencontresReturn(final JSONArray rencontres){
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The meetings are stored in FragmentRencontreInterClub's static field before
                // Competition is started with "fragment" 2, so that screen can read them once it
                // opens.
                if (getActivity() != null && !getActivity().isFinishing()){
                    dismissDialog.removeCallbacks(rd);
                    boxChargementNotCo.dismiss();
                    FragmentRencontreInterClub.listeRencontre = rencontres;
                    Intent intent = new Intent(getActivity(), Competition.class);
                    intent.putExtra("fragment", 2);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The bus registration is kept on stop, so events still reach the fragment while it is hidden;
     * the activity checks in each handler guard against a detached state.
     */
    @Override
    public void onStop(){
        super.onStop();
    }

	public void FragmentMatchCompetition(){
		
	}

}
