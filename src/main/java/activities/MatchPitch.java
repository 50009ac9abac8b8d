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
import android.database.CursorIndexOutOfBoundsException;
import objectMatch.Settings;
import android.widget.ScrollView;
import objectMatch.Stats;
import android.content.DialogInterface;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import fenvoTec.UpdateListes;
import java.util.ArrayList;
import android.view.WindowManager.LayoutParams;
import fenvoTec.SoapSetter;
import android.graphics.Shader;
import bdd.DAO_Setting;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import general.Cste_Accueil;
import general.Cste_Select;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import general.Constants;
import java.util.Calendar;
import android.view.Menu;
import general.ActionToDoWhenPaveNum;
import android.content.Context;
import java.util.Random;

public class MatchPitch extends GeneralCode {

	/**
	 * Refreshes the hour label about every 50 seconds until stopRunnable() is called. The flag is
	 * read only after each wait, so stopping can take up to one full wait. One last UI update
	 * still runs after the flag is cleared.
	 */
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
    /**
     * Static, so it is shared by every instance and kept across activity recreation. While true,
     * Gestion_Des_Pause opens no timer.
     */
    public static boolean getBackJusteFait;
    LinearLayout topDashBoardSmartphone;
    ImageView cartonJaune1Haut, cartonJaune2Haut, cartonRouge1Haut, cartonRouge2Haut;
    ImageView cartonJaune1Bas, cartonJaune2Bas, cartonRouge1Bas, cartonRouge2Bas;
    GestureDetector detect_tap, detect_tap_smartPhone;
    int _xDelta, _yDelta;
    int actualZone;
    ImageView etatService1, etatService2;
    static boolean majTerrain;
    /**
     * Kept as a field so the OK listener can dismiss the same dialog it belongs to.
     */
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
    // Temps écoulé ajouté à la base du chronomètre
    long time = 0;

    int[] sizeLoupe;
    /**
     * Must be set before createBoxAnnonceDebut(), which reads players, discipline and server from
     * it without null checks.
     */
    MatchBadminton match;
    /**
     * Used only to build the start message; it has to be non-null by the time the pop-up is
     * closed.
     */
    JsonFactory nullJsonFactory;
    boolean handlerGetBackPosted, handlerLaunched;

    Chronometer chronoData, tempsEcouleData, bigChrono;

    boolean FIN = false;


    // Date de début du match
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

    //numéro du carton actuellement sélectionné dans la boîte (0 : aucun)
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

	
	public void getBackAutoArbitrage(boolean finDeSet){
	    getBackJusteFait = true;
        int numeroSet = 0;
		// Only acts when both displayed scores read "0", meaning a set has just closed; otherwise
		// the else branch below only clears the current set's points.
		if(score1 .getText().toString().equals("0") && score2.getText().toString().equals("0")){
			// setActuelAutoArbitrage counts finished sets (0 to 4); each branch hides that set's
			// score, takes one set from whichever team won it and zeroes its stored scores.
			if(setActuelAutoArbitrage == 0){
				if(score1 .getText().toString().equals("0") && score2.getText().toString().equals("0")){//Debut de match
					fondOpaque.setVisibility(View.VISIBLE);
					Commencer.setVisibility(View.VISIBLE);
				} else {
					match.razScore();
					score1.setText("0");
					score2.setText("0");
				}
			} else if(setActuelAutoArbitrage == 1){
				scoreSet1.setVisibility(View.INVISIBLE);
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_1_T1() > match.Resultat.getScore_Set_1_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_1_T1(0);
				match.Resultat.setScore_Set_1_T2(0);
				setActuelAutoArbitrage--;
			} else if(setActuelAutoArbitrage == 2){
				scoreSet2.setVisibility(View.INVISIBLE);
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_2_T1() > match.Resultat.getScore_Set_2_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_2_T1(0);
				match.Resultat.setScore_Set_2_T2(0);
				setActuelAutoArbitrage--;
			} else if(setActuelAutoArbitrage == 3){
				scoreSet3.setVisibility(View.INVISIBLE);
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_3_T1() > match.Resultat.getScore_Set_3_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_3_T1(0);
				match.Resultat.setScore_Set_3_T2(0);
				setActuelAutoArbitrage--;
			} else if(setActuelAutoArbitrage == 4){
				scoreSet4.setVisibility(View.INVISIBLE);
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_4_T1() > match.Resultat.getScore_Set_4_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_4_T1(0);
				match.Resultat.setScore_Set_4_T2(0);
				setActuelAutoArbitrage--;
			}
			// Set count is lowered a second time before the message so the peer receives the tally
			// without the cancelled set, then restored below; the net change for the undone set is
			// one decrement.
			if(numeroSet == 1){
				match.setSet_1(match.getSet_1() - 1);
			} else if(numeroSet == 2){
				match.setSet_2(match.getSet_2() - 1);
			}
			// The rollback is sent only while the match is running and the start button is hidden,
			// so undoing before play begins posts nothing.
			if(!finMatchAuto && (Commencer.getVisibility() == View.INVISIBLE || Commencer.getVisibility() == View.GONE)){
				Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.finEchange, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(outgoingMessage);
			}
			if(numeroSet == 1){
				match.setSet_1(match.getSet_1() + 1);
			} else if(numeroSet == 2){
				match.setSet_2(match.getSet_2() + 1);
			}
			match.setScore1(0);
			match.setScore2(0);
		} else {
			// When finDeSet is true, the set just credited is withdrawn from the team leading on
			// the displayed score; a tie counts against team 2.
			if(finDeSet){
				if(Integer.parseInt(score1 .getText().toString()) > Integer.parseInt(score2.getText().toString())){
					match.setSet_1(match.getSet_1() - 1);
				} else {
					match.setSet_2(match.getSet_2() - 1);
				}
			}
			match.razScore();
			score1.setText("0");
			score2.setText("0");
		}
	}
	
