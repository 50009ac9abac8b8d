/*
 * Builds the screen for setting up a match entered by hand. Each player slot offers a spinner of
 * stored players, and its second entry switches the slot to typed family-name and first-name
 * fields. Two toggles choose singles, which uses the first player of each team, or doubles, which
 * uses all four. Every edit, spinner pick or toggle runs checkInformations, which asks
 * verifHandMatch whether the court number parses and the needed players are named and distinct,
 * then enables or disables the three start buttons with that answer. Slot state lives in the
 * playerNExist flags, which mean the slot was filled from the spinner, and in the joueurNHand
 * fields, which hold the picked or typed player. A start button validates without writing,
 * validates again in creation mode so typed players are added or matched to stored ones, stores
 * the match, posts a tracking message on the bus and opens the refereeing screen before finishing
 * the host activity.
 */
package fragment.askMatch;

import activities.AutoArbitrage;
import activities.GeneralFragment;
import activities.ListMatch;
import activities.Match_Double;
import activities.Match_Simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import bdd.DAO_Carac;
import bdd.DAO_Match;
import bdd.DAO_Player;

import fenvoTec.BusForThread;

import com.google.android.material.textfield.TextInputLayout;
import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

import general.Traitement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import objectMatch.Fiche_Joueur;
import objectMatch.Settings;

/**
 * Keeps state for four player slots, 1 and 2 for team one and 3 and 4 for team two; the listeners
 * set up in onCreateView keep each slot's spinner, reverse button and name fields in step.
 */
public class FragmentMatchPerso extends GeneralFragment {

    //== == == == == == == == == == == == == == VIEW == == == == == == == == == == == == == == //
    private EditText numTerrain;

    /**
     * Floating-label wrappers around the name fields; setUserVisibility shows and hides them
     * together with the fields they hold.
     */
    private TextInputLayout nom1equipe1, nom2equipe1, nom1equipe2, nom2equipe2, prenom1equipe1, prenom2equipe1, prenom1equipe2, prenom2equipe2;

    /**
     * Typed family and first names per slot; verifHandMatch requires both to be non-empty for any
     * slot not filled from its spinner.
     */
    private EditText champNom1equipe1, champNom2equipe1, champNom1equipe2, champNom2equipe2, champPrenom1equipe1, champPrenom2equipe1, champPrenom1equipe2, champPrenom2equipe2;

    private View rootView;

    /**
     * Three start buttons sharing one click listener; their tags pick the refereeing type, and
     * checkInformations enables or disables them together.
     */
    private Button arbitrer, autoArbitrage, statArbitrage;
    /**
     * One per slot, visible only while the slot is in typed-name mode; a click returns the slot to
     * its spinner and empties the typed names.
     */
    private ImageButton reverse1, reverse2, reverse3, reverse4;

    //== == == == == == == == == == == == == == DATA == == == == == == == == == == == == == == //
    boolean player1Exist, player2Exist, player3Exist, player4Exist;
    /**
     * True for singles; verifHandMatch receives its negation, so while true only slots 1 and 3 are
     * checked and the match is built from joueur1Hand and joueur3Hand.
     */
    boolean isSimple = true;
    /**
     * The player each slot resolves to: set from the spinner for a stored player, rebuilt as a
     * temporary Fiche_Joueur by every verifHandMatch run for a typed one, and replaced by
     * addOrStored's result in creation mode.
     */
    Fiche_Joueur joueur1Hand, joueur2Hand, joueur3Hand, joueur4Hand;
    /**
     * Shared backing list of all four spinners: index 0 is the choose placeholder, index 1 the
     * new-player entry, and stored players start at index 2.
     */
    private ArrayList<Fiche_Joueur> playerArray;
    /**
     * Kept as fields because the singles and doubles toggles hide and show the second-player
     * spinners.
     */
    Spinner spinner2equipe1, spinner2equipe2;

    //== == == == == == == == == == == == == == FUNCTIONNALITY == == == == == == == == == == == == == == //
    View oldFocused;

