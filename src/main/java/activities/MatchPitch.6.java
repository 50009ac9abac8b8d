package activities;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode
{

    /**
     * Kept as a field so the OK listener can dismiss the same dialog it belongs to.
     */
    CustomDialog boxAD;
    // Date de début du match
    TextView debutMatchData;

    // VARIABLES
    //
    // Chronometre
    Chronometer tempsEcouleData;
    // Temps écoulé ajouté à la base du chronomètre
    long time = 0;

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

    ///////////////
    // AUTRES
    int id = 0;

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
                tempsEcouleData.setBase(SystemClock.elapsedRealtime() + time);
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
                tempsEcouleData.setBase(SystemClock.elapsedRealtime() + time);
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


}
