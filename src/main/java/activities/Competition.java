/*
 * Hosts the competition screens in one content_frame and swaps fragments as a match is set up and
 * played. onCreate reads the "fragment" and "mode" extras to pick the title and the first
 * fragment. The fragments then call the public goTo methods to move on to court choice, automatic,
 * live or inter-club play. currentFragment records the last step reached through those methods.
 * Back or up either closes the activity or, while an auto or live match is running, asks for
 * confirmation in a dialog that can return to the stored sporthall list.
 */
package activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltaRia.R;

import fragment.competition.FragmentAuto;
import fragment.competition.FragmentChoixTerrainAuto;
import fragment.competition.FragmentChoixTerrainLive;
import fragment.competition.FragmentCode;
import fragment.competition.FragmentInterClub;
import fragment.competition.FragmentLive;
import fragment.competition.FragmentRencontreInterClub;

import general.Cste_Select;

import java.util.ArrayList;
import java.util.List;

import models.Sporthall;

public class Competition extends AppCompatActivity {

    /**
     * Screen selector from the "fragment" extra: 0 is auto court choice, 1 is live court choice, 2
     * is the inter-club meeting, and -1 is code entry.
     */
    private int fragment_2;

    /*
     * Selecteur de taille de Layout Pour les tablettes
     */
    Cste_Select size;

    /*
     * Boolean Etat Smartphone/Tablette
     */
    boolean isTablet;

    /**
     * Step reached, set by the goTo methods. It stays 0 until one of them runs, so until then back
     * and up close the activity directly.
     */
    private int currentFragment = 0;
    private int FRAGMENT_FINISH_AUTO = 1;
    private int FRAGMENT_FINISH_LIVE = 2;
    private int FRAGMENT_CHOOSE_LIVE = 3;
    private int FRAGMENT_CHOOSE_AUTO = 4;


    // sporthalls et box de quitter pour gerer le retour
    private List<Sporthall> sporthalls;
    /**
     * Current quit confirmation. It is replaced each time createBoxQuitter runs, and the button
     * listeners dismiss whichever box this field holds when clicked.
     */
    protected CustomDialog box;

    /*
     * Typo
     */
    Typeface righteousregular;
    Typeface helveticaneuelight;

    @Override
    public void onBackPressed() {
        // Only a running auto or live match asks for confirmation; any other step closes the
        // activity at once.
        if(currentFragment == FRAGMENT_FINISH_AUTO || currentFragment ==  FRAGMENT_FINISH_LIVE){
            createBoxQuitter();
        }else{
            finish();
        }
    }

