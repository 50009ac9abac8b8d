package activities;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bdd.DAO_Match;

import fenvoTec.BusForThread;
import fenvoTec.UpdateListes;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import java.util.ArrayList;

import objectMatch.Fiche_Joueur;
import objectMatch.Stats;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {

    MatchBadminton match;
    boolean matchAjoute = false;

    JsonFactory nullJsonFactory;

    CustomDialog boxBL;

    boolean FIN = false;

    DAO_Match BDD_MATCH;

    String idAverti;

    String typeCarton;

    int id = 0;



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

    String ambulance = "ambulance";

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
}
