/*
 * Screen where the user picks a source for a match (a server base, the demo entry -1 or the score
 * table -2), then types a match number, tournament number and code to fetch that match and start
 * refereeing it. onCreateView posts a request for the base list on the bus. The chosen base is
 * saved through DAO_Setting and decides which fields and buttons show. Each referee button sets
 * the static mode flags and calls askMatchToServer. That method either hands the numbers to the
 * SOAP link of the score table, whose answers come back as MatchReceived or ErrorAskMatchCo bus
 * events, or calls the REST API with Retrofit and passes the result to onMatchReceived directly.
 */
package fragment.askMatch;

import activities.GeneralFragment;
import activities.ListMatch;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.ConnexionTable;
import fenvoTec.ErrorAskMatchCo;
import fenvoTec.MatchReceived;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;

import fragment.settings.FragmentBufferSettings;

import general.Traitement;

import java.util.ArrayList;

import objectMatch.Settings;

import reseau.ApiService;
import reseau.CommunicationS;
import reseau.CommunicationSoap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wrappers.WMatch;

public class FragmentMatchCo extends GeneralFragment {

    //base choisie, -1 si demo, -2 si table de marque
    int baseChoisie = 0;
    //true si et seulement si l'utilisateur a sélectionné la table de marque et celle-ci l'a autorisé à accéder au serveur
    boolean tableOk = false;
    //true si l'utilisateur a choisi d'afficher la table au lieu de la demo
    boolean tableSelected = false;
    //Holder de la liste du spinner des bases
    ArrayList<String[]> listBase;
    //Spinner des bases
    Spinner champBase;
    //Adapter du spinner des bases
    ArrayAdapter<String> spinnerArrayAdapterBase;
    //layout pour le champ du numéro de match et code
    TextInputLayout wrapMatch, wrapCode;
    //layout pour le champ du numéro de tournoi
    TextInputLayout wrapTournoi;
    //Boutons
    Button arbitrer, arbitrerAuto, arbitrerStat;
    //base des spinners
    ArrayList<String> baseList;
    //Texte de la demo
    TextView demonstrationTextView;
    //base à l'origine
    int baseChoisieDebut = 0;
    //texte avec le code match choisi
    TextView defCode;
    //Layout pour le choix du match
    private LinearLayout layoutChamps;

    public void FragmentMatchCo() {
    }

    /**
     * Vérifications si l'utilisateur est connecté à la table
     * @param connexionTable
     */

