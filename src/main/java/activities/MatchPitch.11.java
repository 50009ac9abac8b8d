package activities;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import general.Cste_Accueil;
import general.Cste_PopUp;
import general.Cste_Select;
import objectMatch.Settings;

import reseau.CommunicationS;

public class MatchPitch
        extends GeneralCode {
    public static boolean refering;
    static CustomDialog boxChargementFinMatch;
    int pos_j_b;
    int pos_j_d;
    int pos_j_g;
    int pos_j_h;
    ImageButton Commencer;

    private boolean canChangePitch;
    MatchBadminton match;
    DisplayMetrics metrics;
    JsonFactory nullJsonFactory;
    RelativeLayout relativePrincipal;
    int screenWidth;
    Cste_PopUp sizePopUp;
    Switch switchLivePerso;
    Vibrator v;
    int prefVibreur;
    String SAVE_KEY;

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
            // After restore, the action list is reinitialised and the shot counter goes back to 0
            // before the socket is forced to reload.
            this.match.reinitT_Actions();
            this.match.setnumero_coup(0);
            this.match.t_actionReinitialise = false;
            CommunicationS.INSTANCE.forceReloadSocket(null);
            if (match == null) {
                this.finish();
            }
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

        // Only a match with a positive code whose payment mode equals DAO_Match.gold is registered
        // on the thread bus.
        if (this.match.getCodeMatch() > 0 && this.match.getModePaiment().equals(DAO_Match.gold)) {
            BusForThread.INSTANCE.speacialRegister(this);
        }
        // Runs on both paths, with match taken from the saved state or from the intent.
        startUpMatch();
    }


}
