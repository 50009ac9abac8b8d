/*
 * Runs a live scoring screen for one badminton match passed in the launching intent. Set scores
 * are typed through a numeric pad into ten non-focusable fields, and each write to a team-two
 * field re-checks whether the match is over and which set fields to show. The fields are the
 * working score store: remplirScoreMatch copies them into currentMatch before every save through
 * DAO_Match, and each save is announced on the BusForThread bus, with SOAP and socket messages
 * added when the match code is nonzero. Two drag buttons, for the shuttle count and the
 * chronometer, reset their value when held at their left limit. Dialogs for quitting, retiring and
 * end of match either persist the result and close, or roll the screen back.
 */
package activities;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.SoapSetter;
import fenvoTec.UpdateListes;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;

import general.ActionToDoWhenPaveNum;
import general.Cste_Accueil;
import general.Cste_Select;
import general.Traitement;

import objectMatch.Fiche_Joueur;
import objectMatch.Stats;

import reseau.CommunicationS;

/**
 * Fields such as box, set1PaveAuto, set2PaveAuto, pavNumCreated, isTablet, popUpOpacity and the
 * two typefaces are not declared here, so they are inherited through GeneralCode; the pad, dialog
 * and name-formatting helpers called below come from the same place.
 */
public class AutoArbitrage extends GeneralCode {
	
	/**
	 * Created once in onCreate and reused to build every Message that this screen posts on the
	 * bus, except the court-change and tracking messages, which use a fresh JsonFactory.
	 */
	JsonFactory nullJsonFactory;
	EditText score1;
	EditText score2;
	/**
	 * The ten score fields are indexed by team (1 or 2) and set (1 to 5). During play their text
	 * is the only live copy of the set scores; getScoreForSetAndTeam and isSetFinished parse it on
	 * demand, and unparsable text counts as 0 there.
	 */
	EditText score1Set1;
	EditText score1Set2;
	EditText score1Set3;
	EditText score2Set1;
	EditText score2Set2;
	EditText score2Set3;
	EditText score1Set4;
	EditText score1Set5;
	EditText score2Set4;
	EditText score2Set5;
	/**
	 * Difference between the raw finger X and the dragged button's leftMargin, recorded on
	 * ACTION_DOWN. Both drag listeners share it, which works because only one button is dragged at
	 * a time.
	 */
	int _xDelta;
	int _yDelta;

	/**
	 * Separators between the two scores of a set; updateEditTextVisibility shows or hides each one
	 * together with its set's pair of fields.
	 */
	TextView milieuSet1;
	TextView milieuSet2;
	TextView milieuSet3;
	TextView milieuSet4;
	TextView milieuSet5;
	
	TextView nbreVolant;
	ImageButton volant;
	ImageButton chrono;
	RadioButton ab1;
	RadioButton ab2;
	
	/**
	 * Filled by the ab1 and ab2 click handlers with the pair opposite the clicked button, and read
	 * by the confirm button of createBoxAbandonner to record the winner.
	 */
	int idVainqueurSiAbandon;
	Fiche_Joueur vainqueurSiAbandon;
	Fiche_Joueur looserSiAbandon;
	
	/**
	 * Raised by getBack around its setText calls. TextWatcher callbacks run synchronously inside
	 * setText, so without this flag resetting a set to "0" would re-run the end-of-match check and
	 * the score posting.
	 */
	boolean textWatcherBecauseGetBack=false;
	MatchBadminton currentMatch;
	/**
	 * Set by miseAjourChrono after a reset so that the ACTION_UP ending the same drag does not
	 * toggle the chronometer back on; that ACTION_UP clears it.
	 */
	boolean raz_chrono=false;
	 /**
	  * Saved chronometer offset in ms, equal to base minus elapsedRealtime at the moment of
	  * pausing, so it is negative once time has run. Example: pausing after 90 s stores -90000,
	  * and restarting sets base to now - 90000, so the display resumes at 1:30.
	  */
	 long time=0;
	 Chronometer chronoData;
	 /**
	  * True while chronoData is running; the chrono ACTION_UP toggles it together with start and
	  * stop.
	  */
	 boolean etat_chrono;
	/**
	 * Screen X of each button's resting place, captured on the first touch. The reset runnables
	 * use these to snap the button back from outside its touch listener.
	 */
	int margeTotaleXVolant;
	int margeTotaleXChrono;
	
	/**
	 * Raised by either reset runnable once a hold at the left limit has fired. The next
	 * ACTION_MOVE on that button snaps it back to rest and lowers the flag, ending the drag's
	 * effect.
	 */
	boolean quitterOnTouch= false;
	/**
	 * Delay in ms that the volant or chrono button must stay pinned at its left limit before its
	 * reset runnable runs; both buttons share it.
	 */
	int tempsRazVolant=1000;
	
	/**
	 * Length limit handed to getGoodFormat for the player name labels at the top of the screen.
	 */
	int limitNomsAutoArbitrage =19;
	
	boolean abPossible=false;
	
	/**
	 * A RadioButton does not uncheck itself when clicked again, so these remember the last state
	 * set by the click handlers. A second click on the same button can then uncheck it, and
	 * checking one button clears the other's memory.
	 */
	boolean ab1WasChecked=false;
	boolean ab2WasChecked=false;
	
	/**
	 * While true, the dialogs refuse to close normally and show the waiting-for-table message
	 * instead; createBoxFinMatch resets it to false each time it builds a dialog.
	 */
	boolean threadWaitForAckLaunch=false;
	
	float ALPHA_BUTTON_DESACTIVE=(float) 0.4;
	/**
	 * Stops the score watcher from stacking a second end-of-match dialog while one is open. It is
	 * lowered again when that dialog is cancelled or its annuler button is pressed.
	 */
	boolean boxFinMatchCreated=false;
	
	
	/**
	 * Persists the match as still in progress: flags it, copies the fields into currentMatch,
	 * stores it and posts an UpdateListes event with flags (false, true, 2, 0). The back key and
	 * the sortie button call it just before finish().
	 */
	public void saveMatchInProcess(){
		currentMatch.setMatch_En_Cours(true);
		remplirScoreMatch();
		DAO_Match base_match = new DAO_Match(this.getContext());
		base_match.open();
		base_match.ajouter_match(currentMatch);  
	    base_match.close();
		BusForThread.INSTANCE.getBus().post(new UpdateListes(false, true,2 , 0,currentMatch));
	}
	