    @Subscribe
    public void onConnexionTableReturn(final ConnexionTable connexionTable) {

        // getActivity() is null once the fragment is detached, and every step below needs it.
        if (getActivity() == null) {
            return;
        }

        // The event is used only while the score table (-2) is the chosen base. When connected,
        // the labels go back to the referee texts and all three buttons show with live listeners.
        // Setting tableOk then lets askMatchToServer send the request.
        if (connexionTable.isConnected() && tableSelected) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checked again inside the Runnable because the activity can detach between
                    // posting and running.
                    if (getActivity() == null) {
                        return;
                    }

                    if (!getActivity().isFinishing()) {
                        // The announcement is made only while isActivityShown is set; the button
                        // changes happen either way.
                        if (isActivityShown) {
                            ListMatch.getInstance().annoncePerso(getString(R.string.connected_Table));
                        }
                        arbitrer.setText(getString(R.string.refere));
                        arbitrerAuto.setText(getString(R.string.auto_Arbitrage));
                        arbitrerAuto.setVisibility(View.VISIBLE);
                        arbitrerStat.setVisibility(View.VISIBLE);
                        setClickListenerAddButton(true);
                        tableOk = true;
                    }
                }
            });
        } else if (tableSelected) {
            // When not connected, both labels switch to the settings text and the listeners stay
            // live. With tableOk false, a click goes through askMatchToServer's first branch,
            // which sets the settings flags and finishes the activity instead of requesting a
            // match.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() == null) {
                        return;
                    }

                    if (!getActivity().isFinishing()) {
                        if (isActivityShown) {
                            ListMatch.getInstance().annoncePerso(getString(R.string.connexion_Problem));
                        }
                        arbitrer.setText(getString(R.string.setting));
                        arbitrerAuto.setText(getString(R.string.setting));
                        arbitrerAuto.setVisibility(View.GONE);
                        arbitrerStat.setVisibility(View.GONE);
                        setClickListenerAddButton(true);
                        tableOk = false;
                    }
                }
            });
        }
    }

    /**
     * Lorsque la base reçue, mise à jour du spinner
     * @param listeBase
     */
    @Subscribe
    public void onBaseReceived(ArrayList<String[]> listeBase) {
        // Rows arrive as {id, label}. Each label goes into baseList at the same index as its row,
        // and getItemSelectorForBase relies on that to turn a spinner position back into an id.
        baseList = new ArrayList<>();
        listBase = listeBase;
        // The score-table row is appended to the received list itself, since listBase is the same
        // object, so it is the last entry. Example: rows [{"4", …}, {"-1", …}] become three rows,
        // with {"-2", …} at index 2.
        listBase.add(new String[]{"-2", getString(R.string.table_De_Marque)});
        for (int i = 0; i < listeBase.size(); i++) {
            baseList.add(listeBase.get(i)[1]);
        }

        // The overrides only call the parent, so each label is shown with the spinner_little
        // layout.
        spinnerArrayAdapterBase = new ArrayAdapter<String>(getActivity(), R.layout.spinner_little, baseList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                return v;
            }
        };

        if (getActivity() == null) {
            return;
        }

        // The adapter and selection are set through runOnUiThread because the bus event may be
        // posted from another thread.
        getActivity().runOnUiThread(new majSpinnerBase());
    }

    /**
     * Installs the full adapter and restores the saved base. The listener is set first, so any
     * selection from here on goes through getItemSelectorForBase with listBase filled.
     */
    public class majSpinnerBase implements Runnable {
        @Override
        public void run() {
            champBase.setOnItemSelectedListener(getItemSelectorForBase());

            champBase.setAdapter(spinnerArrayAdapterBase);

            // The demo notice follows the base saved when the view was created, not the current
            // spinner choice.
            if (baseChoisieDebut == -1) {
                demonstrationTextView.setVisibility(View.VISIBLE);
            } else {
                demonstrationTextView.setVisibility(View.GONE);
            }

            // Selects the first row whose id equals the saved base; if none matches, the spinner
            // keeps its default position. Example: saved base 4 with rows [{"4",…},{"-2",…}]
            // selects index 0. Each id must be numeric text, because Integer.parseInt throws
            // otherwise.
            for (int i = 0; i < listBase.size(); i++) {
                if (Integer.parseInt(listBase.get(i)[0]) == baseChoisieDebut) {
                    champBase.setSelection(i);
                    break;
                }
            }
        }
    }


    /**
     * Réception du match et lancement du match.
     * @param matchReceived
     */
    @Subscribe
    public void onMatchReceived(final MatchReceived matchReceived) {

        if (getActivity() == null) {
            return;
        }

        // The local database is checked for a match with the same match number and tournament
        // number before anything is refereed.
        DAO_Match daoMatch = new DAO_Match(getActivity());
        daoMatch.open();
        // Any answer ends the wait, so a pending run of rd on the dismissDialog handler is
        // cancelled.
        dismissDialog.removeCallbacks(rd);
        MatchBadminton matchExist = daoMatch.recup_match(matchReceived.getMatch().getnum_match(), matchReceived.getMatch().getnum_tournoi());
        // For an unknown match, the match is added to ListMatch and the received copy is refereed.
        if (matchExist == null) {
            ListMatch.getInstance().ajouterMatch(matchReceived.getMatch());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getActivity().isFinishing()) {
                        arbitrerMatch(matchReceived.getMatch(), true);
                    }
                }
            });
        } else {
            // A finished match is refused with a message instead of being refereed again.
            if (matchExist.getetat() == DAO_Match.getMatchFini()) { //Si le match est fini on n'arbitre pas le match

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!getActivity().isFinishing()) {
                            createBoxBadRequest(getString(R.string.match_Already_Exist_And_Finished));
                        }
                    }
                });

            } else {
                // For a match that is stored but not finished, the stored copy is refereed, so its
                // saved state is used rather than the one just received.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!getActivity().isFinishing()) {
                            arbitrerMatch(matchExist, true);
                        }
                    }
                });
            }
        }
        // The NullPointerException is swallowed so that an answer arriving with no loading box
        // still runs through to closing the DAO.
        try {
            boxChargementNotCo.dismiss();
        } catch (NullPointerException e) {
        }
        // Closed after the lookup; the Runnables above only use the MatchBadminton objects, not
        // the DAO.
        daoMatch.close();
    }

    /**
     * Erreur de requete vers la base
     * @param errorAskMatchCo
     */
    @Subscribe
    public void onErrorMatchAsk(final ErrorAskMatchCo errorAskMatchCo) {

        if (getActivity() == null) {
            return;
        }

        // An error also ends the wait: the pending rd run is cancelled and the loading box closed
        // before the message is chosen.
        dismissDialog.removeCallbacks(rd);
        try {
            boxChargementNotCo.dismiss();
        } catch (NullPointerException e) {
        }
        // Error values map to messages: -1 match_Pas_Trouve, -2 code_Pas_Bon, -3 interclub_vide,
        // -4 internal_error, and any other value connexion_Problem.
        if (errorAskMatchCo.getErrorValue() == -1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getActivity().isFinishing()) {
                        createBoxBadRequest(getString(R.string.match_Pas_Trouve));
                    }
                }
            });

        } else if (errorAskMatchCo.getErrorValue() == -2) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!getActivity().isFinishing()) {
                        createBoxBadRequest(getString(R.string.code_Pas_Bon));
                    }
                }
            });
        } else if (errorAskMatchCo.getErrorValue() == -3) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getActivity().isFinishing()) {
                        createBoxBadRequest(getString(R.string.interclub_vide));
                    }
                }
            });
        }else if (errorAskMatchCo.getErrorValue() == -4) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!getActivity().isFinishing()) {
                            createBoxBadRequest(   getString(R.string.internal_error));
                        }
                    }
                });
        } else {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getActivity().isFinishing()) {
                        createBoxBadRequest(getString(R.string.connexion_Problem));
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_match_co,
                container, false);

        setClassParameter();
        // Registered before the base request is posted further down, so the reply can reach
        // onBaseReceived.
        BusForThread.INSTANCE.getBus().register(this);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Enlève le clavier pour rien

        dismissDialog = new Handler();
        // The handler and rd are created before any watcher or callback can reach the
        // removeCallbacks calls that use them; onStop tolerates them still being null.
        rd = new RunnableDismissDialog();
        // Selecteurs
        champBase = (Spinner) rootView.findViewById(R.id.champBase);

        wrapTournoi = (TextInputLayout) rootView.findViewById(R.id.wrapTournoi);
        wrapMatch = (TextInputLayout) rootView.findViewById(R.id.wrapMatch);
        wrapCode = (TextInputLayout) rootView.findViewById(R.id.wrapCode);
        demonstrationTextView = (TextView) rootView.findViewById(R.id.defDemonstration);
        defCode = (TextView) rootView.findViewById(R.id.def_code);
        layoutChamps = (LinearLayout) rootView.findViewById(R.id.layoutChamp);

        // pas d'erreur au depart
        wrapMatch.setErrorEnabled(false);
        wrapTournoi.setErrorEnabled(false);
        wrapCode.setErrorEnabled(false);
        champBase.setFocusable(false);
        champBase.setAdapter(spinnerArrayAdapterBase);

        // Garde les setting du dernier connect
        wrapTournoi.getEditText().setText(String.valueOf(Settings.INSTANCE.getInstance(context).getTournoi()));

        // Both the working choice and the starting choice come from the saved setting.
        // baseChoisieDebut stays fixed, so majSpinnerBase can reselect it once the real list
        // arrives.
        baseChoisie = baseChoisieDebut = Settings.INSTANCE.getInstance(context).getBase();


        // Until the bases arrive, the spinner holds only the score-table label. This adapter is a
        // local variable, not the field, and listBase is still null, so a selection now makes
        // getItemSelectorForBase assume -2 without saving it.
        baseList = new ArrayList<>();
        baseList.add(getString(R.string.table_De_Marque));

        ArrayAdapter<String> spinnerArrayAdapterBase = new ArrayAdapter<String>(getActivity(), R.layout.spinner_little, baseList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View v = super.getDropDownView(position, convertView, parent);
                return v;
            }
        };

        champBase.setAdapter(spinnerArrayAdapterBase);

        JsonFactory jsonFactory = new JsonFactory();
        // Asks for the base list over the bus; the fragment takes the reply in onBaseReceived.
        BusForThread.INSTANCE.getBus().post(new Message(CommunicationS.eventGetBase, jsonFactory.createBaseMessage()));


        champBase.setOnItemSelectedListener(getItemSelectorForBase());
        wrapTournoi.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tournament number is saved on every edit so the next visit restores it. Text
                // that does not parse as an int, such as an empty field or "12a", is saved as 0.
                DAO_Setting daoSetting = new DAO_Setting(getActivity());
                daoSetting.open();
                try {
                    daoSetting.setTournoi(Integer.parseInt(wrapTournoi.getEditText().getText().toString()));
                } catch (NumberFormatException e) {
                    daoSetting.setTournoi(0);
                }
                daoSetting.close();
                checkInformations();
            }
        });
        wrapCode.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code is converted by Traitement.getIntFromStringWhenPave into the static
                // lastCodeMatch before the inputs are rechecked.
                lastCodeMatch = Traitement.getIntFromStringWhenPave(wrapCode.getEditText().getText().toString());
                checkInformations();
            }
        });
        wrapMatch.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The match number is not saved; only the buttons' enabled state is updated.
                checkInformations();
            }
        });

        // Bouton d'arbitrage normal
        arbitrer = (Button) rootView.findViewById(R.id.arbitrer);

        // Bouton d'arbitrage automatique
        arbitrerAuto = (Button) rootView.findViewById(R.id.arbitrerAuto);

        //Selection du mode Statistique
        arbitrerStat = (Button) rootView.findViewById(R.id.statArbitrage);

        // Buttons start with live listeners; choosing the score table in the spinner later swaps
        // them for waiting ones.
        setClickListenerAddButton(true);

        // Setting the text fires the code watcher, whose checkInformations call needs the buttons,
        // so this must follow the lookups above. The code is cleared only when the score table is
        // not the current choice.
        if (!tableSelected) {
            wrapCode.getEditText().setText("");
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view is gone, so bus events must no longer reach it; onCreateView registers again.
        try {
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Otto throws IllegalArgumentException for an object that is not registered, which is the
        // case here when onDestroyView has already unregistered it.
        try {
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stops a pending rd run once the fragment stops; the NullPointerException covers a
            // handler that was never created.
            dismissDialog.removeCallbacks(rd);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Vérifie si les paramètres entrés sont bons et si oui, rend clickable le bouton
     *
     * @return resultat de la verification
     */
    private boolean checkInformations() {

        // Demo (-1) and score table (-2) need no typed values, so ok stays true for them. For any
        // other base, all three fields must parse as int, and Integer.valueOf throws on empty
        // text. Example: match "12", tournament "" and code "345" give ok false and disable all
        // three buttons.
        boolean ok = true;
        if (baseChoisie != -1 && baseChoisie != -2) {

            try {
                int value1 = Integer.valueOf(wrapMatch.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                ok = false;
            }

            try {
                int value2 = Integer.valueOf(wrapTournoi.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                ok = false;
            }
            try {
                int value3 = Integer.valueOf(wrapCode.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                ok = false;
            }
        }
        arbitrerAuto.setEnabled(ok);
        arbitrer.setEnabled(ok);
        arbitrerStat.setEnabled(ok);

        return ok;
    }


    /**
     * Définit le clic sur le bouton pour demander le match en fonction des paramètres entrés
     *
     * @param co
     */

    public void setClickListenerAddButton(boolean co) {

        // With co true, each button sets exactly one of the three static mode flags and asks for
        // the match; the flags are read later when the API answer is turned into a MatchBadminton.
        // With co false, the first two buttons only repeat the waiting message. arbitrerStat keeps
        // its previous listener, which is why getItemSelectorForBase hides it before passing
        // false.
        if (co) {
            //Set le clic si on arbitre
            arbitrer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAutoArbitrage = false;
                    isStatArbitrage=false;
                    isNormalArbitrage=true;
                    askMatchToServer();
                }
            });

            //Set le clic si on arbitre automatiquement
            arbitrerAuto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAutoArbitrage = true;
                    isStatArbitrage=false;
                    isNormalArbitrage=false;
                    askMatchToServer();
                }
            });

            //Set le clic si on arbitre en mode statistique
            arbitrerStat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAutoArbitrage = false;
                    isStatArbitrage=true;
                    isNormalArbitrage=false;
                    askMatchToServer();
                }
            });


        } else {
            //Set le clic si on arbitre
            arbitrer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListMatch.getInstance().annoncePerso(getString(R.string.chargement_Tentative));
                }
            });

            //Set le clic si on arbitre automatiquement
            arbitrerAuto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListMatch.getInstance().annoncePerso(getString(R.string.chargement_Tentative));
                }
            });
        }
    }

    /**
     * Called with true for every base except the demo (-1). Real bases and the score table show
     * the input fields and the code hint, while the demo shows only its notice.
     */
    private void changeMatchAskerVisibility(boolean isTableDeMarque) {
        if (isTableDeMarque) {
            layoutChamps.setVisibility(View.VISIBLE);
            defCode.setVisibility(View.VISIBLE);
            demonstrationTextView.setVisibility(View.GONE);
        } else {
            layoutChamps.setVisibility(View.GONE);
            defCode.setVisibility(View.GONE);
            demonstrationTextView.setVisibility(View.VISIBLE);
        }
    }

    private AdapterView.OnItemSelectedListener getItemSelectorForBase() {

        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // listBase is null until onBaseReceived runs. At that point the spinner holds only
                // the score-table label, so -2 is assumed and not written to the settings.
                if (listBase != null) {
                    // The position maps to the row at the same index, and that row's id is saved
                    // as the default base.
                    baseChoisie = Integer.parseInt(listBase.get(position)[0]);
                    DAO_Setting daoSetting = new DAO_Setting(getActivity());
                    daoSetting.open();
                    daoSetting.setBase(baseChoisie);
                    daoSetting.close();
                } else {
                    baseChoisie = -2;
                }
                changeMatchAskerVisibility(!(baseChoisie == -1));
                // For the score table, the buttons show the loading text, auto and stat hide, and
                // the listeners only announce. A check is then started through
                // getComSoap().isConnectedToTable(), and tableOk is set later when a
                // ConnexionTable event reaches onConnexionTableReturn.
                if (baseChoisie == -2) { //Si on affiche la table
                    arbitrer.setText(getString(R.string.chargement_Tentative));
                    arbitrerAuto.setText(getString(R.string.chargement_Tentative));
                    arbitrerAuto.setVisibility(View.GONE);
                    arbitrerStat.setVisibility(View.GONE);
                    setClickListenerAddButton(false);
                    ListMatch.getInstance().getComSoap().isConnectedToTable();
                    tableSelected = true;
                } else {
                    // Any other base, demo included, restores the normal labels and live listeners
                    // right away.
                    tableSelected = false;
                    arbitrer.setText(getString(R.string.refere));
                    arbitrerAuto.setText(getString(R.string.auto_Arbitrage));
                    arbitrerAuto.setVisibility(View.VISIBLE);
                    arbitrerStat.setVisibility(View.VISIBLE);
                    setClickListenerAddButton(true);
                }
                // Rechecked because which fields are required depends on the base just chosen.
                checkInformations();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    /**
     * Envoie le num de match, le num de tournoi et le code au serveur pour arbitrer ce match,
     * soit par la table de marque soit par l'API. La réponse sera receptée par onMatchReceived
     */
    private void askMatchToServer() {
        // If the score table is chosen but not connected, no request is sent.
        // ListMatch.showSettings and FragmentBufferSettings.ITEM_TO_GET are set to 2, and the
        // activity is closed.
        if (!tableOk && tableSelected) {
            ListMatch.showSettings = true;
            FragmentBufferSettings.ITEM_TO_GET = 2;
            getActivity().finish();
        } else if (tableOk || !tableSelected) {
            try {
                // The code is parsed first for both routes. Any field that is not an int lands in
                // the NumberFormatException handler, which only announces match_Not_Ask.
                int code = Integer.valueOf(wrapCode.getEditText().getText().toString());
                // On the score-table route, the three numbers go to the SOAP link and getMatch is
                // launched. Nothing returns here; this fragment takes the MatchReceived and
                // ErrorAskMatchCo bus events.
                if (tableSelected) {

                    ListMatch.getInstance().getComSoap().setNumMatchToSend(Integer.valueOf(wrapMatch.getEditText().getText().toString()));
                    ListMatch.getInstance().getComSoap().setNumTournoiToSend(Integer.valueOf(wrapTournoi.getEditText().getText().toString()));
                    ListMatch.getInstance().getComSoap().setCodeMatchToSend(code);
                    ListMatch.getInstance().getComSoap().lancerRequete(CommunicationSoap.getMatch);

                    createBoxChargement();

                } else { //On demande au serveur

                    int numMatch = Integer.valueOf(wrapMatch.getEditText().getText().toString());
                    int numTournoi = Integer.valueOf(wrapTournoi.getEditText().getText().toString());

                    // On the API route, the chosen base id is sent along with match, code and
                    // tournament. enqueue runs the call asynchronously, and Retrofit delivers the
                    // callbacks on the Android main thread.
                    Call<WMatch> call = ApiService.INSTANCE.getApi().getManualMatch(numMatch, code, baseChoisie, numTournoi);
                    call.enqueue(new Callback<WMatch>() {
                        @Override
                        public void onResponse(Call<WMatch> call, Response<WMatch> response) {

                            // The fragment may have been detached while the call was running.
                            if (getActivity() == null) {
                                return;
                            }
                            dismissDialog.removeCallbacks(rd);
                            boxChargementNotCo.dismiss();
                            if (response.isSuccessful()) {
                                // The mode flags pick the MatchBadminton type: normal first, then
                                // auto, otherwise stat.
                                String typeFest = isNormalArbitrage?MatchBadminton.normalArbitrage:isAutoArbitrage?MatchBadminton.autoArbitrage:MatchBadminton.statArbitrage;
                                Gson gson = new Gson();
                                String json = gson.toJson(response.body());
                                try{

                                    // A null body or match field raises NullPointerException,
                                    // which is reported as match not found. The match is passed
                                    // straight to onMatchReceived, the same handler the score
                                    // table reaches through the bus.
                                    MatchReceived matchReceived = new MatchReceived(response.body().match.toMatchBadminton(typeFest), true, true, false);
                                    onMatchReceived(matchReceived);

                                }catch (NullPointerException e ){
                                    createBoxBadRequest(getString(R.string.match_Pas_Trouve));
                                }



                            } else {
                                try {
                                    // 404 shows match_Pas_Trouve and 403 shows code_Pas_Bon; other
                                    // failure codes show nothing. IllegalStateException is
                                    // swallowed.
                                    if (response.code() == 404) {
                                        createBoxBadRequest(getString(R.string.match_Pas_Trouve));
                                    } else if (response.code() == 403) {
                                        createBoxBadRequest(getString(R.string.code_Pas_Bon));
                                    }
                                } catch (IllegalStateException e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<WMatch> call, Throwable t) {
                            // On a network or conversion failure, the wait ends and internal_error
                            // is shown.
                            try {
                                dismissDialog.removeCallbacks(rd);
                                boxChargementNotCo.dismiss();
                                createBoxBadRequest(getString(R.string.internal_error));
                            } catch (IllegalStateException e) {
                            }
                        }
                    });
                    // The loading box opens after enqueue; the callbacks are posted to the main
                    // thread, so they cannot run before this returns.
                    createBoxChargement();
                }
            } catch (NumberFormatException e) {
                ListMatch.getInstance().annoncePerso(getString(R.string.match_Not_Ask));
            }

        }
    }

    /**
     * Read by onConnexionTableReturn to decide whether announcements are made; nothing in this
     * class sets it.
     */
    public static boolean isActivityShown;

    /**
     * Holds the last code typed, as converted by the code watcher. It is static, so it outlives
     * this fragment instance.
     */
    public static int lastCodeMatch = 0;

    /**
     * After any button click, exactly one of the three mode flags is true. They are public and
     * static, so they keep their values beyond this fragment instance.
     */
    public static boolean isAutoArbitrage;
    public static boolean isStatArbitrage;
    public static boolean isNormalArbitrage;
}
