package activities;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bdd.DAO_Match;
import bdd.DAO_Setting;
import bdd.DAO_Stats;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import controllers.ListViewPastAdapter;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Constants;
import general.Cste_PopUp;
import general.Traitement;
import java.util.Calendar;

import objectMatch.Fiche_Joueur;
import objectMatch.Settings;

import reseau.CommunicationS;


public class MatchPitch extends GeneralCode {


    DAO_Match BDD_MATCH;
    DAO_Stats BDD_STAT;
    ImageButton Commencer;
    Chronometer Compte_Pause_120;
    Chronometer Compte_Pause_60;
    TextView Joueur_1_Terrain_Bas;
    TextView Joueur_1_Terrain_Haut;
    TextView Joueur_2_Terrain_Bas;
    TextView Joueur_2_Terrain_Haut;
    View.OnTouchListener ListenJoueur1TerrainBas;
    View.OnTouchListener ListenJoueur1TerrainHaut;
    View.OnTouchListener ListenJoueur2TerrainBas;
    View.OnTouchListener ListenJoueur2TerrainHaut;
    int _xDelta;
    int _yDelta;
    ImageButton abandon;
    int actualZone;
    TextView annonceArbitrage;
    ImageView bgTerrain;
    Chronometer bigChrono;
    Bitmap bitmapFinalBgTerrain;
    Bitmap bmp;
    boolean boxCreated;
    ImageButton burger;
    private boolean canChangePitch;
    ImageButton card;
    ImageView cartonJaune1Bas;
    ImageView cartonJaune1Haut;
    ImageView cartonJaune2Bas;
    ImageView cartonJaune2Haut;
    ImageView cartonRouge1Bas;
    ImageView cartonRouge1Haut;
    ImageView cartonRouge2Bas;
    ImageView cartonRouge2Haut;
    ImageButton changeCote;
    ImageButton changePos1;
    ImageButton changePos2;
    ImageButton changerVolant;
    ImageButton chercher;
    Chronometer chronoData;
    TextView chronoText;
    ImageButton data;
    TextView debutMatchData;
    TextView debutMatchText;
    GestureDetector detect_tap;
    GestureDetector detect_tap_smartPhone;
    ImageView etatService1;
    ImageView etatService2;
    ImageButton exit;
    ImageView fondOpaque;
    ImageButton getBack;
    boolean handlerGetBackPosted;
    boolean handlerLaunched;
    TextView heureValue;
    ImageView imgOmbre;
    ImageView imgZoom;
    String joueurReferenceDroite;
    String joueurReferenceGauche;
    int leftPaddingSortir;
    private ListView listViewPast;
    Bitmap loupe;
    ImageView loupeImg;
    MajHour majHour;
    int margeTotaleXChrono;
    int margeTotaleXVolant;
    MatchBadminton match;
    TextView messageFauteService;
    TextView messageFauteServiceDef;
    boolean needBegin;
    LinearLayout nom1bas;
    LinearLayout nom1haut;
    LinearLayout nom2bas;
    LinearLayout nom2haut;
    TextView nomJoueur1A;
    TextView nomJoueur1B;
    TextView nomJoueur2A;
    TextView nomJoueur2B;
    TextView nombreVolant;
    JsonFactory nullJsonFactory;
    private ListViewPastAdapter pastAdapter;
    CheckBox player1Checkbox;
    CheckBox player2Checkbox;
    CheckBox player3Checkbox;
    CheckBox player4Checkbox;
    Fiche_Joueur playerTeam1Selected;
    Fiche_Joueur playerTeam2Selected;
    RelativeLayout relativePrincipal;
    TextView score1;
    EditText score1Et;
    TextView score2;
    EditText score2Et;
    TextView scoreSet1;
    TextView scoreSet2;
    TextView scoreSet3;
    TextView scoreSet4;
    int screenWidth;
    TextView set1;
    TextView set2;
    TextView set3;
    TextView set4;
    BitmapShader shader;
    Cste_PopUp sizePopUp;
    ImageButton startChrono;
    LinearLayout statLayout1;
    LinearLayout statLayout2;
    ImageButton statsA1;
    ImageButton statsA2;
    ImageButton statsFD1;
    ImageButton statsFD2;
    ImageButton statsFS1;
    ImageButton statsFS2;
    ImageButton statsL1;
    ImageButton statsL2;
    ImageButton statsS1;
    ImageButton statsS2;
    Switch switchLivePerso;
    Chronometer tempsEcouleData;
    TextView tempsEcouleTexte;
    Bitmap terrainGeneral;
    EditText terrainNum;
    LinearLayout topDashBoardSmartphone;
    boolean etat_chrono = false;
    boolean raz_chrono = false;
    Chronometer chrono_fin_pause = null;
    long time = 0L;
    String mode = null;
    float xClic = 0.0F;
    float yClic = 0.0F;
    int id = 0;
    boolean appuyeSurCommencer = false;
    String ambulance = "ambulance";
    int SECOND_FOR_FS = 1000;
    int TIME_RAZ_VOLANT = 1000;
    boolean quitterOnTouch = false;
    boolean longPressRun = false;
    int zoneHorsTerrainGauche = 13;
    int zoneHorsTerrainDroite = 14;
    int[] sizeField = new int[2];
    boolean afficheLoupe;
    int zoneTapis;
    int X_REFERENCE;
    int Y_REFERENCE;
    boolean getBackDone;