	/**
	 * Builds the confirm-quit dialog. Its quitter button runs the same save sequence as
	 * saveMatchInProcess, then dismisses the dialog and calls kill_activity instead of finish.
	 */
	public void createBoxQuitter(){
		box = new CustomDialog(AutoArbitrage.this,false);
		
		LayoutInflater factory = LayoutInflater.from(this);
        final View popUp = factory.inflate(R.layout.quitter_match, null);
        
        Button quitter=(Button)popUp.findViewById(R.id.quitter);
        Button annuler=(Button)popUp.findViewById(R.id.annuler);
        
        quitter.setOnClickListener(new View.OnClickListener(){ 
        	
            @Override
            public void onClick(View arg0) {
            	
            	// The match is marked in progress before remplirScoreMatch, so the stored row
            	// keeps it open and resumable.
            	currentMatch.setMatch_En_Cours(true);
        		remplirScoreMatch();
        		DAO_Match base_match = new DAO_Match(getContext());
        		base_match.open();
        		base_match.ajouter_match(currentMatch);  
        	    base_match.close();
        	    
        		BusForThread.INSTANCE.getBus().post(new UpdateListes(false, true,2 , 0,currentMatch));
            	
            	// The dialog is dismissed before the activity is torn down, so the window is
            	// released while the activity still exists.
            	box.dismiss(); //fermeture de l'alerte
               kill_activity();
            } 
          }); 
        	
        annuler.setOnClickListener(new View.OnClickListener(){ 
        	
            @Override
            public void onClick(View arg0) {
            	box.dismiss();//fermeture de l'alerte  
            } 
        	}); 
		
		
		// Window features must be requested before any content is set on a dialog, so this call
		// has to stay ahead of setContentView.
		box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(popUp);
        box.show();
		 
        // The transparent window background lets the inflated layout's own shape show, and
        // WRAP_CONTENT sizes the window to that layout. Both are applied after show().
        box.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        box.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Builds the retirement dialog, opened by ab1 or ab2 and by the end-of-match confirm when a
	 * radio button is checked. Confirming freezes the score as it stands, marks the match finished
	 * with the side chosen by the radio click as winner, saves it and closes the screen.
	 */
	public void createBoxAbandonner(){
		box = new CustomDialog(AutoArbitrage.this,false);
		
		LayoutInflater factory = LayoutInflater.from(this);
        final View popUp = factory.inflate(R.layout.pop_up_abandon_auto, null);
        
        Button abandonner=(Button)popUp.findViewById(R.id.abandonner);
        Button annuler=(Button)popUp.findViewById(R.id.annuler);
        
        abandonner.setOnClickListener(new View.OnClickListener(){ 
        	
            @Override
            public void onClick(View arg0) {
        		// Every one of the ten fields must hold integer text here, because parseInt throws
        		// on an empty string. onCreate starts them at "0" and the pad writes numbers.
        		currentMatch.sets_1(Integer.parseInt(score1Set1.getText().toString()),Integer.parseInt(score1Set2.getText().toString())
        				, Integer.parseInt(score1Set3.getText().toString()),
        				Integer.parseInt(score1Set4.getText().toString()),
        				Integer.parseInt(score1Set5.getText().toString()));
        		
        		currentMatch.sets_2(Integer.parseInt(score2Set1.getText().toString()), Integer.parseInt(score2Set2.getText().toString()),
        				Integer.parseInt(score2Set3.getText().toString()), Integer.parseInt(score2Set4.getText().toString()),
        				Integer.parseInt(score2Set5.getText().toString()));
        		
        		// The rally score is zeroed before the result is rebuilt from the set arrays.
        		// remplirSetFromTableauPasFini is used here, whereas the normal end of match uses
        		// remplirSetFromTableau.
        		currentMatch.setScore1(0);
            	currentMatch.setScore2(0);
            	
            	currentMatch.remplirResultatFromTableau();
            	currentMatch.remplirSetFromTableauPasFini();
            	currentMatch.setetat(DAO_Match.getMatchFini());
            	
            	// The comment is built as license, Stats.ambulance and the reason string joined by
            	// '&'. When ab1 is checked it names player one's license; in every other case,
            	// including ab2, it names player two's.
            	if (ab1.isChecked()){
            		currentMatch.addCommentaire(currentMatch.getPlayerOne().getLicense() + "&" + Stats.ambulance + "&"  + getString(R.string.ab_No_Raison));
        		}
        		else {
        			currentMatch.addCommentaire(currentMatch.getPlayerTwo().getLicense() + "&" + Stats.ambulance + "&" + getString(R.string.ab_No_Raison));
        		}
            	
            	// With sets 21-15, 10-4 and 0-0 this prints "21-15 10-4 Ab": the listing stops at
            	// the first unplayed set, and the suffix marks the retirement.
            	System.out.println(getScoreFinalAutoArbitrage(true));
            	// vainqueurSiAbandon and idVainqueurSiAbandon come from the last radio click.
            	// Clicking ab1 makes player two and pair 2 the winner; clicking ab2 makes player
            	// one and pair 1 the winner.
            	currentMatch.Resultat.setVainqueur(vainqueurSiAbandon,idVainqueurSiAbandon);
            	
            	currentMatch.setDateFin(Traitement.getCompleteDate());
            	
            	DAO_Match base_match = new DAO_Match(getContext());
        		base_match.open();
        		base_match.ajouter_match(currentMatch);  
        		
        		base_match.close();
        		
        		// The flags (true, true, 0, 1) match the ones posted by a normal end of match and
        		// differ from the in-progress save (false, true, 2, 0).
        		BusForThread.INSTANCE.getBus().post(new UpdateListes(true, true,0, 1,currentMatch));
        		// A code of 0 marks a match not linked to the remote system; only linked matches
        		// send the SOAP result and the finMatch socket message.
        		if (currentMatch.getCodeMatch()!=0){
        			//for soap
                    BusForThread.INSTANCE.getBus().post(new SoapSetter(currentMatch,currentMatch.getIdSoapVainqueur(),getScoreFinalAutoArbitrage(true),true)); 
        			Message m =nullJsonFactory.createMessage(currentMatch, CommunicationS.finMatch, currentMatch.getSendOrNot());
        			BusForThread.INSTANCE.getBus().post(m); 
        		}
            	kill_activity();
            	
            } 
          }); 
        	
        annuler.setOnClickListener(new View.OnClickListener(){ 
        	
            @Override
            public void onClick(View arg0) {
            	
            	// While an acknowledgement is awaited the dialog stays open and shows a message.
            	// Otherwise both radio buttons and their remembered states are cleared, so the
            	// next click on either one checks it again.
            	if (threadWaitForAckLaunch){
            		annoncePerso(getString(R.string.attente_Reponse_Table));
            	}else{
            	
            		ab1.setChecked(false);
            		ab2.setChecked(false);
            		ab1WasChecked=false;
            		ab2WasChecked=false;
            		box.dismiss();//fermeture de l'alerte
            	  
            	}
            } 
        	}); 
        
        // Cancelling by back key or outside tap always clears the radio selection. If an
        // acknowledgement was being awaited, the whole activity is closed instead of returning to
        // scoring.
        box.setOnCancelListener(new DialogInterface.OnCancelListener(){
        	
        	@Override
			public void onCancel(DialogInterface arg0) {
        		if (threadWaitForAckLaunch){
        			kill_activity();
        		}
        		ab1.setChecked(false);
        		ab2.setChecked(false);
        		ab1WasChecked=false;
        		ab2WasChecked=false;
        	
			}
        	
        });
		
		
		box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(popUp);
        box.show();
		 
        box.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        box.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	
	/**
	 * Brings currentMatch in line with the fields in three steps: the set counters are zeroed, the
	 * ten scores are copied into Resultat, and the sets won are recounted through isSetFinished.
	 * remplirSetUseForBdd runs last, after both have been filled.
	 */
	public void remplirScoreMatch(){
		currentMatch.setSet_2(0);
		currentMatch.setSet_1(0);
		
		fillMatchResult();
		fillMatchSet();
		currentMatch.remplirSetUseForBdd();
	}
	
	/**
	 * Undoes the last set shown. The first visible field is found by checking set 5 down to set 2,
	 * then that set is reset to 0-0 in both Resultat and the fields; set 1 is never reset.
	 * Example: with sets 1 to 3 visible, only set 3 goes back to "0"-"0". The rally score is
	 * zeroed as well.
	 */
	public void getBack() {
		textWatcherBecauseGetBack = true;
		// Visibility stands for progress here, because updateEditTextVisibility only reveals a set
		// once the sets before it are finished or the set count of the match reaches it.
		if (score1Set5.getVisibility() == View.VISIBLE) {
			currentMatch.Resultat.setScore_Set_5_T1(0);
			currentMatch.Resultat.setScore_Set_5_T2(0);
			score1Set5.setText("0");
			score2Set5.setText("0");
		} else if (score1Set4.getVisibility() == View.VISIBLE) {
			currentMatch.Resultat.setScore_Set_4_T1(0);
			currentMatch.Resultat.setScore_Set_4_T2(0);
			score1Set4.setText("0");
			score2Set4.setText("0");
		} else if (score1Set3.getVisibility() == View.VISIBLE) {
			currentMatch.Resultat.setScore_Set_3_T1(0);
			currentMatch.Resultat.setScore_Set_3_T2(0);
			score1Set3.setText("0");
			score2Set3.setText("0");
		} else if (score1Set2.getVisibility() == View.VISIBLE) {
			currentMatch.Resultat.setScore_Set_2_T1(0);
			currentMatch.Resultat.setScore_Set_2_T2(0);
			score1Set2.setText("0");
			score2Set2.setText("0");
		}
		
		currentMatch.setScore1(0);
    	currentMatch.setScore2(0);
		
		// Lowered only after all setText calls have returned, since the watcher runs inside each
		// of them.
		textWatcherBecauseGetBack = false;
	}
	
	public boolean getQuitterOnTouch(){
		return quitterOnTouch;
	}
	
	/**
	 * Adds " Ab" after the in-progress listing when ab is true. Example: "21-15 18-21" becomes
	 * "21-15 18-21 Ab".
	 */
	public String getScoreFinalAutoArbitrage(boolean ab){
		if (ab){
			return getScoreAutoArbitrageMatchEnCours() + " Ab";
		}else {
			return getScoreAutoArbitrageMatchEnCours();
		}
	}
	
	/**
	 * Walks sets 1 to 5 and stops at the first set where either field is empty or exactly "0". It
	 * returns the sets before that one as "team1-team2" pairs separated by spaces, and "" when set
	 * 1 is unplayed. Example: 21-15, 18-21, 0-0 gives "21-15 18-21". A set with a literal 0 on one
	 * side, such as 21-0, also ends the listing.
	 */
	public String getScoreAutoArbitrageMatchEnCours(){
		
		if (score1Set1.getText().toString().equals("") || score2Set1.getText().toString().equals("")
				|| score1Set1.getText().toString().equals("0") || score2Set1.getText().toString().equals("0") ){
			return "";
		}
		
		if (score1Set2.getText().toString().equals("") || score2Set2.getText().toString().equals("")
				|| score1Set2.getText().toString().equals("0") || score2Set2.getText().toString().equals("0")) {
			return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString());
		}
		
		if (score1Set3.getText().toString().equals("") || score2Set3.getText().toString().equals("")
				|| score1Set3.getText().toString().equals("0") || score2Set3.getText().toString().equals("0")){
			return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString() + " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString());
		}
		
		if (score1Set4.getText().toString().equals("") || score2Set4.getText().toString().equals("")
				|| score1Set4.getText().toString().equals("0") || score2Set4.getText().toString().equals("0")){
			return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString() + " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString()
					+ " " + score1Set3.getText().toString() + "-" + score2Set3.getText().toString());
		}
		
		if (score1Set5.getText().toString().equals("") || score2Set5.getText().toString().equals("")
				|| score1Set5.getText().toString().equals("0") || score2Set5.getText().toString().equals("0")){
			return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString() + " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString()
					+ " " + score1Set3.getText().toString() + "-" + score2Set3.getText().toString() + " " + score1Set4.getText().toString() + "-" + score2Set4.getText().toString());
		}
		
