package activities;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import bdd.DAO_Stats;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import objectMatch.Fiche_Joueur;
import objectMatch.Stats;

import reseau.CommunicationS;

    /**
     * Match screen for a badminton match on a smartphone: stat buttons score a rally and record
     * its type for the selected player of each team.
     */
    public class MatchPitch extends GeneralCode {
    TextView score1 ;
    EditText score1Et;
    TextView score2;
    EditText score2Et;
    RelativeLayout relativePrincipal;
    ImageButton burger;
    Chronometer bigChrono;
    TextView nomJoueur1A;
    TextView nomJoueur1B;
    TextView nomJoueur2A;
    TextView nomJoueur2B;
    ImageButton statsA1;
    ImageButton statsA2;
    ImageButton statsS1;
    ImageButton statsS2;
    ImageButton statsL1;
    ImageButton statsL2;
    ImageButton statsFD1;
    ImageButton statsFD2;
    ImageButton statsFS1;
    ImageButton statsFS2;
    ImageButton changeCote ;
    ImageButton changePos1 ;
    ImageButton changePos2 ;
    ImageButton Commencer;
    TextView vue_actuelle;
    int  setActuelAutoArbitrage;
    GestureDetector detect_tap_smartPhone ;
    MatchBadminton match ;
    DAO_Stats BDD_STAT;
    JsonFactory nullJsonFactory ;
    Fiche_Joueur playerTeam1Selected;
    Fiche_Joueur playerTeam2Selected;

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
}