    public void createBoxQuitter(){
        // Passing false keeps this dialog out of immersive full-screen mode, unlike CustomDialog's
        // default.
        box = new CustomDialog(this, false);
        LayoutInflater factory = LayoutInflater.from(this);

        final View view = factory.inflate(R.layout.quitter_match, null);
        final Button quitter = (Button) view.findViewById(R.id.quitter);
        final Button annuler = (Button) view.findViewById(R.id.annuler);
        final TextView question = (TextView) view.findViewById(R.id.question);

        question.setText(getString(R.string.quit_mode_competition));

        quitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quitting a match returns to the court list for the same mode, using the
                // sporthall list saved by the last goTo...Courts call. If the step is neither an
                // auto nor a live match at click time, the activity closes instead.
                if(currentFragment == FRAGMENT_FINISH_AUTO){
                    goToAutoCourts(sporthalls);
                    box.dismiss();
                }else if(currentFragment == FRAGMENT_FINISH_LIVE){
                    goToLiveCourts(sporthalls);
                    box.dismiss();
                }else{
                    finish();
                }
            }
        });
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.dismiss();
            }
        });

        LayoutParams lp = box.getWindow().getAttributes();
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(view);
        box.show();
        // The background and size are set after show, so the dialog wraps its quit view on a
        // transparent background instead of the default dialog frame.
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /*
     * interface
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        size = new Cste_Select(new DisplayMetrics());
        isTablet = getResources().getBoolean(R.bool.isTablet);

        righteousregular = Typeface.createFromAsset(getAssets(), "righteousregular.ttf");
        helveticaneuelight = Typeface.createFromAsset(getAssets(), "helveticaneuelight.otf");

        final TextView titre = (TextView) findViewById(R.id.titre);
        titre.setTypeface(righteousregular, 1);

        //Titre de la page va dépendre du fragment
        Bundle args = getIntent().getExtras();
        // getExtras is used without a null check, so the starting intent must carry extras. getInt
        // yields 0 for a missing key, which selects the auto screens.
        fragment_2 = args.getInt("fragment");
        int modeLive = args.getInt("mode");

        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.content_frame);


        if(fragment_2 == 0)
            titre.setText(getString(R.string.silver_Mode).toUpperCase());
        else if(fragment_2 == 1)
            titre.setText(getString(R.string.gold_Mode).toUpperCase());
        else if(fragment_2 == 2)
            titre.setText(getString(R.string.inter_Club).toUpperCase());
        else if(fragment_2 == -1){
            // Code entry takes its title from the "mode" extra, compared against FragmentCode's
            // live, auto and inter-club constants. Any other mode leaves the title unchanged.
            if(modeLive == FragmentCode.MODE_LIVE)
                titre.setText(getString(R.string.gold_Mode).toUpperCase());
            else if(modeLive == FragmentCode.MODE_AUTO)
                titre.setText(getString(R.string.silver_Mode).toUpperCase());
            else if(modeLive == FragmentCode.MODE_IC)
                titre.setText(getString(R.string.inter_Club).toUpperCase());
        }

        // A fragment already in content_frame, as after a recreation, is put back as is. Otherwise
        // one is built from fragment_2, and a value outside 0, 1, 2 and -1 leaves the frame empty.
        if (fragment == null) {
            if(fragment_2 == 0)
                fm.beginTransaction()
                        .replace(R.id.content_frame, new FragmentChoixTerrainAuto())
                        .commit();
            else if(fragment_2 == 1) {
                FragmentChoixTerrainLive fragmentChoixTerrainLive = new FragmentChoixTerrainLive();
                // Live court choice and code entry both receive the whole intent extras as their
                // arguments.
                fragmentChoixTerrainLive.setArguments(args);
                fm.beginTransaction()
                        .replace(R.id.content_frame, fragmentChoixTerrainLive)
                        .commit();
            }else if(fragment_2 == 2) {
                fm.beginTransaction()
                        .replace(R.id.content_frame, new FragmentRencontreInterClub())
                        .commit();
            }else if(fragment_2 == -1){
                FragmentCode fragmentCode = new FragmentCode();
                fragmentCode.setArguments(args);
                fm.beginTransaction()
                        .replace(R.id.content_frame, fragmentCode)
                        .commit();
            }
        } else
            fm.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
    }

    /**
     * Starts automatic scoring for the given row, token and teams, and marks the step as a running
     * auto match so that back now asks before quitting.
     */
    public void goToAutoMode(String currentRowId, String token, ArrayList<String> teams){

        FragmentAuto fragmentAuto = FragmentAuto.getNewInstance(currentRowId, token, teams);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentAuto).commit();

        currentFragment = FRAGMENT_FINISH_AUTO;
    }

    /**
     * Leaves currentFragment unchanged, so back and up keep following the previous step.
     */
    public void goToIcMode(){
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentInterClub()).commit();
    }
    public void goToLiveMode(int terrain, String idMatch, int type, String rencontre){

        FragmentLive fragmentLive = new FragmentLive();
        // These are the argument keys handed to FragmentLive: the court number, the match id under
        // "salle", the meeting name under "sallename", and the event type.
        Bundle args = new Bundle();
        args.putInt("court",terrain);
        args.putString("salle", idMatch);
        args.putString("sallename", rencontre);
        args.putInt("event", type);
        fragmentLive.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentLive).commit();

        currentFragment = FRAGMENT_FINISH_LIVE;
    }

    public void goToLiveCourts(List<Sporthall> sporthalls){
        FragmentChoixTerrainLive fragment = FragmentChoixTerrainLive.getNewInstance(sporthalls);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // The list is kept so the quit box can rebuild this court list after a live match.
        this.sporthalls = sporthalls;



        currentFragment = FRAGMENT_CHOOSE_LIVE;
    }

    public void goToAutoCourts(List<Sporthall> sporthalls){
        FragmentChoixTerrainAuto fragment = FragmentChoixTerrainAuto.getNewInstance(sporthalls);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // The list is kept for reuse in the same way as for live courts, here after an automatic
        // match.
        this.sporthalls = sporthalls;

        currentFragment = FRAGMENT_CHOOSE_AUTO;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow and every other menu item follow the same rule as the back button.
        if(currentFragment == FRAGMENT_FINISH_AUTO || currentFragment ==  FRAGMENT_FINISH_LIVE){
            createBoxQuitter();
        }else{
            finish();
        }
        return true;
    }
}
