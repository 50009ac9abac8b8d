package activities;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltaRia.R;

import renraTro.MatchBadminton;
import general.Traitement;
import objectMatch.Settings;

public class MatchPitch extends GeneralCode {
    /**
     * Static, so it is shared by every instance and kept across activity recreation. While true,
     * Gestion_Des_Pause opens no timer.
     */
    public static boolean getBackJusteFait = false;
    //--- Données d'entrées ---
    int id = 0;
    MatchBadminton match;
    boolean majJoueurSmartphoneFinSet = true;
    LinearLayout nom1haut, nom1bas, nom2haut, nom2bas;
    //---- variables de classe ---
    boolean boxMinuteurCreate = false;
    CustomDialog boxBL;
    TextView set1, set2, set3, set4;
    TextView nomJoueur1A;
    TextView nomJoueur2A;
    TextView nomJoueur1B;
    TextView nomJoueur2B;
    TextView scoreSet1;
    TextView scoreSet2;
    TextView scoreSet3;
    TextView scoreSet4;
    TextView Joueur_1_Terrain_Haut;
    TextView Joueur_2_Terrain_Haut;
    TextView Joueur_1_Terrain_Bas;
    TextView Joueur_2_Terrain_Bas;
    ImageView cartonJaune1Haut;
    ImageView cartonRouge1Haut;
    ImageView cartonJaune2Haut;
    ImageView cartonRouge2Haut;

    ImageView cartonJaune1Bas;
    ImageView cartonRouge1Bas;
    ImageView cartonJaune2Bas;
    ImageView cartonRouge2Bas;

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

            scoreSet1.setText(scoreSansEspaceOrange);
            scoreSet2.setText(scoreSansEspaceOrange2);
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
}