		return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString() + " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString()
				+ " " + score1Set3.getText().toString() + "-" + score2Set3.getText().toString() + " " + score1Set4.getText().toString() + "-" + score2Set4.getText().toString()
				+ " " + score1Set5.getText().toString() + "-" + score2Set5.getText().toString());
		
	}
	
	/**
	 * Same " Ab" suffix rule as getScoreFinalAutoArbitrage, applied to
	 * getScoreAutoArbitrageFinMatch's output.
	 */
	public String getScoreAutoArbitrageFinMatchAb(boolean ab,int nbPtsToWin){
		if (ab){
			return getScoreAutoArbitrageFinMatch(nbPtsToWin) + " Ab";
		}else {
			return getScoreAutoArbitrageFinMatch(nbPtsToWin);
		}
	}
	
	/**
	 * Uses the same stop rule as getScoreAutoArbitrageMatchEnCours; the argument only chooses the
	 * order inside each pair. When it equals 130 team one is written first, otherwise team two.
	 * Example: 21-15, 19-21, 21-18 with another value gives "15-21 21-19 18-21". The end-of-match
	 * confirm passes getIdSoapVainqueur() as this argument.
	 */
	public String getScoreAutoArbitrageFinMatch(int nbPtsToWin){
		if (nbPtsToWin==130){
			
			if (score1Set1.getText().toString().equals("")  || score2Set1.getText().toString().equals("")
					|| score1Set1.getText().toString().equals("0") || score2Set1.getText().toString().equals("0")){
				return "";
			}
			
			if (score1Set2.getText().toString().equals("")  || score2Set2.getText().toString().equals("")
					|| score1Set2.getText().toString().equals("0") || score2Set2.getText().toString().equals("0")){
				return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString());
			}
			
			if (score1Set3.getText().toString().equals("")  || score2Set3.getText().toString().equals("")
					|| score1Set3.getText().toString().equals("0") || score2Set3.getText().toString().equals("0")){
				return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString()
						+ " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString());
			}
			
			if (score1Set4.getText().toString().equals("")  || score2Set4.getText().toString().equals("")
					|| score1Set4.getText().toString().equals("0") || score2Set4.getText().toString().equals("0")){
				return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString()
						+ " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString()
						+ " " + score1Set3.getText().toString() + "-" + score2Set3.getText().toString());
			}
			
			if (score1Set5.getText().toString().equals("") || score2Set5.getText().toString().equals("")
					|| score1Set5.getText().toString().equals("0") || score2Set5.getText().toString().equals("0")){
				return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString()
						+ " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString()
						+ " " + score1Set3.getText().toString() + "-" + score2Set3.getText().toString()
						+ " " + score1Set4.getText().toString() + "-" + score2Set4.getText().toString());
			}
			
			return (score1Set1.getText().toString() + "-" + score2Set1.getText().toString()
					+ " " + score1Set2.getText().toString() + "-" + score2Set2.getText().toString()
					+ " " + score1Set3.getText().toString() + "-" + score2Set3.getText().toString()
					+ " " + score1Set4.getText().toString() + "-" + score2Set4.getText().toString()
					+ " " + score1Set5.getText().toString() + "-" + score2Set5.getText().toString());
		}else{
			
			if (score1Set1.getText().toString().equals("")  || score2Set1.getText().toString().equals("") 
					|| score1Set1.getText().toString().equals("0") || score2Set1.getText().toString().equals("0")){
				return "";
			}
			
			if (score1Set2.getText().toString().equals("") || score2Set2.getText().toString().equals("")
					|| score1Set2.getText().toString().equals("0") || score2Set2.getText().toString().equals("0") ){
				return (score2Set1.getText().toString() + "-" + score1Set1.getText().toString());
			}
			
			if (score1Set3.getText().toString().equals("") || score2Set3.getText().toString().equals("")
					|| score1Set3.getText().toString().equals("0") || score2Set3.getText().toString().equals("0")){
				return (score2Set1.getText().toString() + "-" + score1Set1.getText().toString() + " " + score2Set2.getText().toString() + "-" + score1Set2.getText().toString());
			}
			
			if (score1Set4.getText().toString().equals("") || score2Set4.getText().toString().equals("")
					|| score1Set4.getText().toString().equals("0") || score2Set4.getText().toString().equals("0") ){
				return (score2Set1.getText().toString() + "-" + score1Set1.getText().toString() + " " + score2Set2.getText().toString() + "-" + score1Set2.getText().toString()
						+ " " + score2Set3.getText().toString() + "-" + score1Set3.getText().toString());
			}
			
			if (score1Set5.getText().toString().equals("") || score2Set5.getText().toString().equals("")
					|| score1Set5.getText().toString().equals("0") || score2Set5.getText().toString().equals("0")){
				return (score2Set1.getText().toString() + "-" + score1Set1.getText().toString() + " " + score2Set2.getText().toString() + "-" + score1Set2.getText().toString()
						+ " " + score2Set3.getText().toString() + "-" + score1Set3.getText().toString() + " " + score2Set4.getText().toString() + "-" + score1Set4.getText().toString());
			}
			
			return (score2Set1.getText().toString() + "-" + score1Set1.getText().toString() + " " + score2Set2.getText().toString() + "-" + score1Set2.getText().toString()
					+ " " + score2Set3.getText().toString() + "-" + score1Set3.getText().toString() + " " + score2Set4.getText().toString() + "-" + score1Set4.getText().toString()
					+ " " + score2Set5.getText().toString() + "-" + score1Set5.getText().toString());
			
		}
		
	}
	
	/**
	 * Maps a (set, team) pair to its field and parses it. Team 1 selects team-one fields and any
	 * other team value selects team two. set must be 1 to 5, because no field is chosen otherwise.
	 * Empty or non-numeric text yields 0, so a blank field reads as an unplayed set.
	 */
	private int getScoreForSetAndTeam(int set, int team) {
        EditText matchSet = null;

        if (team == 1) {
            if (set == 1) {
                matchSet = score1Set1;
            } else if (set == 2) {
                matchSet = score1Set2;
            } else if (set == 3) {
                matchSet = score1Set3;
            } else if (set == 4) {
                matchSet = score1Set4;
            } else if (set == 5) {
                matchSet = score1Set5;
            }
        } else {
            if (set == 1) {
                matchSet = score2Set1;
            } else if (set == 2) {
                matchSet = score2Set2;
            } else if (set == 3) {
                matchSet = score2Set3;
            } else if (set == 4) {
                matchSet = score2Set4;
            } else if (set == 5) {
                matchSet = score2Set5;
            }
        }

        int result;

        try {
            result = Integer.valueOf(matchSet.getText().toString());
        } catch(NumberFormatException nfe) {
            result = 0;
        }

        return result;
    }

	/**
	 * Copies all ten field values into currentMatch.Resultat, blanks as 0, whatever sets are
	 * visible.
	 */
	private void fillMatchResult() {
		currentMatch.Resultat.setScore_Set_1_T1(getScoreForSetAndTeam(1, 1));
		currentMatch.Resultat.setScore_Set_1_T2(getScoreForSetAndTeam(1, 2));
		currentMatch.Resultat.setScore_Set_2_T1(getScoreForSetAndTeam(2, 1));
		currentMatch.Resultat.setScore_Set_2_T2(getScoreForSetAndTeam(2, 2));
		currentMatch.Resultat.setScore_Set_3_T1(getScoreForSetAndTeam(3, 1));
		currentMatch.Resultat.setScore_Set_3_T2(getScoreForSetAndTeam(3, 2));
		currentMatch.Resultat.setScore_Set_4_T1(getScoreForSetAndTeam(4, 1));
		currentMatch.Resultat.setScore_Set_4_T2(getScoreForSetAndTeam(4, 2));
		currentMatch.Resultat.setScore_Set_5_T1(getScoreForSetAndTeam(5, 1));
		currentMatch.Resultat.setScore_Set_5_T2(getScoreForSetAndTeam(5, 2));
	}

	/**
	 * Recounts sets won from zero. isSetFinished returns 1 or 2 for the team that took a set and 0
	 * otherwise. Example: if sets 1 and 3 report 1 and set 2 reports 2, set_1 ends at 2 and set_2
	 * at 1; sets still at 0-0 add nothing.
	 */
	private void fillMatchSet() {
		currentMatch.setSet_1(0);
        currentMatch.setSet_2(0);

        // Set 1
        if (isSetFinished(1) == 1) {
            currentMatch.setSet_1(currentMatch.getSet_1() + 1);
        } else if (isSetFinished(1) == 2) {
            currentMatch.setSet_2(currentMatch.getSet_2() + 1);
        }

        // Set 2
        if (isSetFinished(2) == 1) {
            currentMatch.setSet_1(currentMatch.getSet_1() + 1);
        } else if (isSetFinished(2) == 2) {
            currentMatch.setSet_2(currentMatch.getSet_2() + 1);
        }

        // Set 3
        if (isSetFinished(3) == 1) {
            currentMatch.setSet_1(currentMatch.getSet_1() + 1);
        } else if (isSetFinished(3) == 2) {
            currentMatch.setSet_2(currentMatch.getSet_2() + 1);
        }

        // Set 4
        if (isSetFinished(4) == 1) {
            currentMatch.setSet_1(currentMatch.getSet_1() + 1);
        } else if (isSetFinished(4) == 2) {
            currentMatch.setSet_2(currentMatch.getSet_2() + 1);
        }

        // Set 5
        if (isSetFinished(5) == 1) {
            currentMatch.setSet_1(currentMatch.getSet_1() + 1);
        } else if (isSetFinished(5) == 2) {
            currentMatch.setSet_2(currentMatch.getSet_2() + 1);
        }

	}

	/**
	 * Compares the count from nombreSetMeilleur with getNumberOfSetByMatch. Example with a target
	 * of 2: team one on 2 gives 2 == 2, and team one on 1 with team two on 2 returns team two's 2,
	 * so both end the match.
	 */
	private boolean isMatchTerminated() {
		return nombreSetMeilleur() == currentMatch.getNumberOfSetByMatch();
	}

	/**
	 * Reads both fields of a set and lets Traitement.setIsFinished decide, with currentMatch
	 * supplying the match rules. set must be 1 to 5. Text that does not parse, such as an empty
	 * field, gives 0, meaning not finished.
	 */
	private int isSetFinished(int set) {
        EditText score1 = null;
        EditText score2 = null;
        
        if (set == 1) {
            score1 = score1Set1;
            score2 = score2Set1;
        } else if (set == 2) {
            score1 = score1Set2;
            score2 = score2Set2;
        } else if (set == 3) {
            score1 = score1Set3;
            score2 = score2Set3;
        } else if (set == 4) {
            score1 = score1Set4;
            score2 = score2Set4;
        } else if (set == 5) {
            score1 = score1Set5;
            score2 = score2Set5;
        }

        try {
            int score1Int = Integer.parseInt(score1.getText().toString());
            int score2Int = Integer.parseInt(score2.getText().toString());
            return Traitement.setIsFinished(score1Int, score2Int, currentMatch);
        	
        } catch(NumberFormatException nfe) {
            return 0;
        }
		
	}

	/**
	 * Returns player one's won sets once they reach the sets needed to win, otherwise player
	 * two's.
	 */
	private int nombreSetMeilleur() {
        int nbSetForP1 = 0;
        int nbSetForP2 = 0;

        for (int i = 1; i <= 5; i++) {
            if (isSetFinished(i) == 1) {
                nbSetForP1++;
            } else if (isSetFinished(i) == 2) {
                nbSetForP2++;
            }
        }

        // Example with a target of 3: team one on 1 and team two on 3 returns 3. Team one is only
        // reported once it reaches the target, even if it leads.
        if (nbSetForP1 >= currentMatch.getNumberOfSetByMatch()) {
            return nbSetForP1;
        }

        return nbSetForP2;
    }

	/**
	 * Same threshold as nombreSetMeilleur: player one counts as ahead only once he has the sets
	 * needed to win, otherwise 2 is returned.
	 */
	private int getPlayerWithMoreSet() {
		int nbSetForP1 = 0;

        for (int i = 1; i <= 5; i++) {
            if (isSetFinished(i) == 1) {
                nbSetForP1++;
            } else {
                isSetFinished(i);
            }
        }

        if (nbSetForP1 >= currentMatch.getNumberOfSetByMatch()) {
            return 1;
        }

        return 2;
	}
	
	/**
	 * Copies the two pad inputs into the match's rally score, score1 and score2. Each pad callback
	 * calls it after writing those inputs into a pair of set fields; parseInt throws if either
	 * input is empty.
	 */
	private void setScoresOnMatchFromEdit() {
		currentMatch.setScore1(Integer.parseInt(set1PaveAuto.getText().toString()));
        currentMatch.setScore2(Integer.parseInt(set2PaveAuto.getText().toString()));
	}

	/**
	 * The back key keeps the match resumable by saving it as in progress before finishing, the
	 * same as the sortie button.
	 */
	@Override
	public void onBackPressed() {
		saveMatchInProcess();		
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
        // A window feature request must come before any content is set, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        // A boolean resource chooses landscape on tablets and portrait elsewhere before the layout
        // is inflated.
        if (isTablet){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        setContentView(R.layout.auto_arbitrage);
        
	  	righteousregular = Typeface.createFromAsset(getBaseContext().getAssets(), "righteousregular.ttf");
        helveticaneuelight = Typeface.createFromAsset(getBaseContext().getAssets(), "helveticaneuelight.otf");

        nullJsonFactory = new JsonFactory();
        
        size = new Cste_Select(new DisplayMetrics());
    	sizeAccueil = new Cste_Accueil(new DisplayMetrics());
    	isMatchGraphOuAuto = true;
    	
    	// The activity must be started with a Serializable MatchBadminton under the key "match";
    	// without extras getExtras() returns null and this line fails.
    	currentMatch = (MatchBadminton) getIntent().getExtras().getSerializable("match");
		
		ImageView logo =(ImageView)findViewById(R.id.logo);
		
		// The logo colour shows whether the match has a nonzero code, the same test that gates
		// remote messages.
		if (currentMatch.getCodeMatch()!=0){
			logo.setBackgroundResource(R.drawable.logo_footer_mob_vert);
		}else{
			logo.setBackgroundResource(R.drawable.logo_footer_mob_rouge);
		}

		// The start date is only set when absent, so reopening a saved match keeps its original
		// start.
		if (currentMatch.getDateDebut()==null){
			    	currentMatch.setDateDebut(Traitement.getCompleteDate());	
		}
		
		final RelativeLayout mainRelative = (RelativeLayout)findViewById(R.id.main_relative);
    	final EditText terrainNum = (EditText)findViewById(R.id.terrainNum);
		
        ListMatch.getInstance().setupUI(mainRelative,this);
        
        
        // A touch on the background hides the keyboard and moves focus to the layout. Returning
        // false lets the touch carry on to normal handling.
        mainRelative.setOnTouchListener(new View.OnTouchListener() { 
        	
        	
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			ListMatch.getInstance().hideKeyboardManuallyForViewAndActivity(mainRelative,AutoArbitrage.this);
    	        mainRelative.requestFocus();
    	        
    		return false;
    		}

    	});
        
        terrainNum.setText(String.valueOf(currentMatch.getterrain()));
        
        // Each valid edit of the court number updates the match and posts a changementTerrain
        // message. Empty or non-numeric text is swallowed by the catch, so clearing the field
        // keeps the previous court.
        terrainNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				try{
						if (currentMatch!=null){
							currentMatch.setterrain(Integer.parseInt(terrainNum.getText().toString()));
		        			JsonFactory tmp = new JsonFactory();
		        			Message m =tmp.createMessage(currentMatch, CommunicationS.changementTerrain, currentMatch.getSendOrNot());
		        			BusForThread.INSTANCE.getBus().post(m);
						}
					 }catch (NumberFormatException n){}
			}
		});
        
		Button sortie=(Button)findViewById(R.id.sortie);
		Button amb=(Button)findViewById(R.id.ambulance);
		Button infos=(Button)findViewById(R.id.infos);
		Button carton=(Button)findViewById(R.id.carton);
		volant=(ImageButton)findViewById(R.id.volant);
		chrono=(ImageButton)findViewById(R.id.chrono);
		
		milieuSet1 =(TextView)findViewById(R.id.milieuSet1);
		milieuSet2 =(TextView)findViewById(R.id.milieuSet2);
		milieuSet3 =(TextView)findViewById(R.id.milieuSet3);
		milieuSet4 =(TextView)findViewById(R.id.milieuSet4);
		milieuSet5 =(TextView)findViewById(R.id.milieuSet5);
		
		nbreVolant =(TextView)findViewById(R.id.nbreVolant);
		
		final TextView modeDeComptage = (TextView)findViewById(R.id.counting_mode);
        modeDeComptage.setText(Traitement.getCountingSentenceFromMatchAndContext(currentMatch, this));
        
        // if anciencomptage
        if (currentMatch.getComptage().equals(DAO_Setting.ancineComptage)){
        	modeDeComptage.setVisibility(View.GONE);
        }
        
		ab1=(RadioButton) findViewById(R.id.ab1);
		ab2=(RadioButton) findViewById(R.id.ab2);
		// The third radio button stays in the layout but is hidden from view.
		RadioButton inutile = (RadioButton)findViewById(R.id.inutile);
        inutile.setVisibility(View.INVISIBLE);
		
		nbreVolant.setTypeface(righteousregular);
		milieuSet3.setVisibility(View.GONE);
		milieuSet4.setVisibility(View.GONE);
		milieuSet5.setVisibility(View.GONE);
		amb.setVisibility(View.INVISIBLE);
		
		ab1.setChecked(false);
		ab2.setChecked(false);
		
		// Each click toggles ab2 through ab2WasChecked and clears ab1. It records player one and
		// pair 1 as the winner should the retirement be confirmed, then opens the retirement
		// dialog whether ab2 ended up checked or not.
		ab2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				abPossible=true;
				
				if (ab2WasChecked){
					ab2.setChecked(false);
					ab2WasChecked=false;
				}else{
					ab2WasChecked=true;
					ab2.setChecked(true);
				}
				
				ab1WasChecked=false;
				ab1.setChecked(false);
				
				vainqueurSiAbandon=currentMatch.getPlayerOne();
				idVainqueurSiAbandon=currentMatch.getIdPaire1();
				looserSiAbandon=currentMatch.getPlayerTwo();
				
				createBoxAbandonner();
				
			}
		});
		
		// Mirror of ab2's handler: it toggles ab1, clears ab2, records player two and pair 2 as
		// the winner, then opens the retirement dialog.
		ab1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (ab1WasChecked){
					ab1WasChecked=false;
					ab1.setChecked(false);
				}else{
					ab1WasChecked=true;
					ab1.setChecked(true);
				}
				
				abPossible=true;
				
				ab2WasChecked=false;
				ab2.setChecked(false);
				vainqueurSiAbandon=currentMatch.getPlayerTwo();
				idVainqueurSiAbandon=currentMatch.getIdPaire2();
				looserSiAbandon=currentMatch.getPlayerOne();
				
				createBoxAbandonner();
			}
			
		});
		
		amb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {}
		});
		
		carton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {}
		});
		
		carton.setVisibility(View.INVISIBLE);
		
		sortie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				saveMatchInProcess();
				finish();
			}


		});
		
		infos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				createInfoMatch(currentMatch,true);
				
			}
		});
		
		// Both Handlers are created on the UI thread here, so the delayed reset runnables posted
		// to them run on that thread.
		final Handler h_volant = new Handler();
		final Handler h_chrono = new Handler();
		
		final longClickOnVolant longClickVolant = new longClickOnVolant();
		final longClickOnChrono vol_chrono = new longClickOnChrono();
		
		final ImageView fondVolant =(ImageView)findViewById(R.id.fondVolant);
		final ImageView fondChrono =(ImageView)findViewById(R.id.fondChrono);

		
		
		// Rest positions are filled on the first touch of each button; a 0 in slot 0 means not yet
		// captured. From then on they serve as the right drag limit and the snap-back target.
		final int[] posVolant = new int[2];
		final int [] posChrono = new int[2];
		
		nbreVolant.setText(String.valueOf(currentMatch.getNombre_Volant()));
		
		// A tap adds one shuttle, tells the remote side with changementVolant and refreshes the
		// counter.
		volant.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentMatch.setNombre_Volant(currentMatch.getNombre_Volant()+1);
				Message m =nullJsonFactory.createMessage(currentMatch, CommunicationS.changementVolant, currentMatch.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(m);
				nbreVolant.setText(String.valueOf(currentMatch.getNombre_Volant()));
			}
		});
		
		// Drag handler for the shuttle button. The left limit is the screen X of its background
		// image and the right limit is its rest position. Holding it at the left limit for
		// tempsRazVolant sets the count to 1. Releasing it at or past the left limit takes one
		// shuttle off, never going below 1.
		volant.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				final int X = (int) arg1.getRawX();
	            final int Y = (int) arg1.getRawY();
	            
	            final int[] posView = new int[2];
	            final int[] posRelative = new int[2]; 
	    		fondVolant.getLocationOnScreen(posRelative);
	    		
	    		if (posVolant[0]==0){
	    			volant.getLocationOnScreen(posVolant);    
	    		}
	    		
	    		margeTotaleXVolant=posVolant[0];
	    		int limiteDroite = (int)posVolant[0];
	    		int limiteGauche = (int)posRelative[0];
	            
	            // The mask strips the pointer index bits from the action so the cases compare
	            // against the plain action codes.
	            switch (arg1.getAction() & MotionEvent.ACTION_MASK){
	            	
	            case MotionEvent.ACTION_DOWN:
	            	
	            	
	            	RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
		            
                    // Example: a touch at raw X 600 on a button with leftMargin 500 stores 100; a
                    // move to raw X 450 then asks for leftMargin 350, which is clamped to the
                    // limits below.
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    volant.setBackgroundResource(R.drawable.btn_volant_pressed);
                    break;
	            	
	            case MotionEvent.ACTION_UP:
	            	
	            	// Lifting the finger cancels any reset still waiting, so the hold only counts
	            	// while the finger stays down.
	            	h_volant.removeCallbacks(longClickVolant);
	            	arg0.getLocationOnScreen(posView);
	            	
	            	// Both branches return true, consuming the release, so a drag to the left ends
	            	// without the click handler also adding a shuttle.
	            	if (posView[0]<= limiteGauche){
	            			if (currentMatch.getNombre_Volant()>1){
	            				currentMatch.setNombre_Volant(currentMatch.getNombre_Volant()-1);
		            			nbreVolant.setText(String.valueOf(currentMatch.getNombre_Volant()));
		            			volant.setBackgroundResource(R.drawable.btn_volant_normal);
		            			
		            			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
		            			layoutParams2.leftMargin = limiteDroite;
		            			arg0.setLayoutParams(layoutParams2);
		            			return true;
	            			}
	            			else  if (currentMatch.getNombre_Volant()==1){
	            				currentMatch.setNombre_Volant(1);
		            			nbreVolant.setText(String.valueOf(currentMatch.getNombre_Volant()));
		            			volant.setBackgroundResource(R.drawable.btn_volant_normal);
		            			
		            			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
		            			layoutParams2.leftMargin = limiteDroite;
		            			arg0.setLayoutParams(layoutParams2);
		            			return true;
	            			}
	            	}
	            	
	            	// Any other release snaps the button back and falls through to return false.
	            	// The button's own handling then sees the release, which lets a short tap
	            	// reach the click listener above.
	            	RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
        			layoutParams3.leftMargin = limiteDroite;
        			arg0.setLayoutParams(layoutParams3);
	            	volant.setBackgroundResource(R.drawable.btn_volant_normal);
	                break;
	            
	            case MotionEvent.ACTION_MOVE:

	            	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
	            	
	            	arg0.getLocationOnScreen(posView);
	            	
	            	// Inside the limits the button follows the finger and any pending reset is
	            	// cancelled. Below the left limit it is pinned there and a reset is scheduled;
	            	// above the right limit it is pinned at rest.
	            	if ((X - _xDelta) <= limiteDroite && (X - _xDelta) >= limiteGauche){
	            		System.out.println("on le bouge");
	            		h_volant.removeCallbacks(longClickVolant);
	            		layoutParams.leftMargin = X - _xDelta;
	            	}else{
	            		System.out.println("pas normal");
	            		if ((X - _xDelta) < limiteGauche){
	            			System.out.println("a gauche");
	            			// Each move below the limit posts another copy of the runnable; moving
	            			// back inside the range removes all queued copies in one
	            			// removeCallbacks call.
	            			h_volant.postDelayed(longClickVolant,tempsRazVolant);
	            			layoutParams.leftMargin = limiteGauche;
	            		}
	            		else{
	            			System.out.println("a droite");
		            		layoutParams.leftMargin = limiteDroite;
	            		}
	            	}
	            	
	            	// After a reset has fired, the first move puts the button back at rest and
	            	// lowers the flag, so the finger still down no longer drags it.
	            	if(getQuitterOnTouch()){
	            		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
	            		layoutParams2.leftMargin = limiteDroite;
	        			arg0.setLayoutParams(layoutParams2);
	            		quitterOnTouch = false;
	            		System.out.println("on y vaaaaa");
	            		return false;
	            	}
	            		arg0.setLayoutParams(layoutParams);
	            		volant.setBackgroundResource(R.drawable.btn_volant_pressed);
		            	return true;
	            }
    
	            return false;
			}
		});
		
		// The chronometer starts stopped at zero each time the screen is created; the elapsed time
		// is not restored from the match.
		chronoData =(Chronometer)findViewById(R.id.chronoData);
		
		chronoData.setBase(SystemClock.elapsedRealtime()+time);
		chronoData.stop();
		etat_chrono=false;
		
		time=0;

		// Drag handler for the chronometer button with the same limits as the shuttle button. A
		// release toggles start and stop unless a reset has just happened. Holding at the left
		// limit for tempsRazVolant zeroes it.
		chrono.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				final int X = (int) arg1.getRawX();
	            final int Y = (int) arg1.getRawY();
	            
	            final int[] posView = new int[2];
	            final int[] posRelative = new int[2];  
	            fondChrono.getLocationOnScreen(posRelative);
	    		
	    		if (posChrono[0]==0){
	    			chrono.getLocationOnScreen(posChrono);
	    		}
	    		
	    		margeTotaleXChrono=posChrono[0];
	    		
	    		int limiteDroite = (int)posChrono[0];
	    		int limiteGauche = (int)posRelative[0];
	            
	            switch (arg1.getAction() & MotionEvent.ACTION_MASK){
	            	
	            	case MotionEvent.ACTION_DOWN:
	            		
	            		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
			            
	                    _xDelta = X - lParams.leftMargin;
	                    _yDelta = Y - lParams.topMargin;
	            		
	                    chrono.setBackgroundResource(R.drawable.btn_chrono_pressed);
	                    break;
	            		
	            	case MotionEvent.ACTION_UP:
	            		
	            		h_chrono.removeCallbacks(vol_chrono);
	            		arg0.getLocationOnScreen(posView);
	            		
	            		// Pausing saves base minus now into time; resuming rebuilds the base from
	            		// it, so the paused interval is left out.
	            		if (raz_chrono==false){
		    				if (etat_chrono){
		    					time=chronoData.getBase()-SystemClock.elapsedRealtime();
	    					    chronoData.stop();
	                            etat_chrono=false;
	    					}   
	    				    else{
	    					    chronoData.setBase(SystemClock.elapsedRealtime()+time);
                                chronoData.start();
                                etat_chrono=true;
	    				    }
	            		}   
	    				else{ 
	    					// The release ending a reset drag only lowers the flag, leaving the
	    					// chronometer stopped at zero.
	    					raz_chrono=false;
	    				}
	            		
	            		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
	            		layoutParams2.leftMargin = limiteDroite;
	        			arg0.setLayoutParams(layoutParams2);
	            		chrono.setBackgroundResource(R.drawable.btn_chrono_normal);
	            		
	            	break;
	            
	            	case MotionEvent.ACTION_MOVE:
	            		
	            	
	            		System.out.println("move");
	            	
	            		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
	            		
	            		arg0.getLocationOnScreen(posView);
	            	
	            		if ((X - _xDelta) <= limiteDroite && (X - _xDelta) >= limiteGauche){
	            			System.out.println("deplace");
	            			h_chrono.removeCallbacks(vol_chrono);
	            			layoutParams.leftMargin = X - _xDelta;
	            		}else{
	            			System.out.println("raz");
	            			if ((X - _xDelta) < limiteGauche){
	            				h_chrono.postDelayed(vol_chrono,tempsRazVolant);
	            				layoutParams.leftMargin = limiteGauche;
	            			}
	            			else{
		            			layoutParams.leftMargin = limiteDroite;
	            			}
	            		}
	            		arg0.setLayoutParams(layoutParams);
	            		chrono.setBackgroundResource(R.drawable.btn_chrono_pressed);
	            		
	            		// Unlike the shuttle button, this branch still returns true after snapping
	            		// back.
	            		if(getQuitterOnTouch()){
	            			RelativeLayout.LayoutParams layoutParams2bis = (RelativeLayout.LayoutParams) arg0.getLayoutParams();
	 		            	layoutParams2bis.leftMargin = limiteDroite;
	 		            	arg0.setLayoutParams(layoutParams2bis);
	 		            	quitterOnTouch = false;
	 		            	System.out.println("return true");
	            		}
	            		return true;
	            }
    
	            return false;
			}
		});
		
		score1=(EditText)findViewById(R.id.score1set1);
		score2=(EditText)findViewById(R.id.score1set2);

		score1Set1=(EditText) findViewById(R.id.score1set1);
		score1Set2=(EditText) findViewById(R.id.score1set2);
		score1Set3=(EditText) findViewById(R.id.score1set3);
		
		score2Set1=(EditText)findViewById(R.id.score2set1);
		score2Set2=(EditText)findViewById(R.id.score2set2);
		score2Set3=(EditText)findViewById(R.id.score2set3);
		
		score1Set4=(EditText)findViewById(R.id.score1set4);
		score1Set5=(EditText)findViewById(R.id.score1set5);
		score2Set4=(EditText)findViewById(R.id.score2set4);
		score2Set5=(EditText)findViewById(R.id.score2set5);
		
		// The fields start at "0" before any watcher or pad is attached, so the parses elsewhere
		// see digits rather than empty text.
		score1Set1.setText("0");
        score1Set2.setText("0");
        score1Set3.setText("0");

        score2Set1.setText("0");
        score2Set2.setText("0");
        score2Set3.setText("0");

        score1Set4.setText("0");
        score1Set5.setText("0");

        score2Set4.setText("0");
        score2Set5.setText("0");
        
        // Shared watcher that is attached to the five team-two fields only. Every pad callback
        // writes team one first and team two second, so when this fires both values of the set are
        // already in place. It does nothing while getBack resets fields.
        TextWatcher tw = new TextWatcher(){
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
				if (textWatcherBecauseGetBack) 
					return;
				
				// The first change that completes the match opens the end-of-match dialog, and the
				// flag blocks duplicates. In every other case linked matches are synced with a
				// SOAP update and a finEchange message, and the visible set fields are recomputed.
				if (isMatchTerminated() && !boxFinMatchCreated) {
            		createBoxFinMatch(false,true);
            		boxFinMatchCreated = true;
               	 } else {
               		 if (currentMatch.getCodeMatch()!=0){
           				 remplirScoreMatch();
           				
           				 BusForThread.INSTANCE.getBus().post(new SoapSetter(currentMatch, 0,false));
           				 Message m =nullJsonFactory.createMessage(currentMatch, CommunicationS.finEchange, currentMatch.getSendOrNot());
           				 BusForThread.INSTANCE.getBus().post(m);
           			 }
                   
               		updateEditTextVisibility();
           		 }
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		};
        // Sets 3 to 5 start hidden; updateEditTextVisibility reveals them as earlier sets finish.
        score1Set3.setVisibility(View.GONE);
        score2Set3.setVisibility(View.GONE);
        score1Set4.setVisibility(View.GONE);
        score2Set4.setVisibility(View.GONE);
        score1Set5.setVisibility(View.GONE);
        score2Set5.setVisibility(View.GONE);
        
        score1Set1.setTypeface(righteousregular);
        score1Set2.setTypeface(righteousregular);
        score1Set3.setTypeface(righteousregular);
        score1Set4.setTypeface(righteousregular);
        score1Set5.setTypeface(righteousregular);
        score2Set1.setTypeface(righteousregular);
        score2Set2.setTypeface(righteousregular);
        score2Set3.setTypeface(righteousregular);
        score2Set4.setTypeface(righteousregular);
        score2Set5.setTypeface(righteousregular);

        score1Set1.setCursorVisible(false);
        score1Set2.setCursorVisible(false);
        score1Set3.setCursorVisible(false);
        score1Set4.setCursorVisible(false);
        score1Set5.setCursorVisible(false);
        score2Set1.setCursorVisible(false);
        score2Set2.setCursorVisible(false);
        score2Set3.setCursorVisible(false);
        score2Set4.setCursorVisible(false);
        score2Set5.setCursorVisible(false);
        
        // With the fields non-focusable no keyboard opens; scores are entered only through the pad
        // opened by the touch listeners below.
        score1Set1.setFocusable(false);
        score1Set2.setFocusable(false);
        score1Set3.setFocusable(false);
        score1Set4.setFocusable(false);
        score1Set5.setFocusable(false);
        score2Set1.setFocusable(false);
        score2Set2.setFocusable(false);
        score2Set3.setFocusable(false);
        score2Set4.setFocusable(false);
        score2Set5.setFocusable(false);
        
        // Singles pads receive two names plus two empty strings, doubles pads all four names. The
        // last argument is 1 for team-one fields and 2 for team-two fields. A touch on either
        // field of a set edits that same pair.
        if (Traitement.isSimple(currentMatch.getdiscipline())) {  // simples
        	
        	score1Set1.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Touch listeners fire on every event of a gesture; pavNumCreated keeps a
					// second pad from opening while one is up. Returning false leaves the event to
					// the field.
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set1.getText().toString(),score2Set1.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set1.setText(set1PaveAuto.getText().toString());
								score2Set1.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
    		score1Set2.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set2.getText().toString(),score2Set2.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set2.setText(set1PaveAuto.getText().toString());
								score2Set2.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
    		score1Set3.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set3.getText().toString(),score2Set3.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set3.setText(set1PaveAuto.getText().toString());
								score2Set3.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
    		score2Set1.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
					createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set1.getText().toString(),score2Set1.getText().toString(), new ActionToDoWhenPaveNum() {
						
						@Override
						public void ActionToDo() {
							score1Set1.setText(set1PaveAuto.getText().toString());
							score2Set1.setText(set2PaveAuto.getText().toString());
							
							setScoresOnMatchFromEdit();
							
						}
					},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
    		
    		score2Set2.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set2.getText().toString(),score2Set2.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set2.setText(set1PaveAuto.getText().toString());
								score2Set2.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
    		
    		score2Set3.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set3.getText().toString(),score2Set3.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set3.setText(set1PaveAuto.getText().toString());
								score2Set3.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
        }
        else{ 
        	
        	score1Set1.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set1.getText().toString(),score2Set1.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set1.setText(set1PaveAuto.getText().toString());
								score2Set1.setText(set2PaveAuto.getText().toString());
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
    		score1Set2.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set2.getText().toString(),score2Set2.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set2.setText(set1PaveAuto.getText().toString());
								score2Set2.setText(set2PaveAuto.getText().toString());
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
    		score1Set3.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set3.getText().toString(),score2Set3.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set3.setText(set1PaveAuto.getText().toString());
								score2Set3.setText(set2PaveAuto.getText().toString());
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
    		score2Set1.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
					createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set1.getText().toString(),score2Set1.getText().toString(), new ActionToDoWhenPaveNum() {
						
						@Override
						public void ActionToDo() {
							score1Set1.setText(set1PaveAuto.getText().toString());
							score2Set1.setText(set2PaveAuto.getText().toString());
							setScoresOnMatchFromEdit();
						}
					},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
    		
    		score2Set2.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set2.getText().toString(),score2Set2.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set2.setText(set1PaveAuto.getText().toString());
								score2Set2.setText(set2PaveAuto.getText().toString());
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
    		
    		score2Set3.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set3.getText().toString(),score2Set3.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set3.setText(set1PaveAuto.getText().toString());
								score2Set3.setText(set2PaveAuto.getText().toString());
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
        }
        
        // Sets 1 and 2 are restored from the match's stored arrays before the watcher is attached,
        // so resuming a match does not post anything.
        score1Set1.setText(String.valueOf(currentMatch.gets_1()[0]));
        score1Set2.setText(String.valueOf(currentMatch.gets_1()[1]));
        score2Set1.setText(String.valueOf(currentMatch.gets_2()[0]));
        score2Set2.setText(String.valueOf(currentMatch.gets_2()[1]));
        
        // Set 3 takes its stored values only when both set-2 values are nonzero; otherwise it is
        // shown as 0-0.
        if (currentMatch.gets_1()[1] == 0 || currentMatch.gets_2()[1] == 0){
        	 score1Set3.setText(String.valueOf(0));
             score2Set3.setText(String.valueOf(0));
        }else{
             score1Set3.setText(String.valueOf(currentMatch.gets_1()[2]));
             score2Set3.setText(String.valueOf(currentMatch.gets_2()[2]));
        }
        
        // Under the new counting mode sets 4 and 5 are restored as well and visibility is
        // recomputed from the restored scores.
        if (currentMatch.getComptage().equals(DAO_Setting.getNouveauComptage())) { //nouveau comptage
        	score2Set4.setText(String.valueOf(currentMatch.gets_2()[3]));
        	score2Set5.setText(String.valueOf(currentMatch.gets_2()[4]));
        	score1Set4.setText(String.valueOf(currentMatch.gets_1()[3]));
        	score1Set5.setText(String.valueOf(currentMatch.gets_1()[4]));

			updateEditTextVisibility();

			milieuSet4.setTypeface(helveticaneuelight);
        	milieuSet5.setTypeface(helveticaneuelight);
	
            
            score1Set4.setCursorVisible(false);
            score2Set4.setCursorVisible(false);
            score1Set5.setCursorVisible(false);
            score2Set5.setCursorVisible(false);

            score1Set4.setFocusable(false);
            score2Set4.setFocusable(false);
            score1Set5.setFocusable(false);
            score2Set5.setFocusable(false);
            
            score1Set4.setTypeface(righteousregular);
	        score2Set4.setTypeface(righteousregular);
	        score1Set5.setTypeface(righteousregular);
	        score2Set5.setTypeface(righteousregular);
	        
        }
        // As for sets 1 to 3, singles pads get only two names.
        if (Traitement.isSimple(currentMatch.getdiscipline())) {  // simples
	        score1Set4.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set4.getText().toString(),score2Set4.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set4.setText(set1PaveAuto.getText().toString());
								score2Set4.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
        	score2Set4.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set4.getText().toString(),score2Set4.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set4.setText(set1PaveAuto.getText().toString());
								score2Set4.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
    		
        	score1Set5.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set5.getText().toString(),score2Set5.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set5.setText(set1PaveAuto.getText().toString());
								score2Set5.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
        	score2Set5.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),"","",score1Set5.getText().toString(),score2Set5.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set5.setText(set1PaveAuto.getText().toString());
								score2Set5.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
        }
        else{
        	
        	score1Set4.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set4.getText().toString(),score2Set4.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set4.setText(set1PaveAuto.getText().toString());
								score2Set4.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
        	score2Set4.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set4.getText().toString(),score2Set4.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set4.setText(set1PaveAuto.getText().toString());
								score2Set4.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
    		
        	score1Set5.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set5.getText().toString(),score2Set5.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set5.setText(set1PaveAuto.getText().toString());
								score2Set5.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,1);
					return false;
				}
			});
    		
        	score2Set5.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (!pavNumCreated)
						createPaveNumeriqueAutoArbitrage(currentMatch.getPlayerOne().getTheName(),currentMatch.getPlayerTwo().getTheName(),currentMatch.getPlayerThree().getTheName(),currentMatch.getPlayerFour().getTheName(),score1Set5.getText().toString(),score2Set5.getText().toString(), new ActionToDoWhenPaveNum() {
							
							@Override
							public void ActionToDo() {
								score1Set5.setText(set1PaveAuto.getText().toString());
								score2Set5.setText(set2PaveAuto.getText().toString());
								
								setScoresOnMatchFromEdit();
							}
						},getString(R.string.pave_Titre_Auto),currentMatch,2);
					return false;
				}
			});
        }  
        // These four setText calls run before the watcher is attached.
        score1Set4.setText(String.valueOf(currentMatch.gets_1()[3]));
        score2Set4.setText(String.valueOf(currentMatch.gets_2()[3]));
        score1Set5.setText(String.valueOf(currentMatch.gets_1()[4]));
        score2Set5.setText(String.valueOf(currentMatch.gets_2()[4]));
        
        // The watcher is attached last, so none of the restore writes above can open the
        // end-of-match dialog or send remote messages.
        score2Set1.addTextChangedListener(tw);
        score2Set2.addTextChangedListener(tw);
        score2Set3.addTextChangedListener(tw);           
        score2Set4.addTextChangedListener(tw);
        score2Set5.addTextChangedListener(tw);
        
        TextView titre =(TextView) findViewById(R.id.titre);
		TextView nomJoueur1 =(TextView) findViewById(R.id.nomJoueur1);
		TextView nomJoueur2 =(TextView) findViewById(R.id.nomJoueur2);
		TextView nomJoueur3 =(TextView) findViewById(R.id.nomJoueur3);
		TextView nomJoueur4 =(TextView) findViewById(R.id.nomJoueur4);
		TextView chronoText=(TextView) findViewById(R.id.chronoText);
		
		chronoData.setTypeface(righteousregular);
		
		if (Traitement.isSimple(currentMatch.getdiscipline())) {  // simples
			nomJoueur3.setVisibility(View.GONE);
			nomJoueur4.setVisibility(View.GONE);
		}else{
			nomJoueur3.setText(getGoodFormat(currentMatch.getPlayerThree().getTheName(),limitNomsAutoArbitrage,nomJoueur3));
			nomJoueur4.setText(getGoodFormat(currentMatch.getPlayerFour().getTheName(),limitNomsAutoArbitrage,nomJoueur4));
			nomJoueur3.setTypeface(righteousregular);
			nomJoueur4.setTypeface(righteousregular);
		}
		
		titre.setTypeface(righteousregular);
		nomJoueur1.setTypeface(righteousregular);
		nomJoueur2.setTypeface(righteousregular);
		
		nomJoueur1.setText(getGoodFormat(currentMatch.getPlayerOne().getTheName(),limitNomsAutoArbitrage,nomJoueur1));
		nomJoueur2.setText(getGoodFormat(currentMatch.getPlayerTwo().getTheName(),limitNomsAutoArbitrage,nomJoueur2));
		
		TextView matchNum=(TextView)findViewById(R.id.matchNum);
	 	TextView serie=(TextView)findViewById(R.id.serie);
	 	TextView stade=(TextView)findViewById(R.id.stade);
	 	
	 	// The match number is shown without its sign. A negative number also hides the series and
	 	// stage lines below.
	 	miseEnFormeTextViewInfoTournoi(matchNum,getString(R.string.match)+" ",String.valueOf(Math.abs(currentMatch.getnum_match())));
		miseEnFormeTextViewInfoTournoi(serie,getString(R.string.serie)+" ",currentMatch.getserie());
		miseEnFormeTextViewInfoTournoi(stade,getString(R.string.stade)+" ",currentMatch.getstade());
		miseEnFormeTextViewInfoTournoi(serie,getString(R.string.serie)+" ",String.valueOf(currentMatch.getserie()));
		miseEnFormeTextViewInfoTournoi(stade,getString(R.string.stade)+" ",String.valueOf(currentMatch.getstade()));
		
		if (currentMatch.getnum_match()<0){
			serie.setVisibility(View.GONE);
			stade.setVisibility(View.GONE);
		}
		
		final ImageView fondOpaque=(ImageView)findViewById(R.id.fondOpaque);
		ImageButton commencer=(ImageButton)findViewById(R.id.commencer);
		
		if (currentMatch.gets_1()[0] != 0 || currentMatch.gets_2()[0] != 0) {
			fondOpaque.setVisibility(View.GONE);
			commencer.setVisibility(View.GONE);
		}
		
		fondOpaque.setVisibility(View.GONE);
		commencer.setVisibility(View.GONE);
		
		fondOpaque.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
			}
		});

	}
	
	/**
	 * Starts by showing only set 1, then reveals set n when every earlier set is finished or
	 * getNumberOfSetByMatch equals n. Example: with a value of 3 and only set 1 finished, set 2
	 * shows because set 1 is done, set 3 shows because of the value, and sets 4 and 5 stay hidden.
	 */
	private void updateEditTextVisibility() {

		score1Set1.setVisibility(View.VISIBLE);
		score2Set1.setVisibility(View.VISIBLE);
		milieuSet1.setVisibility(View.VISIBLE);

		score1Set2.setVisibility(View.GONE);
		score2Set2.setVisibility(View.GONE);
		milieuSet2.setVisibility(View.GONE);

		score1Set3.setVisibility(View.GONE);
		score2Set3.setVisibility(View.GONE);
		milieuSet3.setVisibility(View.GONE);

		score1Set4.setVisibility(View.GONE);
		score2Set4.setVisibility(View.GONE);
		milieuSet4.setVisibility(View.GONE);

		score1Set5.setVisibility(View.GONE);
		score2Set5.setVisibility(View.GONE);
		milieuSet5.setVisibility(View.GONE);
		
		if (isSetFinished(1) != 0 || currentMatch.getNumberOfSetByMatch() == 2) {
			
			score1Set2.setVisibility(View.VISIBLE);
			score2Set2.setVisibility(View.VISIBLE);
			milieuSet2.setVisibility(View.VISIBLE);
		}

		if ((isSetFinished(2) != 0 && isSetFinished(1) != 0) || currentMatch.getNumberOfSetByMatch() == 3) {
			
			score1Set3.setVisibility(View.VISIBLE);
			score2Set3.setVisibility(View.VISIBLE);
			milieuSet3.setVisibility(View.VISIBLE);
		}

		if ((isSetFinished(3) != 0 && isSetFinished(1) != 0 && isSetFinished(2) != 0) || currentMatch.getNumberOfSetByMatch() == 4) {
			
			score1Set4.setVisibility(View.VISIBLE);
			score2Set4.setVisibility(View.VISIBLE);
			milieuSet4.setVisibility(View.VISIBLE);
		}

		if ((isSetFinished(4) != 0 && isSetFinished(3) != 0 && isSetFinished(1) != 0 && isSetFinished(2) != 0) || currentMatch.getNumberOfSetByMatch() == 5) {
			
			score1Set5.setVisibility(View.VISIBLE);
			score2Set5.setVisibility(View.VISIBLE);
			milieuSet5.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_setting, menu);
		return true;
	}

	/**
	 * Builds the end-of-match dialog, either when the watcher detects a finished match or with
	 * vainqueurByKoFinal for a KO win. Its confirm button freezes the fields into the set arrays,
	 * saves the match as finished and closes the screen. Cancel rolls back the last set or clears
	 * the radios.
	 */
	public void createBoxFinMatch(final boolean vainqueurByKoFinal,boolean dontfinish) {
         
         // The socket reload is forced before the dialog is built, so the finishing messages
         // posted later go through a fresh connection.
         CommunicationS.INSTANCE.forceReloadSocket(null);
    	 
    	 box = new CustomDialog(this,false);
    	 threadWaitForAckLaunch=false;
         
 		 LayoutInflater factory = LayoutInflater.from(this);
	  	 final View popUp = factory.inflate(R.layout.fin_match, null);
	  	
	  	 Button valider=(Button)popUp.findViewById(R.id.valider);
	  	 Button annuler=(Button)popUp.findViewById(R.id.annuler);
	  	 
	  	 final TextView titre =(TextView)popUp.findViewById(R.id.titre);
	 	 final TextView nomVainqueur=(TextView)popUp.findViewById(R.id.nomVainqueur);
	 	 final TextView scoreSet1=(TextView)popUp.findViewById(R.id.scoreSet1);
	 	 final TextView scoreSet2=(TextView)popUp.findViewById(R.id.scoreSet2);
	 	 final TextView scoreSet3=(TextView)popUp.findViewById(R.id.scoreSet3);
	 	 final TextView scoreSet4=(TextView)popUp.findViewById(R.id.scoreSet4);
	 	 final TextView scoreSet5=(TextView)popUp.findViewById(R.id.scoreSet5);
	 	 
	 	 scoreSet4.setTypeface(righteousregular);
	 	 scoreSet5.setTypeface(righteousregular);

        if (!vainqueurByKoFinal) {
        	titre.setText(getString(R.string.end_match));
	 	 } else{
	 		 titre.setText(getString(R.string.vainqueur_By_Ko));
	 	 }
 	 	
 	
        // The match must be refreshed from the fields before getvainqueur1 and the Resultat score
        // strings are read just below.
        remplirScoreMatch();// pour scoreSet1-5 concernent
 		
 		int idWinner=0;
	    int idLooser=0;
	    final Fiche_Joueur winner = currentMatch.getvainqueur1();
 		System.out.println("Vainqueur : " + winner.getTheName());
 		
 		int side = 0; // 1 ou 2
 		Fiche_Joueur looser;
 		
 		
	 	// side is 1 when the winner is on player one's side, which in doubles pairs player one
	 	// with player three, and 2 otherwise. The recorded loser is always the first player of the
	 	// other side: player two or player one.
	 	if(Traitement.isSimple(currentMatch.getdiscipline())) 	 {
			
	 		if (currentMatch.getPlayerOne().equals(winner)) {
	 			side = 1;
	 			idWinner = currentMatch.getIdPaire1();
	 			idLooser = currentMatch.getIdPaire2();
	 			looser =  currentMatch.getPlayerTwo();
	 		} else  {
	 			side = 2;
	 			idWinner = currentMatch.getIdPaire2();
	 			idLooser = currentMatch.getIdPaire1();
	 			looser =  currentMatch.getPlayerOne();
	 		} 
	 	} 
	 	else{
	 		
	 		if (currentMatch.getPlayerOne().equals(winner) || currentMatch.getPlayerThree().equals(winner)) {
	 			side = 1;
	 			idWinner = currentMatch.getIdPaire1();
	 			idLooser = currentMatch.getIdPaire2();
	 			looser =  currentMatch.getPlayerTwo();
	 		} else  {
	 			side = 2;
	 			idWinner = currentMatch.getIdPaire2();
	 			idLooser = currentMatch.getIdPaire1();
	 			looser =  currentMatch.getPlayerOne();
	 		} 
	 		
	 	}

	 
	 	if(Traitement.isSimple(currentMatch.getdiscipline())) 	 {
	 		nomVainqueur.setText(winner.getTheName());
	 	}else {
	 		if (winner.equals(currentMatch.getPlayerOne()) || winner.equals(currentMatch.getPlayerThree())){
	 			nomVainqueur.setText(currentMatch.getPlayerOne().getTheName() + " " + getString(R.string.and) + " " + currentMatch.getPlayerThree().getTheName());
	 		} else {
	 			nomVainqueur.setText(currentMatch.getPlayerTwo().getTheName() + " " + getString(R.string.and) + " " + currentMatch.getPlayerFour().getTheName());
	 		}
	 	}

	 	// One score line is shown per set counted by getNombreSet, each written from the winner's
	 	// side; a count of 0 is shown like 1.
	 	if (currentMatch.getNombreSet() == 1) {
	 		scoreSet1.setText(currentMatch.Resultat.getScoreFinalSet1(side));
	 		scoreSet2.setVisibility(View.GONE);
	 		scoreSet3.setVisibility(View.GONE);
	 		scoreSet4.setVisibility(View.GONE);
	 		scoreSet5.setVisibility(View.GONE);
	 	} else if (currentMatch.getNombreSet() == 2) {
	 		scoreSet1.setText(currentMatch.Resultat.getScoreFinalSet1(side));
	 		scoreSet2.setText(currentMatch.Resultat.getScoreFinalSet2(side));
	 		scoreSet3.setVisibility(View.GONE);
	 		scoreSet4.setVisibility(View.GONE);
	 		scoreSet5.setVisibility(View.GONE);
	 	} else if (currentMatch.getNombreSet() == 3) {
	 		scoreSet1.setText(currentMatch.Resultat.getScoreFinalSet1(side));
	 		scoreSet2.setText(currentMatch.Resultat.getScoreFinalSet2(side));
	 		scoreSet3.setText(currentMatch.Resultat.getScoreFinalSet3(side));
	 		scoreSet4.setVisibility(View.GONE);
	 		scoreSet5.setVisibility(View.GONE);
	 	} else if (currentMatch.getNombreSet()  == 4) {
	 		scoreSet1.setText(currentMatch.Resultat.getScoreFinalSet1(side));
	 		scoreSet2.setText(currentMatch.Resultat.getScoreFinalSet2(side));
	 		scoreSet3.setText(currentMatch.Resultat.getScoreFinalSet3(side));
	 		scoreSet4.setText(currentMatch.Resultat.getScoreFinalSet4(side));
	 		scoreSet5.setVisibility(View.GONE);
	 	} else if (currentMatch.getNombreSet() == 5) {
	 		scoreSet1.setText(currentMatch.Resultat.getScoreFinalSet1(side));
	 		scoreSet2.setText(currentMatch.Resultat.getScoreFinalSet2(side));
	 		scoreSet3.setText(currentMatch.Resultat.getScoreFinalSet3(side));
	 		scoreSet4.setText(currentMatch.Resultat.getScoreFinalSet4(side));
	 		scoreSet5.setText(currentMatch.Resultat.getScoreFinalSet5(side));
	 	} else if (currentMatch.getNombreSet() == 0) {
	 		scoreSet1.setText(currentMatch.Resultat.getScoreFinalSet1(side));
	 		scoreSet2.setVisibility(View.GONE);
	 		scoreSet3.setVisibility(View.GONE);
	 		scoreSet4.setVisibility(View.GONE);
	 		scoreSet5.setVisibility(View.GONE);
	 	}
	 	
	 	// For a KO the unfinished set's rally score is added on the next line, winner first,
	 	// formatted "a - b". Example: with one set played, side 2 and rally score 5-11, scoreSet2
	 	// shows "11 - 5".
	 	if (vainqueurByKoFinal) {
	 		if (currentMatch.getNombreSet() == 1) {
	 			if (side == 1) {
	 				scoreSet2.setText(currentMatch.getScore_1() +" "+ "-" +" "+ currentMatch.getScore_2());
	 			} else {
	 				scoreSet2.setText(currentMatch.getScore_2() +" "+ "-" +" "+  currentMatch.getScore_1());
	 			}
	 			scoreSet2.setVisibility(View.VISIBLE);
	 		} else if (currentMatch.getNombreSet() == 2) {
	 			if (side == 1) {
	 				scoreSet3.setText(currentMatch.getScore_1() +" "+ "-" +" "+ currentMatch.getScore_2());
	 			} else {
	 				scoreSet3.setText(currentMatch.getScore_2() +" "+ "-" +" "+  currentMatch.getScore_1());
	 			}
	 			scoreSet3.setVisibility(View.VISIBLE);
	 		} else if (currentMatch.getNombreSet() == 3) {
	 			if (side == 1) {
	 				scoreSet4.setText(currentMatch.getScore_1() +" "+ "-" +" "+ currentMatch.getScore_2());
	 			} else {
	 				scoreSet4.setText(currentMatch.getScore_2() +" "+ "-" +" "+  currentMatch.getScore_1());
	 			}
	 			scoreSet4.setVisibility(View.VISIBLE);
	 		} else if (currentMatch.getNombreSet() == 4) {
	 			if (side == 1) {
	 				scoreSet5.setText(currentMatch.getScore_1() +" "+ "-" +" "+ currentMatch.getScore_2());
	 			} else {
	 				scoreSet5.setText(currentMatch.getScore_2() +" "+ "-" +" "+  currentMatch.getScore_1());
	 			}
	 			scoreSet5.setVisibility(View.VISIBLE);
	 		} else if (currentMatch.getNombreSet() == 0) {
	 			if (side == 1) {
	 				scoreSet1.setText(currentMatch.getScore_1() +" "+ "-" +" "+ currentMatch.getScore_2());
	 			} else {
	 				scoreSet1.setText(currentMatch.getScore_2() +" "+ "-" +" "+  currentMatch.getScore_1());
	 			}
	 		}
	 	}
	 	 
	 	// For a normal end, cancelling runs getBack on the last visible set so the watcher does
	 	// not reopen the dialog at once. For a KO it clears the radios instead. Both lower
	 	// boxFinMatchCreated so a later change can open the dialog again.
	 	box.setOnCancelListener(new DialogInterface.OnCancelListener() {
	 					 		
	 			@Override
	 			public void onCancel(DialogInterface arg0) {
	 				
	 	    		if (!vainqueurByKoFinal) {
	 		    		 getBack();
	 		    	} else {
	 		    		ab1.setChecked(false);
	 		    		ab2.setChecked(false);
	 		    	}
	 		   	 
	 	        	boxFinMatchCreated = false;
	 			}
	        	
	        });
	 	// Copies into final locals, because the anonymous click listener can only capture final
	 	// variables.
	 	final int finalidWinner = idWinner;
        final Fiche_Joueur finalLooser = looser;
        final int finalidLooser = idLooser;
        valider.setOnClickListener(new View.OnClickListener() {
	 			
	 			@Override
	 			public void onClick(View arg0) {
	 				
	 				// The match is only finalised when no radio button is checked and nothing is
	 				// pending. A checked radio button sends the user to the retirement dialog
	 				// instead; otherwise a waiting or non-conforming score message is shown.
	 				if (!ab1.isChecked() && !ab2.isChecked() && !threadWaitForAckLaunch){
	 					
	 					
		    			currentMatch.Resultat.setVainqueur(winner,finalidWinner);
		    			currentMatch.Resultat.setLooser(finalLooser,finalidLooser);
		    			
		    			currentMatch.setDateFin(Traitement.getCompleteDate());
		    			
		    			// The nesting decides how many sets are frozen from the fields: a set is
		    			// taken only if it and every set before it have non-empty text on both
		    			// sides, and later sets are stored as 0. Sets 1 and 2 are always parsed,
		    			// so they must hold digits.
		    			if (!score1Set3.getText().toString().equals("") 
		    					&& !score2Set3.getText().toString().equals("")){
			    			
		    				if (!score1Set4.getText().toString().equals("") 
				    				&& !score2Set4.getText().toString().equals("")){
		    					
		    					if (!score1Set5.getText().toString().equals("") 
					    				&& !score2Set5.getText().toString().equals("")){
		    						
					    			currentMatch.sets_1(Integer.parseInt(score1Set1.getText().toString()),
					    					Integer.parseInt(score1Set2.getText().toString()),
					    					Integer.parseInt(score1Set3.getText().toString()),
					    					Integer.parseInt(score1Set4.getText().toString()),
					    					Integer.parseInt(score1Set5.getText().toString()));
					    			
					                currentMatch.sets_2(Integer.parseInt(score2Set1.getText().toString()),
					                		Integer.parseInt(score2Set2.getText().toString()),
					                		Integer.parseInt(score2Set3.getText().toString()),
					                		Integer.parseInt(score2Set4.getText().toString()),
					                		Integer.parseInt(score2Set5.getText().toString()));
		    						
		    					}
		    					else {

		    						currentMatch.sets_1(Integer.parseInt(score1Set1.getText().toString()),
						    					Integer.parseInt(score1Set2.getText().toString()),
						    					Integer.parseInt(score1Set3.getText().toString()),
						    					Integer.parseInt(score1Set4.getText().toString()), 0);
						    			
						                currentMatch.sets_2(Integer.parseInt(score2Set1.getText().toString()),
						                		Integer.parseInt(score2Set2.getText().toString()),
						                		Integer.parseInt(score2Set3.getText().toString()),
						                		Integer.parseInt(score2Set4.getText().toString()), 0);
		    					
		    					}
		    				
		    				}
		    				else{
		    					
		    					currentMatch.sets_1(Integer.parseInt(score1Set1.getText().toString()),
				    					Integer.parseInt(score1Set2.getText().toString()),
				    					Integer.parseInt(score1Set3.getText().toString()),
				    					0,0);
				    			
		    					currentMatch.sets_2(Integer.parseInt(score2Set1.getText().toString()),
		    						Integer.parseInt(score2Set2.getText().toString()),
		    						Integer.parseInt(score2Set3.getText().toString()),
		    						0,0);
		    					
		    				}
		    				
	
		    			}
		    			else{
	
		    				currentMatch.sets_1(Integer.parseInt(score1Set1.getText().toString()),
		    					Integer.parseInt(score1Set2.getText().toString()),
		    					0, 0, 0);
		    			
		    				currentMatch.sets_2(Integer.parseInt(score2Set1.getText().toString()),
		    						Integer.parseInt(score2Set2.getText().toString()),
		    						0, 0, 0);
		    			
		    			}
		            	
		            	// Result and set totals are rebuilt from the frozen arrays before the
		            	// state is set to finished and the match is stored.
		            	currentMatch.remplirResultatFromTableau();
		            	
		            	currentMatch.remplirSetFromTableau();

		            	
		            	currentMatch.setetat(DAO_Match.getMatchFini());
		            	
		    			DAO_Match base_match = new DAO_Match(getContext());
		    	  	 	base_match.open();
		    	  	 	base_match.ajouter_match(currentMatch);  
		    	  	 	base_match.close();
		    	  	 	
		    	  	 	BusForThread.INSTANCE.getBus().post(new UpdateListes(true, true,0,1,currentMatch)); 
		    	  	 	
		    	  	 	 currentMatch.remplirSetUseForBdd();
		    			 
		    	   	 	if (currentMatch.getCodeMatch()!=0) {
		    	   	 		
		    	   	 		// The SOAP result carries the fin-match score, and the winner's SOAP
		    	   	 		// id also serves as the argument that orders each score pair.
		    	   	 		BusForThread.INSTANCE.getBus().post(new SoapSetter(currentMatch, currentMatch.getIdSoapVainqueur(),getScoreAutoArbitrageFinMatchAb(false,currentMatch.getIdSoapVainqueur()),true));
		    	   	 		// finEchange is posted before finMatch, so the last rally is sent
		    	   	 		// ahead of the end of the match.
		    	   	 		Message m = nullJsonFactory.createMessage(currentMatch, CommunicationS.finEchange, currentMatch.getSendOrNot());
		    	   	 		BusForThread.INSTANCE.getBus().post(m); 
		    	   	 		m = nullJsonFactory.createMessage(currentMatch, CommunicationS.finMatch, currentMatch.getSendOrNot());
		    	   	 		BusForThread.INSTANCE.getBus().post(m); 
		    	   	 	}
		    			 
		    			 kill_activity();
	 				}else{
	 					if (!ab1.isChecked() && !ab2.isChecked())
	 						if (threadWaitForAckLaunch){
	 							annoncePerso(getString(R.string.attente_Reponse_Table));
	 						}else{
	 							annoncePerso(getString(R.string.scor_Non_Conforme));
	 						}
	 					else
	 						createBoxAbandonner();
	 					
	 				}

	                // A tracking message is posted after every press of the confirm button,
	                // including presses that were refused above.
	                JsonFactory tmp = new JsonFactory();
	                Message message = tmp.createTrackingMessageForArbitrage(currentMatch);
	                BusForThread.INSTANCE.getBus().post(message);
	 				
	 			} 
	 		 });
	 		 
	 		 // Same rollback as cancelling the dialog, followed by an explicit dismiss.
	 		 annuler.setOnClickListener(new View.OnClickListener() { 	
	 	    	
	 			@Override
	 			public void onClick(View arg0) {
	 				
	 		    	 if (!vainqueurByKoFinal) {
	 		    		 getBack();
	 		    	 } else {
	 		    		ab1.setChecked(false);
	 		    		ab2.setChecked(false);
	 		    	 }
	 	        	   
	 	        	 boxFinMatchCreated = false;
	 				 box.dismiss();//fermeture de l'alerte
	 			}
	 		 });
	 		 
	 		 // Dimming and the no-title feature are set before the content is attached and the
	 		 // dialog is shown.
	 		 box.getWindow().getAttributes().dimAmount = popUpOpacity;
	 		 box.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 	     box.setContentView(popUp);
	 	     box.isFullScreen=false;
	 		 box.show();
	 	 
	 	     box.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	 	     
	 	     box.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Each return to the foreground forces a socket reload, the same call made when the
		// end-of-match dialog opens.
		CommunicationS.INSTANCE.forceReloadSocket(null);
		
	}
	
	/**
	 * Posted through h_volant after the shuttle button has been held at its left limit for
	 * tempsRazVolant. It sets the count to 1 and hands the view work to miseAjourNbrVolant on the
	 * UI thread.
	 */
	public class longClickOnVolant implements Runnable{
        
 	   public void run() {  

 		   currentMatch.setNombre_Volant(1);
 		   runOnUiThread(new miseAjourNbrVolant());
        }
    } 
	
	/**
	 * Snaps the shuttle button back to its captured rest X, shows the new count and raises
	 * quitterOnTouch. The finger is usually still down, and the next move then stops the drag.
	 */
	public class miseAjourNbrVolant implements Runnable {
		public void run(){
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) volant.getLayoutParams();
			layoutParams.leftMargin = margeTotaleXVolant; 
			volant.setLayoutParams(layoutParams); 
			volant.setBackgroundResource(R.drawable.btn_volant_normal);
			
            nbreVolant.setText(String.valueOf(currentMatch.getNombre_Volant())); 
            quitterOnTouch=true;
        } 
	}
	
	/**
	 * Posted through h_chrono after the chronometer button has been held at its left limit; it
	 * defers all view work to miseAjourChrono.
	 */
	public class longClickOnChrono implements Runnable {
		   
		   public void run() {  
		   		runOnUiThread(new miseAjourChrono());
		    } 
		}
	
	/**
	 * Zeroes the chronometer: base set to now, saved offset cleared and display stopped.
	 * raz_chrono makes the pending release skip its start/stop toggle, and quitterOnTouch snaps
	 * the button back on the next move.
	 */
	public class miseAjourChrono implements Runnable {
		
		public void run() {
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chrono.getLayoutParams();
			layoutParams.leftMargin = margeTotaleXChrono; 
			chrono.setLayoutParams(layoutParams); 
            chronoData.setBase(SystemClock.elapsedRealtime());
            time=0;
            chronoData.stop(); 
            etat_chrono=false;
            raz_chrono=true;
            quitterOnTouch = true;
        }
	}
	
	@Override
	protected void onStop(){
		super.onStop(); 
		// Clears the static refering flag on MatchPitch whenever this screen stops.
		MatchPitch.refering=false;
	}
}