    //== == == == == == == == == == == == == == PUBLIC METHODS == == == == == == == == == == == == == == //
    public void FragmentMatchPerso() {
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle savedInstanceState) {

        // Inflated without attaching to vg, because the fragment framework attaches the returned
        // view itself.
        rootView = lf.inflate(R.layout.fragment_match_perso, vg, false);
        getArguments();

        setClassParameter();

        // Keeps the soft keyboard closed when the screen opens, so it does not cover the form
        // before a field is chosen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ScrollView scroll = (ScrollView) rootView.findViewById(R.id.scrollBar);
        // The scrollbar stays visible and the overscroll effect is turned off.
        scroll.setScrollbarFadingEnabled(false);
        scroll.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        //TextView: court number and team titles
        numTerrain = rootView.findViewById(R.id.numeroTerrain);
        TextView equipe1 = rootView.findViewById(R.id.equipe1);
        TextView equipe2 = rootView.findViewById(R.id.equipe2);

        // The court number starts at 1, so the number check in verifHandMatch passes before
        // anything is typed; the watcher is not attached yet, so this does not trigger a check.
        numTerrain.setText("1");

        equipe1.setText(getString(R.string.equipe1));
        equipe2.setText(getString(R.string.equipe2));

        /**==========================================================================================*/
        /**================================== COURT_CHOOSE_PLAYER ===================================*/
        /**==========================================================================================*/

        //INITIALISATION

        reverse1 = (ImageButton) rootView.findViewById(R.id.reverseJoueur1Equipe1);
        reverse2 = (ImageButton) rootView.findViewById(R.id.reverseJoueur2Equipe1);
        reverse3 = (ImageButton) rootView.findViewById(R.id.reverseJoueur1equipe2);
        reverse4 = (ImageButton) rootView.findViewById(R.id.reverseJoueur2equipe2);

        nom1equipe1 = (TextInputLayout) rootView.findViewById(R.id.nom1equipe1);
        nom2equipe1 = (TextInputLayout) rootView.findViewById(R.id.nom2equipe1);
        nom1equipe2 = (TextInputLayout) rootView.findViewById(R.id.nom1equipe2);
        nom2equipe2 = (TextInputLayout) rootView.findViewById(R.id.nom2equipe2);
        prenom1equipe1 = (TextInputLayout) rootView.findViewById(R.id.prenom1equipe1);
        prenom2equipe1 = (TextInputLayout) rootView.findViewById(R.id.prenom2equipe1);
        prenom1equipe2 = (TextInputLayout) rootView.findViewById(R.id.prenom1equipe2);
        prenom2equipe2 = (TextInputLayout) rootView.findViewById(R.id.prenom2equipe2);

        champNom1equipe1 = (EditText) rootView.findViewById(R.id.champNom1equipe1);
        champNom2equipe1 = (EditText) rootView.findViewById(R.id.champNom2equipe1);
        champNom1equipe2 = (EditText) rootView.findViewById(R.id.champNom1equipe2);
        champNom2equipe2 = (EditText) rootView.findViewById(R.id.champNom2equipe2);
        champPrenom1equipe1 = (EditText) rootView.findViewById(R.id.champPrenom1equipe1);
        champPrenom2equipe1 = (EditText) rootView.findViewById(R.id.champPrenom2equipe1);
        champPrenom1equipe2 = (EditText) rootView.findViewById(R.id.champPrenom1equipe2);
        champPrenom2equipe2 = (EditText) rootView.findViewById(R.id.champPrenom2equipe2);

        //CHECK_INFORMATIONS
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Revalidates after every change to any name field or the court number; each run
                // opens the three DAOs inside verifHandMatch, so every keystroke reads the next
                // player number from the database.
                checkInformations(false);
            }
        };

        champPrenom1equipe1.addTextChangedListener(watcher);
        champNom1equipe1.addTextChangedListener(watcher);
        champPrenom2equipe1.addTextChangedListener(watcher);
        champNom2equipe1.addTextChangedListener(watcher);
        champPrenom2equipe2.addTextChangedListener(watcher);
        champNom2equipe2.addTextChangedListener(watcher);
        champPrenom1equipe2.addTextChangedListener(watcher);
        champNom1equipe2.addTextChangedListener(watcher);
        // The court number is watched too, because a value that does not parse as an int must
        // disable the buttons.
        numTerrain.addTextChangedListener(watcher);

        /**
         *
         * HIDE AND SHOW COMMON OPERATIONS
         *
         */

        final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gains of focus are recorded, so oldFocused keeps the last name field that
                // had focus, which requestFocusForEditText clears before focusing another field.
                if (hasFocus) {
                    oldFocused = v;
                }

            }
        };

        // Only the eight name fields report focus here, so the court number never becomes
        // oldFocused.
        champPrenom1equipe1.setOnFocusChangeListener(onFocusChangeListener);
        champNom1equipe1.setOnFocusChangeListener(onFocusChangeListener);
        champPrenom2equipe1.setOnFocusChangeListener(onFocusChangeListener);
        champNom2equipe1.setOnFocusChangeListener(onFocusChangeListener);
        champPrenom2equipe2.setOnFocusChangeListener(onFocusChangeListener);
        champNom2equipe2.setOnFocusChangeListener(onFocusChangeListener);
        champPrenom1equipe2.setOnFocusChangeListener(onFocusChangeListener);
        champNom1equipe2.setOnFocusChangeListener(onFocusChangeListener);

        //SPINNER_MANAGER
        final Spinner spinner1equipe1 = (Spinner) rootView.findViewById(R.id.spinner1equipe1);
        spinner2equipe1 = (Spinner) rootView.findViewById(R.id.spinner2equipe1);
        final Spinner spinner1equipe2 = (Spinner) rootView.findViewById(R.id.spinner1equipe2);
        spinner2equipe2 = (Spinner) rootView.findViewById(R.id.spinner2equipe2);

        // Assigned before any listener can fire checkInformations, which enables or disables all
        // three buttons.
        arbitrer = (Button) rootView.findViewById(R.id.arbitrer);
        autoArbitrage = (Button) rootView.findViewById(R.id.autoArbitrage);
        statArbitrage = (Button) rootView.findViewById(R.id.statArbitrage);

        // Read once when the view is created, so players added in creation mode do not appear in
        // this view's spinners.
        playerArray = createSpinnerArrayMatch(false);

        // Each slot gets its own adapter over the same list; getView and getDropDownView only
        // defer to ArrayAdapter, which shows each item's toString in the spinner_little layout.
        ArrayAdapter<Fiche_Joueur> spinnerArrayAdapterPlayer1 = new ArrayAdapter<Fiche_Joueur>(getActivity(), R.layout.spinner_little, playerArray) {
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };

        spinner1equipe1.setAdapter(spinnerArrayAdapterPlayer1);

        ArrayAdapter<Fiche_Joueur> spinnerArrayAdapterPlayer2 = new ArrayAdapter<Fiche_Joueur>(getActivity(), R.layout.spinner_little, playerArray) {
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };

        spinner2equipe1.setAdapter(spinnerArrayAdapterPlayer2);

        ArrayAdapter<Fiche_Joueur> spinnerArrayAdapterPlayer3 = new ArrayAdapter<Fiche_Joueur>(getActivity(), R.layout.spinner_little, playerArray) {
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };

        spinner1equipe2.setAdapter(spinnerArrayAdapterPlayer3);

        ArrayAdapter<Fiche_Joueur> spinnerArrayAdapterPlayer4 = new ArrayAdapter<Fiche_Joueur>(getActivity(), R.layout.spinner_little, playerArray) {
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };

        spinner2equipe2.setAdapter(spinnerArrayAdapterPlayer4);

        // == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == //
        // == == == == == == == == == == == == = BEGIN CODE == == == == == == == == == == == == == == //
        // == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == //

        // == == == == == == == == == TWO CHOICES == == == == == == == == == //
        // Only "choose" and "new player" entries: no stored player to pick from
        if (playerArray.size() == 2) {
            // Puts slots 1 and 3 straight into typed-name mode, the same state their spinner
            // listeners set when entry 1 is picked.
            hidetheViewAnimated(spinner1equipe1);
            hidetheViewAnimated(spinner1equipe2);
            setUserVisibility(true, 1, 1);
            setUserVisibility(true, 2, 1);

            player1Exist = false;
            joueur1Hand = null;
            reverse1.setVisibility(View.VISIBLE);

            player3Exist = false;
            joueur3Hand = null;
            reverse3.setVisibility(View.VISIBLE);

        } else {
            // With stored players the first slots start on their spinners, so there is nothing to
            // go back from yet.
            reverse1.setVisibility(View.GONE);
            reverse3.setVisibility(View.GONE);
        }

        // == == == == == == == == == == == == SPINNER_SELECTION_LISTENER == == == == == == == == == == == == == == == //

        reverse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTheViewAnimated(spinner1equipe1);
                // Returns to the placeholder; once the selection change is delivered, its listener
                // branch clears player1Exist and joueur1Hand.
                spinner1equipe1.setSelection(0);
                setUserVisibility(false, 1, 1);
                reverse1.setVisibility(View.GONE);

                player1Exist = false;

                // Emptying the fields fires the shared TextWatcher, which runs checkInformations
                // before the explicit call below.
                champNom1equipe1.setText("");
                champPrenom1equipe1.setText("");

                ListMatch.getInstance().hideSoftKeyboard(getActivity());

                // With slot 1 on its placeholder and its fields empty this returns false, so the
                // buttons stay disabled until a player is picked or typed.
                checkInformations(false);
            }
        });

        spinner1equipe1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // ArrayAdapter item ids equal positions, so id is the index in playerArray: 0 is
                // the placeholder, 1 the new-player entry, and 2 or more a stored player.
                if (id == 1) {
                    hidetheViewAnimated(spinner1equipe1);
                    setUserVisibility(true, 1, 1);
                    reverse1.setVisibility(View.VISIBLE);

                    // A typed slot counts as not existing, so verifHandMatch builds its player
                    // from the fields.
                    player1Exist = false;
                    joueur1Hand = null;
                } else if (id != 0) {
                    player1Exist = true;
                    // Picking position 2, for example, stores the first player of the sorted
                    // stored list.
                    joueur1Hand = spinnerArrayAdapterPlayer1.getItem((int) id);
                } else {
                    // Reached only for id 0, the placeholder; verifHandMatch then reads the slot's
                    // typed fields, which are hidden.
                    if (id == 0) {
                        player1Exist = false;
                        joueur1Hand = null;
                    }
                }

                // Runs after every pick so the buttons match the new slot state.
                checkInformations(false);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        reverse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as for slot 1, applied to the second player of team one.
                showTheViewAnimated(spinner2equipe1);
                spinner2equipe1.setSelection(0);
                setUserVisibility(false, 1, 2);
                reverse2.setVisibility(View.GONE);

                player2Exist = false;

                champNom2equipe1.setText("");
                champPrenom2equipe1.setText("");

                ListMatch.getInstance().hideSoftKeyboard(getActivity());

                checkInformations(false);
            }
        });

        spinner2equipe1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Same id mapping as for slot 1; this spinner is shown only in doubles.
                if (id == 1) {
                    hidetheViewAnimated(spinner2equipe1);
                    setUserVisibility(true, 1, 2);
                    reverse2.setVisibility(View.VISIBLE);

                    player2Exist = false;
                    joueur2Hand = null;
                } else if (id != 0) {
                    player2Exist = true;
                    joueur2Hand = spinnerArrayAdapterPlayer2.getItem((int) id);
                } else {
                    if (id == 0) {
                        player2Exist = false;
                        joueur2Hand = null;
                    }
                }

                checkInformations(false);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        reverse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For slot 3 the selection is reset before the spinner is shown again; the result
                // matches the slot 1 reset.
                spinner1equipe2.setSelection(0);
                setUserVisibility(false, 2, 1);
                showTheViewAnimated(spinner1equipe2);
                reverse3.setVisibility(View.GONE);

                player3Exist = false;

                champNom1equipe2.setText("");
                champPrenom1equipe2.setText("");

                ListMatch.getInstance().hideSoftKeyboard(getActivity());

                checkInformations(false);
            }
        });

        spinner1equipe2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (id == 1) {
                    // Set to GONE here and again by hidetheViewAnimated, which also sets GONE.
                    spinner1equipe2.setVisibility(View.GONE);
                    hidetheViewAnimated(spinner1equipe2);
                    setUserVisibility(true, 2, 1);
                    reverse3.setVisibility(View.VISIBLE);

                    player3Exist = false;
                    joueur3Hand = null;
                } else if (id != 0) {
                    player3Exist = true;
                    joueur3Hand = spinnerArrayAdapterPlayer3.getItem((int) id);
                } else {
                    if (id == 0) {
                        player3Exist = false;
                        joueur3Hand = null;
                    }
                }

                checkInformations(false);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        reverse4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 4 reset, mirroring slot 3.
                spinner2equipe2.setSelection(0);
                setUserVisibility(false, 2, 2);
                showTheViewAnimated(spinner2equipe2);
                reverse4.setVisibility(View.GONE);

                player4Exist = false;

                champNom2equipe2.setText("");
                champPrenom2equipe2.setText("");

                ListMatch.getInstance().hideSoftKeyboard(getActivity());

                checkInformations(false);
            }
        });

        spinner2equipe2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Same id mapping; a pick in slot 4 only counts while isSimple is false.
                if (id == 1) {
                    hidetheViewAnimated(spinner2equipe2);
                    setUserVisibility(true, 2, 2);
                    reverse4.setVisibility(View.VISIBLE);

                    player4Exist = false;
                    joueur4Hand = null;
                } else if (id != 0) {
                    player4Exist = true;
                    joueur4Hand = spinnerArrayAdapterPlayer4.getItem((int) id);
                } else {
                    if (id == 0) {
                        player4Exist = false;
                        joueur4Hand = null;
                    }
                }

                checkInformations(false);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        /**==========================================================================================*/
        /**=========================================BUTTON_RADIO=====================================*/
        /**==========================================================================================*/

        final TextView radioSimple = (TextView) rootView.findViewById(R.id.radioSimple);
        final TextView radioDouble = (TextView) rootView.findViewById(R.id.radioDouble);

        // The starting highlight matches the initial value isSimple = true.
        radioDouble.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);
        radioSimple.setBackgroundResource(R.drawable.pop_up_bg_accueil);

        radioSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From now on verifHandMatch ignores slots 2 and 4, whatever they hold.
                isSimple = true;

                radioSimple.setBackgroundResource(R.drawable.pop_up_bg_accueil);
                radioDouble.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);

                // Hides the second-player fields, spinners and reverse buttons but keeps their
                // text and flags, so switching back to doubles with no stored players reuses the
                // typed names.
                setUserVisibility(false, 1, 2);
                setUserVisibility(false, 2, 2);

                hidetheViewAnimated(spinner2equipe1);
                hidetheViewAnimated(spinner2equipe2);

                reverse2.setVisibility(View.GONE);
                reverse4.setVisibility(View.GONE);

                checkInformations(false);
            }
        });

        radioDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSimple = false;

                radioDouble.setBackgroundResource(R.drawable.pop_up_bg_accueil);
                radioSimple.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);

                // With no stored players the second slots go straight to typed mode, as slots 1
                // and 3 did at start.
                if (playerArray.size() == 2) {
                    hidetheViewAnimated(spinner2equipe1);
                    setUserVisibility(true, 1, 2);
                    reverse2.setVisibility(View.VISIBLE);

                    player2Exist = false;
                    joueur2Hand = null;

                    hidetheViewAnimated(spinner2equipe2);
                    setUserVisibility(true, 2, 2);
                    reverse4.setVisibility(View.VISIBLE);

                    player4Exist = false;
                    joueur4Hand = null;
                } else {
                    // Otherwise both second-player slots restart from their placeholder spinners
                    // with empty fields, so doubles needs fresh picks for them.
                    showTheViewAnimated(spinner2equipe1);
                    showTheViewAnimated(spinner2equipe2);

                    setUserVisibility(false, 1, 2);
                    setUserVisibility(false, 2, 2);

                    reverse2.setVisibility(View.GONE);
                    reverse4.setVisibility(View.GONE);

                    spinner2equipe1.setSelection(0);
                    spinner2equipe2.setSelection(0);

                    champNom2equipe1.setText("");
                    champPrenom2equipe1.setText("");
                    champNom2equipe2.setText("");
                    champPrenom2equipe2.setText("");
                }

                // isSimple is now false, so this check needs all four slots and returns false
                // until slots 2 and 4 are filled.
                checkInformations(false);
            }
        });

        /**==========================================================================================*/
        /**============================================BUTTON=======================================*/
        /**==========================================================================================*/

        //I INITIALISATION
        arbitrer.setTag("arbitrer");
        // The tags are all the shared listener uses to tell the three buttons apart; the same
        // strings are compared below.
        autoArbitrage.setTag("auto");
        statArbitrage.setTag("stat");

        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                // Taken at the click, before validation, and stored in the match.
                String dateComptage = Traitement.getDate() + " " + Traitement.getTime();

                // Validates without writing first; only when that passes does the creation-mode
                // run add typed players and their carac rows, so an invalid form writes nothing.
                if (checkInformations(false)) {
                    // Rebuilds the typed players and passes them through addOrStored; its result
                    // is not checked, and the match uses the joueurNHand values it leaves behind.
                    checkInformations(true);

                    // All three DAOs are opened for the match insert and closed right after it.
                    DAO_Match daoMatch = new DAO_Match(getContext());
                    DAO_Player daoPlayer = new DAO_Player(getContext());
                    DAO_Carac daoCarac = new DAO_Carac(getContext());

                    daoMatch.open();
                    daoPlayer.open();
                    daoCarac.open();

                    String typeArbitrage;

                    // Tag "auto" maps to MatchBadminton.autoArbitrage, "stat" to statArbitrage,
                    // and any other tag, here "arbitrer", to normalArbitrage.
                    if (view.getTag().equals("auto")) {
                        typeArbitrage = MatchBadminton.autoArbitrage;
                    } else if (view.getTag().equals("stat")) {
                        typeArbitrage = MatchBadminton.statArbitrage;
                    } else {
                        typeArbitrage = MatchBadminton.normalArbitrage;
                    }

                    MatchBadminton match;

                    if (!isSimple) {
                        // Both score arrays start as five zeros.
                        int[] score1 = new int[5];
                        int[] score2 = new int[5];

                        // Team one is joueur1Hand with joueur2Hand and team two is joueur3Hand
                        // with joueur4Hand; the constructor takes the first player of each team
                        // before the second players. parseInt cannot fail here because
                        // verifHandMatch already parsed the same text.
                        match = new MatchBadminton(joueur1Hand, joueur3Hand, joueur2Hand, joueur4Hand, 0, 0, "", 0, "", "", daoMatch.getNextMatchNumber(), DAO_Match.idTournoiEntreALaMain, Integer.parseInt(numTerrain.getText().toString()), 1, 0, dateComptage, score1, score2, 1, 0, true, getString(R.string.hand_Match), 0, 0, Settings.INSTANCE.getInstance(context).getModeComptage(), typeArbitrage, "", 0, 0, 0, 0, DAO_Match.gratuit, Settings.INSTANCE.getInstance(context).getNumberOfSet(), Settings.INSTANCE.getInstance(context).getNumberOfPoint(), Settings.INSTANCE.getInstance(context).getNumberOfGap());

                        daoMatch.ajouter_match(match);
                    } else {
                        int[] score1 = new int[5];
                        int[] score2 = new int[5];

                        // The singles constructor takes only joueur1Hand and joueur3Hand; its
                        // other arguments match the doubles call except the value after the court
                        // number, 0 here and 1 there.
                        match = new MatchBadminton(joueur1Hand, joueur3Hand, 0, 0, "", 0, "", "", daoMatch.getNextMatchNumber(), DAO_Match.idTournoiEntreALaMain, Integer.parseInt(numTerrain.getText().toString()), 0, 0, dateComptage, score1, score2, 1, 0, true, getString(R.string.hand_Match), 0, 0, Settings.INSTANCE.getInstance(context).getModeComptage(), typeArbitrage, "", 0, 0, 0, 0, DAO_Match.gratuit, Settings.INSTANCE.getInstance(context).getNumberOfSet(), Settings.INSTANCE.getInstance(context).getNumberOfPoint(), Settings.INSTANCE.getInstance(context).getNumberOfGap());

                        daoMatch.ajouter_match(match);
                    }

                    daoMatch.close();
                    daoPlayer.close();
                    daoCarac.close();

                    // == == == == Post the tracking message on the bus == == == == //

                    JsonFactory jsonFactory = new JsonFactory();

                    // Posted after the DAOs are closed and before the next screen starts, built
                    // from the match just stored.
                    BusForThread
                            .INSTANCE
                            .getBus()
                            .post(jsonFactory.createTrackingMessageForCreation(match));

                    Intent arbitreIntent;

                    // For "auto", a tablet opens AutoArbitrage and a phone opens the singles or
                    // doubles screen by isSimple; the other two buttons choose by the match's
                    // discipline through Traitement.isSimple.
                    if (view.getTag().equals("auto")) {
                        if (isTablet) {
                            arbitreIntent = new Intent(getActivity(), AutoArbitrage.class);
                        } else {
                            if (isSimple) {
                                arbitreIntent = new Intent(getActivity(), Match_Simple.class);
                            } else {
                                arbitreIntent = new Intent(getActivity(), Match_Double.class);
                            }
                        }
                    } else {
                        if (Traitement.isSimple(match.getdiscipline())) {
                            arbitreIntent = new Intent(getActivity(), Match_Simple.class);
                        } else {
                            arbitreIntent = new Intent(getActivity(), Match_Double.class);
                        }
                    }

                    Bundle bundle = new Bundle();

                    // The refereeing screen receives the stored match serialized under "match",
                    // together with "canChangePitch" set to true.
                    bundle.putSerializable("match", match);
                    bundle.putBoolean("canChangePitch", true);
                    arbitreIntent.putExtras(bundle);

                    startActivity(arbitreIntent);
                    // Finishing the host activity means going back from the refereeing screen does
                    // not return to this form.
                    getActivity().finish();
                } else {
                    // Shown when validation fails at click time; nothing has been written to the
                    // database by then.
                    ListMatch.getInstance().annoncePerso(getString(R.string.bad_Infos));
                }
            }
        };

        arbitrer.setOnClickListener(onClickListener);
        autoArbitrage.setOnClickListener(onClickListener);
        statArbitrage.setOnClickListener(onClickListener);
        // The buttons start in the state the fields give them (empty names keep them disabled).
        checkInformations(false);

        return rootView;
    }

    /**=============================================================================================*/
    /**=========================================METHOD_CHECK=======================================*/
    /**=============================================================================================*/

    // I -- Check informations player
    private boolean checkInformations(boolean creationPlayer) {
        // Passes !isSimple as the doubles flag, and passes the playerNExist flags so that only
        // slots not filled from a spinner are read from their fields.
        boolean checkField = verifHandMatch(numTerrain, champNom1equipe1, champNom2equipe1, champNom1equipe2, champNom2equipe2, champPrenom1equipe1, champPrenom2equipe1, champPrenom1equipe2, champPrenom2equipe2, player1Exist, player2Exist, player3Exist, player4Exist, !isSimple, creationPlayer);
        // All three buttons share one enabled state, so a false result disables every way to
        // start.
        statArbitrage.setEnabled(checkField);
        arbitrer.setEnabled(checkField);
        autoArbitrage.setEnabled(checkField);
        return checkField;
    }

    // II -- Check Specific information player (discipline true means double)
    public boolean verifHandMatch(EditText numTerrain, EditText nom1team1, EditText nom2team1, EditText nom1team2, EditText nom2team2, EditText prenom1team1, EditText prenom2team1, EditText prenom1team2, EditText prenom2team2, boolean playerChoose1, boolean playerChoose2, boolean playerChoose3, boolean playerChoose4, boolean discipline, boolean creation) {

        try {
            // Only checks that the court number parses as an int: empty text, letters or values
            // outside the int range fail, while zero and negative numbers pass.
            Integer.parseInt(numTerrain.getText().toString());
        } catch (NumberFormatException nfe) {
            return false;
        }

        // Opened only after the court check, so a bad number returns without touching the
        // database.
        DAO_Player daoPlayer = new DAO_Player(getContext());
        DAO_Carac daoCarac = new DAO_Carac(getContext());
        DAO_Match daoMatch = new DAO_Match(getContext());

        daoPlayer.open();
        daoCarac.open();
        daoMatch.open();

        int numberNew = 0;

        try {
            // Seeds the numbers given to typed players; a NullPointerException from this call
            // makes the form invalid.
            numberNew = daoPlayer.getNextPlayerNumber();
        } catch (NullPointerException ne) {
            return false;
        }

        // Each new player typed by hand takes the next number, counting down
        if (discipline) {
            // Example with numberNew 10: with all four slots typed, players 1 to 4 get 10, 9, 8
            // and 7; if slot 1 came from the spinner, slots 2 to 4 get 10, 9 and 8.
            if (!playerChoose1) {
                // Both names must be non-empty; there is no trim, so a lone space counts as a
                // name.
                if (!nom1team1.getText().toString().equals("") && !prenom1team1.getText().toString().equals("")) {
                    // numberNew is passed both as an int and in its string form; the other
                    // arguments are constants.
                    joueur1Hand = new Fiche_Joueur((numberNew), 1, nom1team1.getText().toString(), prenom1team1.getText().toString(), String.valueOf(numberNew), "", "", "", 0, 0.0, "");

                    if (creation) {
                        // Only in creation mode: the typed player is added, or swapped for the
                        // stored player with the same names, and a carac row then links it to
                        // daoMatch.getNextMatchNumber() and DAO_Match.getIdTournoiEntreALaMain().
                        joueur1Hand = addOrStored(daoPlayer, joueur1Hand);
                        daoCarac.ajouterCarac(joueur1Hand, daoMatch.getNextMatchNumber(), DAO_Match.getIdTournoiEntreALaMain());
                    }
                    // Decrements only after a typed slot, so slots filled from the spinner use no
                    // number.
                    numberNew -= 1;
                } else {
                    // Each missing-name return closes all three DAOs before returning false.
                    daoPlayer.close();
                    daoCarac.close();
                    daoMatch.close();

                    return false;
                }
            }

            // Slot 2 is read only on this doubles path.
            if (!playerChoose2) {
                if (!nom2team1.getText().toString().equals("") && !prenom2team1.getText().toString().equals("")) {
                    joueur2Hand = new Fiche_Joueur((numberNew), 1, nom2team1.getText().toString(), prenom2team1.getText().toString(), String.valueOf(numberNew), "", "", "", 0, 0.0, "");
                    if (creation) {
                        joueur2Hand = addOrStored(daoPlayer, joueur2Hand);
                        daoCarac.ajouterCarac(joueur2Hand, daoMatch.getNextMatchNumber(), DAO_Match.getIdTournoiEntreALaMain());
                    }
                    numberNew -= 1;
                } else {
                    daoPlayer.close();
                    daoCarac.close();
                    daoMatch.close();

                    return false;
                }
            }

            if (!playerChoose3) {
                if (!nom1team2.getText().toString().equals("") && !prenom1team2.getText().toString().equals("")) {
                    joueur3Hand = new Fiche_Joueur(numberNew, 1, nom1team2.getText().toString(), prenom1team2.getText().toString(), String.valueOf(numberNew), "", "", "", 0, 0.0, "");
                    if (creation) {
                        joueur3Hand = addOrStored(daoPlayer, joueur3Hand);
                        daoCarac.ajouterCarac(joueur3Hand, daoMatch.getNextMatchNumber(), DAO_Match.getIdTournoiEntreALaMain());
                    }
                    numberNew -= 1;
                } else {
                    daoPlayer.close();
                    daoCarac.close();
                    daoMatch.close();

                    return false;
                }
            }

            // Slot 4 is the last typed slot, so no decrement follows.
            if (!playerChoose4) {
                if (!nom2team2.getText().toString().equals("") && !prenom2team2.getText().toString().equals("")) {
                    joueur4Hand = new Fiche_Joueur(numberNew, 1, nom2team2.getText().toString(), prenom2team2.getText().toString(), String.valueOf(numberNew), "", "", "", 0, 0.0, "");
                    if (creation) {
                        joueur4Hand = addOrStored(daoPlayer, joueur4Hand);
                        daoCarac.ajouterCarac(joueur4Hand, daoMatch.getNextMatchNumber(), DAO_Match.getIdTournoiEntreALaMain());
                    }
                } else {
                    daoPlayer.close();
                    daoCarac.close();
                    daoMatch.close();

                    return false;
                }
            }

            // Reached only when every slot was either picked from its spinner or named, so all
            // four joueurNHand fields are set.
            daoPlayer.close();
            daoCarac.close();
            daoMatch.close();

            // All six pairs must differ under Fiche_Joueur.equals, so the same player in two
            // slots, or two players equal under that method, makes the form invalid.
            return !joueur1Hand.equals(joueur2Hand) && !joueur1Hand.equals(joueur3Hand) && !joueur1Hand.equals(joueur4Hand) && !joueur2Hand.equals(joueur3Hand) && !joueur2Hand.equals(joueur4Hand) && !joueur3Hand.equals(joueur4Hand);
        }

        // Singles path: only slots 1 and 3 are read, whatever slots 2 and 4 hold.
        if (!playerChoose1) {
            if (!nom1team1.getText().toString().equals("") && !prenom1team1.getText().toString().equals("")) {
                joueur1Hand = new Fiche_Joueur(numberNew, 1, nom1team1.getText().toString(), prenom1team1.getText().toString(), String.valueOf(numberNew), "", "", "", 0, 0.0, "");

                if (creation) {
                    joueur1Hand = addOrStored(daoPlayer, joueur1Hand);
                    daoCarac.ajouterCarac(joueur1Hand, daoMatch.getNextMatchNumber(), DAO_Match.getIdTournoiEntreALaMain());
                }
                numberNew -= 1;
            } else {
                daoPlayer.close();
                daoCarac.close();
                daoMatch.close();

                return false;
            }
        }

        // Slot 3 gets numberNew itself when slot 1 came from the spinner, or numberNew minus one
        // after a typed slot 1.
        if (!playerChoose3) {
            if (!nom1team2.getText().toString().equals("") && !prenom1team2.getText().toString().equals("")) {
                joueur3Hand = new Fiche_Joueur(numberNew, 1, nom1team2.getText().toString(), prenom1team2.getText().toString(), String.valueOf(numberNew), "", "", "", 0, 0.0, "");

                if (creation) {
                    joueur3Hand = addOrStored(daoPlayer, joueur3Hand);
                    daoCarac.ajouterCarac(joueur3Hand, daoMatch.getNextMatchNumber(), DAO_Match.getIdTournoiEntreALaMain());
                }
            } else {
                daoPlayer.close();
                daoCarac.close();
                daoMatch.close();

                return false;
            }
        }

        daoPlayer.close();
        daoCarac.close();
        daoMatch.close();

        // In singles the only distinctness rule is that the two opponents differ.
        return !joueur1Hand.equals(joueur3Hand);
    }

    /**
     * addPlayer refuses a temporary player whose name is stored already; the match then takes the
     * stored one.
     */
    private static Fiche_Joueur addOrStored(DAO_Player daoPlayer, Fiche_Joueur joueur) {
        // The caller stores the return value back into its joueurNHand field; when addPlayer
        // returns false, the object recupPersonnalPlayer finds by getFamilyName and getFirstName
        // replaces the temporary player.
        return daoPlayer.addPlayer(joueur) ? joueur : daoPlayer.recupPersonnalPlayer(joueur.getFamilyName(), joueur.getFirstName());
    }

    /**=============================================================================================*/
    /**========================================CREATION SPINNERARRAY===============================*/
    /**=============================================================================================*/
    public ArrayList<Fiche_Joueur> createSpinnerArrayMatch(boolean choix1) {
        ArrayList<Fiche_Joueur> spinnerArray = new ArrayList<>();
        DAO_Player daoPlayer = new DAO_Player(context);

        daoPlayer.open();
        // All stored players are read in one call, and the DAO is closed before the list is built.
        List<Fiche_Joueur> playerList = daoPlayer.getAllPlayers();
        daoPlayer.close();

        // The two placeholders come first so their positions, 0 and 1, are the values the
        // selection listeners test for.
        spinnerArray.add(new Fiche_Joueur(getString(R.string.choose_Player)));
        spinnerArray.add(new Fiche_Joueur(getString(R.string.new_Player)));

        // Only the stored players are sorted, by Fiche_Joueur's compareTo, so the placeholders
        // keep positions 0 and 1.
        Collections.sort(playerList, new Comparator<Fiche_Joueur>() {
            @Override
            public int compare(Fiche_Joueur joueur, Fiche_Joueur t1) {
                return joueur.compareTo(t1);
            }
        });

        for (int i = 0; i < playerList.size(); i++) {
            spinnerArray.add(playerList.get(i));
        }

        // An empty database yields a list of size 2, the case that onCreateView and the doubles
        // toggle treat as having no stored players.
        return spinnerArray;
    }

    /** ============================================================================================*/
    /** ===========================================VISIBILITY=======================================*/
    /** ============================================================================================*/
    private void setUserVisibility(boolean visibility, int equipe, int numero) {
        // equipe 1 means team one and any other value team two; numero 1 means the first player
        // and any other value the second.
        if (equipe == 1) {
            if (numero == 1) {
                visibilityManager(visibility, nom1equipe1);
                visibilityManager(visibility, prenom1equipe1);
                visibilityManager(visibility, champNom1equipe1);
                visibilityManager(visibility, champPrenom1equipe1);

                // Showing a slot also moves focus to its family-name field; hiding it leaves focus
                // where it is.
                if (visibility) {
                    requestFocusForEditText(champNom1equipe1);
                }
            } else {
                visibilityManager(visibility, nom2equipe1);
                visibilityManager(visibility, prenom2equipe1);
                visibilityManager(visibility, champNom2equipe1);
                visibilityManager(visibility, champPrenom2equipe1);

                if (visibility) {
                    requestFocusForEditText(champNom2equipe1);
                }
            }
        } else {
            if (numero == 1) {
                visibilityManager(visibility, nom1equipe2);
                visibilityManager(visibility, prenom1equipe2);
                visibilityManager(visibility, champNom1equipe2);
                visibilityManager(visibility, champPrenom1equipe2);

                if (visibility) {
                    requestFocusForEditText(champNom1equipe2);
                }
            } else {
                visibilityManager(visibility, nom2equipe2);
                visibilityManager(visibility, prenom2equipe2);
                visibilityManager(visibility, champNom2equipe2);
                visibilityManager(visibility, champPrenom2equipe2);

                if (visibility) {
                    requestFocusForEditText(champNom2equipe2);
                }
            }
        }
    }

    private void visibilityManager(boolean visibility, View view) {
        // Maps true to showTheViewAnimated and false to hidetheViewAnimated.
        if (visibility) {
            showTheViewAnimated(view);
        } else {
            hidetheViewAnimated(view);
        }
    }

    private void showTheViewAnimated(View view) {
        // Sets VISIBLE directly, without any animation.
        view.setVisibility(View.VISIBLE);
    }

    private void hidetheViewAnimated(View view) {
        // GONE rather than INVISIBLE, so the hidden view gives up its space in the layout.
        view.setVisibility(View.GONE);
    }

    /** ============================================================================================*/
    /** ===========================================FUNCTIONNALITY===================================*/
    /** ============================================================================================*/
    private void requestFocusForEditText(EditText view) {
        // Clears the field that last gained focus first; it may be the same field that is about to
        // take focus.
        if (oldFocused != null) {
            oldFocused.clearFocus();
        }

        view.isFocusableInTouchMode();
        view.isFocusable();
        view.requestFocus();
    }
}
