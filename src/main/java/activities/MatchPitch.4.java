package activities;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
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

public class MatchPitch extends GeneralCode {
    TextView annonceArbitrage;
    int id =0;
    JsonFactory nullJsonFactory;
    //numéro du carton actuellement sélectionné dans la boîte (0 : aucun)
    int cartonSelectionne=0;
    String idAverti;
    String typeCarton;
    MatchBadminton match;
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
}