	/**
	 * Undoes the last rally. It does nothing while the start button is shown, i.e. before the
	 * match has begun.
	 */
	public void get_back(boolean supprimerCoup){
	    getBackJusteFait = true;
		if(Commencer.getVisibility() == View.VISIBLE){
			return;
		}
		// A finished match is reopened first and stepped back one rally, so the steps below work
		// on a running match.
		if(FIN){
			FIN = false;
			match.setMatch_En_Cours(true);
			match.revenir_au_coup(match.getnumero_coup() - 1, match.gett_actions());
			Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
			BusForThread.INSTANCE.getBus().post(outgoingMessage);
		}
		// In a two-set match, if the score sits exactly at the pause point and the previous rally
		// was below it, players are swapped back so that undoing across the pause leaves the sides
		// as they were.
		if(match.getnumero_coup() > 0 && match.getNombreSet() == 2 && ((match.getScore_1() == match.getPointForPause() && match.getScore_2() < match.getPointForPause() &&
				Integer.parseInt(match.gett_actions()[match.getnumero_coup() - 1][0]) != match.getPointForPause()) || (match.getScore_1() < match.getPointForPause() &&
						match.getScore_2() == match.getPointForPause() && Integer.parseInt(match.gett_actions()[match.getnumero_coup() - 1][4]) != match.getPointForPause()))){
			match.Inverser_Joueur();
			// On remet a jour les joueurs selectionnes
			if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
				playerTeam1Selected = match.getPlayerOne();
				playerTeam2Selected = match.getPlayerTwo();

				if (!Traitement.isSimple(match.getdiscipline())) {
					manageCheckboxForStats();
				}
			}
		}
		// Both scores at 0 past rally 1 with no pending set change marks the first rally of a new
		// set. Stepping back two rallies, or three when a card caused the point, lands on the last
		// rally of the previous set.
		if(Integer.valueOf(match.gett_actions()[match.getnumero_coup()][0]) == 0 && Integer.valueOf(match.gett_actions()[match.getnumero_coup()][4]) == 0 && match.getnumero_coup() > 1 &&
		  !match.getChangementSetEffectue()){
			if(match.isCurrentPointBecauseOfCarton){
				match.revenir_au_coup(match.getnumero_coup() - 3, match.gett_actions());
			} else {
				match.revenir_au_coup(match.getnumero_coup() - 2, match.gett_actions());
			}
			match.InversePlayerOnly();
			match.changer_resultat_passe();
			match.setScore1(match.getScore_1());
			match.setScore2(match.getScore_2());
			Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
			BusForThread.INSTANCE.getBus().post(outgoingMessage);
			// On remet a jour les joueurs selectionnes
			if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
				playerTeam1Selected = match.getPlayerOne();
				playerTeam2Selected = match.getPlayerTwo();

				if (!Traitement.isSimple(match.getdiscipline())) {
					manageCheckboxForStats();
				}
			}
		} else {
			// Undoing the only rally, or the second when just one point has been scored, resets
			// the whole match instead of stepping back.
			if(match.getnumero_coup() == 1 || ((match.getnumero_coup() == 2 && match.getScore_1() + match.getScore_2() == 1))){
				razMatch();
				Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(outgoingMessage);
			} else if(match.getnumero_coup() > 0){
				match.revenir_au_coup(match.getnumero_coup() - 1, match.gett_actions());
				Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(outgoingMessage);
			}
		}
		// Stats removal ignores CursorIndexOutOfBoundsException, so a rally with no stored row is
		// skipped. The database is left open if that exception is thrown.
		if(supprimerCoup){
			try{
				BDD_STAT.open();
				BDD_STAT.supprimer_coup(match);
				BDD_STAT.close();
			} catch(CursorIndexOutOfBoundsException e){

			}
		}
		// A pending set change is cancelled by swapping players back and stepping back one more
		// rally.
		if(match.getChangementSetEffectue()){
			match.setChangementSetEffectue(false);
			match.Inverser_Joueur();
			match.revenir_au_coup(match.getnumero_coup() - 1, match.gett_actions());
		}
		Gestion_Des_Pause(match);
		Mise_A_Jour_Score_Match(match);
		// majInGetBack stops MAJ from treating the rolled-back state as a match end and opening
		// the end-of-match box.
		majInGetBack = true;
		MAJ(match);
		majInGetBack = false;
	}
	
	/**
	 * Redraws the screen from the match state. Scores come from the actions table at the current
	 * rally: column 0 for team 1, column 4 for team 2.
	 */
	public void MAJ(MatchBadminton match){
		//On empeche l'utilisateur d'enlever le dernier service si la graine de match a ete reinitialise
		boolean verifierFinMatch = true;
		boolean joueursAPositionner = false;
		// Rally 0 with keepGoing false means no play yet; the start screen is restored unless the
		// actions table was reinitialised.
		if(match.getnumero_coup() == 0 && !keepGoing){
			if(!match.t_actionReinitialise){
				match.setMatch_En_Cours(false);
				Commencer.setVisibility(View.VISIBLE);
				pastAdapter.clearModel();
				tempsEcouleData.setBase(SystemClock.elapsedRealtime());
				time = 0;
				tempsEcouleData.stop();
				try{
					fondOpaque.setVisibility(View.VISIBLE);
				} catch(RuntimeException e){
					
				}
				if(!isTablet && (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) || match.getModeArbitrage().equals(MatchBadminton.autoArbitrage))){
					if(Traitement.isSimple(match.getdiscipline())){
						changeCote.setVisibility(View.VISIBLE);
					} else {
						changePos1.setVisibility(View.VISIBLE);
						changePos2.setVisibility(View.VISIBLE);
						changeCote.setVisibility(View.VISIBLE);
					}
				}
				// Auto-refereeing starts at once, so start button, overlay and side controls shown
				// just above are hidden again.
				if(match.getModeArbitrage().equals(MatchBadminton.autoArbitrage)){
					Commencer.setVisibility(View.INVISIBLE);
					fondOpaque.setVisibility(View.INVISIBLE);
					if(!isTablet){
						changeCote.setVisibility(View.INVISIBLE);
						changePos1.setVisibility(View.INVISIBLE);
						changePos2.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			if(match.getModeArbitrage().equals(MatchBadminton.autoArbitrage) && !appuyeSurCommencer && 
					match.getSet_1() + match.getSet_2() == 0 && score1 .getText().toString().equals("0") && score2 .getText().toString().equals("0")){
				Commencer.setVisibility(View.VISIBLE);
				fondOpaque.setVisibility(View.VISIBLE);
					
			} else if(!appuyeSurCommencer && match.getSet_1() + match.getSet_2() == 0 && match.getScore_1() == 0 && match.getScore_2() == 0){
				fondOpaque.setVisibility(View.VISIBLE);
				Commencer.setVisibility(View.VISIBLE);
				pastAdapter.clearModel();
			} else {
				Commencer.setVisibility(View.INVISIBLE);
				fondOpaque.setVisibility(View.INVISIBLE);
			}
		}
		
		// After a reset, the end-of-match check is skipped so an empty match is never declared
		// finished.
		if(razDone){
			match.setMatch_En_Cours(false);
			pastAdapter.clearModel();
			Commencer.setVisibility(View.VISIBLE);
			fondOpaque.setVisibility(View.VISIBLE);
			match.setServeur(match.getNom_1_T_A());
			razDone = false;
			verifierFinMatch = false;
		}
		score1.setText(String.valueOf(match.gett_actions()[match.getnumero_coup()][0]));
		score2.setText(String.valueOf(match.gett_actions()[match.getnumero_coup()][4]));
		nombreVolant.setText(String.valueOf(match.getNombre_Volant()));
		annonceArbitrage.setText(match.getcommunicationArbitre());
		// keepGoing makes the live scores win over the actions table, then the flag is consumed.
		if(keepGoing){
			score1.setText(String.valueOf(match.getScore_1()));			
			score2.setText(String.valueOf(match.getScore_2()));
			keepGoing = false;
		}
		majJoueurSmartphoneFinSet = !match.getChangementSetEffectue();
		// Lorsque le match est en cours et que le set vient de changer
		if(match.getChangementSetEffectue() && match.getMatch_En_Cours() && (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) || match.getModeArbitrage().equals(MatchBadminton.statArbitrage))){
			match.setPause(true);
			createBoxNextSet();
			score1.setText(String.valueOf(match.gett_actions()[match.getnumero_coup() - 1][0]));
			score2.setText(String.valueOf(match.gett_actions()[match.getnumero_coup() - 1][4]));
			if(Traitement.isSimple(match.getdiscipline())){
				nomJoueur1A.setText(match.gett_actions()[match.getnumero_coup() - 1][2]);
				nomJoueur2A.setText(match.gett_actions()[match.getnumero_coup() - 1][6]);
			}
		} else {
			// The end-of-match box opens only once per finish; FIN blocks a repeat until get_back
			// clears it.
			if(verifierFinMatch && !match.getMatch_En_Cours() && match.getnumero_coup() > 0 && FIN == false && !majInGetBack){
				gere_fin_match();
				FIN = true;
			} else {
				Gestion_Des_Pause(match);
			}
			joueursAPositionner = true;
		}
		
		//Pour le cas ou on enleve le volant juste apres le changement du premier set vers le second set
		//On regarde si on doit se mettre en pause
		if((match.getSet_1() + match.getSet_2() == 2) && ((match.getScore_1() == match.getPointForPause() && match.getScore_2() < match.getPointForPause()) || (match.getScore_2() == match.getPointForPause() && match.getScore_1() < match.getPointForPause()))){
			Mise_A_Jour_Score_Match(match);
			// On remet a jour les joueurs selectionnes

			if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
				playerTeam1Selected = match.getPlayerOne();
				playerTeam2Selected = match.getPlayerTwo();
				
				if(!Traitement.isSimple(match.getdiscipline()))
					manageCheckboxForStats();
			}
		}
		// Players are positioned only when no set change is pending.
		if(joueursAPositionner) {
			Positionne_Joueur(match,true);
		} else {
			Positionne_Joueur(match,false);
		}
		if(this.isTablet)
			pastAdapter.addAnnonceToModel(this.match.getcommunicationArbitre());
	}
	
	public void gere_fin_match(){
		this.createBoxFinMatch(false, false, false);
	}

    /**
     * Shows players' names, cards and the server's highlight. The service flag gates the name and
     * card refresh, while the smartphone colouring and the doubles stats checkboxes run on every
     * call.
     */
    public void Positionne_Joueur(MatchBadminton badminton,boolean service) {
        //------- On s'occupe de positionner les informations des joueurs ---
        if (service) {
            // On tablet each court slot is drawn by afficher_joueur_volant together with its card
            // icons.
            if (isTablet) {
                afficher_joueur_volant(badminton,Joueur_1_Terrain_Haut, nom1haut, true, cartonJaune1Haut, cartonRouge1Haut);
                afficher_joueur_volant(badminton,Joueur_1_Terrain_Bas, nom1bas, true, cartonJaune1Bas, cartonRouge1Bas);
                afficher_joueur_volant(badminton,Joueur_2_Terrain_Haut, nom2haut, true, cartonJaune2Haut, cartonRouge2Haut);
                afficher_joueur_volant(badminton,Joueur_2_Terrain_Bas, nom2bas, true, cartonJaune2Bas, cartonRouge2Bas);
            } else {
                // majJoueurSmartphoneFinSet controls every name rewrite here, so when it is false
                // the text views keep their previous names and the card checks below read those
                // old names.
                if (majJoueurSmartphoneFinSet) {
                    nomJoueur1A.setText(match.getNom_1_T_A());
                    nomJoueur2A.setText(match.getNom_2_T_A());
                    nomJoueur1B.setText(match.getNom_1_T_B());
                    nomJoueur2B.setText(match.getNom_2_T_B());
                }

                // Card icons are found by the text now in the name views, so they must be set
                // before the views change. The mapping crosses sides: 1A drives the bottom icons
                // of player 1, 1B the top ones.
                if (Traitement.isSimple(match.getdiscipline()) == false) {
                    if (match.getCartonRougeFromName(nomJoueur1A.getText().toString()))
                        cartonRouge1Bas.setVisibility(View.VISIBLE);
                    else cartonRouge1Bas.setVisibility(View.GONE);

                    if (match.getCartonJauneFromName(nomJoueur1A.getText().toString()))
                        cartonJaune1Bas.setVisibility(View.VISIBLE);
                    else cartonJaune1Bas.setVisibility(View.GONE);

                    if (match.getCartonRougeFromName(nomJoueur1B.getText().toString()))
                        cartonRouge1Haut.setVisibility(View.VISIBLE);
                    else cartonRouge1Haut.setVisibility(View.GONE);

                    if (match.getCartonJauneFromName(nomJoueur1B.getText().toString()))
                        cartonJaune1Haut.setVisibility(View.VISIBLE);
                    else cartonJaune1Haut.setVisibility(View.GONE);

                    if (match.getCartonRougeFromName(nomJoueur2A.getText().toString()))
                        cartonRouge2Haut.setVisibility(View.VISIBLE);
                    else cartonRouge2Haut.setVisibility(View.GONE);

                    if (match.getCartonJauneFromName(nomJoueur2A.getText().toString()))
                        cartonJaune2Haut.setVisibility(View.VISIBLE);
                    else cartonJaune2Haut.setVisibility(View.GONE);

                    if (match.getCartonRougeFromName(nomJoueur2B.getText().toString()))
                        cartonRouge2Bas.setVisibility(View.VISIBLE);
                    else cartonRouge2Bas.setVisibility(View.GONE);

                    if (match.getCartonJauneFromName(nomJoueur2B.getText().toString()))
                        cartonJaune2Bas.setVisibility(View.VISIBLE);
                    else cartonJaune2Bas.setVisibility(View.GONE);
                }
                else
                {
                    if (match.getCartonRougeFromName(nomJoueur1A.getText().toString()))
                        cartonRouge1Bas.setVisibility(View.VISIBLE);
                    else cartonRouge1Bas.setVisibility(View.GONE);

                    if (match.getCartonJauneFromName(nomJoueur1A.getText().toString()))
                        cartonJaune1Bas.setVisibility(View.VISIBLE);
                    else cartonJaune1Bas.setVisibility(View.GONE);

                    if (match.getCartonRougeFromName(nomJoueur2A.getText().toString()))
                        cartonRouge2Haut.setVisibility(View.VISIBLE);
                    else cartonRouge2Haut.setVisibility(View.GONE);

                    if (match.getCartonJauneFromName(nomJoueur2A.getText().toString()))
                        cartonJaune2Haut.setVisibility(View.VISIBLE);
                    else cartonJaune2Haut.setVisibility(View.GONE);


                }
            }



            if (Traitement.isSimple(match.getdiscipline())) {
                if (majJoueurSmartphoneFinSet) {
                    // In singles the names come from the current action row, column 2 for side 1
                    // and column 6 for side 2, replacing what was just written from getNom_1_T_A
                    // and getNom_2_T_A.
                    nomJoueur1A.setText(match.gett_actions()[match.getnumero_coup()][2]);
                    nomJoueur2A.setText(match.gett_actions()[match.getnumero_coup()][6]);
                }
            } else {
                if (majJoueurSmartphoneFinSet) {
                    nomJoueur1A.setText(Traitement.getGoodFormatMatchNew(match.getRef1j1().getFirstName(), match.getRef1j1().getFamilyName()));
                    nomJoueur1B.setText(Traitement.getGoodFormatMatchNew(match.getRef1j2().getFirstName(), match.getRef1j2().getFamilyName()));
                    nomJoueur2A.setText(Traitement.getGoodFormatMatchNew(match.getRef2j1().getFirstName(), match.getRef2j1().getFamilyName()));
                    nomJoueur2B.setText(Traitement.getGoodFormatMatchNew(match.getRef2j2().getFirstName(), match.getRef2j2().getFamilyName()));
                }
            }
        }


        //--- Le suivant concerne exclusivement le smartphone
        if (isTablet == false) {
            if (majJoueurSmartphoneFinSet) {
                if (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage)) {
                    nomJoueur1A.setText(match.getNom_1_T_A());
                    nomJoueur2A.setText(match.getNom_2_T_A());
                    nomJoueur1B.setText(match.getNom_1_T_B());
                    nomJoueur2B.setText(match.getNom_2_T_B());

                    // The server is matched by exact name. A server matching none of the four gets
                    // all names in white, and if two players share a name the first match gets the
                    // orange.
                    if (match.getServeur().equals(match.getNom_1_T_A())) {
                        nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                        nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                    } else if (match.getServeur().equals(match.getNom_2_T_A())) {
                        nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                        nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                    } else if (match.getServeur().equals(match.getNom_1_T_B())) {
                        nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                        nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                    } else if (match.getServeur().equals(match.getNom_2_T_B())) {
                        nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));

                    } else {
                        nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    }
                } else if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {

                    nomJoueur1A.setText(match.getNom_1_T_A());
                    nomJoueur2A.setText(match.getNom_2_T_A());
                    nomJoueur1B.setText(match.getNom_1_T_B());
                    nomJoueur2B.setText(match.getNom_2_T_B());

                }
            }


        }

        //--- Le suivant s'occupe des checkbox de statistique en double ---
        if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage) && Traitement.isSimple(match.getdiscipline()) == false) {
            manageCheckboxForStats();
        }
    }

    public Spannable colorierScoreTiretOrange(String score) {
        //------ Rôle d'aller recolorier le tiret du score au milieu --------
        // -- recherche tiret
        int indice_tiret = 0;
        // The loop keeps the last dash found, not the first, so a score holding several dashes
        // gets only its final one coloured.
        for (int i = 0; i < score.length(); i++) {
            if (score.charAt(i) == '-')
                indice_tiret = i;
        }

        // -- maintenant application couleur --
        Spannable wordtoSpan = new SpannableString(score);
        wordtoSpan.setSpan(new ForegroundColorSpan(sizeAccueil.orange), indice_tiret, indice_tiret + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordtoSpan;
    }


    public void Mise_A_Jour_Score_Match(MatchBadminton match) {
        //---------> Remplit les cases de score des sets et colore le tiret en orange

        //--- Mise en forme du score
        String score_set1_T1 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_1_T1());
        String score_set1_T2 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_1_T2());
        String score_set2_T1 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_2_T1());
        String score_set2_T2 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_2_T2());
        String score_set3_T1 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_3_T1());
        String score_set3_T2 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_3_T2());
        String score_set4_T1 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_4_T1());
        String score_set4_T2 = Traitement.addZeroToNumber(match.Resultat.getScore_Set_4_T2());


        // Boxes past the sets played are made INVISIBLE rather than GONE, so the row keeps its
        // width and the visible scores do not move.
        if (match.getNombreSet() == 1) {

            scoreSet1.setVisibility(View.VISIBLE);
            scoreSet2.setVisibility(View.INVISIBLE);
            scoreSet3.setVisibility(View.INVISIBLE);
            scoreSet4.setVisibility(View.INVISIBLE);

            // The set labels set1 to set4 are only touched on tablet, so on a smartphone layout
            // they may be absent.
            if (isTablet) {
                set1.setVisibility(View.VISIBLE);
                set2.setVisibility(View.INVISIBLE);
                set3.setVisibility(View.INVISIBLE);
                set4.setVisibility(View.INVISIBLE);
            }


            Spannable scoreSansEspaceOrange = new SpannableString(score_set1_T1 + " - " + score_set1_T2);
            // The span covers index 3 only, which is the dash when the first score is two
            // characters long, as addZeroToNumber is meant to produce: "05 - 21" puts the dash at
            // index 3. A three-character score such as "100 - 99" would colour the space instead
            // of the dash.
            scoreSansEspaceOrange.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSet1.setText(scoreSansEspaceOrange);

        } else if (match.getNombreSet() == 2) {
            scoreSet1.setVisibility(View.VISIBLE);
            scoreSet2.setVisibility(View.VISIBLE);
            scoreSet3.setVisibility(View.INVISIBLE);
            scoreSet4.setVisibility(View.INVISIBLE);

            if (isTablet) {
                set1.setVisibility(View.VISIBLE);
                set2.setVisibility(View.VISIBLE);
                set3.setVisibility(View.INVISIBLE);
                set4.setVisibility(View.INVISIBLE);
            }

            Spannable scoreSansEspaceOrange = new SpannableString(score_set1_T1 + " - " + score_set1_T2);
            scoreSansEspaceOrange.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange2 = new SpannableString(score_set2_T1 + " - " + score_set2_T2);
            scoreSansEspaceOrange2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreSet1.setText(scoreSansEspaceOrange);
            scoreSet2.setText(scoreSansEspaceOrange2);
        } else if (match.getNombreSet() == 3 && match.isMatchTerminared()) {
            scoreSet1.setVisibility(View.VISIBLE);
            scoreSet2.setVisibility(View.VISIBLE);
            scoreSet3.setVisibility(View.VISIBLE);
            scoreSet4.setVisibility(View.INVISIBLE);

            if (isTablet) {
                set1.setVisibility(View.VISIBLE);
                set2.setVisibility(View.VISIBLE);
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.INVISIBLE);
            }

            Spannable scoreSansEspaceOrange = new SpannableString(score_set1_T1 + " - " + score_set1_T2);
            scoreSansEspaceOrange.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange2 = new SpannableString(score_set2_T1 + " - " + score_set2_T2);
            scoreSansEspaceOrange2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange3 = new SpannableString(score_set3_T1 + " - " + score_set3_T2);
            scoreSansEspaceOrange3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreSet1.setText(scoreSansEspaceOrange);
            scoreSet2.setText(scoreSansEspaceOrange2);
            scoreSet3.setText(scoreSansEspaceOrange3);
        } else if (match.getNombreSet() == 3) {
            scoreSet1.setVisibility(View.VISIBLE);
            scoreSet2.setVisibility(View.VISIBLE);
            scoreSet3.setVisibility(View.VISIBLE);
            scoreSet4.setVisibility(View.INVISIBLE);

            if (isTablet) {
                set1.setVisibility(View.VISIBLE);
                set2.setVisibility(View.VISIBLE);
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.INVISIBLE);
            }

            Spannable scoreSansEspaceOrange = new SpannableString(score_set1_T1 + " - " + score_set1_T2);
            scoreSansEspaceOrange.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange2 = new SpannableString(score_set2_T1 + " - " + score_set2_T2);
            scoreSansEspaceOrange2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange3 = new SpannableString(score_set3_T1 + " - " + score_set3_T2);
            scoreSansEspaceOrange3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreSet1.setText(scoreSansEspaceOrange);

            scoreSet2.setText(scoreSansEspaceOrange2);

            scoreSet3.setText(scoreSansEspaceOrange3);

        } else if (match.getNombreSet() == 4) {
            scoreSet1.setVisibility(View.VISIBLE);
            scoreSet2.setVisibility(View.VISIBLE);
            scoreSet3.setVisibility(View.VISIBLE);
            scoreSet4.setVisibility(View.VISIBLE);

            if (isTablet) {
                set1.setVisibility(View.VISIBLE);
                set2.setVisibility(View.VISIBLE);
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.VISIBLE);
            }


            Spannable scoreSansEspaceOrange = new SpannableString(score_set1_T1 + " - " + score_set1_T2);
            scoreSansEspaceOrange.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange2 = new SpannableString(score_set2_T1 + " - " + score_set2_T2);
            scoreSansEspaceOrange2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange3 = new SpannableString(score_set3_T1 + " - " + score_set3_T2);
            scoreSansEspaceOrange3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange4 = new SpannableString(score_set4_T1 + " - " + score_set4_T2);
            scoreSansEspaceOrange4.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreSet1.setText(scoreSansEspaceOrange);

            scoreSet2.setText(scoreSansEspaceOrange2);

            scoreSet3.setText(scoreSansEspaceOrange3);

            scoreSet4.setText(scoreSansEspaceOrange4);
        } else if ((match.getSet_1() + match.getSet_2()) == 5) {
            scoreSet1.setVisibility(View.VISIBLE);
            scoreSet2.setVisibility(View.VISIBLE);
            scoreSet3.setVisibility(View.VISIBLE);
            scoreSet4.setVisibility(View.VISIBLE);

            if (isTablet) {
                set1.setVisibility(View.VISIBLE);
                set2.setVisibility(View.VISIBLE);
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.VISIBLE);
            }

            Spannable scoreSansEspaceOrange = new SpannableString(score_set1_T1 + " - " + score_set1_T2);
            scoreSansEspaceOrange.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange2 = new SpannableString(score_set2_T1 + " - " + score_set2_T2);
            scoreSansEspaceOrange2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange3 = new SpannableString(score_set3_T1 + " - " + score_set3_T2);
            scoreSansEspaceOrange3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable scoreSansEspaceOrange4 = new SpannableString(score_set4_T1 + " - " + score_set4_T2);
            scoreSansEspaceOrange4.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreSet1.setText(scoreSansEspaceOrange);

            scoreSet2.setText(scoreSansEspaceOrange2);

            scoreSet3.setText(scoreSansEspaceOrange3);

            scoreSet4.setText(scoreSansEspaceOrange4);
        } else {
            scoreSet1.setVisibility(View.INVISIBLE);
            scoreSet2.setVisibility(View.INVISIBLE);
            scoreSet3.setVisibility(View.INVISIBLE);
            scoreSet4.setVisibility(View.INVISIBLE);

            if (isTablet) {
                set1.setVisibility(View.INVISIBLE);
                set2.setVisibility(View.INVISIBLE);
                set3.setVisibility(View.INVISIBLE);
                set4.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void Gestion_Des_Pause(MatchBadminton match) {
        //-----> Place une pause minuteur lorsqu'il y a une pause réglementaire


        if (boxMinuteurCreate == false && match.getnumero_coup() > 0)
        {
            //On regarde si il y a une pause technique ou non
            if (((match.getScore_1() == match.getPointForPause()) && (match.getScore_2() < match.getPointForPause()) && Integer.parseInt(match.gett_actions()[match.getnumero_coup() - 1][0]) != match.getPointForPause()) || ((match.getScore_2() == match.getPointForPause()) && (match.getScore_1() < match.getPointForPause()) && Integer.parseInt(match.gett_actions()[match.getnumero_coup() - 1][4]) != match.getPointForPause())) {
                // Right after a go-back the pause condition can hold again for a point that was
                // already paused, so no new timer is opened in that case.
                if (getBackJusteFait == true) {

                } else {
                    createBoxMinuteur(Settings.INSTANCE.getInstance(getContext()).getArret(),false); //On créé la boite pour la minuteur
                    match.setPause(true);
                }

            } else //--->> fin de set
            {
                // When the pause condition does not hold, the match is paused only once a set
                // change has been carried out, with no timer dialog shown.
                if (match.getChangementSetEffectue()) //--->> met la pause
                {
                    match.setPause(true);
                }

            }

        }
    }

    /**
     * Shows a one-button message dialog that closes on OK.
     */
    public void createBoxLibre(String message) {
        boxBL = new CustomDialog(this, true);
        boxBL.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogPanel = inflater.inflate(R.layout.pop_up_question, null);

        final Button buttonOK = (Button) dialogPanel.findViewById(R.id.ok);
        TextView texte = (TextView) dialogPanel.findViewById(R.id.question);
        texte.setText(message);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxBL.dismiss();
            }
        });
        // The dim amount is set on the window attributes before show so the dialog opens with that
        // opacity.
        boxBL.getWindow().getAttributes().dimAmount = popUpOpacity;
        // show can throw BadTokenException when the activity window is no longer valid, such as
        // after it finished, and that is ignored so no dialog appears. The background and layout
        // are applied after show, once the window has its content.
        try {
            boxBL.requestWindowFeature(Window.FEATURE_NO_TITLE);
            boxBL.setContentView(dialogPanel);
            boxBL.show();
            boxBL.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            boxBL.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (WindowManager.BadTokenException e) {
        }
    }

    //gestion du carton
    public void createBoxCarton(){
        box = new CustomDialog(this, true);
        boolean tabletSize = isTablet;
        View ficheRes;

        LayoutInflater factory = LayoutInflater.from(this);

        ficheRes = factory.inflate(R.layout.carton, null);
        TextView nomJoueur1 = (TextView)  ficheRes.findViewById(R.id.nomJoueur1);
        TextView nomJoueur2 = (TextView)  ficheRes.findViewById(R.id.nomJoueur2);
        ImageView separationJoueur3 = (ImageView)  ficheRes.findViewById(R.id.separationJoueur3);
        ImageView separationJoueur4 = (ImageView)  ficheRes.findViewById(R.id.separationJoueur4);
        ImageView cartonJauneJ1 = (ImageView)  ficheRes.findViewById(R.id.cartonJauneJ1);
        ImageView cartonRougeJ1 = (ImageView)  ficheRes.findViewById(R.id.cartonRougeJ1);
        ImageView cartonNoirJ1 = (ImageView)  ficheRes.findViewById(R.id.cartonNoirJ1);
        ImageView cartonJauneJ2 = (ImageView)  ficheRes.findViewById(R.id.cartonJauneJ2);
        ImageView cartonRougeJ2 = (ImageView)  ficheRes.findViewById(R.id.cartonRougeJ2);
        ImageView cartonNoirJ2 = (ImageView)  ficheRes.findViewById(R.id.cartonNoirJ2);
        ImageView cartonJauneJ3 = (ImageView)  ficheRes.findViewById(R.id.cartonJauneJ3);
        ImageView cartonRougeJ3 = (ImageView)  ficheRes.findViewById(R.id.cartonRougeJ3);
        ImageView cartonNoirJ3 = (ImageView)  ficheRes.findViewById(R.id.cartonNoirJ3);
        ImageView cartonJauneJ4 = (ImageView)  ficheRes.findViewById(R.id.cartonJauneJ4);
        ImageView cartonRougeJ4 = (ImageView)  ficheRes.findViewById(R.id.cartonRougeJ4);
        ImageView cartonNoirJ4 = (ImageView)  ficheRes.findViewById(R.id.cartonNoirJ4);
        // The field outlives the dialog, so it is reset here. Otherwise a card picked in an
        // earlier box, then quit without validating, would still count as selected in the new box.
        cartonSelectionne=0;
        String nomTemp = match.getPlayerOne().getTheName();
        //ajout des noms des joueurs
        miseEnFormeTextViewInfoJoueur(nomJoueur1,nomTemp,2);
        nomTemp = match.getPlayerTwo().getTheName();
        miseEnFormeTextViewInfoJoueur(nomJoueur2,nomTemp,2);
        TextView nomJoueur3 = (TextView)  ficheRes.findViewById(R.id.nomJoueur3);
        TextView nomJoueur4 = (TextView)  ficheRes.findViewById(R.id.nomJoueur4);
        // In singles, players three and four are never read from the match, so their name fields
        // are not filled. In doubles all four names are shown.
        if(!Traitement.isSimple(match.getdiscipline())){
            nomTemp = match.getPlayerThree().getTheName();
            miseEnFormeTextViewInfoJoueur(nomJoueur3,nomTemp,2);
            nomTemp = match.getPlayerFour().getTheName();
            miseEnFormeTextViewInfoJoueur(nomJoueur4,nomTemp,2);
        }
        else{
            // INVISIBLE still takes up layout space, so the single and double layouts keep the
            // same geometry. The hidden card buttons cannot be clicked, so codes 3, 4, 7, 8, 11
            // and 12 cannot be selected in singles.
            nomJoueur3.setVisibility(TextView.INVISIBLE);
            nomJoueur4.setVisibility(TextView.INVISIBLE);
            separationJoueur3.setVisibility(TextView.INVISIBLE);
            separationJoueur4.setVisibility(TextView.INVISIBLE);
            cartonJauneJ3.setVisibility(TextView.INVISIBLE);
            cartonRougeJ3.setVisibility(TextView.INVISIBLE);
            cartonNoirJ3.setVisibility(TextView.INVISIBLE);
            cartonJauneJ4.setVisibility(TextView.INVISIBLE);
            cartonRougeJ4.setVisibility(TextView.INVISIBLE);
            cartonNoirJ4.setVisibility(TextView.INVISIBLE);
        }
        //gestion des différentes cases à cocher (un seul carton peut être sélectionné à la fois)
        View.OnClickListener listenerJauneJ1 = new View.OnClickListener() {
            public void onClick(View v) {
                // The new button is pressed before the old one is cleared. Since the old code
                // never equals this listener's code, the clear step cannot undo the press.
                cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_pressed);

                if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                // This must be the last step. Setting it earlier would make the chain above
                // compare against the new code instead of the previous one.
                cartonSelectionne=1;
            }
        };
        cartonJauneJ1.setOnClickListener(listenerJauneJ1);
        View.OnClickListener listenerJauneJ2 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=2;
            }
        };
        cartonJauneJ2.setOnClickListener(listenerJauneJ2);
        View.OnClickListener listenerJauneJ3 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=3;
            }
        };
        cartonJauneJ3.setOnClickListener(listenerJauneJ3);
        View.OnClickListener listenerJauneJ4 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=4;
            }
        };
        cartonJauneJ4.setOnClickListener(listenerJauneJ4);
        View.OnClickListener listenerRougeJ1 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=5;
            }
        };
        cartonRougeJ1.setOnClickListener(listenerRougeJ1);
        View.OnClickListener listenerRougeJ2 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=6;
            }
        };
        cartonRougeJ2.setOnClickListener(listenerRougeJ2);
        View.OnClickListener listenerRougeJ3 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=7;
            }
        };
        cartonRougeJ3.setOnClickListener(listenerRougeJ3);
        View.OnClickListener listenerRougeJ4 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=8;
            }
        };
        cartonRougeJ4.setOnClickListener(listenerRougeJ4);
        View.OnClickListener listenerNoirJ1 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=9;
            }
        };
        cartonNoirJ1.setOnClickListener(listenerNoirJ1);
        View.OnClickListener listenerNoirJ2 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=10;
            }
        };
        cartonNoirJ2.setOnClickListener(listenerNoirJ2);
        View.OnClickListener listenerNoirJ3 = new View.OnClickListener() {
            public void onClick(View v) {
                cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==12){
                    cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=11;
            }
        };
        cartonNoirJ3.setOnClickListener(listenerNoirJ3);
        // This listener follows the same pattern as the named ones above, for code 12.
        cartonNoirJ4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cartonNoirJ4.setBackgroundResource(R.drawable.btn_carton_noir_pressed);

                if(cartonSelectionne==1){
                    cartonJauneJ1.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==3){
                    cartonJauneJ3.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==4){
                    cartonJauneJ4.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==2){
                    cartonJauneJ2.setBackgroundResource(R.drawable.btn_carton_jaune_normal);

                }
                else if(cartonSelectionne==5){
                    cartonRougeJ1.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==7){
                    cartonRougeJ3.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==6){
                    cartonRougeJ2.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==8){
                    cartonRougeJ4.setBackgroundResource(R.drawable.btn_carton_rouge_normal);

                }
                else if(cartonSelectionne==10){
                    cartonNoirJ2.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==11){
                    cartonNoirJ3.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                else if(cartonSelectionne==9){
                    cartonNoirJ1.setBackgroundResource(R.drawable.btn_carton_noir_normal);

                }
                cartonSelectionne=12;
            }
        });
        Button quitter = (Button) ficheRes.findViewById(R.id.quitter);
        Button valider = (Button) ficheRes.findViewById(R.id.valider);
        // Quitting only closes the box. Nothing is written or sent, and the selection is reset the
        // next time the box is built.
        quitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                box.dismiss();
            }
        });
        valider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new DAO is created on each confirmation and is bound to this dialog's context
                // through getContext().
                DAO_Stats stats =new DAO_Stats(getContext());
                // This stays null unless a black card (codes 9 to 12) is confirmed. It is only
                // read on the black-card path.
                Fiche_Joueur joueurConcerneParNoir = null;
                stats.open();
                // ajoutAuxRetours is set by every card branch, and ajoutAuJeu only by the black
                // branches. Both stay false when cartonSelectionne is 0.
                boolean ajoutAuxRetours=false;
                boolean ajoutAuJeu=false;
                // Only one of the branches below runs, chosen by the code stored in
                // cartonSelectionne. For the yellow and red codes (1 to 8), the chosen player's
                // card counter is incremented (0 for yellow, 1 for red), a warning is set on the
                // match, a stats row is written, and the licence, card type and referee
                // announcement are recorded. The black codes (9 to 12) only write the stats row
                // and keep the player for the follow-up dialog. They do not touch the card
                // counter, the warning, idAverti or the referee announcement.
                if(cartonSelectionne ==1){
                    match.getPlayerOne().incrementCard(0);
                    match.setAvertissement(match.getPlayerOne(),MatchBadminton.avertissementJaune);
                    stats.ajouter_coup(match,0,0,Stats.getCartonJaune(),match.getPlayerOne().getLicense());
                    idAverti=match.getPlayerOne().getLicense();
                    typeCarton=Stats.getCartonJaune();
                    match.setcommunicationArbitre(match.getPlayerOne().getTheName()+" "+getString(R.string.carton_Jaune));
                    ajoutAuxRetours=true;

                }
                else if(cartonSelectionne ==2){
                    match.getPlayerTwo().incrementCard(0);
                    match.setAvertissement(match.getPlayerTwo(),MatchBadminton.avertissementJaune);
                    stats.ajouter_coup(match,0,0,Stats.getCartonJaune(),match.getPlayerTwo().getLicense());
                    idAverti=match.getPlayerTwo().getLicense();
                    typeCarton=Stats.getCartonJaune();
                    match.setcommunicationArbitre(match.getPlayerTwo().getTheName()+" "+getString(R.string.carton_Jaune));
                    ajoutAuxRetours=true;
                }
                else if(cartonSelectionne==3){
                    match.getPlayerThree().incrementCard(0);
                    match.setAvertissement(match.getPlayerThree(),MatchBadminton.avertissementJaune);
                    stats.ajouter_coup(match,0,0,Stats.getCartonJaune(),match.getPlayerThree().getLicense());
                    idAverti=match.getPlayerThree().getLicense();
                    typeCarton=Stats.getCartonJaune();
                    match.setcommunicationArbitre(match.getPlayerThree().getTheName()+" "+getString(R.string.carton_Jaune));
                    ajoutAuxRetours=true;
                }
                else if(cartonSelectionne==4){
                    match.getPlayerFour().incrementCard(0);
                    match.setAvertissement(match.getPlayerFour(),MatchBadminton.avertissementJaune);
                    stats.ajouter_coup(match,0,0,Stats.getCartonJaune(),match.getPlayerFour().getLicense());
                    idAverti=match.getPlayerFour().getLicense();
                    typeCarton=Stats.getCartonJaune();
                    match.setcommunicationArbitre(match.getPlayerFour().getTheName()+" "+getString(R.string.carton_Jaune));
                    ajoutAuxRetours=true;
                }
                else if(cartonSelectionne==5){
                    match.getPlayerOne().incrementCard(1);
                    match.setAvertissement(match.getPlayerOne(),MatchBadminton.avertissementRouge);
                    stats.ajouter_coup(match,0,0,Stats.getCartonRouge(),match.getPlayerOne().getLicense());
                    idAverti=match.getPlayerOne().getLicense();
                    typeCarton=Stats.getCartonRouge();
                    match.setcommunicationArbitre(match.getPlayerOne().getTheName()+" "+getString(R.string.carton_Rouge));
                    ajoutAuxRetours=true;
                }
                else if(cartonSelectionne==6){
                    match.getPlayerTwo().incrementCard(1);
                    match.setAvertissement(match.getPlayerTwo(),MatchBadminton.avertissementRouge);
                    stats.ajouter_coup(match,0,0,Stats.getCartonRouge(),match.getPlayerTwo().getLicense());
                    idAverti=match.getPlayerTwo().getLicense();
                    typeCarton=Stats.getCartonRouge();
                    match.setcommunicationArbitre(match.getPlayerTwo().getTheName()+" "+getString(R.string.carton_Rouge));
                    ajoutAuxRetours=true;
                }
                else if(cartonSelectionne==7){
                    match.getPlayerThree().incrementCard(1);
                    match.setAvertissement(match.getPlayerThree(),MatchBadminton.avertissementRouge);
                    typeCarton=Stats.getCartonRouge();
                    stats.ajouter_coup(match,0,0,Stats.getCartonRouge(),match.getPlayerThree().getLicense());
                    idAverti=match.getPlayerThree().getLicense();
                    match.setcommunicationArbitre(match.getPlayerThree().getTheName()+" "+getString(R.string.carton_Rouge));
                    ajoutAuxRetours=true;
                }
                else if(cartonSelectionne==8){
                    match.getPlayerFour().incrementCard(1);
                    match.setAvertissement(match.getPlayerFour(),MatchBadminton.avertissementRouge);
                    typeCarton=Stats.getCartonRouge();
                    stats.ajouter_coup(match,0,0,Stats.getCartonRouge(),match.getPlayerFour().getLicense());
                    idAverti=match.getPlayerFour().getLicense();
                    match.setcommunicationArbitre(match.getPlayerFour().getTheName()+" "+getString(R.string.carton_Rouge));
                    ajoutAuxRetours=true;
                }
                else if(cartonSelectionne==9){
                    stats.ajouter_coup(match,0,0,Stats.getCartonNoir(),match.getPlayerOne().getLicense());
                    joueurConcerneParNoir=match.getPlayerOne();
                    typeCarton=Stats.getCartonNoir();
                    ajoutAuxRetours=true;
                    ajoutAuJeu=true;
                }
                else if(cartonSelectionne==10){
                    stats.ajouter_coup(match,0,0,Stats.getCartonNoir(),match.getPlayerTwo().getLicense());
                    joueurConcerneParNoir=match.getPlayerTwo();
                    typeCarton=Stats.getCartonNoir();
                    ajoutAuxRetours=true;
                    ajoutAuJeu=true;
                }
                else if(cartonSelectionne==11){
                    stats.ajouter_coup(match,0,0,Stats.getCartonNoir(),match.getPlayerThree().getLicense());
                    joueurConcerneParNoir=match.getPlayerThree();
                    typeCarton=Stats.getCartonNoir();
                    ajoutAuxRetours=true;
                    ajoutAuJeu=true;
                }
                else if(cartonSelectionne==12){
                    stats.ajouter_coup(match,0,0,Stats.getCartonNoir(),match.getPlayerFour().getLicense());
                    joueurConcerneParNoir=match.getPlayerFour();
                    typeCarton=Stats.getCartonNoir();
                    ajoutAuxRetours=true;
                    ajoutAuJeu=true;
                }
                // This runs for every outcome, including no selection and black cards. In those
                // cases getcommunicationArbitre() has not been changed here, so the label shows
                // whatever announcement the match already held.
                annonceArbitrage.setText(match.getcommunicationArbitre());
                // The stats store is closed before any dialog is dismissed or opened. It is opened
                // and closed on every press of valider, even when no card was chosen and nothing
                // was written.
                stats.close();
                // The two flags decide the follow-up. A yellow or red card updates the warning
                // state from the selected code, posts a pause message on the thread bus, closes
                // the box and opens the comment step with no player. A black card skips
                // majAvertissement and the pause message, and passes the concerned player to the
                // comment step instead. With nothing selected (code 0), the box stays open and
                // only an error notice is shown.
                if(ajoutAuxRetours==true && ajoutAuJeu==false){
                    // majAvertissement receives the raw selection code (1 to 8 here), not a player
                    // index. Renumbering the codes therefore also changes what this call receives.
                    match.majAvertissement(cartonSelectionne);
                    // The message is built after majAvertissement and setAvertissement have
                    // changed the match, so the posted state already includes the new card.
                    Message m =nullJsonFactory.createMessage(match, CommunicationS.pause,match.getSendOrNot());
                    BusForThread.INSTANCE.getBus().post(m);
                    box.dismiss();
                    // The comment step for yellow and red cards gets false and no player, which is
                    // what distinguishes it from the black-card call below.
                    dismissOfCartonCommentaireBox(false,null,null);
                }
                else if (ajoutAuxRetours==true && ajoutAuJeu==true) {
                    box.dismiss();
                    //cas du carton noir
                    dismissOfCartonCommentaireBox(true,joueurConcerneParNoir,null);

                }
                else {
                    // The box remains open so that the referee can pick a card and confirm again.
                    annoncePerso(getString(R.string.bad_Infos));
                }

            }
        });
        // On phones the card list sits in a scroll view. Its scrollbar is kept visible and
        // overscroll is turned off.
        if(!isTablet){
            final ScrollView scrollBar = (ScrollView)ficheRes.findViewById(R.id.scrollBar);
            scrollBar.setScrollbarFadingEnabled(false);
            scrollBar.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // The dim amount is set on the window attributes before the content is attached and the
        // box is shown.
        box.getWindow().getAttributes().dimAmount = popUpOpacity;
        // requestWindowFeature must be called before setContentView, or the framework throws.
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(ficheRes);
        box.show();
        // The background and layout are set after show(). The box then fills the whole screen on a
        // transparent background, so only the inflated layout is visible over the dimmed activity.
        box.getWindow().setBackgroundDrawable(new ColorDrawable(  Color.TRANSPARENT));
        box.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }



    /**
     * Shows the comment pop-up for a card. Validating or cancelling both run
     * dismissOfCartonCommentaireBox, so the card is always recorded, with a default text if none
     * was typed.
     */
    public void createBoxCommentaire(final boolean cartonNoir,final Fiche_Joueur player) {
        box = new CustomDialog(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_up_commentaire, null);
        Button valider = (Button) view.findViewById(R.id.valider);
        final EditText commentaire = (EditText) view.findViewById(R.id.champCom);
        valider.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOfCartonCommentaireBox(cartonNoir,player,commentaire);
                box.dismiss();
            }
        });

        box.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissOfCartonCommentaireBox(cartonNoir,player,commentaire);
            }
        });
        box.getWindow().getAttributes().dimAmount = popUpOpacity;
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(view);
        // The dialog's window exists only after show(), so the soft-input mode, transparent
        // background and WRAP_CONTENT layout are applied afterwards; setting them earlier would be
        // overwritten by the content view.
        box.show();
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Records a card. An empty or null comment field is replaced by the flag_No_Comment string.
     * For a non-black card the match is only updated through MAJ; a black card also sets the
     * result and ends the match.
     */
    public void dismissOfCartonCommentaireBox(boolean cartonNoir,Fiche_Joueur player,EditText commentaire){
        String comment;

        if(commentaire==null){
            comment = getString(R.string.flag_No_Comment);
        }else{
            if(commentaire.getText().toString().equals("")){
                comment = getString(R.string.flag_No_Comment);
            }else{
                comment = commentaire.getText().toString();
            }
        }

        match.lastCommentString = comment;
        // The warning is posted on the bus before the comment is stored or the result changed, so
        // the message carries the match as it stood, with only lastCommentString updated.
        Message messageForCarton = nullJsonFactory.createMessage(match, CommunicationS.avertissement,match.getSendOrNot());
        BusForThread.INSTANCE.getBus().post(messageForCarton);

        if (!cartonNoir) {
            // Comment records are four fields joined by "&": licence, card type, text, date. Free
            // text containing "&" would add extra fields to the record.
            match.addCommentaire(idAverti + "&" + typeCarton + "&" + comment + "&" + Traitement.getCompleteDate());
            MAJ(match);
        } else {
            // A black card uses the carded player's licence instead of idAverti and ends the
            // match, with the carded side recorded as the loser.
            match.addCommentaire(player.getLicense() + "&" + typeCarton + "&" + comment + "&" + Traitement.getCompleteDate());
            if (Traitement.isSimple(match.getdiscipline())) {
                // This relies on Fiche_Joueur.equals to tell the carded player from player one;
                // any other player counts as player two and loses.
                if (player.equals(match.getPlayerOne())) {
                    match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
                    match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
                } else {
                    match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
                    match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
                }
            } else {
                // In doubles, players one and three form one side and two and four the other. A
                // player who is neither one nor three is taken to be on the second side, so that
                // side loses.
                if (!player.equals(match.getPlayerOne()) && !player.equals(match.getPlayerThree())) {
                    match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
                    match.Resultat.setLooser_2(match.getPlayerFour());
                    match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
                    match.Resultat.setVainqueur_2(match.getPlayerThree());
                } else {
                    match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
                    match.Resultat.setVainqueur_2(match.getPlayerFour());
                    match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
                    match.Resultat.setLooser_2(match.getPlayerThree());
                }
            }
            // The match is marked as no longer in progress and FIN is set before the end-of-match
            // dialog opens, so that dialog sees a finished match.
            match.setMatch_En_Cours(false);
            FIN = true;
            createBoxFinMatch(true, false, false);
        }
    }



    /**
     * Asks for confirmation before posting a "jacall" message. Unlike the other pop-ups, this one
     * is kept in boxBL, so opening it from the burger menu leaves box open underneath.
     */
    public void createBoxJACall(){
        boxBL = new CustomDialog(this, true);
        boxBL.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_up_question, null);
        Button ok = (Button) view.findViewById(R.id.ok);
        TextView question = (TextView) view.findViewById(R.id.question);
        question.setText(getString(R.string.ja_call));
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = nullJsonFactory.createMessage(match, "jacall",match.getSendOrNot());
                BusForThread.INSTANCE.getBus().post(message);
                boxBL.dismiss();
            }
        });
        boxBL.getWindow().getAttributes().dimAmount = popUpOpacity;
        // show() throws BadTokenException when the activity's window token is gone; the pop-up is
        // then silently skipped.
        try {
            boxBL.requestWindowFeature(Window.FEATURE_NO_TITLE);
            boxBL.setContentView(view);
            boxBL.show();
            boxBL.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            boxBL.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (WindowManager.BadTokenException e) {
            //in case current activity context is destroyed
        }

    }

    /**
     * Free comment on a player or on the extra "autre" entry. Cancelling records nothing.
     */
    public void createBoxCommentaireLibre() {
        box = new CustomDialog(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_up_com_libre, null);
        Button valider = (Button) view.findViewById(R.id.valider);
        Button annuler = (Button) view.findViewById(R.id.annuler);
        TextView question = (TextView) view.findViewById(R.id.question);

        final EditText champCom = (EditText) view.findViewById(R.id.champCom);
        champCom.setTypeface(righteousregular);
        final Spinner spinnerNom = (Spinner) view.findViewById(R.id.spinnerNom);
        // Doubles order is one, three, two, four, so each side's players appear next to each other
        // in the spinner.
        ArrayList<Fiche_Joueur> list = new ArrayList<Fiche_Joueur>();

        if (Traitement.isSimple(match.getdiscipline())) {
            list.add(match.getPlayerOne());
            list.add(match.getPlayerTwo());
        } else {
            list.add(match.getPlayerOne());
            list.add(match.getPlayerThree());
            list.add(match.getPlayerTwo());
            list.add(match.getPlayerFour());
        }

        // This extra entry is built only from a display string. Its licence comes from that
        // constructor, so the comment's first field may not identify a real player.
        list.add(new Fiche_Joueur(getString(R.string.autre)));
        ArrayAdapter<Fiche_Joueur> adapter = new ArrayAdapter<Fiche_Joueur>(this, R.layout.spinner_little, list) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(helveticaneuelight);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(helveticaneuelight);
                return v;
            }
        };

        spinnerNom.setAdapter(adapter);

        question.setTypeface(righteousregular);

        valider.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fiche_Joueur joueur = (Fiche_Joueur) spinnerNom.getSelectedItem();
                // The same text is stored twice: once in the "&" record and once in
                // lastCommentString / lastCommentLicence, which the "comment" message carries.
                match.addCommentaire(joueur.getLicense() + "&" + Stats.commentaireLibre + "&" + champCom.getText().toString() + "&" + Traitement.getCompleteDate());
                match.lastCommentString = champCom.getText().toString();
                match.lastCommentLicence = joueur.getLicense();
                Message message = nullJsonFactory.createMessage(match, "comment",match.getSendOrNot());
                BusForThread.INSTANCE.getBus().post(message);
                box.dismiss();
            }
        });
        annuler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
            }
        });
        box.getWindow().getAttributes().dimAmount = popUpOpacity;
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(view);
        box.show();
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Records an injury or a retirement. startDate is captured when the pop-up opens, so the
     * reported stoppage duration is the time the pop-up stayed open before validation.
     */
    public void createBoxAmbulance() {
        box = new CustomDialog(this, true);

        final String startDate = Traitement.getCompleteDate();

        View view = LayoutInflater.from(this).inflate(R.layout.pop_up_ambulance, null);

        Button valider = (Button) view.findViewById(R.id.valider);
        Button annuler = (Button) view.findViewById(R.id.annuler);
        TextView question = (TextView) view.findViewById(R.id.question);

        final EditText champCom = (EditText) view.findViewById(R.id.champCom);
        champCom.setTypeface(righteousregular);

        final CheckBox isWo_checkBOX = (CheckBox) view.findViewById(R.id.iswo_checkbox);

        View commentaireLibre = (View) view.findViewById(R.id.commentaireLibre);
        // The free-comment block and the walkover checkbox are hidden; walkover is decided only
        // from the reason spinner.
        commentaireLibre.setVisibility(View.GONE);

        View vueIswoCheckBox = (View) view.findViewById(R.id.iswo_checkbox);
        vueIswoCheckBox.setVisibility(View.GONE);

        final Spinner spinnerRaison = (Spinner) view.findViewById(R.id.spinnerRaison);
        final Spinner spinnerNom = (Spinner) view.findViewById(R.id.spinnerNom);

        final ArrayList<Fiche_Joueur> listE = new ArrayList<Fiche_Joueur>();

        final ArrayList<String> listA = new ArrayList<String>();

        // The position of these two entries matters: the validate handler treats position 1 as a
        // retirement that ends the match.
        listA.add("Blessure");
        listA.add("Abandon");

        if (Traitement.isSimple(match.getdiscipline())) {
            listE.add(match.getPlayerOne());
            listE.add(match.getPlayerTwo());
        } else {
            listE.add(match.getPlayerOne());
            listE.add(match.getPlayerThree());
            listE.add(match.getPlayerTwo());
            listE.add(match.getPlayerFour());
        }

        ArrayAdapter<Fiche_Joueur> adapter = new ArrayAdapter<Fiche_Joueur>(this, R.layout.spinner_little, listE) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(helveticaneuelight);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(helveticaneuelight);
                return v;
            }
        };

        ArrayAdapter<String> adapterR = new ArrayAdapter<String>(this, R.layout.spinner_little, listA) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(helveticaneuelight);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(helveticaneuelight);
                return v;
            }
        };
        spinnerNom.setAdapter(adapter);
        spinnerRaison.setAdapter(adapterR);

        valider.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String endDate = Traitement.getCompleteDate();
                String duree = Traitement.getDifferenceBetweenDates(startDate, endDate, true);
                Fiche_Joueur joueur = (Fiche_Joueur) spinnerNom.getSelectedItem();
                String raison = (String) spinnerRaison.getSelectedItem();

                // the second reason ("Abandon") ends the match
                boolean isA = Boolean.valueOf((spinnerRaison.getSelectedItemPosition()==1));
                boolean isWOFinal;
                    if(isA){
                        isWOFinal = true;
                        // Retirement and plain injury differ only in the record type,
                        // Stats.ambulance or Stats.ambulanceNotWo; the text is built the same way
                        // for both.
                        match.addCommentaire(joueur.getLicense() + "&" + Stats.ambulance + "&" + raison + " " + champCom.getText().toString() + ". " + getString(R.string.game_stop) + " : " + duree + "&" + Traitement.getCompleteDate());
                    }else{
                        isWOFinal = false;
                        match.addCommentaire(joueur.getLicense() + "&" + Stats.ambulanceNotWo + "&" + raison + " " + champCom.getText().toString() + ". " + getString(R.string.game_stop) + " : " + duree + "&" + Traitement.getCompleteDate());
                    }

                // The result is set here even when the match goes on, so a later retirement or the
                // normal end must overwrite it.
                if (Traitement.isSimple(match.getdiscipline())) {
                    if (joueur.equals(match.getPlayerOne())) {
                        match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
                        match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
                    } else {
                        match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
                        match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
                    }
                } else {
                    if (!joueur.equals(match.getPlayerOne()) && ! joueur.equals(match.getPlayerThree())) {
                        match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
                        match.Resultat.setLooser_2(match.getPlayerFour());
                        match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
                        match.Resultat.setVainqueur_2(match.getPlayerThree());
                    } else {
                        match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
                        match.Resultat.setVainqueur_2(match.getPlayerFour());
                        match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
                        match.Resultat.setLooser_2(match.getPlayerThree());
                    }
                }
                match.lastCommentString = raison + ". " + champCom.getText().toString() + " " + getString(R.string.game_stop) + " : " + duree;
                match.lastCommentLicence = joueur.getLicense();
                match.lastCommentWo = isWOFinal;


                // The "injury" message is posted after lastComment* and lastCommentWo are filled
                // in, because it is built from the match as it stands.
                Message messageArgensto = nullJsonFactory.createMessage(match, "injury",match.getSendOrNot());
                BusForThread.INSTANCE.getBus().post(messageArgensto);

                box.dismiss();
                // Only a retirement ends the match; otherwise the reason is passed to the referee
                // display and the match is saved with MAJ.
                if(isWOFinal) {
                    match.setMatch_En_Cours(false);
                    FIN = true;
                    createBoxFinMatch(false, true, false);
                }else{
                    match.setcommunicationArbitre(joueur.getNameAnnonce()+" "+match.lastCommentString);
                    MAJ(match);
                }
            }
        });

        annuler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
            }
        });
        box.getWindow().getAttributes().dimAmount = popUpOpacity;
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(view);
        box.show();
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Leaving tracks the quit, saves the unfinished match locally and refreshes the lists before
     * the activity is closed. matchAjoute records that the save happened.
     */
    public void createBoxQuitter() {
        box = new CustomDialog(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.quitter_match, null);
        Button quitter = (Button) view.findViewById(R.id.quitter);
        Button annuler = (Button) view.findViewById(R.id.annuler);

        quitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonFactory jC = new JsonFactory();
                Message abandon = jC.createTrackingMessageForQuitterMatch(match);
                BusForThread.INSTANCE.getBus().post(abandon);
                // The DAO is opened and closed around the single insert.
                BDD_MATCH.open();
                BDD_MATCH.ajouter_match(match);
                BDD_MATCH.close();
                matchAjoute = true;
                BusForThread.INSTANCE.getBus().post(new UpdateListes(false, true, 2, 0,match));
                box.dismiss();
                recycleView();
                kill_activity();
            }
        });

        annuler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
            }
        });

        box.getWindow().getAttributes().dimAmount = popUpOpacity;
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(view);
        box.show();
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Main menu pop-up. Every entry except the JA call closes this pop-up before opening the next
     * one, since both share the box field.
     */
    public void createBoxBurger() {
        box = new CustomDialog(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_up_burguer, null);
        Button infos = (Button) view.findViewById(R.id.infos);
        Button ambulance = (Button) view.findViewById(R.id.ambulance);
        Button choixCotes = (Button) view.findViewById(R.id.carton);
        Button comLibre = (Button) view.findViewById(R.id.comLibre);
        Button ja_call = (Button) view.findViewById(R.id.ja_call);


        ja_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                createBoxJACall();
            }
        });

        comLibre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
                createBoxCommentaireLibre();
            }
        });
        infos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
                createInfoMatch(match, true);
            }
        });

        ambulance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
                createBoxAmbulance();
            }
        });

        choixCotes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
                createBoxCarton();
            }
        });

        // The card button is shown only in normal and statistics refereeing modes.
        if (!match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) && !match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
            choixCotes.setVisibility(View.GONE);
        }

        box.getWindow().getAttributes().dimAmount = popUpOpacity;
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(view);
        box.show();
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //////////////////////////////////
    //                              //
    //	    GESTION DES POP UP 	    //
    //                              //
    //////////////////////////////////

    public void createBoxAnnonceDebut()
    {

        // Initialisation de boxAD
        boxAD = new CustomDialog(this,
                true);
        // On enlève le titre en haut de page (se mettre avant
        // setContentView)
        boxAD.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Initialisation des variables
        String aonce;
        //On inflate le layout
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupInputDialogView = layoutInflater.inflate(
                R.layout.pop_up_question, null);

        // Named as a text view but found as a Button; it is the only way to confirm besides
        // cancelling.
        final Button okTextView = popupInputDialogView.findViewById(R.id.ok);

        final TextView question = popupInputDialogView.findViewById(R.id.question);
        //Appliquer la police à la question
        question.setTypeface(righteousregular);
        // Color and typeface come from inherited fields, so they must be set up before the pop-up
        // is built.
        question.setTextColor(size.grayTitlePopUp);
        // Singles announce two names and only the server; the other branch announces pairs
        // (players two and four on the right, one and three on the left) and names both server and
        // receiver.
        if (Traitement.isSimple(match.getdiscipline())) {
            String serveur = "", receveur = "";
            // serveur gets getServeur() in both branches, and the receiver is whichever of players
            // one and two is not the server; if the server matches neither name, player one is
            // taken as receiver. receveur is built here but not used below.
            if (match.getServeur().equals(match.getPlayerOne().getTheName())) {
                serveur = match.getServeur();
                receveur = match.getPlayerTwo().getTheName();
            } else {
                serveur = match.getServeur();
                receveur = match.getPlayerOne().getTheName();
            }

            // Si on a pas le club, on sort juste le nom
            if ((!match.getPlayerTwo().getTeam()
                    .equals(""))
                    && (!match.getPlayerTwo().getTeam()
                    .equals(getString(R.string.inconnue)))
                    && (!match.getPlayerOne().getTeam()
                    .equals(""))
                    && (!match.getPlayerOne().getTeam()
                    .equals(getString(R.string.inconnue))))
            {

                // With getIsTeam() equal to 0 the names are announced without clubs even when both
                // clubs are known; clubs are added only for team matches.
                if (match.getIsTeam() == 0)
                {
                    // Player two is always announced on the right and player one on the left, so
                    // court sides follow player order, not who serves.
                    aonce = getString(R.string.annonce_Mme_Mr)
                            + " "
                            + getString(R.string.annonce_Droite)
                            + getString(R.string.virgule)
                            + " "
                            + match.getPlayerTwo().getNameAnnonce()
                            + getString(R.string.virgule)
                            + " "
                            + getString(R.string.annonce_Gauche)
                            + " "
                            + match.getPlayerOne()
                            .getNameAnnonce()
                            + ". " + Traitement.reverseName(serveur) + " " + getString(R.string.annonce_Au_Service);

                } else
                {
                    // On sort l'annonce avec le club associé
                    aonce = getString(R.string.annonce_Mme_Mr)
                            + " "
                            + getString(R.string.annonce_Droite)
                            + " "
                            + match.getPlayerTwo().getTeam()
                            + getString(R.string.virgule)
                            + " "
                            + getString(R.string.annonce_Represente_Par)
                            + " "
                            + match.getPlayerTwo().getNameAnnonce()
                            + getString(R.string.virgule)
                            + " "
                            + getString(R.string.annonce_Gauche)
                            + " "
                            + match.getPlayerOne().getTeam()
                            + " "
                            + getString(R.string.annonce_Represente_Par)
                            + " "
                            + match.getPlayerOne().getNameAnnonce()
                            + ". " + Traitement.reverseName(serveur) + " " + getString(R.string.annonce_Au_Service);
                }

            } else {
                // On sort l'annonce sans le club associé
                aonce = getString(R.string.annonce_Mme_Mr)
                        + " "
                        + getString(R.string.annonce_Droite)
                        + getString(R.string.virgule)
                        + " "
                        + match.getPlayerTwo().getNameAnnonce()
                        + getString(R.string.virgule)
                        + " "
                        + getString(R.string.annonce_Gauche)
                        + " "
                        + match.getPlayerOne().getNameAnnonce()
                        + ". " + Traitement.reverseName(serveur) + " " + getString(R.string.annonce_Au_Service);
            }
        } else {
            // Clubs are used only when neither side's team is empty or the "unknown" string; one
            // missing club drops both, so the announcement stays symmetric.
            if (!match.getPlayerTwo().getTeam()
                    .equals("")
                    && !match.getPlayerTwo().getTeam()
                    .equals(getString(R.string.inconnue))
                    && (!match.getPlayerOne().getTeam()
                    .equals(""))
                    && (!match.getPlayerOne().getTeam()
                    .equals(getString(R.string.inconnue)))) {

                // Same rule as for singles: only a team match reads out the clubs.
                if (match.getIsTeam() == 0)
                {
                    aonce = getString(R.string.annonce_Mme_Mr)
                            + " "
                            + getString(R.string.annonce_Droite)
                            + getString(R.string.virgule)
                            + " "
                            + match.getPlayerTwo().getNameAnnonce()
                            + " "
                            + getString(R.string.and)
                            + " "
                            + match.getPlayerFour()
                            .getNameAnnonce()
                            + getString(R.string.virgule)
                            + " "
                            + getString(R.string.annonce_Gauche)
                            + " "
                            + match.getPlayerOne()
                            .getNameAnnonce()
                            + " "
                            + getString(R.string.and)
                            + " "
                            + match.getPlayerThree().getNameAnnonce()
                            + ". "
                            + Traitement.reverseName(match.getServeur()) + " " + getString(R.string.annonce_Au_Service_Sur) + " " + Traitement.reverseName((match.getReceveur())) + "."


                    ;

                } else {
                    // On sort l'annonce avec le club associé
                    aonce = getString(R.string.annonce_Mme_Mr)
                            + " "
                            + getString(R.string.annonce_Droite)
                            + " "
                            + match.getPlayerTwo().getTeam()
                            + getString(R.string.virgule)
                            + " "
                            + getString(R.string.annonce_Represente_Par)
                            + " "
                            + match.getPlayerTwo().getNameAnnonce()
                            + " "
                            + getString(R.string.and)
                            + " "
                            + match.getPlayerFour().getNameAnnonce()
                            + getString(R.string.virgule)
                            + " "
                            + getString(R.string.annonce_Gauche)
                            + " "
                            + match.getPlayerOne().getTeam()
                            + " "
                            + getString(R.string.annonce_Represente_Par)
                            + " "
                            + match.getPlayerOne().getNameAnnonce()
                            + " "
                            + getString(R.string.and)
                            + " "
                            + match.getPlayerThree().getNameAnnonce()
                            + ". "
                            + Traitement.reverseName(match.getServeur()) + " " + getString(R.string.annonce_Au_Service_Sur) + " " + Traitement.reverseName((match.getReceveur())) + "."
                    ;
                }
            } else {
                // On sort l'annonce sans le club associé
                aonce = getString(R.string.annonce_Mme_Mr)
                        + " "
                        + getString(R.string.annonce_Droite)
                        + getString(R.string.virgule)
                        + " "
                        + match.getPlayerTwo().getNameAnnonce()
                        + " "
                        + getString(R.string.and)
                        + " "
                        + match.getPlayerFour().getNameAnnonce()
                        + getString(R.string.virgule)
                        + " "
                        + getString(R.string.annonce_Gauche)
                        + " "
                        + match.getPlayerOne().getNameAnnonce()
                        + " "
                        + getString(R.string.and)
                        + " "
                        + match.getPlayerThree().getNameAnnonce()
                        + ". "
                        + Traitement.reverseName(match.getServeur()) + " " + getString(R.string.annonce_Au_Service_Sur) + " " + Traitement.reverseName((match.getReceveur())) + ".";
            }
        }

        // Envoie de l'aconce à la textview
        question.setText(aonce);

        // Définition de textvalidation
        okTextView.setText(getString(R.string.ok));
        // OK stamps the start date, starts the chronometer and posts the start-of-set message on
        // the bus, then closes the pop-up; the date is set on the match before the message is
        // built so the message can carry it.
        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Affichage de la data
                Spannable spantext = Traitement.getColoredStringDateForMatch(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                // Changement de couleur de la date de debut du match
                debutMatchData.setText(spantext);
                // Remplissage du debut du match
                match.setDateDebut(Traitement.getCompleteDate());
                // Déclenchement du Chronomètre
                tempsEcouleData.setBase(SystemClock.elapsedRealtime());
                tempsEcouleData.start();


                //On va obtenir un message
                Message messageJsonGO = nullJsonFactory.createMessage(match, CommunicationS.debutSet, match.getSendOrNot());
                BusForThread.INSTANCE.getBus().post(messageJsonGO);

                // Dismiss la boite de dialogue
                boxAD.dismiss();
            }
        });
        // L'annulation démarre aussi le match

        boxAD.setOnCancelListener(new DialogInterface.OnCancelListener() {

            // Cancelling repeats the OK steps except dismiss, which cancel already performs, so a
            // match is never left unstarted whichever way the pop-up is closed; both listeners
            // must be changed together.
            @Override
            public void onCancel(DialogInterface arg0) {
                // Affichage de la data
                Spannable spantext = Traitement.getColoredStringDateForMatch(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                // Changement de couleur de la date de debut du match
                debutMatchData.setText(spantext);
                // Remplissage du debut du match
                match.setDateDebut(Traitement.getCompleteDate());
                // Déclenchement du Chronomètre
                tempsEcouleData.setBase(SystemClock.elapsedRealtime());
                tempsEcouleData.start();

                //On va obtenir un message
                Message messageJsonGO = nullJsonFactory.createMessage(match, CommunicationS.debutSet, match.getSendOrNot());
                BusForThread.INSTANCE.getBus().post(messageJsonGO);
            }
        });

        // Changer l'intensité de l'arrière plan de la boite de dialogue
        boxAD.getWindow().getAttributes().dimAmount = popUpOpacity;

        // The no-title feature was already requested right after construction; a window feature
        // must be requested before setContentView, so this second call has to stay above it too.
        boxAD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view was inflated with a null parent, so its root layout params are dropped and the
        // window size is set explicitly after show().
        boxAD.setContentView(popupInputDialogView);
        // The background and layout are set after show(); the window's decor only exists from
        // here, and the default dialog background would otherwise frame the custom layout.
        boxAD.show();

        //Mettre le background en transparent
        boxAD.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //Paramètre l'affichage
        boxAD.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Builds and starts the pause countdown dialog. tempsFinal is the pause length in seconds.
     * finSetFinal tells whether this is the break between sets (show set scores, keep the dialog
     * hidden) or a pause within a set.
     */
    public void createBoxMinuteur(final int tempsFinal, final boolean finSetFinal) {

        // Announces the pause on the bus before any UI is built, so the message is sent even if
        // building the dialog fails later.
        Message msg = nullJsonFactory.createMessage(match, CommunicationS.pause, match.getSendOrNot());
        BusForThread.INSTANCE.getBus().post(msg);
        boxMinuteur = new CustomDialog(this, true);
        final String toSay;
        final LayoutInflater factory = LayoutInflater.from(this);
        final View pavePopUpVictoire = factory.inflate(R.layout.pop_up_pause, null);
        final TextView question = (TextView) pavePopUpVictoire.findViewById(R.id.question);
        final Button Bouton_retour_score = (Button) pavePopUpVictoire.findViewById(R.id.ok);
        final TextView tempsRestant = (TextView) pavePopUpVictoire.findViewById(R.id.tempsRestant);
        final TextView set1 = (TextView) pavePopUpVictoire.findViewById(R.id.set1);
        final TextView set2 = (TextView) pavePopUpVictoire.findViewById(R.id.set2);
        final TextView set3 = (TextView) pavePopUpVictoire.findViewById(R.id.set3);
        final TextView set4 = (TextView) pavePopUpVictoire.findViewById(R.id.set4);
        final TextView joueur1 = (TextView) pavePopUpVictoire.findViewById(R.id.joueur1);
        final TextView joueur2 = (TextView) pavePopUpVictoire.findViewById(R.id.joueur2);
        final TextView joueur3 = (TextView) pavePopUpVictoire.findViewById(R.id.joueur3);
        final TextView joueur4 = (TextView) pavePopUpVictoire.findViewById(R.id.joueur4);
        final TextView tiret = (TextView) pavePopUpVictoire.findViewById(R.id.tiretJoueurs);
        final TextView tiret2 = (TextView) pavePopUpVictoire.findViewById(R.id.tiretJoueurs2);
        set1.setTypeface(righteousregular);
        set2.setTypeface(righteousregular);
        set3.setTypeface(righteousregular);
        set4.setTypeface(righteousregular);
        joueur1.setTypeface(righteousregular);
        joueur2.setTypeface(righteousregular);
        tempsRestant.setTypeface(righteousregular);
        question.setTypeface(righteousregular);
        miseEnFormButtonPopUp(Bouton_retour_score, getString(R.string.reprise));
        final RelativeLayout relativeTest = (RelativeLayout) pavePopUpVictoire.findViewById(R.id.relativeJoueurs2);
        // The mid-set text puts the higher score first, for example "11/8" followed by the pause
        // word. At the end of a set, the end-of-set text is used instead.
        if (!finSetFinal) {
            if (match.getScore_1() > match.getScore_2()) {
                toSay = match.getScore_1() + "/" + match.getScore_2() + " " + getString(R.string.pause);
            } else {
                toSay = match.getScore_2() + "/" + match.getScore_1() + " " + getString(R.string.pause);
            }
        } else toSay = getString(R.string.fin_Du_Set);

        question.setText(toSay);

        int sizeText;

        if (isTablet) {
            sizeText = 23;
        } else {
            sizeText = 17;
        }

        // Doubles fill four names. They are copied from the court labels on a tablet, or from the
        // name fields on a phone.
        if (!Traitement.isSimple(match.getdiscipline())) {

            if (isTablet) {
                try {
                    joueur3.setText(Joueur_1_Terrain_Bas.getText().toString());
                    joueur4.setText(Joueur_2_Terrain_Bas.getText().toString());
                    joueur1.setText(Joueur_1_Terrain_Haut.getText().toString());
                    joueur2.setText(Joueur_2_Terrain_Haut.getText().toString());
                } catch (NullPointerException e) {
                    joueur3.setText(Traitement.getGoodFormat(match.getPlayerThree().getTheName(), sizeText));
                    joueur4.setText(Traitement.getGoodFormat(match.getPlayerFour().getTheName(), sizeText));
                    joueur1.setText(Traitement.getGoodFormat(match.getPlayerOne().getTheName(), sizeText));
                    joueur2.setText(Traitement.getGoodFormat(match.getPlayerTwo().getTheName(), sizeText));
                }
            } else {
                try {
                    joueur3.setText(nomJoueur2A.getText().toString());
                    joueur4.setText(nomJoueur2B.getText().toString());
                    joueur1.setText(nomJoueur1A.getText().toString());
                    joueur2.setText(nomJoueur1B.getText().toString());
                } catch (NullPointerException e) {
                    joueur3.setText(Traitement.getGoodFormat(match.getPlayerThree().getTheName(), sizeText));
                    joueur4.setText(Traitement.getGoodFormat(match.getPlayerFour().getTheName(), sizeText));
                    joueur1.setText(Traitement.getGoodFormat(match.getPlayerOne().getTheName(), sizeText));
                    joueur2.setText(Traitement.getGoodFormat(match.getPlayerTwo().getTheName(), sizeText));
                }
            }


            joueur3.setTypeface(righteousregular);
            joueur4.setTypeface(righteousregular);

        } else {
            joueur1.setText(Traitement.getGoodFormat(match.getPlayerOne().getTheName(), sizeText));
            joueur2.setText(Traitement.getGoodFormat(match.getPlayerTwo().getTheName(), sizeText));
            joueur3.setVisibility(View.GONE);
            joueur4.setVisibility(View.GONE);
            tiret2.setVisibility(View.GONE);
            relativeTest.setVisibility(View.GONE);
        }

        joueur1.setTextColor(ContextCompat.getColor(this, R.color.gray));
        joueur2.setTextColor(ContextCompat.getColor(this, R.color.gray));
        joueur3.setTextColor(ContextCompat.getColor(this, R.color.gray));
        joueur4.setTextColor(ContextCompat.getColor(this, R.color.gray));

        // Finds the server by comparing names with the four court positions. If nothing matches,
        // no highlight is applied.
        if (match.getServeur().equals(match.getNom_1_T_A())) {
            joueur3.setTextColor(ContextCompat.getColor(this, R.color.orange));
        } else if (match.getServeur().equals(match.getNom_1_T_B())) {
            joueur1.setTextColor(ContextCompat.getColor(this, R.color.orange));
        } else if (match.getServeur().equals(match.getNom_2_T_A())) {
            joueur2.setTextColor(ContextCompat.getColor(this, R.color.orange));
        } else if (match.getServeur().equals(match.getNom_2_T_B())) {
            joueur4.setTextColor(ContextCompat.getColor(this, R.color.orange));
        }


        if (finSetFinal) {

            String Score1, Score2, Score3, Score4, Score5, Score6, Score7, Score8;


            // Pads scores below 10 with a leading zero, so the dash position used by the spans
            // stays fixed.
            if (match.Resultat.getScore_Set_1_T1() < 10) {
                Score1 = "0" + match.Resultat.getScore_Set_1_T1();
            } else
                Score1 = String.valueOf(match.Resultat.getScore_Set_1_T1());
            if (match.Resultat.getScore_Set_1_T2() < 10) {
                Score2 = "0" + match.Resultat.getScore_Set_1_T2();
            } else
                Score2 = String.valueOf(match.Resultat.getScore_Set_1_T2());

            if (match.Resultat.getScore_Set_2_T1() < 10) {
                Score3 = "0" + match.Resultat.getScore_Set_2_T1();
            } else
                Score3 = String.valueOf(match.Resultat.getScore_Set_2_T1());
            if (match.Resultat.getScore_Set_2_T2() < 10) {
                Score4 = "0" + match.Resultat.getScore_Set_2_T2();
            } else
                Score4 = String.valueOf(match.Resultat.getScore_Set_2_T2());

            if (match.Resultat.getScore_Set_3_T1() < 10) {
                Score5 = "0" + match.Resultat.getScore_Set_3_T1();
            } else
                Score5 = String.valueOf(match.Resultat.getScore_Set_3_T1());
            if (match.Resultat.getScore_Set_3_T2() < 10) {
                Score6 = "0" + match.Resultat.getScore_Set_3_T2();
            } else
                Score6 = String.valueOf(match.Resultat.getScore_Set_3_T2());

            if (match.Resultat.getScore_Set_4_T1() < 10) {
                Score7 = "0" + match.Resultat.getScore_Set_4_T1();
            } else
                Score7 = String.valueOf(match.Resultat.getScore_Set_4_T1());
            if (match.Resultat.getScore_Set_4_T2() < 10) {
                Score8 = "0" + match.Resultat.getScore_Set_4_T2();
            } else
                Score8 = String.valueOf(match.Resultat.getScore_Set_4_T2());


            Spannable wordSet1;
            Spannable wordSet2;
            Spannable wordSet3;
            Spannable wordSet4;

            // The number of sets already won by both sides picks how many set lines are filled.
            // Any other total leaves all four texts null.
            if (match.getSet_1() + match.getSet_2() == 1) {
                // The team 1 score is shown first, as the names above it. The same order holds for
                // every set below.
                wordSet1 = new SpannableString(Score1 + " - " + Score2);
                set2.setVisibility(View.GONE);
                set3.setVisibility(View.GONE);
                set4.setVisibility(View.GONE);
                // Characters 3 to 4 are the dash. Each score is padded to at least two digits, so
                // in "05 - 12" index 3 is '-'. A score of 100 or more would shift the dash, and
                // the colour would land on the wrong character.
                wordSet1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet2 = null;
                wordSet3 = null;
                wordSet4 = null;
            } else if (match.getSet_1() + match.getSet_2() == 2) {
                wordSet1 = new SpannableString(Score1 + " - " + Score2);
                set3.setVisibility(View.GONE);
                set4.setVisibility(View.GONE);
                wordSet1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet2 = new SpannableString(Score3 + " - " + Score4);
                wordSet2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet3 = null;
                wordSet4 = null;
            } else if (match.getSet_1() + match.getSet_2() == 3) {
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.GONE);
                wordSet1 = new SpannableString(Score1 + " - " + Score2);
                wordSet1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet2 = new SpannableString(Score3 + " - " + Score4);
                wordSet2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet3 = new SpannableString(Score5 + " - " + Score6);
                wordSet3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet4 = null;
            } else if (match.getSet_1() + match.getSet_2() == 4) {
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.VISIBLE);
                wordSet1 = new SpannableString(Score1 + " - " + Score2);
                wordSet1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet2 = new SpannableString(Score3 + " - " + Score4);
                wordSet2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet3 = new SpannableString(Score5 + " - " + Score6);
                wordSet3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet4 = new SpannableString(Score7 + " - " + Score8);
                wordSet4.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                wordSet1 = null;
                wordSet2 = null;
                wordSet3 = null;
                wordSet4 = null;

            }
            set1.setText(wordSet1);
            set2.setText(wordSet2);
            set3.setText(wordSet3);
            set4.setText(wordSet4);


        } else {
            // Within a set no set scores are shown, so the four lines are emptied and removed from
            // the layout.
            set1.setText("");
            set2.setText("");
            set3.setText("");
            set4.setText("");
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            set3.setVisibility(View.GONE);
            set4.setVisibility(View.GONE);
        }

        final TextView tempsRestant_ = tempsRestant;
        // après la fin de la pause, compte le dépassement seconde par seconde
        final CountDownTimer makeChrono = new CountDownTimer(tempsFinal * 10 * 1000, 1000L) {

            public void onTick(long millisUntilFinished) {
                // Counts up by parsing the current text. It relies on onFinish of makePause having
                // set the text to "0" first. Any non-numeric text here would throw
                // NumberFormatException.
                tempsRestant_.setText(String.valueOf(Integer.valueOf(tempsRestant_.getText().toString()) + 1));
                changeBgTextViewPause(1000, tempsRestant);
            }

            public void onFinish() {
            }
        };

        makePause = new CountDownTimer(tempsFinal * 1000, 1000L) {

            public void onTick(long millisUntilFinished) {
                tempsRestant_.setText(String.valueOf(millisUntilFinished / 1000));
                // Passes the fraction of the pause still left, from 1.0 down to 0.0, because 100 *
                // ms / tempsFinal / 100000 equals ms / (tempsFinal * 1000). Example: tempsFinal =
                // 90 and 45000 ms left gives 0.5.
                changeBgTextViewPause(100 * ((double) millisUntilFinished) / (double) tempsFinal / 100000, tempsRestant);


                // Fires on the tick where 20 whole seconds remain. The free box is only created if
                // none exists or the existing one is hidden, which avoids stacking two boxes.
                if (millisUntilFinished / 1000 == 20) {
                    vibre();
                    if (boxBL == null) {
                        createBoxLibre(getString(R.string.terrain) + " " + match.getterrain() + ", 20 " + getString(R.string.second));
                    } else if (!boxBL.isShowing()) {
                        createBoxLibre(getString(R.string.terrain) + " " + match.getterrain() + ", 20 " + getString(R.string.second));
                    }
                }
                // Between 12 and 18 seconds left, the announcement reads the 20-second call. Below
                // 5 seconds it switches to the resume call and closes the free box. Above 20
                // seconds it shows the pause text. At 5 to 11 and 19 to 20 seconds it is left as
                // it was.
                if (millisUntilFinished / 1000 > 11 && millisUntilFinished / 1000 < 19) {
                    if (boxMinuteur.isShowing()) {
                        annonceArbitrage.setText(getString(R.string.terrain) + " " + match.getterrain() + ", 20 " + getString(R.string.second));
                    }
                } else if (millisUntilFinished / 1000 < 5) {
                    if (boxMinuteur.isShowing()) {
                        if (match.getScore_2() > match.getScore_1())
                            annonceArbitrage.setText(match.getScore_2() + "/" + match.getScore_1() + " " + getString(R.string.reprise));
                        else
                            annonceArbitrage.setText(match.getScore_1() + "/" + match.getScore_2() + " " + getString(R.string.reprise));
                    }
                    if (boxBL != null) {
                        if (boxBL.isShowing()) {
                            boxBL.dismiss();
                        }
                    }
                } else if (millisUntilFinished > 20000) {
                    if (boxMinuteur.isShowing()) {
                        annonceArbitrage.setText(toSay);
                    }
                }
            }

            public void onFinish() {
                // Resets the text to "0" so that makeChrono counts the overrun from zero.
                tempsRestant.setText("0");
                makeChrono.start();
            }
        };


        // si bouton "terminé" est pressé, l'arbitrage
        Bouton_retour_score.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                boxMiniteurCancelAction(finSetFinal);
            }
        });


        // si la boîte est annulée, même traitement que le bouton
        boxMinuteur.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                boxMiniteurCancelAction(finSetFinal);
            }
        });

        // The dim amount is changed on the existing attributes before the content is set. The
        // transparent background lets the pop-up layout draw its own frame.
        boxMinuteur.getWindow().getAttributes().dimAmount = popUpOpacity;
        boxMinuteur.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        boxMinuteur.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boxMinuteur.setContentView(pavePopUpVictoire);


        // At the end of a set the dialog is built but not shown. The pause timer and the top
        // chrono still start below.
        if (!finSetFinal) {
            boxMinuteur.show();
            boxMinuteurCreate = true;
            // In the deciding game (the model changes ends there at the same score), an extra box
            // asks for the change of ends at the pause.
            if (match.getSet_1() + match.getSet_2() == MatchBadminton.nombreSetChangerCote && !finSetFinal) {
                createBoxLibre(getString(R.string.change_pos));
            }
        }
        makePause.start();
        restartTopChronoForPause();

    }

    /**
     * Shared by the resume button and by cancelling the dialog, so both end the pause the same
     * way. It stops makePause, but makeChrono is not cancelled here.
     */
    private void boxMiniteurCancelAction(boolean finSet) {
        if (match.getScore_2() > match.getScore_1()) {
            // The referee call puts the higher score first. A tie uses the team 1 score first.
            match.setcommunicationArbitre(match.getScore_2() + "/" + match.getScore_1() + getString(R.string.virgule_Jouez));
        } else
            match.setcommunicationArbitre(match.getScore_1() + "/" + match.getScore_2() + getString(R.string.virgule_Jouez));

        annonceArbitrage.setText(match.getcommunicationArbitre());
        makePause.cancel();
        boxMinuteur.dismiss();
        match.setPause(false);
        // After a set the match and score display are refreshed first. The set-start call then
        // overrides the score call when one or two sets have been played in total, and a set-start
        // message is posted. Otherwise a pause message is posted again.
        if (finSet) {
            MAJ(match);
            Mise_A_Jour_Score_Match(match);
            if (match.getSet_1() + match.getSet_2() == 1) {
                match.setcommunicationArbitre(getString(R.string.start_set_2));
                annonceArbitrage.setText(match.getcommunicationArbitre());
            } else if (match.getSet_1() + match.getSet_2() == 2) {
                match.setcommunicationArbitre(getString(R.string.start_set_3));
                annonceArbitrage.setText(match.getcommunicationArbitre());
            }
            Message msg = nullJsonFactory.createMessage(match, CommunicationS.debutSet, match.getSendOrNot());
            BusForThread.INSTANCE.getBus().post(msg);
        } else {
            Message msg = nullJsonFactory.createMessage(match, CommunicationS.pause, match.getSendOrNot());
            BusForThread.INSTANCE.getBus().post(msg);
        }
        // Cleared last, so the flag stays true while the pause is being closed.
        boxMinuteurCreate = false;
    }

    /**
     * Only makes the two service fault messages visible. Hiding them again must be done elsewhere.
     */
    public void createBoxFauteService() {
        messageFauteService.setVisibility(View.VISIBLE);
        messageFauteServiceDef.setVisibility(View.VISIBLE);
    }



	/**
	 * Shows the end-of-set pop-up; "suivant" starts the next set and opens the interruption timer,
	 * "annuler" or a cancel resumes the set that just ended.
	 */
	public void createBoxNextSet() {

		int tempsInter = Settings.INSTANCE.getInstance(getContext()).getInterruption();
		// The timer dialog is built here with the configured interruption time but is only shown
		// once "suivant" is pressed.
		createBoxMinuteur(tempsInter, true);
		box = new CustomDialog(this, true);
		View v2 = LayoutInflater.from(this)
				.inflate(R.layout.pop_up_set_suivant, null);

		Button bouton1 = (Button) v2.findViewById(R.id.suivant);
		Button bouton2 = (Button) v2.findViewById(R.id.annuler);

		TextView titre = (TextView) v2.findViewById(R.id.question);
		// The referee announcement moves into the pop-up and is cleared from the main screen, so
		// it is not shown twice.
		titre.setText(annonceArbitrage.getText().toString());
		annonceArbitrage.setText("");
		titre.setTypeface(righteousregular);
		titre.setTextColor(size.grayTitlePopUp);

		bouton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Gestion_Des_Pause(match);
				match.setChangementSetEffectue(false);
				match.setMatch_En_Cours(true);
				match.setPause(false);
				match.settransiset(false);
				match.setraz_score(true);
				getBackAFaire = false;
				if (match.getCodeMatch() != 0) {

					match.setDateFin(Traitement.getCompleteDate());
					BusForThread.INSTANCE.getBus()
							.post(new SoapSetter(match, 0, false));

				} else {

					BusForThread.INSTANCE.getBus()
							.post(new SoapSetter(match, 0, false));

				}

				// Score columns 0 and 4 and name columns 2, 3, 6 and 7 of the current action row
				// fill the screen for team 1 and team 2.
				score1.setText(String.valueOf(match.gett_actions()[match
						.getnumero_coup()][0]));
				score2.setText(String.valueOf(match.gett_actions()[match
						.getnumero_coup()][4]));
				// In singles only the first player of each side is shown; doubles also fills the
				// second name views.
				if (Traitement.isSimple(match.getdiscipline())) {

					nomJoueur1A.setText(match.gett_actions()[match
							.getnumero_coup()][2]);

					nomJoueur2A.setText(match.gett_actions()[match
							.getnumero_coup()][6]);
				} else {
					nomJoueur1B.setText(match.gett_actions()[match
							.getnumero_coup()][3]);

					nomJoueur2B.setText(match.gett_actions()[match
							.getnumero_coup()][7]);
					nomJoueur1A.setText(match.gett_actions()[match
							.getnumero_coup()][2]);

					nomJoueur2A.setText(match.gett_actions()[match
							.getnumero_coup()][6]);

				}

				Mise_A_Jour_Score_Match(match);
				// Sent on the nullJsonFactory field, which this class never assigns; the tracking
				// message below uses a fresh JsonFactory.
				Message msg = nullJsonFactory.createMessage(match,
						CommunicationS.finSet, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(msg);
				box.dismiss();

				boxMinuteur.show();
				boxMinuteurCreate=true;
				JsonFactory jsonFactory = new JsonFactory();
				BusForThread.INSTANCE.getBus()
						.post(jsonFactory.createTrackingMessageForArbitrage(match));
				// In stat mode the selected players go back to player one and player two at the
				// start of each set; doubles also refreshes the checkboxes.
				if (match.getModeArbitrage().equals(
						MatchBadminton.statArbitrage)) {
					playerTeam1Selected = match.getPlayerOne();
					playerTeam2Selected = match.getPlayerTwo();
					if (!Traitement.isSimple(match
							.getdiscipline()))
						manageCheckboxForStats();

				}

			}
		});
		// Set before the listeners run so a cancel resumes play; the "suivant" handler clears it,
		// so that path does not resume as well.
		getBackAFaire = true;
		bouton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getBackFinSet();

			}

		});
		box.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				// Only resumes while the flag is still set, so a cancel after "suivant" has
				// already handled the pop-up does nothing.
				if (getBackAFaire) {
					getBackFinSet();
				}
			}

		});

		LayoutParams lp = box.getWindow().getAttributes();
		lp.dimAmount = popUpOpacity;

		box.requestWindowFeature(Window.FEATURE_NO_TITLE);

		box.setContentView(v2);
		box.show();

		box.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		box.getWindow().setLayout(-2, -2);

	}

	/**
	 * Shows the end-of-match pop-up; confirming stores the match as finished and closes the
	 * activity, cancelling or "annuler" resumes play through getBackFinMatch.
	 */
	public void createBoxFinMatch(boolean vainqueurByComp,
			final boolean vainqueurByKoFinal,
			final boolean autoArbitrageFinal) {

		// The socket is reloaded before the pop-up so the finMatch message sent on confirm goes
		// out on a fresh connection.
		CommunicationS.INSTANCE.forceReloadSocket(null);
		// boutonAppuye guards against a double confirm: once set, further clicks on "valider" and
		// cancels do nothing, so the match is stored only once.
		boutonAppuye = false;
		box = new CustomDialog(this, true);

		threadWaitForAckLaunch = false;
		View v2;

		v2 = LayoutInflater.from(this).inflate(R.layout.fin_match, null);

		Button bouton1 = (Button) v2.findViewById(R.id.valider);
		Button bouton2 = (Button) v2.findViewById(R.id.annuler);

		TextView titre = (TextView) v2.findViewById(R.id.titre);
		TextView nomVainqueur = (TextView) v2.findViewById(R.id.nomVainqueur);
		TextView scoreSet1 = (TextView) v2.findViewById(R.id.scoreSet1);
		TextView scoreSet2 = (TextView) v2.findViewById(R.id.scoreSet2);
		TextView scoreSet3 = (TextView) v2.findViewById(R.id.scoreSet3);
		TextView scoreSet4 = (TextView) v2.findViewById(R.id.scoreSet4);
		TextView scoreSet5 = (TextView) v2.findViewById(R.id.scoreSet5);
		int vainqueur = 2;

		// Title choice: a normal end, a win by the comp flag, or a retirement that names the
		// losing side, two names in doubles.
		if (vainqueurByKoFinal == false && !vainqueurByComp) {
			titre.setText(getString(R.string.end_match));
		} else {
			if (vainqueurByComp) {
				titre.setText(getString(R.string.vainqueur_By_Comp));
			} else {
				if (Traitement.isSimple(match.getdiscipline())) {
					titre.setText(match.Resultat.getLooser().getNameAnnonce()
							+ ", abandon. Match remporté par");
				} else {
					titre.setText(match.Resultat.getLooser().getNameAnnonce()
							+ " " + getString(R.string.and) + " "
							+ match.Resultat.getLooser_2().getNameAnnonce()
							+ ", abandon. Match remporté par");
				}
			}
		}

		// Initialisation des attributs de resultat
		if (match.Resultat.getVainqueur() == null) {
			Fiche_Joueur vainqueurTmp = match.getvainqueur1();
			if (vainqueurTmp.equals(match.getPlayerOne())) {
				match.Resultat.setVainqueur(vainqueurTmp, match.getIdPaire1());
			} else {
				match.Resultat.setVainqueur(vainqueurTmp, match.getIdPaire2());
			}

			match.Resultat.setVainqueur_2(match.getvainqueur2());
		}

		if (Traitement.isSimple(match.getdiscipline())) {
			nomVainqueur.setText(match.Resultat.getVainqueur().getNameAnnonce());
		} else {
			nomVainqueur.setText(match.Resultat.getVainqueur()
					.getNameAnnonce()
					+ " "
					+ getString(R.string.and)
					+ " "
					+ match.Resultat.getVainqueur_2().getNameAnnonce());
		}

		match.remplirSetUseForBdd();

		// vainqueur is 1 when team 1 (player one, or player three in doubles) holds the winner's
		// licence, else 2; the final scores are written from that side's view.
		if (Traitement.isSimple((match.getdiscipline()))) {
			if (match.getPlayerOne().getLicense()
					.equals(match.getvainqueur1().getLicense())) {
				vainqueur = 1;
			}

		} else {
			if (match.getPlayerOne().getLicense()
					.equals(match.getvainqueur1().getLicense())
					|| match.getPlayerThree().getLicense()
							.equals(match.getvainqueur1().getLicense())) {
				vainqueur = 1;
			}
		}
		// Shows one score line per set played; 0 is treated like 1, and counts above 5 leave the
		// layout defaults.
		if (match.getNombreSet() == 1) {

			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));

			scoreSet2.setVisibility(View.GONE);
			scoreSet3.setVisibility(View.GONE);
			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 2) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));

			scoreSet3.setVisibility(View.GONE);
			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 3) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));
			scoreSet3.setText(match.Resultat.getScoreFinalSet3(vainqueur));

			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 4) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));
			scoreSet3.setText(match.Resultat.getScoreFinalSet3(vainqueur));
			scoreSet4.setText(match.Resultat.getScoreFinalSet4(vainqueur));
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 5) {

			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));
			scoreSet3.setText(match.Resultat.getScoreFinalSet3(vainqueur));
			scoreSet4.setText(match.Resultat.getScoreFinalSet4(vainqueur));
			scoreSet5.setText(match.Resultat.getScoreFinalSet5(vainqueur));

		} else if (match.getNombreSet() == 0) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setVisibility(View.GONE);
			scoreSet3.setVisibility(View.GONE);
			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);
		}

		// After a retirement or a comp win, the unfinished set goes in the next slot with the
		// winner's score first, e.g. after 2 sets with team 2 ahead at 15-12 the third line reads
		// "15 - 12".
		if (vainqueurByKoFinal || vainqueurByComp) {

			if (match.getNombreSet() == 1) {
				if (vainqueur == 1) {
					scoreSet2.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet2.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
				scoreSet2.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 2) {
				if (vainqueur == 1) {
					scoreSet3.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet3.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
				scoreSet3.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 3) {
				if (vainqueur == 1) {
					scoreSet4.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet4.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
				scoreSet4.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 4) {
				if (vainqueur == 1) {
					scoreSet5.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet5.setText(match.getScore_2() + " - "
							+ match.getScore_1());

				}
				scoreSet5.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 0) {
				if (vainqueur == 1) {
					scoreSet1.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet1.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
			}
		}

		getBackAFaire = true;
		box.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				if (boutonAppuye) {
				} else {
					getBackFinMatch(vainqueurByKoFinal || vainqueurByComp, autoArbitrageFinal);
				}

			}

		});
		// The end date is stamped when the pop-up opens, not when it is confirmed.
		match.setDateFin(Traitement.getCompleteDate());
		bouton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (boutonAppuye) {
				} else {
					JsonFactory jsonFactory=new JsonFactory();
					BusForThread.INSTANCE.getBus()
							.post(jsonFactory.createTrackingMessageForArbitrage(match));
					boutonAppuye = true;
					// Stockage du match dans la base de données
					match.setetat(DAO_Match.getMatchFini());

					BDD_MATCH.open();

					BDD_MATCH.ajouter_match(match);
					matchAjoute = true;

					BDD_MATCH.close();

					BusForThread.INSTANCE.getBus()
							.post(new UpdateListes(true, true, 0, 1, match));

					// Worked out again here with the same rule as vainqueur above, for the score
					// string sent out.
					int vainqueurFinal = 2;

					if (Traitement.isSimple((match.getdiscipline()))) {
						if (match.getPlayerOne()
								.getLicense()
								.equals(match.getvainqueur1().getLicense())) {
							vainqueurFinal = 1;
						}

					} else {
						if (match.getPlayerOne().getLicense()
								.equals(match.getvainqueur1().getLicense())
								|| match.getPlayerThree().getLicense()
										.equals(match.getvainqueur1().getLicense())) {
							vainqueurFinal = 1;
						}
					}
					// Only on a retirement is the unfinished set copied into the result, in the
					// slot after the last completed set and in team 1 / team 2 order.
					if (vainqueurByKoFinal) {
						if (match.getNombreSet() == 0) {

							match.Resultat.setScore_Set_1_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_1_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 1) {
							match.Resultat.setScore_Set_2_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_2_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 2) {

							match.Resultat.setScore_Set_3_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_3_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 3) {

							match.Resultat.setScore_Set_4_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_4_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 4) {

							match.Resultat.setScore_Set_5_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_5_T2(match
									.getScore_2());

						}

					}

					// Remote updates go out only for a coded match or a personal live match; the
					// live score is zeroed and the abandon flag set first.
					if ((match.getCodeMatch() != 0)
							|| (match.getIsPersoInLive())) {

						match.setAbandonFlag();
						match.setScore1(0);
						match.setScore2(0);

						if (vainqueurByKoFinal) {

							String score = match.Resultat
									.getscore_final(vainqueurFinal);
							BusForThread.INSTANCE.getBus()
									.post(new SoapSetter(match,
											match.getIdSoapVainqueur(), score, true,true));

						} else {

							String score = match.Resultat
									.getscore_final(vainqueurFinal);
							BusForThread.INSTANCE.getBus()
									.post(new SoapSetter(match,
											match.getIdSoapVainqueur(), score, false));

						}
						Message msg = jsonFactory.createMessage(
								match, CommunicationS.finMatch,
								match.getSendOrNot());
						BusForThread.INSTANCE.getBus()
								.post(msg);
					}

					// Cleared before dismiss so no further resume runs for this dialog.
					getBackAFaire = false;
					box.dismiss();
					recycleView();


					kill_activity();
				}
			}
		});
		bouton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getBackFinMatch(vainqueurByKoFinal || vainqueurByComp, autoArbitrageFinal);

			}

		});

		LayoutParams lp = box.getWindow().getAttributes();
		lp.dimAmount = popUpOpacity;

		box.requestWindowFeature(Window.FEATURE_NO_TITLE);

		box.setContentView(v2);
		box.show();

		box.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		box.getWindow().setLayout(-2, -2);

	}

	/**
	 * Resumes the match after the end-of-set pop-up was cancelled.
	 */
	private void getBackFinSet() {

		Gestion_Des_Pause(match);
		match.setChangementSetEffectue(false);
		match.setMatch_En_Cours(true);
		match.setPause(false);
		match.settransiset(false);
		match.setraz_score(true);
		getBackAFaire = false;

		score1.setText(String.valueOf(match.gett_actions()[match
				.getnumero_coup()][0]));
		score2.setText(String.valueOf(match.gett_actions()[match
				.getnumero_coup()][4]));

		// Normal and stat modes resume through get_back; any other mode uses the auto-referee
		// path.
		if (match.getModeArbitrage().equals(
				MatchBadminton.normalArbitrage)
				|| match.getModeArbitrage().equals(
						MatchBadminton.statArbitrage)) {
			get_back(true);
		} else {
			getBackAutoArbitrage(true);
		}

		getBackAFaire = false;
		// Stops the interruption countdown started for the next set, since that set is not
		// starting.
		makePause.cancel();

		box.dismiss();
	}

	
	/**
	 * Runs once per press: boutonAppuye blocks later calls and only announces that a reply from
	 * the table is awaited. While threadWaitForAckLaunch is set, the first call only announces as
	 * well.
	 */
	private void getBackFinMatch(boolean choixArbitrage, boolean choixScore)
	{
		// The finished flag is cleared before any branch, including the ones that only announce.
		match.setMatchFini(false);
		if(!boutonAppuye){
			boutonAppuye = true;
			if(threadWaitForAckLaunch){
				annoncePerso(getString(R.string.attente_Reponse_Table));
			}else{
				// Without a refereeing choice, normal and stat modes use get_back and every other
				// mode uses getBackAutoArbitrage.
				if(!choixArbitrage){
					if(match.getModeArbitrage().equals(MatchBadminton.normalArbitrage)
							|| match.getModeArbitrage().equals(MatchBadminton.statArbitrage)){
						get_back(true);
					}else{
						getBackAutoArbitrage(true);
					}
				}else{
					if(choixScore){
						// setActuelAutoArbitrage n resets the set numbered n + 1; any value
						// outside 1 to 4 resets nothing but still dismisses the box.
						if(setActuelAutoArbitrage == 1){
							match.Resultat.setScore_Set_2_T1(0);
							match.Resultat.setScore_Set_2_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}else if(setActuelAutoArbitrage == 2) {
							match.Resultat.setScore_Set_3_T1(0);
							match.Resultat.setScore_Set_3_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}else if(setActuelAutoArbitrage == 3) {
							match.Resultat.setScore_Set_4_T1(0);
							match.Resultat.setScore_Set_4_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}else if(setActuelAutoArbitrage == 4) {
							match.Resultat.setScore_Set_5_T1(0);
							match.Resultat.setScore_Set_5_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}
						
						box.dismiss();
					}else{
						// Declining the score reset resumes the match instead of leaving it
						// paused, and the real end of the match can come again.
						match.setMatch_En_Cours(true);
						match.setPause(false);
						FIN = false;
					}
				}
				getBackAFaire = false;
				box.dismiss();
			}
		}else{
			annoncePerso(getString(R.string.attente_Reponse_Table));
		}
		
	}

	public boolean getQuitterOnTouch(){
		return quitterOnTouch;
	}

	/**
	 * Maps a touch point in view coordinates to a zone number: 1 to 6 for alleys, 7 to 12 for
	 * centre areas, 13 or 14 for out of the pitch on the left or right half. Requires
	 * posField0X/Y, sizeField and the width and height fractions to be set first.
	 */
	private int getZoneWhereFall(float x, float y){
		// column of the pitch, 0 to 5 from left to right
		double width = 0;

		// Columns are bounded by cumulative fractions of the pitch width: each band adds one line
		// width plus that band's surface, and the total is scaled by sizeField[0] and offset by
		// posField0X. A point exactly on a boundary matches no strict comparison and falls through
		// to the out-of-pitch branch below.
		if(x < posField0X  + (2*widthLigne+widthFond)*sizeField[0] && x > posField0X){
			width = 0;
		}else if(x > posField0X  + (2*widthLigne+widthFond)*sizeField[0]
				&& x < posField0X  + (3*widthLigne+widthFond+widthCentre)*sizeField[0]){
			width = 1;
		}else if(x > posField0X  + (3*widthLigne+widthFond+widthCentre)*sizeField[0]
				&& x < posField0X  + (4*widthLigne+widthFond+widthCentre+widthRiviere)*sizeField[0]){
			width = 2;
		}else if(x > posField0X  + (4*widthLigne+widthFond+widthCentre+widthRiviere)*sizeField[0]
				&& x < posField0X  + (5*widthLigne+widthCentre+widthFond+2*widthRiviere)*sizeField[0]){
			width = 3;
		}else if(x > posField0X  + (5*widthLigne+widthCentre+widthFond+2*widthRiviere)*sizeField[0]
				&& x < posField0X  + (6*widthLigne+2*widthCentre+widthFond+2*widthRiviere)*sizeField[0]){
			width = 4;
		}else if(x > posField0X  + (6*widthLigne+2*widthCentre+widthFond+2*widthRiviere)*sizeField[0]
				&& x < posField0X  + (7*widthLigne+2*widthCentre+2*widthFond+2*widthRiviere)*sizeField[0]){
			width = 5;
		}else if(x < posField0X  + (4*widthLigne+widthCentre+widthFond+widthRiviere)*sizeField[0]){
			return zoneHorsTerrainGauche;
		}else{
			return zoneHorsTerrainDroite;
		}

		// row of the pitch: 6 upper alley, 7 centre, 8 lower alley
		double height = 0;

		// Rows use the same cumulative scheme on sizeField[1]. If y matches none, height stays 0
		// and no zone below is returned, so the point is treated as out of the pitch on the side
		// of the net it lies on.
		if(y < posField0Y  + (2*heightLigne+heightCouloir)*sizeField[1] && y > posField0Y){
			height = 6;
		}else if(y > posField0Y  + (2*heightLigne+heightCouloir)*sizeField[1]
				&& y < posField0Y  + (3*heightLigne+heightCouloir+heightCentre)*sizeField[1]){
			height = 7;
		}else if(y > posField0Y  + (3*heightLigne+heightCouloir+heightCentre)*sizeField[1]
				&& y < posField0Y  + (4*heightLigne+2*heightCouloir+heightCentre)*sizeField[1]){
			height = 8;
		}
		// Rows 6 and 8 both map to the same alley zone, so the two alleys of one column are never
		// told apart.
		if(width == 0){
			if(height == 6){
				return zoneCouloirFondGauche;
			}else if(height == 7){
				return zoneCentreFondGauche;
			}else if(height == 8){
				return zoneCouloirFondGauche;
			}
		}else if(width == 1){
			if(height ==6){
				return zoneCouloirCentreGauche;
			}else if(height == 7){
				return zoneCentreMilieuGauche;
			}else if(height == 8){
				return zoneCouloirCentreGauche;
			}
		}else if(width == 2){
			if(height == 6){
				return zoneCouloirRiviereGauche;
			}else if(height == 7){
				return zoneCentreRiviereGauche;
			}else if(height == 8){
				return zoneCouloirRiviereGauche;
			}
		}else if(width == 3){
			if(height == 6){
				return zoneCouloirRiviereDroite;
			}else if(height == 7){
				return zoneCentreRiviereDroite;
			}else if(height == 8){
				return zoneCouloirRiviereDroite;
			}
		}else if(width == 4){
			if(height == 6){
				return zoneCouloirCentreDroite;
			}else if(height == 7){
				return zoneCentreMilieuDroite;
			}else if(height == 8){
				return zoneCouloirCentreDroite;
			}
		}else if(width == 5){
			if(height == 6){
				return zoneCouloirFondDroite;
			}else if(height == 7){
				return zoneCentreFondDroite;
			}else if(height == 8){
				return zoneCouloirFondDroite;
			}
		}

		// Reached when y is above, below or on a boundary of the rows; the side is again decided
		// by the net position.
		if(x < posField0X  + (4*widthLigne+widthCentre+widthFond+widthRiviere)*sizeField[0]){
			return zoneHorsTerrainGauche;
		}else{
			return zoneHorsTerrainDroite;
		}
	}

	/**
	 * Builds a circular magnified view around (x, y); sizeLoupe is read again from resources on
	 * every call.
	 */
	public Bitmap zoomZone(int x, int y){
		sizeLoupe = new int[2];
		sizeLoupe[0] = (int)getResources().getDimension(R.dimen.widthLoupe);
		sizeLoupe[1] = (int)getResources().getDimension(R.dimen.heightLoupe);
		Bitmap bitmap = null;
		try {
			// The crop is centred on the touch point; zoneTapis / 2 offsets it, presumably for the
			// border around the pitch inside terrainGeneral. Bitmap.createBitmap throws
			// IllegalArgumentException when the rectangle leaves the source image, which the catch
			// handles.
			bitmap = Bitmap.createBitmap(terrainGeneral, (x - sizeLoupe[0] / 2) + zoneTapis / 2, (y - sizeLoupe[1] / 2) + zoneTapis / 2, sizeLoupe[0], sizeLoupe[1], null, false);

			Bitmap bmp = Bitmap.createBitmap(sizeLoupe[0], sizeLoupe[1], Bitmap.Config.ARGB_8888);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Paint paint = new Paint();
			paint.setShader(shader);
			Canvas c = new Canvas(bmp);
			// The radius is half the loupe width minus 2 pixels so the circle stays inside the
			// bitmap; CLAMP keeps the shader from repeating the crop.
			c.drawCircle(sizeLoupe[0] / 2, sizeLoupe[1] / 2, (sizeLoupe[0] / 2) - 2, paint);

			return bmp;
		} catch (IllegalArgumentException e) {
			// zoomed area outside the pitch image: empty loupe
			return Bitmap.createBitmap(sizeLoupe[0], sizeLoupe[1], Bitmap.Config.ARGB_8888);
		}
	}

	/**
	 * In doubles, tapping a player of a team swaps that team's two positions and moves the serve
	 * to the partner if that team was serving. In singles only the message is sent.
	 */
	public void changerPositionJoueur(TextView nom){
		if(!Traitement.isSimple(match.getdiscipline())){
			if(nom == nomJoueur1A || nom == nomJoueur1B){
				match.Changer_Pos_Sur_Terrain(1);
				if(match.getServeur().equals(match.getNom_1_T_A())){
					match.setServeur(match.getNom_1_T_B());
				}else if(match.getServeur().equals(match.getNom_1_T_B())){
					match.setServeur(match.getNom_1_T_A());
				}

			}else if(nom == nomJoueur2A || nom == nomJoueur2B){
				match.Changer_Pos_Sur_Terrain(2);
				if(match.getServeur().equals(match.getNom_2_T_A())){
					match.setServeur(match.getNom_2_T_B());
				}else if(match.getServeur().equals(match.getNom_2_T_B())){
					match.setServeur(match.getNom_2_T_A());
				}
			}
		}
		// The message is posted in every case, including singles where nothing changed.
		Message message = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot());
		BusForThread.INSTANCE.getBus().post(message);			
	}
	
	/**
	 * Highlights the chosen server in orange and sets server and receiver. In doubles, choosing a
	 * B player also swaps that team's positions with Changer_Pos_Sur_Terrain.
	 */
	public void choisirServeurSmartPhone(TextView nomServeur){
		
		if(Traitement.isSimple(match.getdiscipline())){
			if(nomServeur==nomJoueur1A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
		
				match.setServeur(match.getNom_1_T_A());
				match.setReceveur(match.getNom_2_T_A());
			}else if(nomServeur==nomJoueur2A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				
				match.setServeur(match.getNom_2_T_A());
				match.setReceveur(match.getNom_1_T_A());
			}
		}else{
			if(nomServeur==nomJoueur1B){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				
				match.setServeur(match.getNom_1_T_B());
				match.setReceveur(match.getNom_2_T_A());
				match.Changer_Pos_Sur_Terrain(1);
			}else if(nomServeur==nomJoueur2A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				
				match.setServeur(match.getNom_2_T_A());
				match.setReceveur(match.getNom_1_T_A());
			}else if(nomServeur==nomJoueur1A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
					
				match.setServeur(match.getNom_1_T_A());
				match.setReceveur(match.getNom_2_T_A());
			}else if(nomServeur==nomJoueur2B){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
		
				match.setServeur(match.getNom_2_T_B());
				match.setReceveur(match.getNom_1_T_A());
				match.Changer_Pos_Sur_Terrain(2);
			}
	
		}
		// The serve change is always broadcast on the bus, whether or not a name matched.
		Message message = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot());
		BusForThread.INSTANCE.getBus().post(message);
	}


	 /**
	  * Called after a score field changes. When the current score ends a set, it records the set
	  * in the slot matching setActuelAutoArbitrage, or records winner, loser and final scores if
	  * the match is over. It then posts the score unless the match ended on its own. Both fields
	  * must hold plain integers, otherwise Integer.parseInt throws NumberFormatException.
	  */
	 public void ownTextWatcher() {
	
		 boolean setStarted = false;
			int whoSetWin = 0;
			// Both displayed scores are captured here because the fields are set back to 0 further
			// down. The set summary must show the score as it was before that reset.
			String scoreAVoirTravers1 = String.valueOf(Traitement.addZeroToNumber(Integer.parseInt(score1.getText()
					.toString())));
			String scoreAVoirTravers2 = String.valueOf(Traitement.addZeroToNumber(Integer.parseInt(score2.getText()
					.toString())));
			// A non-zero result from setIsFinished means the current score closes a set. The same
			// value is kept in winnerSetN for the finished set.
			if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
					Integer.parseInt(score2.getText().toString()), match)!=0) {
				// setActuelAutoArbitrage is the index of the set being played, from 0 upward. It
				// only advances when a set ends without ending the match.
				switch (setActuelAutoArbitrage) {
				case 0:
					// A tie in the fields falls to the else branch, so team 2 is credited with the
					// set.
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}

					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					winnerSet1 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															Integer.parseInt(score2.getText().toString()), match);
					scoreSet1.setVisibility(View.VISIBLE);
					scoreSet1.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));
					match.Resultat.setScore_Set_1_T1(Integer.parseInt(score1.getText().toString()));

					match.Resultat.setScore_Set_1_T2(Integer.parseInt(score2.getText().toString()));

					// The flag is true only while the two fields are zeroed. Code that reads it
					// can tell this reset apart from a point being entered.
					watcherTextSet = true;
					score1.setText(String.valueOf(0));
					score2.setText(String.valueOf(0));
					watcherTextSet = false;
					// Moves on to the next set slot, so the next finished set is written to set 2.
					setActuelAutoArbitrage++;
					setStarted = true;
					break;
				case 1:
					// The first set is recomputed from the stored set 1 scores, because the fields
					// now hold the set 2 score.
					winnerSet1 = Traitement.setIsFinished(match.Resultat.getScore_Set_1_T1(), match.Resultat.getScore_Set_1_T2(), match);
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}
					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					winnerSet2 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															Integer.parseInt(score2.getText().toString()), match);
					// Checked after the set count has been incremented, so the set just won is
					// included when deciding whether the match is over.
					if (!match.isMatchTerminared()) {
						scoreSet2.setVisibility(View.VISIBLE);
						scoreSet2.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));

						match.Resultat.setScore_Set_2_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_2_T2(Integer.parseInt(score2.getText().toString()));

						watcherTextSet = true;
						score1.setText(String.valueOf(0));
						score2.setText(String.valueOf(0));
						watcherTextSet = false;
						setActuelAutoArbitrage++;
						setStarted = true;
					}
					else {
						// In doubles the second player of each side is recorded too: players one
						// and three form one side, players two and four the other.
						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_2_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_2_T2(Integer.parseInt(score2.getText().toString()));

						// Once set, this blocks the score from being posted below. Nothing in this
						// method sets it back to false.
						finMatchAuto = true;
						// Fills the per-set data before the end-of-match box opens, so the box and
						// storage see the final sets.
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true);

					}
					break;
				case 2:
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}
					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					// The set count already includes the set just won, so this branch covers a
					// match ending on the third set.
					if (match.isMatchTerminared()) {

						winnerSet3 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															  Integer.parseInt(score2.getText().toString()), match);																		
						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_3_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_3_T2(Integer.parseInt(score2.getText().toString()));

						finMatchAuto = true;
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true); 
					}
					else {
						winnerSet3 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															  Integer.parseInt(score2.getText().toString()), match);
						if (!match.isMatchTerminared()) {
							scoreSet3.setVisibility(View.VISIBLE);
							scoreSet3.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));
							match.Resultat.setScore_Set_3_T1(Integer.parseInt(score1.getText().toString()));
							match.Resultat.setScore_Set_3_T2(Integer.parseInt(score2.getText().toString()));
							watcherTextSet = true;
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
							watcherTextSet = false;
							setActuelAutoArbitrage++;
							setStarted = true;
						}
						else {
							if (match.isPlayerOneCurrentWinner()) {
								if (Traitement.isSimple(match.getdiscipline())) {
									match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
									match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								}
								else {
									match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
									match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
									match.Resultat.setLooser_2(match.getPlayerFour());
									match.Resultat.setVainqueur_2(match.getPlayerThree());
								}
							}
							else {
								if (Traitement.isSimple(match.getdiscipline())) {
									match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
									match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								}
								else {
									match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
									match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
									match.Resultat.setLooser_2(match.getPlayerThree());
									match.Resultat.setVainqueur_2(match.getPlayerFour());
								}
							}

							match.Resultat.setScore_Set_3_T1(Integer.parseInt(score1.getText().toString()));
							match.Resultat.setScore_Set_3_T2(Integer.parseInt(score2.getText().toString()));

							finMatchAuto = true;
							match.remplirSetUseForBdd();
							createBoxFinMatch(false, false, true);
							
						}
					}
					
					break;
				case 3:
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}
					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					// In this branch the result is kept in winnerSet4.
					winnerSet4 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
														  Integer.parseInt(score2.getText().toString()), match);
					if (!match.isMatchTerminared()) {
						scoreSet4.setVisibility(View.VISIBLE);
						scoreSet4.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));
						match.Resultat.setScore_Set_4_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_4_T2(Integer.parseInt(score2.getText().toString()));
						watcherTextSet = true;
						score1.setText(String.valueOf(0));
						score2.setText(String.valueOf(0));
						watcherTextSet = false;
						setActuelAutoArbitrage++;
						setStarted = true;
					}
					else {
						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_4_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_4_T2(Integer.parseInt(score2.getText().toString()));
						finMatchAuto = true;
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true);
					}
					break;
				case 4:
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}

					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					// The result of the fifth set is also stored in winnerSet4. Its scores go to
					// the set 5 fields.
					winnerSet4 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															Integer.parseInt(score2.getText().toString()), match);
					if (match.isMatchTerminared()) {

						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_5_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_5_T2(Integer.parseInt(score2.getText().toString()));

						finMatchAuto = true;
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true);
					}
				     default:

							}

			}
			// The set just won is taken out of the count while the score is sent, then counted again
			if (whoSetWin == 1) {
				match.setSet_1(match.getSet_1() - 1);
			} else if (whoSetWin == 2) {
			match.setSet_2(match.getSet_2() - 1);
			
			} 
		

			// Nothing is sent after an automatic match end. Otherwise the score is sent only for a
			// match with a code, or one followed live.
			if (!finMatchAuto) {
				if (match.getCodeMatch() != 0 || match.getIsPersoInLive()) {
					// getScoreComplet and createMessage read the set counts while they are
					// reduced, so the set just closed is not counted in what is sent.
					BusForThread.INSTANCE.getBus().post(new SoapSetter(match, 0, match.getScoreComplet(1), false));
					Message msgScore = nullJsonFactory.createMessage(match, CommunicationS.finEchange, 
																			match.getSendOrNot());
					BusForThread.INSTANCE.getBus().post(msgScore);
				}
			}
			// Puts the set counts back after sending, so the model again includes the set just
			// won.
			if (whoSetWin == 1) {
				match.setSet_1(match.getSet_1() + 1);		
			} 
			else if (whoSetWin == 2) {
				match.setSet_2(match.getSet_2() + 1);
			}
			// The model scores are reset only when a new set has started. The displayed fields
			// were already set to 0 above.
			if (setStarted) {
				match.setScore1((0));
				match.setScore2((0));
		
		}
	}
	
	
