package activities;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {
    TextView Joueur_1_Terrain_Bas;
    TextView Joueur_1_Terrain_Haut;
    TextView Joueur_2_Terrain_Bas;
    TextView Joueur_2_Terrain_Haut;
    TextView annonceArbitrage;
    CustomDialog boxBL;
    CustomDialog boxMinuteur;
    CountDownTimer makePause;
    MatchBadminton match;
    TextView messageFauteService;
    TextView messageFauteServiceDef;
    TextView nomJoueur1A;
    TextView nomJoueur1B;
    TextView nomJoueur2A;
    TextView nomJoueur2B;
    JsonFactory nullJsonFactory;
    TextView set1;
    TextView set2;
    TextView set3;
    TextView set4;
    int id = 0;
    boolean boxMinuteurCreate = false;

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

        joueur1.setTextColor(ContextCompat.getColor(this, R.color.orange));
        joueur2.setTextColor(ContextCompat.getColor(this, R.color.orange));
        joueur3.setTextColor(ContextCompat.getColor(this, R.color.orange));
        joueur4.setTextColor(ContextCompat.getColor(this, R.color.orange));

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
                // The team 2 score is shown first, then the team 1 score. The same order holds for
                // every set below.
                wordSet1 = new SpannableString(Score2 + " - " + Score1);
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
                wordSet1 = new SpannableString(Score2 + " - " + Score1);
                set3.setVisibility(View.GONE);
                set4.setVisibility(View.GONE);
                wordSet1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet2 = new SpannableString(Score4 + " - " + Score3);
                wordSet2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet3 = null;
                wordSet4 = null;
            } else if (match.getSet_1() + match.getSet_2() == 3) {
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.GONE);
                wordSet1 = new SpannableString(Score2 + " - " + Score1);
                wordSet1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet2 = new SpannableString(Score4 + " - " + Score3);
                wordSet2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet3 = new SpannableString(Score6 + " - " + Score5);
                wordSet3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet4 = null;
            } else if (match.getSet_1() + match.getSet_2() == 4) {
                set3.setVisibility(View.VISIBLE);
                set4.setVisibility(View.VISIBLE);
                wordSet1 = new SpannableString(Score2 + " - " + Score1);
                wordSet1.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet2 = new SpannableString(Score4 + " - " + Score3);
                wordSet2.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet3 = new SpannableString(Score6 + " - " + Score5);
                wordSet3.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordSet4 = new SpannableString(Score8 + " - " + Score7);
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
            // On a match with getNbreSet() == 3, an extra box asks for the change of ends at the
            // pause.
            if (match.getNbreSet() == 3 && !finSetFinal) {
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
}