    private void startUpMatch() {

        // A positive match code marks a match from a tournament. The live toggle is hidden for it
        // and forced off.
        if (match.getCodeMatch() > 0) {
            switchLivePerso.setVisibility(View.GONE);
            match.setIsPersoInLive(false);
        } else {

            // Only non-tournament matches are registered as the current match here.
            ListMatch.getInstance().setCurrentMatch(match);

            // MATCH PERSO ON LIVE
            if (match.getCodeMatch() == Constants.MATCH_PERSO_LIVE) {
                match.setIsPersoInLive(true);
                manageLiveColor();
                switchLivePerso.setChecked(true);
            }

            switchLivePerso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The live flag follows the switch before the dialog or colour refresh, so
                    // both see the new value.
                    match.setIsPersoInLive(b);

                    if (b) {
                        openActivateLiveDialog();
                        switchLivePerso.setText(getString(R.string.deactivate_live_perso));
                    } else {
                        manageLiveColor();
                        switchLivePerso.setText(getString(R.string.activate_live_perso));
                    }
                }
            });
        }

        annonceArbitrage = (TextView) findViewById(R.id.annonce);
        tempsEcouleData = (Chronometer) findViewById(R.id.tempsEcouleData);

        debutMatchData = (TextView) findViewById(R.id.debutMatchData);
        pastAdapter = new ListViewPastAdapter(this);

        if (isTablet) {
            listViewPast = (ListView) findViewById(R.id.listview_past);
            listViewPast.setAdapter(pastAdapter);

            if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
                listViewPast.setVisibility(View.GONE);
            }

            // TOP
            RelativeLayout bandeauHautPage = findViewById(R.id.bandeauHautPage);
            bandeauHautPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } else {


            if (match.getModeArbitrage().equals(MatchBadminton.autoArbitrage)) {
                Spannable wordtoSpan = Traitement.getColoredStringDateForMatch(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                debutMatchData.setText(wordtoSpan);
                if (match.getDateDebut() == null) {
                    match.setDateDebut(Traitement.getCompleteDate());
                }

                // The elapsed timer starts right away in auto mode, because no Commencer tap will
                // come to start it.
                tempsEcouleData.setBase(SystemClock.elapsedRealtime() + time);
                tempsEcouleData.start();
                Message msg = nullJsonFactory.createMessage(match, CommunicationS.debutSet, match.getSendOrNot());
                BusForThread.INSTANCE.getBus().post(msg);

                annonceArbitrage.setText(getString(R.string.auto_Arbitrage));

            }
        }


        BDD_MATCH = new DAO_Match(this);
        BDD_STAT = new DAO_Stats(this);
        BDD_MATCH.open();

        // The first entries of both set arrays at 0 mean nothing has been played yet. Otherwise,
        // the match is restored from stored stats.
        if (match.gets_1()[0] == 0 && match.gets_2()[0] == 0) {
            needBegin = true;
            match.setScore1(0);
            match.setScore2(0);
        } else {
            BDD_STAT.open();
            // Stats are read while BDD_STAT is open. The close below must stay after this call.
            match.MatchBadmintonFromStat(BDD_STAT.recup_stat(match, true));


            if (!match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) && !match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
                match.setcommunicationArbitre(getString(R.string.auto_Arbitrage));
            }
            BDD_STAT.close();

            needBegin = false;
            appuyeSurCommencer = true;


            // A restored match with a 0-0 current score is put back into a clean running state
            // instead of a pause or set transition.
            if (match.getScore_1() == 0 && match.getScore_2() == 0) {
                match.setChangementSetEffectue(false);
                match.setMatch_En_Cours(true);
                match.setPause(false);
                match.settransiset(false);
                match.setraz_score(true);
                match.getSet_1();
                match.getSet_2();
            }
        }
        BDD_MATCH.close();

        TextView countingMode = (TextView) findViewById(R.id.counting_mode);

        // The counting mode switches static set rules on MatchBadminton. It must run before any
        // score logic on this screen.
        if (match.getComptage().equals(DAO_Setting.ancineComptage)) {
            MatchBadminton.passerEnSetDe21();
            countingMode.setVisibility(View.GONE);
        } else if (match.getComptage().equals(DAO_Setting.nouveauComptage)) {
            MatchBadminton.passerEnSetDe11();

        } else {
            // Custom counting takes sets per match, points per set and winning gap from the match
            // itself.
            MatchBadminton.passerEnSetCustom(match.getNumberOfSetByMatch(), match.getNumberOfPointBySet(), match.getNumberOfGapToWin());
        }


        countingMode.setText(Traitement.getCountingSentenceFromMatchAndContext(match, this));
        chrono_fin_pause = new Chronometer(this);
        Compte_Pause_120 = new Chronometer(this);
        Compte_Pause_60 = new Chronometer(this);

        mode = match.getModeArbitrage();

        // Le détecteur de mouvement :
        detect_tap = new GestureDetector(this, new GestureListener());
        detect_tap_smartPhone = new GestureDetector(this, new DoubleTapSmartPhone());


        if (!needBegin) {
            Commencer.setVisibility(View.INVISIBLE);
        } else {
            match.setServeur(match.getNom_1_T_A());
            match.setServeur_Initial(match.getServeur());

            match.setReceveur(match.getNom_2_T_A());
            match.setReceveur_Initial(match.getReceveur());

            match.setNombre_Volant(1);
            match.remplir_tableau(0, false);
        }


        // newMatch and then changementServeur are posted, in that order, for tournament matches or
        // personal matches that are live.
        if (match.getCodeMatch() != 0 || match.getIsPersoInLive()) {

            Message msg = nullJsonFactory.createMessage(match, CommunicationS.newMatch, match.getSendOrNot());
            BusForThread.INSTANCE.getBus().post(msg);

            msg = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot());
            BusForThread.INSTANCE.getBus().post(msg);


        }

        manageLiveColor();

        TextView numMatch = (TextView) findViewById(R.id.match);
        TextView valueNumMatch = (TextView) findViewById(R.id.matchNum);
        terrainNum = (EditText) findViewById(R.id.terrainNum);

        if (canChangePitch) {
            terrainNum.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Enter removes focus from the field instead of inserting a new line.
                    if (i == KeyEvent.KEYCODE_ENTER) {
                        relativePrincipal.clearFocus();
                        return true;
                    }
                    return false;
                }
            });

            terrainNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    try {
                        if (match != null) {
                            // An empty or non-numeric court field throws NumberFormatException. It
                            // is ignored, so the match keeps its previous court and no message is
                            // sent.
                            match.setterrain(Integer.parseInt(terrainNum.getText().toString()));
                            JsonFactory f = new JsonFactory();
                            Message msg = f.createMessage(match, CommunicationS.changementTerrain, match.getSendOrNot());
                            BusForThread.INSTANCE.getBus().post(msg);
                        }
                    } catch (NumberFormatException n) {

                    }


                }
            });
        } else {
            // Without canChangePitch the court number is display-only.
            terrainNum.setFocusable(false);
            terrainNum.setEnabled(false);
        }
        valueNumMatch.setTypeface(helveticaneuelight, Typeface.BOLD);
        valueNumMatch.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));


        terrainNum.setText(String.valueOf(match.getterrain()));


        // A negative match number marks a match without a tournament number. Tablets keep the
        // layout space with INVISIBLE, while phones collapse it with GONE.
        if (match.getnum_match() < 0) {
            if (isTablet) {
                numMatch.setVisibility(View.INVISIBLE);
                valueNumMatch.setVisibility(View.INVISIBLE);
            } else {
                numMatch.setVisibility(View.GONE);
                valueNumMatch.setVisibility(View.GONE);
            }
        } else {
            numMatch.setText(getString(R.string.match));
            valueNumMatch.setText(String.valueOf(match.getnum_match()));
        }

        getBack = (ImageButton) findViewById(R.id.annuler);

        if (isTablet) {
            abandon = (ImageButton) findViewById(R.id.ambulance);
            card = (ImageButton) findViewById(R.id.carton);
            data = (ImageButton) findViewById(R.id.info);
            exit = (ImageButton) findViewById(R.id.sortir);

            ImageButton comLibre = findViewById(R.id.comLibre);
            ImageButton callJuge = findViewById(R.id.ja_call);


            if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
                callJuge.setImageResource(R.drawable.xml_btn_info_normal);
            }
            callJuge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
                        createInfoMatch(match, true);
                    } else {
                        createBoxJACall();
                    }

                }
            });

            comLibre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createBoxCommentaireLibre();
                }
            });

            abandon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createBoxAmbulance();
                }
            });


            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createBoxCarton();
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createBoxQuitter();
                }
            });
        }
        // MOBILE
        else {

            TextView serie = (TextView) findViewById(R.id.serie);
            TextView stade = (TextView) findViewById(R.id.stade);
            miseEnFormeTextViewInfoTournoi(serie, getString(R.string.serie) + "  ", match.getserie());
            miseEnFormeTextViewInfoTournoi(stade, getString(R.string.stade) + "  ", match.getstade());

            if (match.getnum_match() < 0) {
                serie.setVisibility(View.GONE);
                stade.setVisibility(View.GONE);

            }

            exit = (ImageButton) findViewById(R.id.sortir);
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createBoxQuitter();
                }
            });

        }


        nomJoueur1A = (TextView) findViewById(R.id.joueur1equipe1);
        nomJoueur1A.setTypeface(righteousregular);

        // On l'affiche avec le bon format
        String name = Traitement.getGoodFormatMatchNew(match.getPlayerOne().getFirstName(), match.getPlayerOne().getFamilyName());

        nomJoueur1A.setText(name);
        joueurReferenceGauche = match.getNom_1_T_A();

        nomJoueur1A.setTextColor(sizePopUp.white);

        score1 = (TextView) findViewById(R.id.score1);
        score1.setTypeface(righteousregular);
        score1.setTextColor(sizePopUp.white);

        nomJoueur1B = (TextView) findViewById(R.id.joueur2equipe1);
        nomJoueur1B.setTypeface(righteousregular);
        if (!Traitement.isSimple(match.getdiscipline())) {
            // On l'affiche avec le bon format
            String name2 = Traitement.getGoodFormatMatchNew(match.getPlayerThree().getFirstName(), match.getPlayerThree().getFamilyName());
            nomJoueur1B.setText(name2);
            nomJoueur1B.setTextColor(sizePopUp.white);

        } else {
            nomJoueur1B.setVisibility(View.GONE);
        }


        debutMatchText = (TextView) findViewById(R.id.debutMatch);
        tempsEcouleTexte = (TextView) findViewById(R.id.tempsEcoule);
        debutMatchData.setTypeface(righteousregular);
        tempsEcouleData.setTypeface(righteousregular);

        tempsEcouleData.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                // Splits elapsed milliseconds into h/m/s. For example, 3725000 ms gives h=1, m=2,
                // s=5, shown as "02:05". Hours are never displayed, so m stays in 0..59 and the
                // text is always five characters.
                long time = SystemClock.elapsedRealtime() - arg0.getBase();

                // The hour is removed first so that m cannot exceed 59 and push the "mm:ss" layout
                // past five characters.
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String mm;
                if (m < 10) {
                    mm = "0" + m;
                } else {
                    mm = "" + m;
                }
                String ss;
                if (s < 10) {
                    ss = "0" + s;
                } else {
                    ss = "" + s;
                }
                String strgTemps = mm + ":" + ss;

                Spannable wordtoSpan1 = new SpannableString(strgTemps);
                // Index 2..3 is the colon in "mm:ss". This only holds because mm is always padded
                // to two digits.
                wordtoSpan1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                arg0.setText(wordtoSpan1);
            }
        });


        Spannable str = new SpannableString("00:00");
        str.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        debutMatchData.setText(str);
        Spannable str2 = new SpannableString("0:0");
        str2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tempsEcouleData.setText(str2);

        tempsEcouleData.setTextColor(sizePopUp.white);
        debutMatchData.setTextColor(sizePopUp.white);
        if (isTablet) {
            set1 = (TextView) findViewById(R.id.set1);
            set1.setTypeface(righteousregular);
            set1.setTextColor(sizePopUp.gray);
            set2 = (TextView) findViewById(R.id.set2);
            set2.setTypeface(righteousregular);
            set2.setTextColor(sizePopUp.gray);
            set3 = (TextView) findViewById(R.id.set3);
            set3.setTypeface(righteousregular);
            set3.setTextColor(sizePopUp.gray);
            set4 = (TextView) findViewById(R.id.set4);
            set4.setTypeface(righteousregular);
            set4.setTextColor(sizePopUp.gray);
            set1.setText("Set 1");
            set2.setText("Set 2");
            set3.setText("Set 3");
            set4.setText("Set 4");


        }
        scoreSet1 = (TextView) findViewById(R.id.scoreSet1);
        scoreSet1.setTextColor(sizePopUp.white);
        scoreSet1.setTypeface(righteousregular);

        scoreSet2 = (TextView) findViewById(R.id.scoreSet2);
        scoreSet2.setTypeface(righteousregular);
        scoreSet2.setTextColor(sizePopUp.white);
        scoreSet3 = (TextView) findViewById(R.id.scoreSet3);
        scoreSet3.setTypeface(righteousregular);
        scoreSet3.setTextColor(sizePopUp.white);
        scoreSet4 = (TextView) findViewById(R.id.scoreSet4);
        scoreSet4.setTypeface(righteousregular);
        scoreSet4.setTextColor(sizePopUp.white);
        Spannable wordtospan = new SpannableString("00 - 00");
        wordtospan.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        scoreSet1.setText(wordtospan);
        scoreSet2.setText(wordtospan);


        nomJoueur2A = (TextView) findViewById(R.id.joueur1equipe2);
        nomJoueur2A.setTypeface(righteousregular);
        // On l'affiche avec le bon format
        String name2a = Traitement.getGoodFormatMatchNew(match.getPlayerTwo().getFirstName(), match.getPlayerTwo().getFamilyName());
        nomJoueur2A.setText(name2a);
        joueurReferenceDroite = match.getNom_2_T_A();
        nomJoueur2A.setTextColor(sizePopUp.white);


        score2 = (TextView) findViewById(R.id.score2);
        score2.setTypeface(righteousregular);
        score2.setText("00");
        score2.setTextColor(sizePopUp.white);
        score2.setGravity(Gravity.CENTER);

        if (isTablet) {
            etatService2 = (ImageView) findViewById(R.id.arbitrageServeur2);
            etatService1 = (ImageView) findViewById(R.id.arbitrageServeur1);
        }

        nomJoueur2B = (TextView) findViewById(R.id.joueur2equipe2);
        nomJoueur2B.setTypeface(righteousregular);
        if (!Traitement.isSimple(match.getdiscipline())) {
            // On l'affiche avec le bon format
            String name2b = Traitement.getGoodFormatMatchNew(match.getPlayerFour().getFirstName(), match.getPlayerFour().getFamilyName());
            nomJoueur2B.setText(name2b);
            nomJoueur2B.setTextColor(sizePopUp.white);
        } else {
            nomJoueur2B.setVisibility(View.GONE);
        }


        chronoText = (TextView) findViewById(R.id.chronoDroiteTexte);
        chronoText.setTypeface(righteousregular);
        chronoData = (Chronometer) findViewById(R.id.chronoDroiteData);
        chronoData.setTypeface(righteousregular);

        chronoData.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                // Same h/m/s split as the elapsed-time chronometer. For example, 65000 ms gives
                // "01:05".
                long time = SystemClock.elapsedRealtime() - arg0.getBase();

                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String mm;
                if (m < 10) {
                    mm = "0" + m;
                } else {
                    mm = "" + m;
                }
                String ss;
                if (s < 10) {
                    ss = "0" + s;
                } else {
                    ss = "" + s;
                }
                String strgTemps = mm + ":" + ss;
                Spannable wordtoSpan1 = new SpannableString(strgTemps);
                // Three overlapping spans: gray over 1..3, orange over the colon at 2..3, and gray
                // over seconds 3..5. The orange span is added after the first gray one, so the
                // colon ends up orange.
                wordtoSpan1.setSpan(new ForegroundColorSpan(sizeAccueil.gray), 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                wordtoSpan1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan1.setSpan(new ForegroundColorSpan(sizeAccueil.gray), 3, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                arg0.setText(wordtoSpan1);

            }
        });

        chronoData.setTextColor(sizePopUp.gray);
        startChrono = (ImageButton) findViewById(R.id.chrono);

        nombreVolant = (TextView) findViewById(R.id.nbreVolant);
        nombreVolant.setTypeface(righteousregular);
        nombreVolant.setText("1");
        nombreVolant.setTextColor(sizePopUp.white);

        changerVolant = (ImageButton) findViewById(R.id.volant);
        if (isTablet) {
            chercher = (ImageButton) findViewById(R.id.loupe);
        }

        if (!isTablet) {
            startChrono.setBackgroundResource(R.drawable.xml_btn_chrono_mob_normal);
        }

        afficheLoupe = match.getModeArbitrage().equals(MatchBadminton.statArbitrage);
        cartonJaune1Haut = (ImageView) findViewById(R.id.cartonJaune1Haut);
        cartonJaune1Bas = (ImageView) findViewById(R.id.cartonJaune1Bas);
        cartonJaune2Haut = (ImageView) findViewById(R.id.cartonJaune2Haut);
        cartonJaune2Bas = (ImageView) findViewById(R.id.cartonJaune2Bas);
        cartonRouge1Haut = (ImageView) findViewById(R.id.cartonRouge1Haut);
        cartonRouge1Bas = (ImageView) findViewById(R.id.cartonRouge1Bas);
        cartonRouge2Haut = (ImageView) findViewById(R.id.cartonRouge2Haut);
        cartonRouge2Bas = (ImageView) findViewById(R.id.cartonRouge2Bas);


        cartonJaune1Haut.setVisibility(View.GONE);
        cartonJaune1Bas.setVisibility(View.GONE);
        cartonJaune2Haut.setVisibility(View.GONE);
        cartonJaune2Bas.setVisibility(View.GONE);
        cartonRouge1Haut.setVisibility(View.GONE);
        cartonRouge1Bas.setVisibility(View.GONE);
        cartonRouge2Haut.setVisibility(View.GONE);
        cartonRouge2Bas.setVisibility(View.GONE);

        if (isTablet) {

            bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.terrain_bg_bleu);
            loupeImg = (ImageView) findViewById(R.id.loupeCentrale);
            loupeImg.setVisibility(View.INVISIBLE);
            bgTerrain = (ImageView) findViewById(R.id.imageFond);
            imgZoom = (ImageView) findViewById(R.id.loupeFond);
            imgOmbre = (ImageView) findViewById(R.id.loupeOmbre);
            imgOmbre.setVisibility(View.INVISIBLE);

            if (Settings.INSTANCE.getInstance(getContext()).getCouleurTerrain().equals(DAO_Setting.getBleu())) {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_bleu));
                bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.terrain_bg_bleu);
                bgTerrain.setBackgroundResource(R.drawable.terrain_bleu);
            } else if (Settings.INSTANCE.getInstance(getContext()).getCouleurTerrain().equals(DAO_Setting.getVert())) {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_vert));
                bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.terrain_bg_vert);
                bgTerrain.setBackgroundResource(R.drawable.terrain_vert);
            } else if (Settings.INSTANCE.getInstance(getContext()).getCouleurTerrain().equals(DAO_Setting.getRouge())) {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_rouge));
                bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.terrain_bg_rouge);
                bgTerrain.setBackgroundResource(R.drawable.terrain_rouge);
            } else {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_bleu));
                bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.terrain_bg_bleu);
                bgTerrain.setBackgroundResource(R.drawable.terrain_bleu);
            }

            bgTerrain.setDrawingCacheEnabled(true);
            // The view is measured and laid out by hand so its drawing cache can be built before
            // the real layout pass has run.
            bgTerrain.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            bgTerrain.layout(0, 0, bgTerrain.getMeasuredWidth(), bgTerrain.getMeasuredHeight());
            bgTerrain.buildDrawingCache(true);
            // The cache is copied because it is released when caching is switched off on the next
            // line.
            Bitmap b = Bitmap.createBitmap(bgTerrain.getDrawingCache());
            bgTerrain.setDrawingCacheEnabled(false);

            bitmapFinalBgTerrain = Bitmap.createScaledBitmap(b, (int) getResources().getDimension(R.dimen.widthTerrain), (int) getResources().getDimension(R.dimen.heightTerrain), false);
            // on fabrique le terrain de résultat
            terrainGeneral = Bitmap.createBitmap((int) getResources().getDimension(R.dimen.widthTerrain) + zoneTapis, (int) getResources().getDimension(R.dimen.heightTerrain) + zoneTapis, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(terrainGeneral);
            // REPEAT tiling fills the margin around the court with the floor pattern.
            BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Paint paint = new Paint();
            paint.setShader(shader);
            canvas.drawPaint(paint);
            canvas.drawBitmap(bitmapFinalBgTerrain, zoneTapis / 2, zoneTapis / 2, paint);

            final Handler handlerLongPress = new Handler();
            handlerLaunched = false;
            final longPressRunnable longPressOnPitch = new longPressRunnable();

            final boolean prendreTapisCompteFinal;
            // Long presses and taps outside the court are only handled in stat refereeing.
            prendreTapisCompteFinal = match.getModeArbitrage().equals(MatchBadminton.statArbitrage);

            bgTerrain.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {

                    ListMatch.getInstance().hideKeyboardManuallyForViewAndActivity(bgTerrain, MatchPitch.this);

                    // The court size is cached on the first touch. 0 means it was not yet known,
                    // since the view may not be measured before then.
                    if (sizeField[0] == 0) {
                        sizeField[0] = bgTerrain.getWidth();

                    }
                    if (sizeField[1] == 0) {
                        sizeField[1] = bgTerrain.getHeight();

                    }

                    // Touches are ignored while the match is not running, for example during a
                    // pause timer or before Commencer.
                    if (match.getMatch_En_Cours()) {

                        final float x = ev.getX();
                        final float y = ev.getY();

                        final int X = (int) x;
                        final int Y = (int) y;


                        // loupe

                        if (afficheLoupe) {

                            // ACTION_MASK strips the pointer index so multi-touch events still
                            // match the plain action codes.
                            switch (ev.getAction() & MotionEvent.ACTION_MASK) {


                                case MotionEvent.ACTION_DOWN:
                                    X_REFERENCE = X;
                                    Y_REFERENCE = Y;
                                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                                    // x - xCo equals the view's margins. The zone computed on DOWN
                                    // therefore comes from those margins, and MOVE and UP replace
                                    // it with the real touch point.
                                    int xCo = (int) (x - lParams.leftMargin);
                                    int yCo = (int) (y - lParams.topMargin);

                                    if (!handlerLaunched && !boxCreated && prendreTapisCompteFinal) {
                                        actualZone = getZoneWhereFall(x - xCo, y - yCo);
                                        // If the finger stays within RAYON_PRECISION for
                                        // SECOND_FOR_FS (1000 ms), the long-press runnable fires
                                        // and the next UP calls attributePoints(true).
                                        handlerLongPress.postDelayed(longPressOnPitch, SECOND_FOR_FS);
                                    }

                                    break;


                                case MotionEvent.ACTION_UP:
                                    // fin du clic

                                    xClic = x;
                                    yClic = y;

                                    if (match.getPause()) {

                                        // During a pause, a tap is only accepted when exactly one
                                        // side has reached the pause score and the other is below
                                        // it. For example, with a pause at 11, 11-7 is accepted
                                        // and 11-11 or 10-9 is not.
                                        if ((match.getScore_1() == match.getPointForPause() && match.getScore_2() < match.getPointForPause()) || (match.getScore_2() == match.getPointForPause() && match.getScore_1() < match.getPointForPause())) {
                                            // handlerLaunched and boxCreated block scoring while a
                                            // long press is being processed or a dialog is open.
                                            if (!handlerLaunched && !boxCreated) {
                                                actualZone = getZoneWhereFall(xClic, yClic);
                                                // A completed long press scores with true, and its
                                                // flag and messages are reset so the next tap is an
                                                // ordinary one.
                                                if (longPressRun) {
                                                    attributePoints(true);
                                                    longPressRun = false;
                                                    messageFauteService.setVisibility(View.GONE);
                                                    messageFauteServiceDef.setVisibility(View.GONE);
                                                } else {
                                                    attributePoints(false);
                                                }
                                            }

                                        }
                                    } else {
                                        if (!handlerLaunched && !boxCreated) {

                                            actualZone = getZoneWhereFall(xClic, yClic);

                                            if (longPressRun) {
                                                attributePoints(true);
                                                longPressRun = false;
                                                messageFauteService.setVisibility(View.GONE);
                                                messageFauteServiceDef.setVisibility(View.GONE);
                                            } else {
                                                attributePoints(false);
                                            }
                                        }

                                    }
                                    // The magnifier views are only shown during MOVE and are
                                    // hidden on every release.
                                    imgZoom.setVisibility(View.INVISIBLE);
                                    loupeImg.setVisibility(View.INVISIBLE);
                                    imgOmbre.setVisibility(View.INVISIBLE);

                                    if (prendreTapisCompteFinal) {
                                        // A pending long press must be cancelled on release, or it
                                        // would fire after the finger has lifted.
                                        handlerLongPress.removeCallbacks(longPressOnPitch);
                                    }

                                    break;


                                case MotionEvent.ACTION_MOVE:

                                    imgZoom.setVisibility(View.VISIBLE);
                                    loupeImg.setVisibility(View.VISIBLE);
                                    imgOmbre.setVisibility(View.VISIBLE);
                                    // The magnifier bitmap follows the finger on every MOVE.
                                    imgZoom.setImageBitmap(zoomZone(X, Y));

                                    // Movements within RAYON_PRECISION are treated as a still
                                    // finger, so small jitter does not restart the long-press
                                    // timer.
                                    if (Math.abs(X_REFERENCE - X) > RAYON_PRECISION || Math.abs(Y_REFERENCE - Y) > RAYON_PRECISION) {

                                        if (!handlerLaunched && !boxCreated && prendreTapisCompteFinal) {

                                            // The old timer is removed before posting again, so
                                            // only one long-press runnable is ever pending.
                                            handlerLongPress.removeCallbacks(longPressOnPitch);
                                            actualZone = getZoneWhereFall(x, y);
                                            handlerLongPress.postDelayed(longPressOnPitch, SECOND_FOR_FS);

                                        }
                                        // Moving after a long press has fired cancels it. The
                                        // release will then score as a normal tap.
                                        if (longPressRun) {
                                            messageFauteService.setVisibility(View.GONE);
                                            messageFauteServiceDef.setVisibility(View.GONE);
                                            longPressRun = false;

                                        }
                                        // The reference point moves with the finger, so the next
                                        // check measures movement since the last restart.
                                        X_REFERENCE = X;
                                        Y_REFERENCE = Y;
                                    }

                                    break;

                            }
                        }
                        // fin de la condition si on met en forme la loupe
                        else {
                            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN:
                                    X_REFERENCE = X;
                                    Y_REFERENCE = Y;

                                    final RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                                    int xCo = (int) (x - lParams.leftMargin);
                                    int yCo = (int) (y - lParams.topMargin);

                                    if (!handlerLaunched && !boxCreated && prendreTapisCompteFinal) {
                                        actualZone = getZoneWhereFall(x - xCo, y - yCo);
                                        handlerLongPress.postDelayed(longPressOnPitch, SECOND_FOR_FS);
                                    }

                                    break;


                                case MotionEvent.ACTION_UP:
                                    // fin du clic
                                    xClic = x;
                                    yClic = y;
                                    if (match.getPause()) {

                                        if ((match.getScore_1() == match.getPointForPause() && match.getScore_2() < match.getPointForPause()) || (match.getScore_2() == match.getPointForPause() && match.getScore_1() < match.getPointForPause())) {
                                            if (!handlerLaunched && !boxCreated) {
                                                actualZone = getZoneWhereFall(xClic, yClic);
                                                if (longPressRun) {
                                                    attributePoints(true);
                                                    longPressRun = false;
                                                    messageFauteService.setVisibility(View.GONE);
                                                    messageFauteServiceDef.setVisibility(View.GONE);
                                                } else {
                                                    attributePoints(false);
                                                }
                                            }

                                        }
                                    } else {
                                        if (!handlerLaunched && !boxCreated) {

                                            actualZone = getZoneWhereFall(xClic, yClic);

                                            if (longPressRun) {
                                                attributePoints(true);
                                                longPressRun = false;
                                                messageFauteService.setVisibility(View.GONE);
                                                messageFauteServiceDef.setVisibility(View.GONE);
                                            } else {
                                                attributePoints(false);
                                            }
                                        }

                                    }
                                    if (prendreTapisCompteFinal) {
                                        handlerLongPress.removeCallbacks(longPressOnPitch);
                                    }

                                    break;


                                case MotionEvent.ACTION_MOVE:

                                    if (Math.abs(X_REFERENCE - X) > RAYON_PRECISION || Math.abs(Y_REFERENCE - Y) > RAYON_PRECISION) {

                                        if (!handlerLaunched && !boxCreated && prendreTapisCompteFinal) {

                                            handlerLongPress.removeCallbacks(longPressOnPitch);
                                            actualZone = getZoneWhereFall(x, y);
                                            handlerLongPress.postDelayed(longPressOnPitch, SECOND_FOR_FS);

                                        }
                                        if (longPressRun) {
                                            messageFauteService.setVisibility(View.GONE);
                                            messageFauteServiceDef.setVisibility(View.GONE);
                                            longPressRun = false;

                                        }
                                        X_REFERENCE = X;
                                        Y_REFERENCE = Y;
                                    }

                                    break;
                            }
                        }
                    }
                    // Returning true keeps the gesture, which is needed to receive MOVE and UP.
                    return true;
                }
            });

            // HORS TERRAIN (= zone 13 ou 14)


            relativePrincipal.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {

                    ListMatch.getInstance().hideKeyboardManuallyForViewAndActivity(relativePrincipal, MatchPitch.this);

                    if (match.getMatch_En_Cours()) {
                        final float x = ev.getX();
                        final float y = ev.getY();


                        // Off-court handling only exists in stat refereeing. In other modes,
                        // touches outside the court do nothing.
                        if (prendreTapisCompteFinal) {

                            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN:

                                    if (!handlerLaunched && !boxCreated && prendreTapisCompteFinal) {
                                        actualZone = getZoneWhereFall(x, y);
                                        handlerLongPress.postDelayed(longPressOnPitch, SECOND_FOR_FS);
                                    }

                                    break;
                                case MotionEvent.ACTION_UP:
                                    // fin du clic
                                    xClic = x;
                                    yClic = y;

                                    handlerLongPress.removeCallbacks(longPressOnPitch);

                                    // Taps outside the court never score during a pause.
                                    if (!match.getPause() && !handlerLaunched && !boxCreated) {
                                        // The half-screen split picks the off-court zone:
                                        // zoneHorsTerrainDroite (14) on the right and
                                        // zoneHorsTerrainGauche (13) on the left. A long press
                                        // keeps the zone it computed instead.
                                        if (x > screenWidth / 2) {
                                            if (longPressRun) {
                                                attributePoints(true);
                                                longPressRun = false;
                                                messageFauteService.setVisibility(View.GONE);
                                                messageFauteServiceDef.setVisibility(View.GONE);
                                            } else {
                                                actualZone = zoneHorsTerrainDroite;
                                                attributePoints(false);
                                            }
                                        } else {
                                            if (longPressRun) {
                                                attributePoints(true);
                                                longPressRun = false;
                                                messageFauteService.setVisibility(View.GONE);
                                                messageFauteServiceDef.setVisibility(View.GONE);
                                            } else {
                                                actualZone = zoneHorsTerrainGauche;
                                                attributePoints(false);
                                            }
                                        }
                                    }

                                    // Clears any long press still flagged when the tap was
                                    // rejected, so it does not carry over to the next gesture.
                                    if (longPressRun) {
                                        messageFauteService.setVisibility(View.GONE);
                                        messageFauteServiceDef.setVisibility(View.GONE);
                                        longPressRun = false;

                                    }


                                    break;
                                case MotionEvent.ACTION_MOVE:

                                    if (!handlerLaunched && !boxCreated && prendreTapisCompteFinal) {

                                        handlerLongPress.removeCallbacks(longPressOnPitch);
                                        actualZone = getZoneWhereFall(x, y);
                                        handlerLongPress.postDelayed(longPressOnPitch, SECOND_FOR_FS);

                                    }
                                    if (longPressRun) {
                                        messageFauteService.setVisibility(View.GONE);
                                        messageFauteServiceDef.setVisibility(View.GONE);
                                        longPressRun = false;

                                    }

                                    break;
                            }
                        }
                    }
                    return true;
                }
            });


            messageFauteService = (TextView) findViewById(R.id.messageFauteService);
            messageFauteServiceDef = (TextView) findViewById(R.id.messageFauteServiceDef);
            messageFauteService.setVisibility(View.GONE);
            messageFauteServiceDef.setVisibility(View.GONE);
            messageFauteService.setTypeface(righteousregular);
            messageFauteServiceDef.setTypeface(righteousregular);


            Joueur_1_Terrain_Haut = (TextView) findViewById(R.id.nom1haut);
            Joueur_1_Terrain_Bas = (TextView) findViewById(R.id.nom1bas);
            Joueur_2_Terrain_Haut = (TextView) findViewById(R.id.nom2haut);
            Joueur_2_Terrain_Bas = (TextView) findViewById(R.id.nom2bas);

            Joueur_1_Terrain_Haut.setTypeface(righteousregular);
            Joueur_1_Terrain_Bas.setTypeface(righteousregular);
            Joueur_2_Terrain_Haut.setTypeface(righteousregular);
            Joueur_2_Terrain_Bas.setTypeface(righteousregular);

            Joueur_1_Terrain_Haut.setTextColor(sizePopUp.white);
            Joueur_1_Terrain_Bas.setTextColor(sizePopUp.white);
            Joueur_2_Terrain_Haut.setTextColor(sizePopUp.white);
            Joueur_2_Terrain_Bas.setTextColor(sizePopUp.white);

            Joueur_1_Terrain_Haut.setText(match.getNom_1_T_B());

            Joueur_1_Terrain_Bas.setText(match.getNom_1_T_A());

            Joueur_2_Terrain_Haut.setText(match.getNom_2_T_A());

            Joueur_2_Terrain_Bas.setText(match.getNom_2_T_B());


            nom1haut = (LinearLayout) findViewById(R.id.joueur1haut);
            nom1bas = (LinearLayout) findViewById(R.id.joueur1bas);
            nom2haut = (LinearLayout) findViewById(R.id.joueur2haut);
            nom2bas = (LinearLayout) findViewById(R.id.joueur2bas);


            // Builds the touch listeners assigned below. It must run before they are attached, or
            // null listeners would be set.
            Constructor();

            // Player names can only be dragged outside auto refereeing. The partner rows are wired
            // and shown only in doubles.
            if (!Settings.INSTANCE.getInstance(getContext()).getModeArbitrage().equals(DAO_Setting.getAuto())) {
                nom1bas.setOnTouchListener(ListenJoueur1TerrainBas);
                nom2haut.setOnTouchListener(ListenJoueur2TerrainHaut);
                if (!Traitement.isSimple(match.getdiscipline())) {
                    nom2bas.setOnTouchListener(ListenJoueur2TerrainBas);
                    nom1haut.setOnTouchListener(ListenJoueur1TerrainHaut);
                    nom1haut.setVisibility(View.VISIBLE);
                    nom2bas.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (Settings.INSTANCE.getInstance(getContext()).getCouleurTerrain().equals(DAO_Setting.getBleu())) {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_bleu));

            } else if (Settings.INSTANCE.getInstance(getContext()).getCouleurTerrain().equals(DAO_Setting.getVert())) {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_vert));

            } else if (Settings.INSTANCE.getInstance(getContext()).getCouleurTerrain().equals(DAO_Setting.getRouge())) {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_rouge));

            } else {
                relativePrincipal.setBackgroundResource((R.drawable.fond_terrain_bleu));

            }
        }

        ((ImageView) findViewById(R.id.fondVolant)).setBackgroundResource(R.drawable.bouton_double_zone);

        annonceArbitrage.setTypeface(righteousregular);
        annonceArbitrage.setTextColor(sizePopUp.white);
        annonceArbitrage.setText(getString(R.string.phrase_Choix_Serveur));

        fondOpaque = (ImageView) findViewById(R.id.fondOpaque);
        final ImageView fondRetour = (ImageView) findViewById(R.id.fondChargement);

        getBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


            }
        });

        final Handler handlerLongGetBack = new Handler();
        handlerGetBackPosted = false;

        final LongGetBack longGetBack = new LongGetBack();


        getBack.setOnTouchListener(new View.OnTouchListener() {

            int[] posImgGetBack = new int[2];

            @Override
            public boolean onTouch(final View view, MotionEvent motionE) {


                // The layout parameters of the draggable buttons are prepared once, on the first
                // touch of any of them.
                if (!majLayoutMove) {
                    setLayoutParamsButtonMove();
                    majLayoutMove = true;
                }

                final int X = (int) motionE.getRawX();
                final int Y = (int) motionE.getRawY();
                final int[] pos = new int[2];

                int[] pos_deb = new int[2];

                int fin;
                int deb;


                fondRetour.getLocationOnScreen(pos_deb);

                // The resting position is captured once (0 means not captured yet). Reading it
                // later would return wherever the drag left the button.
                if (posImgGetBack[0] == 0) {
                    getBack.getLocationOnScreen(posImgGetBack);
                    posImgGetBack[0] -= leftPaddingSortir;
                }


                fin = posImgGetBack[0];
                // deb is the left limit of the slide track, taken from fondRetour. fin is the
                // button's resting margin. Both are shifted by leftPaddingSortir.
                deb = pos_deb[0] - leftPaddingSortir;


                // While a long press is being processed on the court, the undo slider ignores
                // touches.
                if (!handlerLaunched) {
                    switch (motionE.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:

                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            // _xDelta keeps the finger's offset inside the button, so the button
                            // moves with the finger instead of jumping.
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;

                            if (isTablet) {
                                getBack.setBackgroundResource(R.drawable.btn_annuler_pressed);
                            } else {
                                getBack.setBackgroundResource(R.drawable.btn_annuler_mob_pressed);
                            }
                            break;
                        case MotionEvent.ACTION_UP:

                            view.getLocationOnScreen(pos);
                            lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            // Releasing always snaps the slider back to its resting margin and
                            // re-arms the undo.
                            lParams.leftMargin = fin;
                            handlerLongGetBack.removeCallbacks(longGetBack);
                            handlerGetBackPosted = false;
                            view.setLayoutParams(lParams);
                            getBackDone = false;

                            if (isTablet) {
                                getBack.setBackgroundResource(R.drawable.btn_annuler_normal);
                            } else {
                                getBack.setBackgroundResource(R.drawable.btn_annuler_mob_normal);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                            view.getLocationOnScreen(pos);


                            // Outside the track, a 2000 ms runnable is posted once, using
                            // handlerGetBackPosted as a guard.
                            if (X - _xDelta > fin || X - _xDelta < deb) {
                                if (!handlerGetBackPosted) {
                                    handlerLongGetBack.postDelayed(longGetBack, 2000);
                                    handlerGetBackPosted = true;
                                }

                                // Reaching the left end triggers one undo per gesture. getBackDone
                                // stops repeated undos while the finger stays there until UP.
                                if ((X - _xDelta) < deb) {

                                    layoutParams.leftMargin = deb;
                                    if (!getBackDone) {
                                        // Normal and stat refereeing use get_back. Any other mode
                                        // uses the auto-referee variant.
                                        if (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) || match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
                                            get_back(true);
                                            getBackDone = true;

                                        } else {
                                            getBackAutoArbitrage(false);
                                            getBackDone = true;
                                        }
                                    }

                                } else if ((X - _xDelta) > fin) {
                                    layoutParams.leftMargin = fin;

                                }
                            } else {

                                // Inside the track, the button follows the finger and the pending
                                // long-hold runnable is dropped.
                                layoutParams.leftMargin = X - _xDelta;
                                handlerLongGetBack.removeCallbacks(longGetBack);
                                handlerGetBackPosted = false;

                            }

                            getBack.setLayoutParams(layoutParams);

                            if (isTablet) {
                                getBack.setBackgroundResource(R.drawable.btn_annuler_pressed);
                            } else {
                                getBack.setBackgroundResource(R.drawable.btn_annuler_mob_pressed);
                            }

                            break;
                    }

                    return true;
                }
                return true;
            }
        });

        final Handler handlerLongPressVolant = new Handler();
        final Handler handlerLongPressChrono = new Handler();
        final longClickOnVolant longClickVolant = new longClickOnVolant();
        final longClickOnChrono longClickChrono = new longClickOnChrono();
        final ImageView fondVolant = (ImageView) findViewById(R.id.fondVolant);
        final ImageView fondChrono = (ImageView) findViewById(R.id.fondChrono);


        changerVolant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A simple tap adds one shuttle and broadcasts the new count.
                match.setNombre_Volant(match.getNombre_Volant() + 1);
                nombreVolant.setText(String.valueOf(match.getNombre_Volant()));

                Message msg = nullJsonFactory.createMessage(match, CommunicationS.changementVolant, match.getSendOrNot());
                BusForThread.INSTANCE.getBus().post(msg);

            }
        });


        changerVolant.setOnTouchListener(new View.OnTouchListener() {

            int[] posImgVolant = new int[2];

            @Override
            public boolean onTouch(final View view, MotionEvent motionE) {
                if (!majLayoutMove) {
                    setLayoutParamsButtonMove();
                    majLayoutMove = true;
                }

                final int X = (int) motionE.getRawX();
                final int Y = (int) motionE.getRawY();
                final int[] pos = new int[2];

                int[] pos_deb = new int[2];

                int deb;


                fondVolant.getLocationOnScreen(pos_deb);

                // The shuttle button's resting position is cached once, for the same reason as the
                // undo slider.
                if (posImgVolant[0] == 0) {
                    changerVolant.getLocationOnScreen(posImgVolant);
                    posImgVolant[0] -= leftPaddingSortir;
                }
                margeTotaleXVolant = posImgVolant[0];
                deb = pos_deb[0] - leftPaddingSortir;

                switch (motionE.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;

                        if (isTablet) {
                            changerVolant.setBackgroundResource(R.drawable.btn_volant_pressed);
                        } else {
                            changerVolant.setBackgroundResource(R.drawable.btn_volant_mobile_pressed);
                        }


                        break;
                    case MotionEvent.ACTION_UP:

                        handlerLongPressVolant.removeCallbacks(longClickVolant);
                        view.getLocationOnScreen(pos);
                        lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Releasing at or past the left end removes one shuttle. The count never
                        // goes below 1.
                        if ((X - _xDelta) <= deb) {
                            if (match.getNombre_Volant() > 1) {
                                match.setNombre_Volant(match.getNombre_Volant() - 1);
                                nombreVolant.setText(String.valueOf(match.getNombre_Volant()));
                                Message msg = nullJsonFactory.createMessage(match, CommunicationS.changementVolant, match.getSendOrNot());
                                BusForThread.INSTANCE.getBus().post(msg);


                                if (isTablet) {
                                    changerVolant.setBackgroundResource(R.drawable.btn_volant_normal);
                                } else {
                                    changerVolant.setBackgroundResource(R.drawable.btn_volant_mobile_normal);
                                }

                                lParams.leftMargin = margeTotaleXVolant;
                                view.setLayoutParams(lParams);


                                // Returning true here consumes the release. The click listener
                                // does not run, so the shuttle is not added back.
                                return true;
                            } else if (match.getNombre_Volant() == 1) {

                                match.setNombre_Volant(1);
                                Message msg = nullJsonFactory.createMessage(match, CommunicationS.changementVolant, match.getSendOrNot());
                                BusForThread.INSTANCE.getBus().post(msg);

                                nombreVolant.setText(String.valueOf(match.getNombre_Volant()));
                                if (isTablet) {
                                    changerVolant.setBackgroundResource(R.drawable.btn_volant_normal);
                                } else {
                                    changerVolant.setBackgroundResource(R.drawable.btn_volant_mobile_normal);
                                }
                                lParams.leftMargin = margeTotaleXVolant;
                                view.setLayoutParams(lParams);

                                return true;
                            }
                        }
                        // A release anywhere else snaps the button home and returns false, so the
                        // click listener adds a shuttle.
                        lParams.leftMargin = margeTotaleXVolant;
                        view.setLayoutParams(lParams);
                        if (isTablet) {
                            changerVolant.setBackgroundResource(R.drawable.btn_volant_normal);
                        } else {
                            changerVolant.setBackgroundResource(R.drawable.btn_volant_mobile_normal);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                        view.getLocationOnScreen(pos);

                        if (X - _xDelta <= margeTotaleXVolant && X - _xDelta >= deb) {
                            handlerLongPressVolant.removeCallbacks(longClickVolant);
                            layoutParams.leftMargin = X - _xDelta;
                        } else if ((X - _xDelta) < deb) {
                            // Holding the button at the left end for TIME_RAZ_VOLANT (1000 ms)
                            // runs the long-click runnable.
                            handlerLongPressVolant.postDelayed(longClickVolant, TIME_RAZ_VOLANT);
                            layoutParams.leftMargin = deb;
                        } else {
                            layoutParams.leftMargin = margeTotaleXVolant;
                        }
                        // quitterOnTouch cancels the drag and snaps the button home. It is cleared
                        // after one use.
                        if (getQuitterOnTouch()) {
                            final RelativeLayout.LayoutParams rreLParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            rreLParams.leftMargin = margeTotaleXVolant;
                            view.setLayoutParams(rreLParams);
                            quitterOnTouch = false;
                            return false;
                        }
                        view.setLayoutParams(layoutParams);

                        changerVolant.setBackgroundResource(R.drawable.btn_volant_pressed);
                        return true;
                }


                return false;
            }
        });


        if (!needBegin) {
            if (isTablet) {
                set1.setVisibility(View.INVISIBLE);
                set2.setVisibility(View.INVISIBLE);
            }
            scoreSet1.setVisibility(View.INVISIBLE);
            scoreSet2.setVisibility(View.INVISIBLE);

            Calendar.getInstance();

            match.setMatch_En_Cours(true);
            match.setcommunicationArbitre(match.getcommunicationArbitre());

            String dateToDisplay = Traitement.getTimeFromCompleteDate(match.getDateDebut());
            // Only the first five characters of the start time are kept, for example "14:05" from
            // a longer time string.
            Spannable wordtoSpan = new SpannableString(dateToDisplay.substring(0, 5));
            // If colouring the colon at 2..3 throws, index 1..2 is coloured instead.
            try {
                wordtoSpan.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (StringIndexOutOfBoundsException s) {
                wordtoSpan.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            debutMatchData.setText(wordtoSpan);

            String dateToCompare = Traitement.getCompleteDate();
            // diff is the time since the stored start date. It is clamped to 0 so that a start
            // date later than now cannot push the base into the future.
            long diff = Traitement.getMsFromDate(Traitement.getDifferenceBetweenDates(match.getDateDebut(), dateToCompare, false));
            if (diff < 0) {
                diff = 0;
            }

            // Subtracting diff makes the elapsed chronometer show the real duration of a resumed
            // match. For example, with a start 10 minutes ago and time = 0, the base is 600000 ms
            // in the past and the display shows 10:00.
            tempsEcouleData.setBase(SystemClock.elapsedRealtime() + time - diff);
            tempsEcouleData.start();

        }

        chronoData.setBase(SystemClock.elapsedRealtime() + time);
        chronoData.stop();
        etat_chrono = false;
        // time holds the pause chronometer's offset as base minus now. Every later
        // setBase(elapsedRealtime() + time) resumes from that offset. For example, if 90 s was
        // shown when stopping, time = -90000, and the next start sets the base 90000 ms in the
        // past so the display shows 01:30 again.
        time = chrono_fin_pause.getBase() - SystemClock.elapsedRealtime();
        startChrono.setVisibility(View.VISIBLE);

        bigChrono = (Chronometer) findViewById(R.id.chronoCentral);
        bigChrono.setVisibility(View.GONE);
        bigChrono.setTypeface(righteousregular);
        bigChrono.setTextColor(sizePopUp.gray);
        bigChrono.setBase(SystemClock.elapsedRealtime() + time);
        bigChrono.stop();
        bigChrono.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                // Same derivation as the side chronometer. The large display and chronoData share
                // one base computed from time.
                long time = SystemClock.elapsedRealtime() - arg0.getBase();

                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String mm;
                if (m < 10) {
                    mm = "0" + m;
                } else {
                    mm = "" + m;
                }
                String ss;
                if (s < 10) {
                    ss = "0" + s;
                } else {
                    ss = "" + s;
                }
                String strgTemps = mm + ":" + ss;
                Spannable wordtoSpan1 = new SpannableString(strgTemps);
                wordtoSpan1.setSpan(new ForegroundColorSpan(sizeAccueil.gray), 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                wordtoSpan1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan1.setSpan(new ForegroundColorSpan(sizeAccueil.gray), 3, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                arg0.setText(wordtoSpan1);
            }
        });


        bigChrono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etat_chrono) {

                    if (Commencer.getVisibility() == View.INVISIBLE) {


                        match.setMatch_En_Cours(true);
                    }

                    bigChrono.setVisibility(View.GONE);
                    // The elapsed time is saved as base minus now, a negative number, so the next
                    // start can rebuild the base from it. Stopping the views alone would lose the
                    // accumulated time.
                    time = chronoData.getBase() - SystemClock.elapsedRealtime();
                    chronoData.stop();
                    bigChrono.stop();

                    etat_chrono = false;
                } else {
                    match.setMatch_En_Cours(false);


                    bigChrono.setVisibility(View.VISIBLE);


                    // The base must be rebuilt from time before start(), or the chronometer would
                    // count from zero instead of resuming.
                    chronoData.setBase(SystemClock.elapsedRealtime() + time);
                    chronoData.start();
                    bigChrono.start();
                    bigChrono.setBase(SystemClock.elapsedRealtime() + time);


                    etat_chrono = true;
                }
            }
        });


        if (!isTablet) {
            topDashBoardSmartphone = (LinearLayout) findViewById(R.id.bandeauHautPage2Layout);
            burger = (ImageButton) findViewById(R.id.burger);
            score1Et = (EditText) findViewById(R.id.score1);
            score2Et = (EditText) findViewById(R.id.score2);

            changeCote = (ImageButton) findViewById(R.id.changeCote);
            changePos1 = (ImageButton) findViewById(R.id.changePos1);
            changePos2 = (ImageButton) findViewById(R.id.changePos2);
            statLayout1 = (LinearLayout) findViewById(R.id.stats_layout_1);

            statLayout2 = (LinearLayout) findViewById(R.id.stats_layout_2);

            statsA1 = (ImageButton) findViewById(R.id.stats_a_1);
            statsS1 = (ImageButton) findViewById(R.id.stats_s_1);
            statsL1 = (ImageButton) findViewById(R.id.stats_l_1);
            statsFD1 = (ImageButton) findViewById(R.id.stats_fd_1);
            statsFS1 = (ImageButton) findViewById(R.id.stats_fs_1);

            statsA2 = (ImageButton) findViewById(R.id.stats_a_2);
            statsS2 = (ImageButton) findViewById(R.id.stats_s_2);
            statsL2 = (ImageButton) findViewById(R.id.stats_l_2);
            statsFD2 = (ImageButton) findViewById(R.id.stats_fd_2);
            statsFS2 = (ImageButton) findViewById(R.id.stats_fs_2);


            setUIForSmartphoneGlobaly();
            if ((match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) && !afficheLoupe) || match.getModeArbitrage().equals(MatchBadminton.autoArbitrage)) {
                setUIForSmartphoneWithoutStats();
            } else {
                topDashBoardSmartphone.setVisibility(View.GONE);
                setUIForSmartphoneWithStats();
            }
        }


        // The chronometer button follows the shuttle pattern: drag left and hold for the long
        // action, or release to toggle the pause timer.
        startChrono.setOnTouchListener(new View.OnTouchListener() {

            int[] posImgChrono = new int[2];

            @Override
            public boolean onTouch(final View view, MotionEvent motionE) {

                if (!majLayoutMove) {
                    setLayoutParamsButtonMove();
                    majLayoutMove = true;
                }

                final int X = (int) motionE.getRawX();
                final int Y = (int) motionE.getRawY();
                final int[] pos = new int[2];

                int[] pos_deb = new int[2];

                int deb;


                fondChrono.getLocationOnScreen(pos_deb);

                if (posImgChrono[0] == 0) {
                    startChrono.getLocationOnScreen(posImgChrono);
                    posImgChrono[0] -= leftPaddingSortir;
                }
                margeTotaleXChrono = posImgChrono[0];
                deb = pos_deb[0] - leftPaddingSortir;

                switch (motionE.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;


                        if (isTablet) {
                            startChrono.setBackgroundResource(R.drawable.btn_chrono_pressed);
                        } else {
                            startChrono.setBackgroundResource(R.drawable.btn_chrono_mob_pressed);
                        }


                        break;
                    case MotionEvent.ACTION_UP:
                        // différence entre les deux temps

                        handlerLongPressChrono.removeCallbacks(longClickChrono);

                        view.getLocationOnScreen(pos);
                        // raz_chrono swallows exactly one release after a long hold, so the hold
                        // does not also toggle the timer.
                        if (!raz_chrono) {

                            // Starting the pause timer stops the match so court taps are ignored.
                            // Stopping it resumes the match.
                            if (etat_chrono) {

                                match.setMatch_En_Cours(true);

                                bigChrono.setVisibility(View.GONE);
                                bigChrono.stop();
                                // Same offset convention as the big chronometer. Save time before
                                // stop(), while chronoData's base still reflects the running
                                // count.
                                time = chronoData.getBase() - SystemClock.elapsedRealtime();
                                chronoData.stop();

                                etat_chrono = false;
                            } else {
                                match.setMatch_En_Cours(false);

                                bigChrono.setVisibility(View.VISIBLE);
                                bigChrono.start();

                                // The base is set after start() here. The display is corrected on
                                // the next tick because the tick listener always reads getBase().
                                bigChrono.setBase(SystemClock.elapsedRealtime() + time);
                                chronoData.setBase(SystemClock.elapsedRealtime() + time);
                                chronoData.start();


                                etat_chrono = true;
                            }

                        } else {
                            raz_chrono = false;
                        }

                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = margeTotaleXChrono;
                        view.setLayoutParams(layoutParams);

                        if (isTablet) {
                            startChrono.setBackgroundResource(R.drawable.btn_chrono_normal);
                        } else {
                            startChrono.setBackgroundResource(R.drawable.btn_chrono_mob_normal);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        RelativeLayout.LayoutParams lParamsMove = (RelativeLayout.LayoutParams) view.getLayoutParams();

                        view.getLocationOnScreen(pos);

                        if (X - _xDelta <= margeTotaleXChrono && X - _xDelta >= deb) {
                            handlerLongPressChrono.removeCallbacks(longClickChrono);
                            lParamsMove.leftMargin = X - _xDelta;
                        } else if ((X - _xDelta) < deb) {
                            handlerLongPressChrono.postDelayed(longClickChrono, TIME_RAZ_VOLANT);
                            lParamsMove.leftMargin = deb;

                        } else {
                            lParamsMove.leftMargin = margeTotaleXChrono;
                        }

                        view.setLayoutParams(lParamsMove);
                        if (isTablet) {
                            startChrono.setBackgroundResource(R.drawable.btn_chrono_pressed);
                        } else {
                            startChrono.setBackgroundResource(R.drawable.btn_chrono_mob_pressed);
                        }
                        if (getQuitterOnTouch()) {
                            final RelativeLayout.LayoutParams rreLParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            rreLParams.leftMargin = margeTotaleXChrono;
                            view.setLayoutParams(rreLParams);
                            quitterOnTouch = false;
                        }

                        return true;
                }
                return false;
            }
        });


        // Commencer starts play: it records the first rally and the initial server and receiver,
        // then removes any stored stats for this match.
        Commencer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appuyeSurCommencer = true;

                if (isTablet) {
                    set1.setVisibility(View.INVISIBLE);
                    set2.setVisibility(View.INVISIBLE);

                } else {
                    changeCote.setVisibility(View.INVISIBLE);
                    changePos1.setVisibility(View.INVISIBLE);
                    changePos2.setVisibility(View.INVISIBLE);

                }
                scoreSet1.setVisibility(View.INVISIBLE);
                scoreSet2.setVisibility(View.INVISIBLE);

                fondOpaque.setVisibility(View.INVISIBLE);
                match.setMatch_En_Cours(true);

                match.setcommunicationArbitre(getString(R.string.zero_zero));
                // The rally is filled at the next index before the counter advances. Swapping
                // these two lines would write into the current slot.
                match.remplir_tableau(match.getnumero_coup() + 1, false);
                match.setnumero_coup(match.getnumero_coup() + 1);


                Commencer.setVisibility(View.GONE);
                chronoData.setVisibility(View.VISIBLE);
                chrono_fin_pause.setVisibility(View.GONE);

                // The initial server and receiver are fixed only now, because they may have
                // changed since setup.
                match.setServeur_Initial(match.getServeur());
                match.setReceveur_Initial(match.getReceveur());

                match.setDernier_Serveur_T_1(match.getNom_1_T_A());
                match.setDernier_Serveur_T_2(match.getNom_2_T_A());

                MAJ(match);


                BDD_MATCH.open();
                // Stored stats are removed before the first point so earlier data for this match
                // number and tournament does not mix with the new match.
                BDD_MATCH.supprimer_stats(match.getnum_match(), match.getnum_tournoi());
                BDD_MATCH.close();
                if (!match.getModeArbitrage().equals(MatchBadminton.autoArbitrage)) {
                    // With displayAll, a dialog handles the start announcement. Otherwise the
                    // start time and timer are set directly and debutSet is posted.
                    if (Settings.INSTANCE.getInstance(getContext()).getDisplayAll() == DAO_Setting.displayAll) {
                        createBoxAnnonceDebut();
                    } else {

                        Spannable wordtoSpan = Traitement.getColoredStringDateForMatch(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                        debutMatchData.setText(wordtoSpan);
                        // An existing start date is kept, so a restart does not reset the match
                        // start.
                        if (match.getDateDebut() == null) {
                            match.setDateDebut(Traitement.getCompleteDate());
                        }
                        tempsEcouleData.setBase(SystemClock.elapsedRealtime() + time);
                        tempsEcouleData.start();

                        final Message msg = nullJsonFactory.createMessage(match, CommunicationS.debutSet, match.getSendOrNot());
                        BusForThread.INSTANCE.getBus().post(msg);
                    }

                }
            }
        });

        if (!isTablet) {
            if (!needBegin) {
                changeCote.setVisibility(View.INVISIBLE);
                changePos1.setVisibility(View.INVISIBLE);
                changePos2.setVisibility(View.INVISIBLE);

            }
        }
        // Any mode other than normal or stat is treated as auto refereeing: no side or position
        // swaps, and comments are reset.
        if (!match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) && !match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {


            annonceArbitrage.setText(getString(R.string.auto_Arbitrage));
            if (!isTablet) {
                changeCote.setVisibility(View.INVISIBLE);
                changePos1.setVisibility(View.INVISIBLE);
                changePos2.setVisibility(View.INVISIBLE);
            }


            match.resetCommentaire();


        }


        // HEURE
        TextView heure = (TextView) findViewById(R.id.heure);
        heureValue = (TextView) findViewById(R.id.heureValue);
        heure.setText(getString(R.string.heure));

        String dateToDisplay = Traitement.getTimeHourMin();
        Spannable str3 = new SpannableString(dateToDisplay);
        str3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        heureValue.setText(str3);


        majHour = new MajHour();
        // The clock is refreshed from a separate thread running majHour.
        Thread update = new Thread(majHour);
        update.start();


        if (isTablet) {
            if (match.t_actionReinitialise) {
                // After a reset on a finished set, the leader's score is lowered by two and then
                // raised twice through the incrementer. For example, 21-15 becomes 19-15 and is
                // replayed to 21-15, so the end-of-set logic runs again.
                if (Traitement.setIsFinished(match.getScore_1(), match.getScore_2(), match) != 0) {

                    if (match.getScore_1() > match.getScore_2()) {
                        match.setScore1(match.getScore_1() - 1);
                        match.setScore1(match.getScore_1() - 1);
                        match.Incrementer_Team_One();
                        match.Incrementer_Team_One();

                        MAJ(match);
                    } else {
                        match.setScore2(match.getScore_2() - 1);
                        match.setScore2(match.getScore_2() - 1);
                        match.Incrementer_Team_Two();
                        match.Incrementer_Team_Two();
                        MAJ(match);

                    }
                }
            }


        }


        player1Checkbox = findViewById(R.id.checkbox_player1);
        player2Checkbox = findViewById(R.id.checkbox_player2);
        player3Checkbox = findViewById(R.id.checkbox_player3);
        player4Checkbox = findViewById(R.id.checkbox_player4);


        // Stat doubles start with the first player of each team selected. A selected checkbox is
        // disabled, so it can only be cleared by picking the partner.
        if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage) && !Traitement.isSimple(match.getdiscipline())) {
            player1Checkbox.setChecked(true);
            player2Checkbox.setChecked(true);

            playerTeam1Selected = match.getPlayerOne();
            playerTeam2Selected = match.getPlayerTwo();


            player3Checkbox.setEnabled(true);
            player1Checkbox.setEnabled(false);
            player3Checkbox.setChecked(false);

            player4Checkbox.setEnabled(true);
            player2Checkbox.setEnabled(false);
            player4Checkbox.setChecked(false);


            player1Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only checking reacts. Unchecking is triggered by the partner's listener and
                    // is ignored here.
                    if (b) {
                        if (isTablet) {
                            nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            // On tablets, the selection uses the reference players of the match.
                            // On phones, it uses the player records directly.
                            playerTeam1Selected = match.getRef1j1();
                        } else {
                            nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            playerTeam1Selected = match.getPlayerOne();

                        }


                        player3Checkbox.setEnabled(true);
                        player1Checkbox.setEnabled(false);
                        player3Checkbox.setChecked(false);
                    }

                }
            });

            player2Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (isTablet) {
                            nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            playerTeam2Selected = match.getRef2j1();


                        } else {

                            nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            playerTeam2Selected = match.getPlayerTwo();


                        }

                        player4Checkbox.setEnabled(true);
                        player2Checkbox.setEnabled(false);
                        player4Checkbox.setChecked(false);
                    }
                }
            });

            player3Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (isTablet) {
                            nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            playerTeam1Selected = match.getRef1j2();


                        } else {
                            nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            playerTeam1Selected = match.getPlayerThree();


                        }

                        player1Checkbox.setEnabled(true);
                        player3Checkbox.setEnabled(false);
                        player1Checkbox.setChecked(false);
                    }

                }
            });

            player4Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {

                        if (isTablet) {
                            nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            playerTeam2Selected = match.getRef2j2();


                        } else {
                            nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                            nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                            playerTeam2Selected = match.getPlayerFour();


                        }

                        player2Checkbox.setEnabled(true);
                        player4Checkbox.setEnabled(false);
                        player2Checkbox.setChecked(false);
                    }
                }
            });

            // Tapping a name acts as tapping its checkbox.
            nomJoueur1A.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    player1Checkbox.setChecked(true);
                }
            });

            nomJoueur1B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    player3Checkbox.setChecked(true);
                }
            });
            nomJoueur2A.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    player2Checkbox.setChecked(true);
                }
            });
            nomJoueur2B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    player4Checkbox.setChecked(true);
                }
            });
        } else {
            // The checkboxes may be absent from the layout, so they are only hidden when found.
            if (player1Checkbox != null) {

                player1Checkbox.setVisibility(View.GONE);
                player2Checkbox.setVisibility(View.GONE);
                player3Checkbox.setVisibility(View.GONE);
                player4Checkbox.setVisibility(View.GONE);
            }

            // In singles or other modes, the team's first player is always the selected one.
            playerTeam1Selected = match.getPlayerOne();
            playerTeam2Selected = match.getPlayerTwo();

        }


        // MAJ runs before the score refresh, so the restored match state is in place when the
        // score is drawn.
        MAJ(match);

        Mise_A_Jour_Score_Match(match);


    }


}