/**
 * Sets the three movable buttons at their current x positions with fixed margins. It uses
 * on-screen coordinates, so it only gives sensible values after layout, when getLocationOnScreen
 * no longer returns zeros.
 */
public void setLayoutParamsButtonMove() {
		
		ImageButton btnSortir = (ImageButton) (findViewById(R.id.sortir));
		int[] coorBouttonSortir = new int[2];
		btnSortir.getLocationOnScreen(coorBouttonSortir);

		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.bandeauHautPage);
		int[] coorBandeauHaut = new int[2];
		relativeLayout.getLocationInWindow(coorBandeauHaut);
		
		int[] coorGetButton = new int[2];
		getBack.getLocationOnScreen(coorGetButton);
		
		int marginTopBtn;
		// On tablets the buttons are placed lower, by two margins plus one button height, and are
		// not shifted left.
		if (isTablet) {
			marginTopBtn = 2 * (int) getResources().getDimension(R.dimen.marginBtnMatchEnCour)
					+ (int) getResources().getDimension(R.dimen.heightBtnMove);
			leftPaddingSortir = 0;
		} else {
			marginTopBtn = (int) getResources().getDimension(R.dimen.marginBtnMatchEnCour);
			// On phones every button is shifted left by the exit button's x position minus one
			// margin. For example, x = 200 and margin = 16 gives a shift of 184 px.
			leftPaddingSortir = coorBouttonSortir[0] - (int) getResources().getDimension(R.dimen.marginBtnMatchEnCour);
		}
		
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) getBack.getLayoutParams();
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.widthBtnMove),
				(int) getResources().getDimension(R.dimen.heightBtnMove));
		// Each button gets new LayoutParams of fixed width and height. Any rules set in the layout
		// file are dropped.
		relativeParams1.setMargins(coorGetButton[0] - leftPaddingSortir, marginTopBtn, 0, 0);
		getBack.setLayoutParams(relativeParams1);
		
		int[] coorStartChrono = new int[2];
		startChrono.getLocationInWindow(coorStartChrono);
		// startChrono always uses a single top margin, on tablets as well.
		relativeParams1 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.widthBtnMove),
				(int) getResources().getDimension(R.dimen.heightBtnMove));
		relativeParams1.setMargins(coorStartChrono[0] - leftPaddingSortir,
				(int) getResources().getDimension(R.dimen.marginBtnMatchEnCour), 0, 0);
		startChrono.setLayoutParams(relativeParams1);
		
		
		int[] coorVolant = new int[2];
		changerVolant.getLocationOnScreen(coorVolant);
		relativeParams1 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.widthBtnMove),
				(int) getResources().getDimension(R.dimen.heightBtnMove));
		relativeParams1.setMargins(coorVolant[0] - leftPaddingSortir,
				marginTopBtn , 0, 0);
		changerVolant.setLayoutParams(relativeParams1);
		
	}
	


	/**
	 * Vibrates only when the saved preference equals DAO_Setting.vibreur.
	 */
	public void vibre() {
		if (prefVibreur == DAO_Setting.vibreur) {
			v.vibrate(durationVibration);
		}
	}
	
	
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
			// Reapplied on every focus change, because the system can clear these flags while the
			// window is not focused.
			super.onWindowFocusChanged(hasFocus);
			// Immersive full screen: hides the status and navigation bars
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        final View decorView = getWindow().getDecorView();
        // This system UI visibility value is set here and set again by the listener below whenever
        // the system bars reappear.
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // restore immersive mode once the system bars come back
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });

        setContentView(R.layout.match_en_cour);

        // A static flag, so it is visible to other classes without a reference to this activity.
        refering = true;
        final Resources res = this.getResources();
        isTablet = res.getBoolean(R.bool.isTablet);

        righteousregular = Typeface.createFromAsset(this.getBaseContext().getAssets(),
                "righteousregular.ttf");
        helveticaneuelight = Typeface.createFromAsset(this.getBaseContext().getAssets(), "helveticaneuelight.otf");

        DAO_Setting s = new DAO_Setting(this);
        nullJsonFactory = new JsonFactory();

        this.sizePopUp = new Cste_PopUp(metrics);
        size = new Cste_Select(new DisplayMetrics());
        sizeAccueil = new Cste_Accueil(new DisplayMetrics());

        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        // getSize fills the Point passed in, so screenWidth is the display width in pixels in the
        // current orientation.
        display.getSize(size);
        this.screenWidth = size.x;

        this.v = ((Vibrator) this.getSystemService(VIBRATOR_SERVICE));

        this.metrics = new DisplayMetrics();
        isMatchGraphOuAuto = true;
        boxChargementFinMatch = new CustomDialog(this, true);
        boxChargementFinMatch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.prefVibreur = Settings.INSTANCE.getInstance(this.getContext()).getVibreur();
        this.pos_j_b = ((int) getResources().getDimension(R.dimen.topMarginJoueurBas));
        this.pos_j_h = ((int) getResources().getDimension(R.dimen.topMarginJoueurHaut));
        this.pos_j_g = ((int) getResources().getDimension(R.dimen.leftMarginJoueurGauche));
        this.pos_j_d = ((int) getResources().getDimension(R.dimen.leftMarginJoueurDroite));
        getWindow().addFlags(128);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        switchLivePerso = ((Switch) findViewById(R.id.switch_live));

        relativePrincipal = ((RelativeLayout) findViewById(R.id.relativePrincipal));
        // ListMatch sets up its UI handling over the whole main layout, with this activity as
        // context.
        ListMatch.getInstance().setupUI(this.relativePrincipal, this);
        ((RelativeLayout) findViewById(R.id.bandeauPiedPage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Commencer = ((ImageButton) findViewById(R.id.commencer));
        // On recreation the match comes from the saved state, not from the launching intent.
        if (savedInstanceState != null) {
            this.match = ((MatchBadminton) savedInstanceState.getSerializable(SAVE_KEY));
            if (match == null) {
                this.finish();
                return;
            }
            // After restore, the action list is reinitialised and the shot counter goes back to 0
            // before the socket is forced to reload.
            this.match.reinitT_Actions();
            this.match.setnumero_coup(0);
            this.match.t_actionReinitialise = false;
            CommunicationS.INSTANCE.forceReloadSocket(null);
        } else {
            final Bundle donnees = getIntent().getExtras();
            // Without extras there is no match to show, so the activity closes and returns before
            // anything reads match.
            if (donnees == null) {
                this.finish();
                return;
            }
            this.match = ((MatchBadminton) donnees.getSerializable("match"));
            // getBoolean yields false when the key is absent.
            this.canChangePitch = donnees.getBoolean("canChangePitch");
            s.open();
            boolean displayAEchange = isTablet;
            s.close();
        }

        // Runs on both paths, with match taken from the saved state or from the intent.
        startUpMatch();
    }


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
                tempsEcouleData.setBase(SystemClock.elapsedRealtime());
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
            data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createInfoMatch(match, true);
                }
            });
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
            // match. For example, with a start 10 minutes ago, the base is 600000 ms in the past
            // and the display shows 10:00.
            tempsEcouleData.setBase(SystemClock.elapsedRealtime() - diff);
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
                        tempsEcouleData.setBase(SystemClock.elapsedRealtime());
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
        if (Commencer.getVisibility() == View.VISIBLE && !match.getModeArbitrage().equals(MatchBadminton.autoArbitrage)) {
            annonceArbitrage.setText(getString(R.string.phrase_Choix_Serveur));
        }

        Mise_A_Jour_Score_Match(match);


    }

    /**
     * All four names are reset to white first, so that only the selected player of each team ends
     * up orange.
     */
    private void manageCheckboxForStats() {
        nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color
                .white));
        nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        // Singles matches have no partner to choose, so every name stays white and no checkbox is
        // touched.
        if (Traitement.isSimple(match.getdiscipline())) {
            return;
        }
        if (isTablet) {
            manageCheckboxTablet();
        } else {
            manageCheckboxSmartphone();
        }

    }

    /**
     * On smartphones the selection is matched against the playing players one to four. If neither
     * player of a team matches, the selection falls back to that team's first player, whose box is
     * checked but whose name stays white.
     */
    private void manageCheckboxSmartphone() {
        if (playerTeam1Selected.equals(match.getPlayerOne())) {
            player1Checkbox.setChecked(true);
            nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));

        } else if (playerTeam1Selected.equals(match.getPlayerThree())) {
            nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));
            player3Checkbox.setChecked(true);
        } else {
            playerTeam1Selected = match.getPlayerOne();
            player1Checkbox.setChecked(true);
        }

        if (playerTeam2Selected.equals(match.getPlayerTwo())) {
            player2Checkbox.setChecked(true);
            nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));
        } else if (playerTeam2Selected.equals(match.getPlayerFour())) {
            nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));
            player4Checkbox.setChecked(true);
        } else {
            playerTeam2Selected = match.getPlayerTwo();
            player2Checkbox.setChecked(true);
        }
    }

    /**
     * On tablets the selection is matched against the Ref fields, while the fallback still uses
     * getPlayerOne and getPlayerTwo. playerTeam1Selected and playerTeam2Selected must be non-null,
     * because equals is called on them.
     */
    private void manageCheckboxTablet() {
        if (playerTeam1Selected.equals(match.getRef1j1())) {
            player1Checkbox.setChecked(true);
            nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));
        } else if (playerTeam1Selected.equals(match.getRef1j2())) {
            nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));
            player3Checkbox.setChecked(true);
        } else {
            playerTeam1Selected = match.getPlayerOne();
            player1Checkbox.setChecked(true);
        }

        if (playerTeam2Selected.equals(match.getRef2j1())) {
            player2Checkbox.setChecked(true);
            nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));
        } else if (playerTeam2Selected.equals(match.getRef2j2())) {
            nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.orange));
            player4Checkbox.setChecked(true);
        } else {
            playerTeam2Selected = match.getPlayerTwo();
            player2Checkbox.setChecked(true);
        }
    }

    /**
     * The match is inserted into the database once per activity instance, on the first pause.
     * matchAjoute prevents a second insert when the activity is paused again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
        if (!matchAjoute) {
            BDD_MATCH.open();
            BDD_MATCH.ajouter_match(match);
            BDD_MATCH.close();
            matchAjoute = true;
        }
    }

    /**
     * Only a match with a positive code whose payment mode equals DAO_Match.gold is registered on
     * the thread bus, at each start, since onStop unregisters it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.match.getCodeMatch() > 0 && this.match.getModePaiment().equals(DAO_Match.gold)) {
            BusForThread.INSTANCE.speacialRegister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // majTerrain and newTerrainValeur are static, so a court number set while this screen was
        // in the background is applied on the next resume, and then cleared.
        if (majTerrain) {
            terrainNum.setText(newTerrainValeur);
            majTerrain = false;
        }
    }

    /**
     * unregister throws IllegalArgumentException when this activity was never registered on the
     * bus, so that case is ignored. The static counters are reset here, so that the next screen
     * starts with no referee state.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException ignored) {
        }
        number_of_call = 0;
        refering = false;
        System.gc();
    }

    private void recycleView() {
        recycleBitmap(bmp);
        recycleBitmap(terrainGeneral);
        recycleBitmap(bitmapFinalBgTerrain);
        recycleBitmap(newBitmap);
        recycleBitmap(circleBitmap);
        recycleBitmap(bmpTerrain);
        recycleBitmap(loupe);

        recycleImageView(bgTerrain);
        recycleImageView(fondOpaque);
        recycleImageView(etatService1);
        recycleImageView(etatService2);

        System.gc();
    }

    /**
     * A null bitmap is skipped, so recycleView can run before every bitmap has been created.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void recycleImageView(ImageView image) {
        if (image != null) {
            image.setImageDrawable(null);
        }
    }

    /**
     * The hour updater is stopped here. Without this call its loop would keep running after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(relativePrincipal);
        System.gc();
        if (majHour != null)
            majHour.stopRunnable();
    }

    /**
     * This walks the view tree depth first. It detaches the background callbacks so that drawables
     * no longer hold a reference to the views, then removes the children. AdapterView throws
     * UnsupportedOperationException on removeAllViews, so that exception is ignored.
     */
    private void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (UnsupportedOperationException ignored) {
            }
        }
        view.setBackgroundDrawable(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The match is saved in the bundle under SAVE_KEY, so it can be restored with the same key
        // after a recreation.
        outState.putSerializable(SAVE_KEY, match);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    /**
     * On smartphones without stats, both stat panels are hidden. Tapping a score then either
     * scores a point or opens the pad. In singles the position-swap buttons are made invisible but
     * still keep their space in the layout.
     */
    private void setUIForSmartphoneWithoutStats() {

        statLayout1.setVisibility(View.GONE);
        statLayout2.setVisibility(View.GONE);

        if (Traitement.isSimple(match.getdiscipline())) {
            changePos1.setVisibility(View.INVISIBLE);
            changePos2.setVisibility(View.INVISIBLE);

            score1Et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taking the focus back to the root layout keeps the EditText from keeping the
                    // focus and opening the keyboard.
                    relativePrincipal.requestFocus();

                    // Si c'est pas l'affichage du bouton commencer ni du grand chrono
                    if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE) {

                        // In normal refereeing a tap adds one point directly. Any other mode opens
                        // the numeric pad, which the pavNumCreated flag guards so that only one
                        // pad is open at a time.
                        if (match
                                .getModeArbitrage()
                                .equals(MatchBadminton.normalArbitrage)) {
                            /**
                             * Si on est encore en jeu
                             */
                            if (match.getJustGetBack() || !match.getPause()) {
                                // Traitement.setIsFinished must return 0 before any point is
                                // added. The score is read back from the score1/score2 TextViews,
                                // so Integer.parseInt throws if either one holds text that is not
                                // a whole number, such as an empty string.
                                if (Traitement.setIsFinished(
                                        Integer.parseInt(score1
                                                .getText()
                                                .toString()),
                                        Integer.parseInt(score2
                                                .getText()
                                                .toString()),
                                        match) == 0) {
                                    // The increment must come before the stat write and MAJ,
                                    // because MAJ refreshes the display from the updated match.
                                    match.Incrementer_Team_One();

                                    BDD_STAT.open();
                                    BDD_STAT.ajouter_coup(match, 0, 0,
                                            Stats.getSmatch(), match.getPlayerOne().getLicense());
                                    BDD_STAT.close();

                                    MAJ(match);
                                    vibre();
                                }
                            }

                        } else {
                            if (!pavNumCreated)
                                createPaveNumeriqueAutoArbitrage(
                                        match.getPlayerOne().getTheName(),
                                        match.getPlayerTwo().getTheName(),
                                        "",
                                        "",
                                        score1.getText().toString(),
                                        score2.getText().toString(),
                                        new ActionToDoWhenPaveNum() {
                                            @Override
                                            public void ActionToDo() {
                                                // The pad's values are copied into the score
                                                // EditTexts first, and the text watcher is then
                                                // attached through ownTextWatcher.
                                                score1Et.setText(set1PaveAuto
                                                        .getText()
                                                        .toString());
                                                score2Et.setText(set2PaveAuto
                                                        .getText()
                                                        .toString());
                                                ownTextWatcher();
                                            }
                                        },
                                        getString(R.string.pave_Titre_Auto),
                                        match,
                                        1);

                        }
                    }
                }
            });

            score2Et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Si c'est pas l'affichage du bouton commencer ni du grand chrono
                    if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE) {
                        if (match
                                .getModeArbitrage()
                                .equals(MatchBadminton.normalArbitrage)) {
                            /**
                             * Si on est encore en jeu
                             */
                            if (match.getJustGetBack() || !match.getPause()) {
                                if (Traitement.setIsFinished(
                                        Integer.parseInt(score1
                                                .getText()
                                                .toString()),
                                        Integer.parseInt(score2
                                                .getText()
                                                .toString()),
                                        match) == 0) {
                                    // Only the singles team-two tap recolours the names, whitening
                                    // player one and highlighting player two. The team-one tap
                                    // does not change colours.
                                    nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));
                                    nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));

                                    match.Incrementer_Team_Two();

                                    BDD_STAT.open();
                                    BDD_STAT.ajouter_coup(match, 0, 0,
                                            Stats.getSmatch(), match.getPlayerTwo().getLicense());
                                    BDD_STAT.close();

                                    MAJ(match);
                                    vibre();
                                }
                            }
                        } else {
                            if (!pavNumCreated)
                                createPaveNumeriqueAutoArbitrage(
                                        match.getPlayerOne().getTheName(),
                                        match.getPlayerTwo().getTheName(),
                                        "",
                                        "",
                                        score1.getText().toString(),
                                        score2.getText().toString(),
                                        new ActionToDoWhenPaveNum() {
                                            @Override
                                            public void ActionToDo() {
                                                score1Et.setText(set1PaveAuto
                                                        .getText()
                                                        .toString());
                                                score2Et.setText(set2PaveAuto
                                                        .getText()
                                                        .toString());
                                                ownTextWatcher();
                                            }
                                        },
                                        getString(R.string.pave_Titre_Auto),
                                        match,
                                        2);
                        }
                    }
                }
            });
        } else {
            score1Et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Si c'est pas l'affichage du bouton commencer ni du grand chrono
                    if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE) {
                        if (match
                                .getModeArbitrage()
                                .equals(MatchBadminton.normalArbitrage)) {
                            /**
                             * Si on est encore en jeu
                             */
                            if (match.getJustGetBack() || !match.getPause()) {
                                if (Traitement.setIsFinished(
                                        Integer.parseInt(score1
                                                .getText()
                                                .toString()),
                                        Integer.parseInt(score2
                                                .getText()
                                                .toString()),
                                        match) == 0) {
                                    match.Incrementer_Team_One();

                                    BDD_STAT.open();
                                    // In the doubles branch a tapped score always logs the rally
                                    // against getPlayerOne, and not against playerTeam1Selected or
                                    // the checked box. The smatch stat line is written after the
                                    // increment, so it records the state that follows the point.
                                    BDD_STAT.ajouter_coup(match, 0, 0,
                                            Stats.getSmatch(), match.getPlayerOne().getLicense());
                                    BDD_STAT.close();

                                    MAJ(match);
                                    vibre();
                                }
                            }
                        } else {
                            if (!pavNumCreated)
                                createPaveNumeriqueAutoArbitrage(
                                        match.getPlayerOne().getTheName(),
                                        match.getPlayerTwo().getTheName(),
                                        match.getPlayerThree().getTheName(),
                                        match.getPlayerFour().getTheName(),
                                        score1.getText().toString(),
                                        score2.getText().toString(),
                                        new ActionToDoWhenPaveNum() {
                                            @Override
                                            public void ActionToDo() {
                                                score1Et.setText(set1PaveAuto
                                                        .getText()
                                                        .toString());
                                                score2Et.setText(set2PaveAuto
                                                        .getText()
                                                        .toString());
                                                ownTextWatcher();
                                            }
                                        },
                                        getString(R.string.pave_Titre_Auto),
                                        match,
                                        1);
                        }
                    }
                }
            });

            score2Et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    relativePrincipal.requestFocus();

                    // Si c'est pas l'affichage du bouton commencer ni du grand chrono
                    if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE) {
                        if (match
                                .getModeArbitrage()
                                .equals(MatchBadminton.normalArbitrage)) {
                            /**
                             * Si on est encore en jeu
                             */
                            if (match.getJustGetBack() || !match.getPause()) {
                                if (Traitement.setIsFinished(
                                        Integer.parseInt(score1
                                                .getText()
                                                .toString()),
                                        Integer.parseInt(score2
                                                .getText()
                                                .toString()),
                                        match) == 0) {
                                    match.Incrementer_Team_Two();

                                    BDD_STAT.open();
                                    // The doubles team-two point is credited to getPlayerTwo's
                                    // license here, whatever partner is checked.
                                    BDD_STAT.ajouter_coup(match, 0, 0,
                                            Stats.getSmatch(), match.getPlayerTwo().getLicense());
                                    BDD_STAT.close();

                                    MAJ(match);
                                    vibre();
                                }
                            }
                        } else {
                            // The last argument, 1 or 2, tells the pad which side was tapped. The
                            // doubles calls pass all four names, while the singles calls pass
                            // empty strings for the partners.
                            if (!pavNumCreated)
                                createPaveNumeriqueAutoArbitrage(
                                        match.getPlayerOne().getTheName(),
                                        match.getPlayerTwo().getTheName(),
                                        match.getPlayerThree().getTheName(),
                                        match.getPlayerFour().getTheName(),
                                        score1.getText().toString(),
                                        score2.getText().toString(),
                                        new ActionToDoWhenPaveNum() {
                                            @Override
                                            public void ActionToDo() {
                                                score1Et.setText(set1PaveAuto
                                                        .getText()
                                                        .toString());
                                                score2Et.setText(set2PaveAuto
                                                        .getText()
                                                        .toString());
                                                ownTextWatcher();
                                            }
                                        },
                                        getString(R.string.pave_Titre_Auto),
                                        match,
                                        2);
                        }
                    }
                }
            });

        }
    }

    /**
     * Wires the ten stat buttons. Each one adds one point to a team and stores one shot row;
     * buttons ending in 1 credit the team-one player, buttons ending in 2 the team-two player.
     */
    private void setUIForSmartphoneWithStats() {
        statsA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                // A click counts only when the start button is hidden and the big chronometer is
                // gone, so taps before the start or during the break timer are ignored.
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            // The point is added before the row is written, so the stored shot is
                            // taken from the match state after the point.
                            match.Incrementer_Team_One();
                            // The database is opened and closed around each single insert, so no
                            // connection stays open between clicks.
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getAmortie(), playerTeam1Selected.getLicense());
                            BDD_STAT.close();
                            // The display is refreshed only after the point and the stat are both
                            // recorded; the next click reads its scores from this refreshed text.
                            MAJ(match);
                            vibre();

                        }

            }
        });
        statsA2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                // Same gate as for team one: no point before the start, during the break timer, or
                // while paused unless the match was just resumed.
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            match.Incrementer_Team_Two();
                            BDD_STAT.open();
                            // The shot is filed under the selected team-two player, so
                            // playerTeam2Selected must be set before any team-two stat button is
                            // used.
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getAmortie(), playerTeam2Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();
                }

            }
        });
        statsS1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            match.Incrementer_Team_One();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), playerTeam1Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();

                }

            }
        });
        statsS2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            match.Incrementer_Team_Two();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), playerTeam2Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();
                }

            }
        });
        statsL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            match.Incrementer_Team_One();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getLaube(), playerTeam1Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();
                }

            }
        });
        statsL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            match.Incrementer_Team_Two();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getLaube(), playerTeam2Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();
                }

            }
        });
        // A fault by one team gives the point to the other team
        statsFD2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            // A direct fault by team two gives the point to team one, but the
                            // fault is still filed under the team-two player who made it.
                            match.Incrementer_Team_One();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getFauteDirecte(), playerTeam2Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();
                }

            }
        });
        statsFD1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match ) == 0 ){
                            // Mirror case: a team-one direct fault scores for team two and is
                            // charged to the team-one player.
                            match.Incrementer_Team_Two();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getFauteDirecte(), playerTeam1Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();
                }

            }
        });
        statsFS1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match )==0 ){
                            // A service fault by team one gives the point to team two and is
                            // charged to the team-one player.
                            match.Incrementer_Team_Two();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getFauteService(), playerTeam1Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();
                }

            }
        });
        statsFS2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePrincipal.requestFocus();
                if (Commencer.getVisibility() == View.INVISIBLE && bigChrono.getVisibility() == View.GONE)
                    if (match.getJustGetBack() || !match.getPause())
                        if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()),Integer.parseInt(score2.getText().toString()),match )==0 ){
                            // A service fault by team two gives the point to team one and is
                            // charged to the team-two player.
                            match.Incrementer_Team_One();
                            BDD_STAT.open();
                            BDD_STAT.ajouter_coup(match, 0, 0, Stats.getFauteService(), playerTeam2Selected.getLicense());
                            BDD_STAT.close();
                            MAJ(match);
                    vibre();

                }

            }
        });
    }


    /**
     * Sets up the shared controls: score fields, current set count, menu, side and position swaps,
     * and tap handling on the player names.
     */
    private void setUIForSmartphoneGlobaly() {

        // The score fields show values only; with no cursor and no focus they cannot be typed
        // into.
        score1Et.setCursorVisible(false);
        score2Et.setCursorVisible(false);
        score1Et.setFocusable(false);
        score2Et.setFocusable(false);
        // Count the sets already finished
        if (Traitement.setIsFinished(match.Resultat.getScore_Set_1_T1(),match.Resultat.getScore_Set_1_T2(),match) !=0)
            setActuelAutoArbitrage++;
        if (Traitement.setIsFinished(match.Resultat.getScore_Set_2_T1(),match.Resultat.getScore_Set_2_T2(),match)!=0)
            setActuelAutoArbitrage++;
        if (Traitement.setIsFinished(match.Resultat.getScore_Set_3_T1(),match.Resultat.getScore_Set_3_T2(),match)!=0)
            setActuelAutoArbitrage++;
        if (Traitement.setIsFinished(match.Resultat.getScore_Set_4_T1(),match.Resultat.getScore_Set_4_T2(),match)!=0)
            setActuelAutoArbitrage++;
        if (Traitement.setIsFinished(match.Resultat.getScore_Set_5_T1(),match.Resultat.getScore_Set_5_T2(),match)!=0)
            setActuelAutoArbitrage++;
        burger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createBoxBurger();
            }
        });
        changeCote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping sides changes the match first; the screen is then refreshed and the new
                // state is posted so listeners on the bus get it.
                match.Inverser_Joueur();
                MAJ(match);
                // Built from the updated match and posted through the bus singleton. getSendOrNot
                // decides the last argument passed to the message.
                Message message = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot() );
                BusForThread.INSTANCE.getBus().post(message);
            }
        });
        // In singles there are no partners to swap, so both position buttons are hidden and never
        // get a listener.
        if (Traitement.isSimple(match.getdiscipline())) {
            changePos1.setVisibility(View.GONE) ;
            changePos2.setVisibility(View.GONE) ;
        }
        else
        {
            changePos1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After team one's players swap places, a serve or receive held by player B
                    // moves to player A. The serve is checked first, so only one of the two roles
                    // is moved.
                    match.Changer_Pos_Sur_Terrain(1);
                    if (match.getServeur().equals(match.getNom_1_T_B()))
                        match.setServeur(match.getNom_1_T_A());
                    else if (match.getReceveur().equals(match.getNom_1_T_B()))
                                match.setReceveur(match.getNom_1_T_A());
                    // Player A of team one is then marked in orange and player B reset to white.
                    nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange)) ;
                    nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white)) ;

                    MAJ(match);
                    Message message = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot() );
                    BusForThread.INSTANCE.getBus().post(message);
                }
            });
            changePos2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule for team two: the serve or receive moves from player B to player
                    // A.
                    match.Changer_Pos_Sur_Terrain(2);
                    if (match.getServeur().equals(match.getNom_2_T_B()))
                        match.setServeur(match.getNom_2_T_A());
                    else if (match.getReceveur().equals(match.getNom_2_T_B()))
                                match.setReceveur(match.getNom_2_T_A());
                    nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange)) ;
                    nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white)) ;
                    MAJ(match);
                    Message message = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot() );
                    BusForThread.INSTANCE.getBus().post(message);

                }
            });
        }
        // Each name listener first records its view in vue_actuelle, then passes the event to the
        // gesture detector, so the detector knows which name was tapped. Returning true takes
        // every touch on that name.
        View.OnTouchListener touchNomJoueur1A = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vue_actuelle = nomJoueur1A;
                detect_tap_smartPhone.onTouchEvent(event);
                return true;
            }
        } ;
        View.OnTouchListener touchNomJoueur2A = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vue_actuelle = nomJoueur2A;
                detect_tap_smartPhone.onTouchEvent(event);
                return true;
            }
        } ;
        View.OnTouchListener touchNomJoueur1B = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vue_actuelle = nomJoueur1B;
                detect_tap_smartPhone.onTouchEvent(event);
                return true;
            }
        } ;
        View.OnTouchListener touchNomJoueur2B = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vue_actuelle = nomJoueur2B;
                detect_tap_smartPhone.onTouchEvent(event);
                return true;
            }
        } ;
        // Name taps are enabled only in normal arbitration mode. In singles only the two A names
        // listen and team one's player is marked in orange; in doubles all four names listen and
        // team one's player B is marked in orange.
        if (Traitement.isSimple(match.getdiscipline()))
        {
            if (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage))
                {
                nomJoueur1A.setOnTouchListener(touchNomJoueur1A);
                nomJoueur2A.setOnTouchListener(touchNomJoueur2A);
                nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange)) ;
                }
        }
        else
            if (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage)) {
                nomJoueur1A.setOnTouchListener(touchNomJoueur1A);
                nomJoueur2A.setOnTouchListener(touchNomJoueur2A);
                nomJoueur1B.setOnTouchListener(touchNomJoueur1B);
                nomJoueur2B.setOnTouchListener(touchNomJoueur2B);
                nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange)) ;
            }


    }

	public void Constructor() {

	}

	private void manageLiveColor() {

		if (isTablet) {

			ImageView imageLogo = (ImageView) findViewById(R.id.logo);

			// The red logo means not live: there is no match code and no custom live. Either one
			// being set gives green.
			if (match.getCodeMatch() == 0 && !match.getIsPersoInLive()) {

				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_rouge);

			} else {

				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_vert);
			}

		} else {

			ImageView imageLogo = (ImageView) findViewById(R.id.logo);

			if (match.getCodeMatch() == 0 && !match.getIsPersoInLive()) {
				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_rouge);

			} else {
				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_vert);
			}
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	public void choisir_serveur(TextView v) {

	}

	public void afficher_joueur_volant(MatchBadminton match, TextView joueur, LinearLayout ligne, boolean volant_droite, ImageView imageView,
			ImageView image) {

	}

	public void attributePoints(boolean bool_ajouter) {

	}

	public class longClickOnVolant implements Runnable {

		@Override
		public void run() {
			// A long press on the shuttle button resets the shuttle count to 1. The view update is
			// posted to the UI thread because this runnable may run elsewhere.
			match.setNombre_Volant(1);
			MatchPitch.this.runOnUiThread(new miseAjourNbrVolant());
		}
	}

	public class miseAjourNbrVolant implements Runnable {

		@Override
		public void run() {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changerVolant.getLayoutParams();

			params.leftMargin = margeTotaleXVolant;
			changerVolant.setLayoutParams(params);

			changerVolant.setBackgroundResource(R.drawable.btn_volant_normal);
			nombreVolant.setText(String.valueOf(match.getNombre_Volant()));

			// Set so the touch handler ignores the rest of the gesture that triggered the long
			// press.
			quitterOnTouch = true;
		}

	}

	public class longClickOnChrono implements Runnable {

		@Override
		public void run() {
			MatchPitch.this.runOnUiThread(new miseAjourChrono());
		}
	}

	/**
	 * Resets both chronometers to zero and stops them, and hides the big one. raz_chrono marks
	 * that the next start begins from zero.
	 */
	public class miseAjourChrono implements Runnable {

		@Override
		public void run() {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) startChrono.getLayoutParams();

			params.leftMargin = margeTotaleXChrono;
			startChrono.setLayoutParams(params);
			chronoData.setBase(SystemClock.elapsedRealtime());
			time = 0;
			chronoData.stop();
			bigChrono.setBase(SystemClock.elapsedRealtime());
			bigChrono.stop();
			bigChrono.setVisibility(View.GONE);
			// Resetting the chrono still marks the match as in progress.
			match.setMatch_En_Cours(true);

			etat_chrono = false;
			raz_chrono = true;
			quitterOnTouch = true;

		}
	}

	public class longPressRunnable implements Runnable {

		@Override
		public void run() {
			createBoxFauteService();
			longPressRun = true;
		}

	}

	public class LongGetBack implements Runnable {

		@Override
		public void run() {
			createBoxRaz();

		}

	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			// Taps count only while the match is running and not paused.
			if (match.getMatch_En_Cours() && !match.getPause()) {

				// In normal mode, a tap on a team-A first-name view credits centre 1 and records
				// the shot with the tap position under player two's licence. In the other mode the
				// sides are swapped and the position is stored as 0,0.
				if (Settings.INSTANCE.getInstance(getContext()).getModeArbitrage().equals(DAO_Setting.getNormal())) {
					if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
						Tombe_Centre_1(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerTwo().getLicense());
						BDD_STAT.close();

					} else {
						Tombe_Centre_2(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerOne().getLicense());
						BDD_STAT.close();
					}

				} else {
					if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
						Tombe_Centre_2(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerOne().getLicense());
						BDD_STAT.close();

					} else {
						Tombe_Centre_1(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerTwo().getLicense());
						BDD_STAT.close();
					}

				}
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// A double tap before the match starts chooses the server. After that it acts like a
			// single tap.
			if (match.getMatch_En_Cours() == false) {
				choisir_serveur(vue_actuelle);

			} else {
				if (!match.getPause()) {
					if (Settings.INSTANCE.getInstance(getContext()).getModeArbitrage().equals(DAO_Setting.getNormal())) {
						if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
							Tombe_Centre_1(match);

							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerTwo().getLicense());
							BDD_STAT.close();

						} else {
							Tombe_Centre_2(match);
							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerOne().getLicense());
							BDD_STAT.close();
						}

					} else {
						if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
							Tombe_Centre_2(match);

							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerOne().getLicense());
							BDD_STAT.close();

						} else {
							Tombe_Centre_1(match);

							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerTwo().getLicense());
							BDD_STAT.close();
						}

					}
				}

			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

	}

	public class DoubleTapSmartPhone extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// While the start button is visible, the match has not started, so a double tap picks
			// the server. Afterwards it swaps player positions.
			if (Commencer.getVisibility() == View.VISIBLE) {

				choisirServeurSmartPhone(vue_actuelle);
				MAJ(match);

			} else {
				changerPositionJoueur(vue_actuelle);
				MAJ(match);

			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}
	}

	/**
	 * Restarts both chronos from zero and running for a pause, with the big one kept hidden.
	 * etat_chrono records that the chrono is running.
	 */
	private void restartTopChronoForPause() {

		chronoData.setBase(SystemClock.elapsedRealtime());
		time = 0;
		chronoData.start();
		bigChrono.setBase(SystemClock.elapsedRealtime());
		bigChrono.start();
		bigChrono.setVisibility(View.GONE);
		etat_chrono = true;
		raz_chrono = true;
	}

	private void openActivateLiveDialog() {

		// A tournament number of -2 marks a custom match with no tournament yet, and that case
		// must ask for an event name first. Any other value, including an id drawn earlier, goes
		// live straight away.
		if (match.getnum_tournoi() != -2) {

			match.setIsPersoInLive(true);
			manageLiveColor();
			Message message2 = nullJsonFactory.createMessage(match, CommunicationS.newMatch, match.getSendOrNot());
			BusForThread.INSTANCE.getBus().post(message2);

		} else {

			box = new CustomDialog(MatchPitch.this, true);

			LayoutInflater factory = LayoutInflater.from(MatchPitch.this);
			final View popupMatchTermine = factory.inflate(R.layout.pop_up_perso_live, null);
			Button yes = (Button) popupMatchTermine.findViewById(R.id.yes);
			Button annuler = (Button) popupMatchTermine.findViewById(R.id.annuler);

			final EditText ed = (EditText) popupMatchTermine.findViewById(R.id.ed_event_name);

			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// An empty event name leaves the dialog open and does nothing, so the match is
					// never put live without a tournament name.
					if (!ed.getText().toString().equals("")) {

						if (match.getnum_tournoi() == -2) {
							// identifiant de tournoi perso : négatif et aléatoire
							Random r = new Random();
							// Custom tournament ids are negative: nextInt(29999) gives 0..29998,
							// so after +1 and negation the id falls in -1..-29999. It can never be
							// 0 or -2, so this branch runs at most once per match.
							int zahl = r.nextInt(29999) + 1;
							zahl = zahl * (-1);
							match.setnum_tournoi(zahl);
						}

						// An id of 0 means no pair id has been set yet. Ids that are already set
						// are kept, so reopening the dialog does not renumber the pairs.
						if (match.getIdPaire1Ref() == 0) {
							Random r = new Random();
							// The first pair gets a random id in 1..14999, while the second pair
							// below gets 15000..29999. The two ranges are disjoint, so the pair
							// ids can never collide.
							int zahlPaireOne = r.nextInt(14999) + 1;
							match.setIdPaire1Ref(zahlPaireOne);
							match.setIdPaire1(zahlPaireOne);
						}

						if (match.getIdPaire2Ref() == 0) {
							Random r = new Random();
							// nextInt(15000) + 15000 gives 15000..29999, which starts right after
							// the first pair's range.
							int ZahlPaireTwo = r.nextInt(15000) + 15000;
							match.setIdPaire2Ref(ZahlPaireTwo);
							match.setIdPaire2(ZahlPaireTwo);
						}

						match.setNomTournoi(ed.getText().toString());

						match.setIsPersoInLive(true);

						manageLiveColor();

						Message message1 = nullJsonFactory.createMessage(match, CommunicationS.newMatch, match.getSendOrNot());
						BusForThread.INSTANCE.getBus().post(message1);

						box.dismiss();

					}

				}
			});
			// Cancelling the dialog by back or outside touch has to untick the switch too.
			// Otherwise the switch would show live while the match is not.
			box.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					switchLivePerso.setChecked(false);
				}
			});

			annuler.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					box.dismiss();
					switchLivePerso.setChecked(false);
				}
			});

			box.requestWindowFeature(Window.FEATURE_NO_TITLE);
			box.setContentView(popupMatchTermine);
			box.show();
			// The window background and layout are set after show(), once the dialog window is in
			// use.
			box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			box.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		}

	}
}
