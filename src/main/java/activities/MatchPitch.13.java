package activities;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bdd.DAO_Match;
import bdd.DAO_Stats;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import general.ActionToDoWhenPaveNum;
import general.Traitement;

import objectMatch.Fiche_Joueur;
import objectMatch.Stats;

public class MatchPitch extends GeneralCode {

    // Widgets
    Chronometer bigChrono;
    ImageButton Commencer;

    TextView nomJoueur1A;
    TextView nomJoueur1B;
    TextView nomJoueur2A;
    TextView nomJoueur2B;

    TextView score1;
    TextView score2;

    EditText terrainNum;
    EditText score1Et;
    EditText score2Et;

    CheckBox player1Checkbox;
    CheckBox player2Checkbox;
    CheckBox player3Checkbox;
    CheckBox player4Checkbox;

    LinearLayout statLayout1;
    LinearLayout statLayout2;

    ImageButton changePos1;
    ImageButton changePos2;

    RelativeLayout relativePrincipal;
    ImageView bgTerrain;
    ImageView fondOpaque;
    ImageView etatService1;
    ImageView etatService2;

    Bitmap bitmapFinalBgTerrain;
    Bitmap bmp;
    Bitmap bmpTerrain;
    Bitmap circleBitmap;
    Bitmap loupe;
    Bitmap newBitmap;
    Bitmap terrainGeneral;

    // Non graphist
    String SAVE_KEY;
    boolean matchAjoute = false;
    DAO_Match BDD_MATCH;
    DAO_Stats BDD_STAT;
    MatchBadminton match;
    public static boolean refering;
    static int number_of_call;
    static boolean majTerrain;
    static String newTerrainValeur;
    MajHour majHour;
    Fiche_Joueur playerTeam1Selected;
    Fiche_Joueur playerTeam2Selected;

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

    @Override
    protected void onStart() {
        super.onStart();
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

    // Refreshes the displayed hour every 50 seconds until stopped
    public class MajHour implements Runnable {
        /**
         * keepGoing is written by the UI thread and read by the worker thread without volatile, so
         * the stop may not be seen at once.
         */
        boolean keepGoing = true;

        public void stopRunnable() {
            keepGoing = false;
        }
        @Override
        public void run() {
            while (keepGoing) {
                // faire la tâche en boucle
                synchronized (this) {
                    try {
                        wait(50000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String heure = Traitement.getTimeHourMin();
                        Spannable spannable = new SpannableString(heure);
                        // This colours only the character at index 2, which is the separator in an
                        // "HH:MM" hour string.
                        spannable.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        heureValue.setText(spannable);
                    }
                });

            }
        }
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

}
