package activities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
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
import bdd.DAO_Stats;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import controllers.ListViewPastAdapter;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Cste_PopUp;
import general.Traitement;

import objectMatch.Fiche_Joueur;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {

    public class MajHour implements Runnable {
        boolean keepGoing = true;

        public void stopRunnable() {
            // keepGoing is not volatile, so the running loop may keep seeing the old value; the
            // loop only checks it after each wait ends.
            keepGoing = false;
        }

        @Override
        public void run() {
            while (keepGoing) {
                synchronized (this) {
                    try {
                        // A bounded wait, so the loop wakes up on its own even when nothing
                        // notifies this object; an interrupt is only logged and the loop goes on.
                        wait(50000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String heureActuelle = Traitement.getTimeHourMin();
                        Spannable spannable = new SpannableString(heureActuelle);
                        // Colours the character at index 2, which assumes the time string has a
                        // separator there (for example "14:05"); a string shorter than 3
                        // characters makes setSpan throw.
                        spannable.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        heureValue.setText(spannable);
                    }
                });

            }
        }
    }


    static CustomDialog boxChargementFinMatch;

    static String newTerrainValeur;
    static int number_of_call;
    public static boolean refering;
    DAO_Match BDD_MATCH;
    int leftPaddingSortir;
    DAO_Stats BDD_STAT;

    Chronometer Compte_Pause_60;
    Chronometer Compte_Pause_120;

    ImageButton Commencer;

    TextView Joueur_1_Terrain_Bas, Joueur_2_Terrain_Bas;
    TextView Joueur_1_Terrain_Haut, Joueur_2_Terrain_Haut;
    View.OnTouchListener ListenJoueur1TerrainBas, ListenJoueur1TerrainHaut;
    View.OnTouchListener ListenJoueur2TerrainBas, ListenJoueur2TerrainHaut;
    TextView heureValue;
    BitmapDrawable bgRepeat;
    ImageView bgTerrain;
    Bitmap bmpTerrain, bmp;
    ImageButton card, exit, burger, data, changePos1, changePos2, changeCote, getBack, chercher, changerVolant, abandon;
    boolean getBackAFaire;
    public static boolean getBackJusteFait;
    LinearLayout topDashBoardSmartphone;
    ImageView cartonJaune1Haut, cartonJaune2Haut, cartonRouge1Haut, cartonRouge2Haut;
    ImageView cartonJaune1Bas, cartonJaune2Bas, cartonRouge1Bas, cartonRouge2Bas;
    GestureDetector detect_tap, detect_tap_smartPhone;
    int _xDelta, _yDelta;
    int actualZone;
    ImageView etatService1, etatService2;
    static boolean majTerrain;
    CustomDialog boxBL, boxAD, boxMinuteur;
    TextView vue_actuelle;
    LinearLayout nom1haut, nom1bas;
    LinearLayout nom2haut, nom2bas;

    DisplayMetrics metrics;
    int screenWidth;
    TextView nombreVolant;
    boolean needBegin;

    ImageView imgZoom, imgOmbre, loupeImg, flou, fondOpaque;

    int margeTotaleXVolant, margeTotaleXChrono;


    int margin_layout_vertical = 5;

    boolean boxCreated;

    boolean   info_boolean;

    boolean etat_chrono = false;

    boolean raz_chrono = false;


    boolean matchAjoute = false;
    CountDownTimer makePause;

    Chronometer chrono_fin_pause = null;
    long time = 0;

    int[] sizeLoupe;
    MatchBadminton match;
    JsonFactory nullJsonFactory;
    boolean handlerGetBackPosted, handlerLaunched;

    Chronometer chronoData, tempsEcouleData, bigChrono;

    boolean FIN = false;


    TextView chronoText, tempsEcouleTexte, debutMatchText, debutMatchData;

    String mode = null;

    float xClic = 0, yClic = 0;
    boolean keepGoing = false;
    MajHour majHour;

    int id = 0;

    public int getNextId() {
        return ++id;
    }

    TextView nomJoueur1A, nomJoueur1B, nomJoueur2A, nomJoueur2B;

    Fiche_Joueur playerTeam2Selected;
    Fiche_Joueur playerTeam1Selected;


    TextView messageFauteService, messageFauteServiceDef;


    ImageButton startChrono;
    ImageButton statsS1, statsA1, statsFD1, statsFS1, statsS2, statsA2, statsFD2, statsFS2, statsL1, statsL2;
    TextView set1, set2, set3, set4;

    Thread getBackQuick;

    LinearLayout statLayout1, statLayout2;

    TextView score1, score2;
    EditText score1Et, score2Et;
    EditText terrainNum;
    TextView scoreSet1, scoreSet2, scoreSet3, scoreSet4;
    boolean razDone = false;
    boolean majInGetBack = false;
    boolean appuyeSurCommencer = false;



    boolean majJoueurSmartphoneFinSet = true;


    String aide = "help";
    String ambulance = "ambulance";
    String giveCarton = "carton";
    String ficheMatch = "match";


    int SECOND_FOR_FS = 1000;
    int TIME_RAZ_VOLANT = 1000;



    int winnerSet1, winnerSet2, winnerSet3, winnerSet4;
    TextView annonceArbitrage;
    boolean boxMinuteurCreate = false;

    boolean threadWaitForAckLaunch = false;



    CheckBox player1Checkbox, player2Checkbox, player3Checkbox, player4Checkbox;
    Switch switchLivePerso;

    boolean boutonAppuye = false, quitterOnTouch = false;
    boolean weDidLong, weDoLong;
    boolean longPressRun = false;


    // Zones of the court
    int zoneCentreRiviereGauche = 9;
    int zoneCentreRiviereDroite = 10;
    int zoneCentreFondGauche = 7;
    int zoneCentreFondDroite = 12;
    int zoneCentreMilieuGauche = 8;
    int zoneCentreMilieuDroite = 11;
    int zoneCouloirRiviereGauche = 3;
    int zoneCouloirRiviereDroite = 4;
    int zoneCouloirFondGauche = 1;
    int zoneCouloirFondDroite = 6;
    int zoneCouloirCentreGauche = 2;
    int zoneCouloirCentreDroite = 5;
    int zoneHorsTerrainGauche = 13;
    int zoneHorsTerrainDroite = 14;
    float posField0X = 0, posField0Y = 0;
    int[] sizeField = new int[2];
    /**
     * Court dimensions as fractions of the court image. heightCentre is two half-courts plus one
     * line: 0.41463 * 2 + 0.00683 = 0.83609.
     */
    double pourcent = 0.01;
    double widthLigne = 0.311 * pourcent;
    double heightLigne = 0.683 * pourcent;
    double heightCouloir = 6.829 * pourcent;
    double heightCentre = (41.463 * pourcent) * 2 + heightLigne;
    double widthFond = 5.375 * pourcent;
    double widthCentre = 29.231 * pourcent;
    double widthRiviere = 14.305 * pourcent;
    Bitmap loupe;
    boolean afficheLoupe = true;
    boolean threadRetourRapideCree = false;
    int zoneTapis = 500;


    int pos_j_d, pos_j_g, pos_j_h, pos_j_b;

    private ListViewPastAdapter pastAdapter;
    private ListView listViewPast;
    private boolean canChangePitch;

    int X_REFERENCE = 0, Y_REFERENCE = 0, RAYON_PRECISION = 12;

    String idAverti;
    RelativeLayout relativePrincipal;

    int cartonSelectionne;

    String joueurReferenceDroite, joueurReferenceGauche, joueurReferenceDroiteDouble, joueurReferenceGaucheDouble;
    String typeCarton;


    boolean getBackDone = false;
    int setActuelAutoArbitrage = 0;

    boolean watcherTextSet = false;
    boolean finMatchAuto = false;
    boolean majLayoutMove = false;
    BitmapShader shader;
    Bitmap circleBitmap;
    Cste_PopUp sizePopUp;
    RelativeLayout.LayoutParams paramOpaque;
    Bitmap terrainGeneral, newBitmap, bitmapFinalBgTerrain;
    int durationVibration = 300;
    Vibrator v;
    int prefVibreur = 0;

    TextView text_view_appuye = null;
    ImageView img_view_appuye = null;

    String SAVE_KEY = "key";
    ImageView logo;

    /**
     * Replaces the current match and rebuilds the screen; may be called from a background thread,
     * so startUpMatch() is posted to the UI thread.
     */
    public void changeMatchWithNewOne(MatchBadminton match) {
        this.match = match;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startUpMatch();
            }
        });
    }

    @Override
    public void onBackPressed() {
        createBoxQuitter();
    }

    /**
     * Resets the match to its starting state. Full refereeing modes (normal and stats) clear
     * cards, actions, scores, history, stored stats and the elapsed chronometer. Other modes only
     * zero the five set scores and show the start overlay again. In both cases a finEchange
     * message is posted on the bus afterwards.
     */
    public void razMatch() {


        if (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage)
                || match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {

            cartonJaune1Haut.setVisibility(View.INVISIBLE);
            cartonJaune2Haut.setVisibility(View.INVISIBLE);
            cartonJaune1Bas.setVisibility(View.INVISIBLE);
            cartonJaune2Bas.setVisibility(View.INVISIBLE);

            cartonRouge1Haut.setVisibility(View.INVISIBLE);
            cartonRouge2Haut.setVisibility(View.INVISIBLE);
            cartonRouge1Bas.setVisibility(View.INVISIBLE);
            cartonRouge2Bas.setVisibility(View.INVISIBLE);


            match.reinitT_Actions();
            // Cleared after reinitT_Actions(), so the action table counts as not yet reinitialised
            // once the reset is done.
            match.t_actionReinitialise = false;

            match.setScore1(0);
            match.setScore2(0);

            match.setSet_1(0);
            match.setSet_2(0);

            match.setNombre_Volant(1);

            match.Resultat.razScores();

            match.razScore();

            // After a reset the serve always goes to the first player of team one.
            match.setServeur(match.getNom_1_T_A());

            match.remplir_tableau(0, false);

            match.setnumero_coup(0);

            match.initCommentaire();

            match.setcommunicationArbitre(getString(R.string.zero_zero));

            pastAdapter.clearModel();

            match.getPlayerOne().resetCards();
            match.getPlayerTwo().resetCards();

            // Players three and four only exist in doubles, so their cards are reset only when the
            // discipline is not singles.
            if (!Traitement.isSimple(match.getdiscipline())) {
                match.getPlayerThree().resetCards();
                match.getPlayerFour().resetCards();
            }




            nombreVolant.setText(String.valueOf(match.getNombre_Volant()));

            // The stored stats are deleted before the reset match is written back, so no stats
            // from before the reset stay attached to this match and tournament.
            DAO_Match daoMatch = new DAO_Match(MatchPitch.this);
            daoMatch.open();
            daoMatch.supprimer_stats(match.getnum_match(), match.getnum_tournoi());
            daoMatch.modifier_match(match, true);
            daoMatch.close();

            // razDone is set before the score and display refresh, so those steps run with the
            // reset state in place.
            razDone = true;
            Mise_A_Jour_Score_Match(match);
            MAJ(match);

            // Moving the base to now and stopping the chronometer shows 0 elapsed; time is zeroed
            // with it so a later resume does not add the old duration.
            tempsEcouleData.setBase(SystemClock.elapsedRealtime());
            time = 0;
            tempsEcouleData.stop();
        } else {
            // Other refereeing modes: only the set scores are reset
            match.Resultat.setScore_Set_1_T1(0);
            match.Resultat.setScore_Set_1_T2(0);
            match.Resultat.setScore_Set_2_T1(0);
            match.Resultat.setScore_Set_2_T2(0);
            match.Resultat.setScore_Set_3_T1(0);
            match.Resultat.setScore_Set_3_T2(0);
            match.Resultat.setScore_Set_4_T1(0);
            match.Resultat.setScore_Set_4_T2(0);
            match.Resultat.setScore_Set_5_T1(0);
            match.Resultat.setScore_Set_5_T2(0);

            score1.setText(String.valueOf(0));
            score2.setText(String.valueOf(0));
            setActuelAutoArbitrage = 0;

            scoreSet1.setVisibility(View.INVISIBLE);
            scoreSet2.setVisibility(View.INVISIBLE);
            scoreSet3.setVisibility(View.INVISIBLE);
            scoreSet4.setVisibility(View.INVISIBLE);

            fondOpaque.setVisibility(View.VISIBLE);
            Commencer.setVisibility(View.VISIBLE);
        }


            /*
            * Message null
            * */
        Message message = nullJsonFactory.createMessage(match, CommunicationS.finEchange, match.getSendOrNot());
        // Posted in every refereeing mode, so listeners on the bus learn that the rally state was
        // reset.
        BusForThread.INSTANCE.getBus().post(message);

    }

    /**
     * Confirmation dialog before a reset; only the confirm button calls razMatch().
     */
    public void createBoxRaz() {
        box = new CustomDialog(MatchPitch.this, true);
        View vue = LayoutInflater.from(MatchPitch.this).inflate(R.layout.pop_up_abandon_auto, null);
        Button fin = (Button) vue.findViewById(R.id.abandonner);
        Button annuler = (Button) vue.findViewById(R.id.annuler);
        TextView question = (TextView) vue.findViewById(R.id.question);
        question.setText(getString(R.string.sentence_Raz));

        fin.setText(getString(R.string.raz));
        fin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                razMatch();
                box.dismiss();
            }
        });
        annuler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                box.dismiss();
            }
        });
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(vue);
        box.show();
        // The background and size are applied after show(), once the dialog window exists.
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Draws a ring progress indicator behind the pause timer text. circle is the fraction
     * completed (0.25 draws a quarter ring, 90 degrees); the special value 1000 draws a full red
     * ring instead of an orange arc.
     */
    public void changeBgTextViewPause(double circle, TextView textView) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        double angle = 360;

        if (circle == 1000) {
            paint.setColor(Color.RED);
        } else {
            angle = circle * 360;
            paint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
        }

        paint.setStrokeWidth(6);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // create a bitmap for the background image
        Bitmap bm = Bitmap.createBitmap(sizePopUp.widthHeightCerclePause + 6, sizePopUp.widthHeightCerclePause + 6, Bitmap.Config.ARGB_8888);

        Paint bgPaint = new Paint();
        bgPaint.setColor(sizePopUp.grayClairPopUp);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(2);

        // create a canvas for the background image
        Canvas canvas = new Canvas(bm);
        float bgPadding = 2f;
        canvas.drawCircle(sizePopUp.widthHeightCerclePause / 2, sizePopUp.widthHeightCerclePause / 2, sizePopUp.widthHeightCerclePause / 2 - bgPadding, bgPaint);

        float padding = 4f;
        // The 4 px inset keeps the stroke inside the bitmap on the left and top sides.
        RectF oval = new RectF(padding, padding, sizePopUp.widthHeightCerclePause, sizePopUp.widthHeightCerclePause);

        // draw the arc to the canvas
        canvas.drawArc(oval, 270, (float) angle, false, paint);
        // set the background image of the text view

        Drawable drawable = new BitmapDrawable(getApplicationContext().getResources(), bm);
        textView.setBackground(drawable);
    }


    /**
     * Shuttle falls in a side alley on side 1. In singles the alley is out, so the point goes one
     * way; in doubles it is in, so the point goes to the other team. MAJ runs even when the match
     * is not in progress, unlike in the other handlers.
     */
    public void Tombe_Couloir_1(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            if (Traitement.isSimple(myMatch.getdiscipline())) {
                myMatch.Incrementer_Team_One();
            } else {
                myMatch.Incrementer_Team_Two();
            }
        }

        MAJ(myMatch);
    }

    /**
     * Same rule for side 2: singles gives the point to team two, doubles to team one. The refresh
     * only runs while the match is in progress.
     */
    public void Tombe_Couloir_2(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            if (Traitement.isSimple(myMatch.getdiscipline())) {
                myMatch.Incrementer_Team_Two();
            } else {
                myMatch.Incrementer_Team_One();
            }
            MAJ(myMatch);
        }

    }

    /**
     * The shuttle lands inside court 1, so team two wins the rally. The score is only changed
     * while the match is in progress.
     */
    public void Tombe_Centre_1(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            myMatch.Incrementer_Team_Two();
            MAJ(myMatch);
        }
    }

    public void Tombe_Centre_2(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            myMatch.Incrementer_Team_One();
            MAJ(myMatch);
        }
    }

    /**
     * Shuttle on the mat area of side 1, so team one wins the rally. Tapis_2 mirrors this for team
     * two.
     */
    public void Tombe_Tapis_1(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            myMatch.Incrementer_Team_One();
            MAJ(myMatch);
        }
    }

    public void Tombe_Tapis_2(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            myMatch.Incrementer_Team_Two();
            MAJ(myMatch);
        }
    }


    /**
     * A service fault by side 1 gives the point to team two; Faute_Service_2 mirrors this.
     */
    public void Faute_Service_1(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            myMatch.Incrementer_Team_Two();
            MAJ(myMatch);
        }
    }

    public void Faute_Service_2(MatchBadminton myMatch) {


        if (myMatch.getMatch_En_Cours()) {
            myMatch.Incrementer_Team_One();
            MAJ(myMatch);
        }
    }
}
