package activities;

import android.database.CursorIndexOutOfBoundsException;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import bdd.DAO_Stats;

import fenvoTec.BusForThread;

import controllers.ListViewPastAdapter;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import objectMatch.Fiche_Joueur;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {
	
	DAO_Stats BDD_STAT;
	MatchBadminton match;
	Chronometer tempsEcouleData;
	long time = 0L;
	TextView nomJoueur1A, nomJoueur2A, score1, annonceArbitrage, score2, nombreVolant, scoreSet1, scoreSet2, scoreSet3, scoreSet4;
	ImageView fondOpaque;
	ImageButton Commencer, changePos1, changePos2, changeCote;
	boolean FIN = false, keepGoing = false, razDone = false, majInGetBack = false, appuyeSurCommencer = false, majJoueurSmartphoneFinSet = true;
	Fiche_Joueur playerTeam1Selected, playerTeam2Selected;
	int setActuelAutoArbitrage;
	boolean finMatchAuto;
	private ListViewPastAdapter pastAdapter;

	JsonFactory nullJsonFactory;
	
	public static boolean getBackJusteFait;
	
	public void getBackAutoArbitrage(boolean finDeSet){
	    getBackJusteFait = true;
        int numeroSet = 0;
		// Only acts when both displayed scores read "0", meaning a set has just closed; otherwise
		// the else branch below only clears the current set's points.
		if(score1 .getText().toString().equals("0") && score2.getText().toString().equals("0")){
			// setActuelAutoArbitrage counts finished sets (0 to 4); each branch hides that set's
			// score, takes one set from whichever team won it and zeroes its stored scores.
			if(setActuelAutoArbitrage == 0){
				if(score1 .getText().toString().equals("0") && score2.getText().toString().equals("0")){//Debut de match
					fondOpaque.setVisibility(View.VISIBLE);
					Commencer.setVisibility(View.VISIBLE);
				} else {
					match.razScore();
					score1.setText("0");
					score2.setText("0");
				}
			} else if(setActuelAutoArbitrage == 1){
				scoreSet1.setVisibility(View.INVISIBLE);
				match.razScore();
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_1_T1() > match.Resultat.getScore_Set_1_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_1_T1(0);
				match.Resultat.setScore_Set_1_T2(0);
				setActuelAutoArbitrage--;
			} else if(setActuelAutoArbitrage == 2){
				scoreSet2.setVisibility(View.INVISIBLE);
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_2_T1() > match.Resultat.getScore_Set_2_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_2_T1(0);
				match.Resultat.setScore_Set_2_T2(0);
				setActuelAutoArbitrage--;
			} else if(setActuelAutoArbitrage == 3){
				scoreSet3.setVisibility(View.INVISIBLE);
				match.razScore();
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_3_T1() > match.Resultat.getScore_Set_3_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_3_T1(0);
				match.Resultat.setScore_Set_3_T2(0);
				setActuelAutoArbitrage--;
			} else if(setActuelAutoArbitrage == 4){
				scoreSet4.setVisibility(View.INVISIBLE);
				match.razScore();
				score1.setText("0");
				score2.setText("0");
				if(match.Resultat.getScore_Set_4_T1() > match.Resultat.getScore_Set_4_T2()){
					numeroSet = 1;
					match.setSet_1(match.getSet_1() - 1);
				} else {
					numeroSet = 2;
					match.setSet_2(match.getSet_2() - 1);
				}
				match.Resultat.setScore_Set_4_T1(0);
				match.Resultat.setScore_Set_4_T2(0);
				setActuelAutoArbitrage--;
			}
			// Set count is lowered a second time before the message so the peer receives the tally
			// without the cancelled set, then restored below; the net change for the undone set is
			// one decrement.
			if(numeroSet == 1){
				match.setSet_1(match.getSet_1() - 1);
			} else if(numeroSet == 2){
				match.setSet_2(match.getSet_2() - 1);
			}
			// The rollback is sent only while the match is running and the start button is hidden,
			// so undoing before play begins posts nothing.
			if(!finMatchAuto && (Commencer.getVisibility() == View.INVISIBLE || Commencer.getVisibility() == View.GONE)){
				Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.finEchange, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(outgoingMessage);
			}
			if(numeroSet == 1){
				match.setSet_1(match.getSet_1() + 1);
			} else if(numeroSet == 2){
				match.setSet_2(match.getSet_2() + 1);
			}
			match.setScore1(0);
			match.setScore2(0);
		} else {
			// When finDeSet is true, the set just credited is withdrawn from the team leading on
			// the displayed score; a tie counts against team 2.
			if(finDeSet){
				if(Integer.parseInt(score1 .getText().toString()) > Integer.parseInt(score2.getText().toString())){
					match.setSet_1(match.getSet_1() - 1);
				} else {
					match.setSet_2(match.getSet_2() - 1);
				}
			}
			match.razScore();
			score1.setText("0");
			score2.setText("0");
		}
	}
	
	/**
	 * Undoes the last rally. It does nothing while the start button is shown, i.e. before the
	 * match has begun.
	 */
	public void get_back(boolean supprimerCoup){
	    getBackJusteFait = true;
		if(Commencer.getVisibility() == View.VISIBLE){
			return;
		}
		// A finished match is reopened first and stepped back one rally, so the steps below work
		// on a running match.
		if(FIN){
			FIN = false;
			match.setMatch_En_Cours(true);
			match.revenir_au_coup(match.getnumero_coup() - 1, match.gett_actions());
			Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
			BusForThread.INSTANCE.getBus().post(outgoingMessage);
		}
		// In a two-set match, if the score sits exactly at the pause point and the previous rally
		// was below it, players are swapped back so that undoing across the pause leaves the sides
		// as they were.
		if(match.getnumero_coup() > 0 && match.getNombreSet() == 2 && ((match.getScore_1() == match.getPointForPause() && match.getScore_2() < match.getPointForPause() &&
				Integer.parseInt(match.gett_actions()[match.getnumero_coup() - 1][0]) != match.getPointForPause()) || (match.getScore_1() < match.getPointForPause() &&
						match.getScore_2() == match.getPointForPause() && Integer.parseInt(match.gett_actions()[match.getnumero_coup() - 1][4]) != match.getPointForPause()))){
			match.Inverser_Joueur();
			// On remet a jour les joueurs selectionnes
			if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
				playerTeam1Selected = match.getPlayerOne();
				playerTeam2Selected = match.getPlayerTwo();

				if (!Traitement.isSimple(match.getdiscipline())) {
					manageCheckboxForStats();
				}
			}
		}
		// Both scores at 0 past rally 1 with no pending set change marks the first rally of a new
		// set. Stepping back two rallies, or three when a card caused the point, lands on the last
		// rally of the previous set.
		if(Integer.valueOf(match.gett_actions()[match.getnumero_coup()][0]) == 0 && Integer.valueOf(match.gett_actions()[match.getnumero_coup()][4]) == 0 && match.getnumero_coup() > 1 &&
		  !match.getChangementSetEffectue()){
			if(match.isCurrentPointBecauseOfCarton){
				match.revenir_au_coup(match.getnumero_coup() - 3, match.gett_actions());
			} else {
				match.revenir_au_coup(match.getnumero_coup() - 2, match.gett_actions());
			}
			match.InversePlayerOnly();
			match.changer_resultat_passe();
			match.setScore1(match.getScore_1());
			match.setScore2(match.getScore_2());
			Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
			BusForThread.INSTANCE.getBus().post(outgoingMessage);
			// On remet a jour les joueurs selectionnes
			if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
				playerTeam1Selected = match.getPlayerOne();
				playerTeam2Selected = match.getPlayerTwo();

				if (!Traitement.isSimple(match.getdiscipline())) {
					manageCheckboxForStats();
				}
			}
		} else {
			// Undoing the only rally, or the second when just one point has been scored, resets
			// the whole match instead of stepping back.
			if(match.getnumero_coup() == 1 || ((match.getnumero_coup() == 2 && match.getScore_1() + match.getScore_2() == 1))){
				razMatch();
				Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(outgoingMessage);
			} else if(match.getnumero_coup() > 0){
				match.revenir_au_coup(match.getnumero_coup() - 1, match.gett_actions());
				Message outgoingMessage = nullJsonFactory.createMessage(match, CommunicationS.delEchange, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(outgoingMessage);
			}
		}
		// Stats removal ignores CursorIndexOutOfBoundsException, so a rally with no stored row is
		// skipped. The database is left open if that exception is thrown.
		if(supprimerCoup){
			try{
				BDD_STAT.open();
				BDD_STAT.supprimer_coup(match);
				BDD_STAT.close();
			} catch(CursorIndexOutOfBoundsException e){

			}
		}
		// A pending set change is cancelled by swapping players back and stepping back one more
		// rally.
		if(match.getChangementSetEffectue()){
			match.setChangementSetEffectue(false);
			match.Inverser_Joueur();
			match.revenir_au_coup(match.getnumero_coup() - 1, match.gett_actions());
		}
		Gestion_Des_Pause(match);
		Mise_A_Jour_Score_Match(match);
		// majInGetBack stops MAJ from treating the rolled-back state as a match end and opening
		// the end-of-match box.
		majInGetBack = true;
		MAJ(match);
		majInGetBack = false;
	}
	
	/**
	 * Redraws the screen from the match state. Scores come from the actions table at the current
	 * rally: column 0 for team 1, column 4 for team 2.
	 */
	public void MAJ(MatchBadminton match){
		//On empeche l'utilisateur d'enlever le dernier service si la graine de match a ete reinitialise
		boolean verifierFinMatch = true;
		boolean joueursAPositionner = false;
		// Rally 0 with keepGoing false means no play yet; the start screen is restored unless the
		// actions table was reinitialised.
		if(match.getnumero_coup() == 0 && !keepGoing){
			if(!match.t_actionReinitialise){
				match.setMatch_En_Cours(false);
				Commencer.setVisibility(View.VISIBLE);
				pastAdapter.clearModel();
				tempsEcouleData.setBase(SystemClock.elapsedRealtime());
				time = 0;
				tempsEcouleData.stop();
				try{
					fondOpaque.setVisibility(View.VISIBLE);
				} catch(RuntimeException e){
					
				}
				if(!isTablet && (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) || match.getModeArbitrage().equals(MatchBadminton.autoArbitrage))){
					if(Traitement.isSimple(match.getdiscipline())){
						changeCote.setVisibility(View.VISIBLE);
					} else {
						changePos1.setVisibility(View.VISIBLE);
						changePos2.setVisibility(View.VISIBLE);
						changeCote.setVisibility(View.VISIBLE);
					}
				}
				// Auto-refereeing starts at once, so start button, overlay and side controls shown
				// just above are hidden again.
				if(match.getModeArbitrage().equals(MatchBadminton.autoArbitrage)){
					Commencer.setVisibility(View.INVISIBLE);
					fondOpaque.setVisibility(View.INVISIBLE);
					if(!isTablet){
						changeCote.setVisibility(View.INVISIBLE);
						changePos1.setVisibility(View.INVISIBLE);
						changePos2.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			if(match.getModeArbitrage().equals(MatchBadminton.autoArbitrage) && !appuyeSurCommencer && 
					match.getSet_1() + match.getSet_2() == 0 && score1 .getText().toString().equals("0") && score2 .getText().toString().equals("0")){
				Commencer.setVisibility(View.VISIBLE);
				fondOpaque.setVisibility(View.VISIBLE);
					
			} else if(!appuyeSurCommencer && match.getSet_1() + match.getSet_2() == 0 && match.getScore_1() == 0 && match.getScore_2() == 0){
				fondOpaque.setVisibility(View.VISIBLE);
				Commencer.setVisibility(View.VISIBLE);
				pastAdapter.clearModel();
			} else {
				Commencer.setVisibility(View.INVISIBLE);
				fondOpaque.setVisibility(View.INVISIBLE);
			}
		}
		
		// After a reset, the end-of-match check is skipped so an empty match is never declared
		// finished.
		if(razDone){
			match.setMatch_En_Cours(false);
			pastAdapter.clearModel();
			Commencer.setVisibility(View.VISIBLE);
			fondOpaque.setVisibility(View.VISIBLE);
			match.setServeur(match.getNom_1_T_A());
			razDone = false;
			verifierFinMatch = false;
		}
		score1.setText(String.valueOf(match.gett_actions()[match.getnumero_coup()][0]));
		score2.setText(String.valueOf(match.gett_actions()[match.getnumero_coup()][4]));
		nombreVolant.setText(String.valueOf(match.getNombre_Volant()));
		annonceArbitrage.setText(match.getcommunicationArbitre());
		// keepGoing makes the live scores win over the actions table, then the flag is consumed.
		if(keepGoing){
			score1.setText(String.valueOf(match.getScore_1()));			
			score2.setText(String.valueOf(match.getScore_2()));
			keepGoing = false;
		}
		majJoueurSmartphoneFinSet = !match.getChangementSetEffectue();
		// Lorsque le match est en cours et que le set vient de changer
		if(match.getChangementSetEffectue() && match.getMatch_En_Cours() && (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) || match.getModeArbitrage().equals(MatchBadminton.statArbitrage))){
			match.setPause(true);
			createBoxNextSet();
			score1.setText(String.valueOf(match.gett_actions()[match.getnumero_coup() - 1][0]));
			score2.setText(String.valueOf(match.gett_actions()[match.getnumero_coup() - 1][4]));
			if(Traitement.isSimple(match.getdiscipline())){
				nomJoueur1A.setText(match.gett_actions()[match.getnumero_coup() - 1][2]);
				nomJoueur2A.setText(match.gett_actions()[match.getnumero_coup() - 1][6]);
			}
		} else {
			// The end-of-match box opens only once per finish; FIN blocks a repeat until get_back
			// clears it.
			if(verifierFinMatch && !match.getMatch_En_Cours() && match.getnumero_coup() > 0 && FIN == false && !majInGetBack){
				gere_fin_match();
				FIN = true;
			} else {
				Gestion_Des_Pause(match);
			}
			joueursAPositionner = true;
		}
		
		//Pour le cas ou on enleve le volant juste apres le changement du premier set vers le second set
		//On regarde si on doit se mettre en pause
		if((match.getSet_1() + match.getSet_2() == 2) && ((match.getScore_1() == match.getPointForPause() && match.getScore_2() < match.getPointForPause()) || (match.getScore_2() == match.getPointForPause() && match.getScore_1() < match.getPointForPause()))){
			Mise_A_Jour_Score_Match(match);
			// On remet a jour les joueurs selectionnes

			if (match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
				playerTeam1Selected = match.getPlayerOne();
				playerTeam2Selected = match.getPlayerTwo();
				
				if(!Traitement.isSimple(match.getdiscipline()))
					manageCheckboxForStats();
			}
		}
		// Players are positioned only when no set change is pending.
		if(joueursAPositionner) {
			Positionne_Joueur(match,true);
		} else {
			Positionne_Joueur(match,false);
		}
		if(this.isTablet)
			pastAdapter.addAnnonceToModel(this.match.getcommunicationArbitre());
	}
	
	public void gere_fin_match(){
		this.createBoxFinMatch(false, false, false);
	}
	
}
