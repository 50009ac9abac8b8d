package activities;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.SoapSetter;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {
	 ImageButton startChrono, changerVolant, getBack;
	 MatchBadminton match;
	 boolean watcherTextSet, finMatchAuto;
	 int leftPaddingSortir, winnerSet1, winnerSet2, winnerSet3, winnerSet4;
	 JsonFactory nullJsonFactory;
	 TextView score1, score2, scoreSet1, scoreSet2, scoreSet3, scoreSet4;
	 Vibrator v;
	 int setActuelAutoArbitrage, prefVibreur, durationVibration;


	 /**
	  * Called after a score field changes. When the current score ends a set, it records the set
	  * in the slot matching setActuelAutoArbitrage, or records winner, loser and final scores if
	  * the match is over. It then posts the score unless the match ended on its own. Both fields
	  * must hold plain integers, otherwise Integer.parseInt throws NumberFormatException.
	  */
	 public void ownTextWatcher() {
	
		 boolean setStarted = false;
			int whoSetWin = 0;
			// Both displayed scores are captured here because the fields are set back to 0 further
			// down. The set summary must show the score as it was before that reset.
			String scoreAVoirTravers1 = String.valueOf(Traitement.addZeroToNumber(Integer.parseInt(score1.getText()
					.toString())));
			String scoreAVoirTravers2 = String.valueOf(Traitement.addZeroToNumber(Integer.parseInt(score2.getText()
					.toString())));
			// A non-zero result from setIsFinished means the current score closes a set. The same
			// value is kept in winnerSetN for the finished set.
			if (Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
					Integer.parseInt(score2.getText().toString()), match)!=0) {
				// setActuelAutoArbitrage is the index of the set being played, from 0 upward. It
				// only advances when a set ends without ending the match.
				switch (setActuelAutoArbitrage) {
				case 0:
					// A tie in the fields falls to the else branch, so team 2 is credited with the
					// set.
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}

					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					winnerSet1 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															Integer.parseInt(score2.getText().toString()), match);
					scoreSet1.setVisibility(View.VISIBLE);
					scoreSet1.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));
					match.Resultat.setScore_Set_1_T1(Integer.parseInt(score1.getText().toString()));

					match.Resultat.setScore_Set_1_T2(Integer.parseInt(score2.getText().toString()));

					// The flag is true only while the two fields are zeroed. Code that reads it
					// can tell this reset apart from a point being entered.
					watcherTextSet = true;
					score1.setText(String.valueOf(0));
					score2.setText(String.valueOf(0));
					watcherTextSet = false;
					// Moves on to the next set slot, so the next finished set is written to set 2.
					setActuelAutoArbitrage++;
					setStarted = true;
					break;
				case 1:
					// The first set is recomputed from the stored set 1 scores, because the fields
					// now hold the set 2 score.
					winnerSet1 = Traitement.setIsFinished(match.Resultat.getScore_Set_1_T1(), match.Resultat.getScore_Set_1_T2(), match);
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}
					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					winnerSet2 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															Integer.parseInt(score2.getText().toString()), match);
					// Checked after the set count has been incremented, so the set just won is
					// included when deciding whether the match is over.
					if (!match.isMatchTerminared()) {
						scoreSet2.setVisibility(View.VISIBLE);
						scoreSet2.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));

						match.Resultat.setScore_Set_2_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_2_T2(Integer.parseInt(score2.getText().toString()));

						watcherTextSet = true;
						score1.setText(String.valueOf(0));
						score2.setText(String.valueOf(0));
						watcherTextSet = false;
						setActuelAutoArbitrage++;
						setStarted = true;
					}
					else {
						// In doubles the second player of each side is recorded too: players one
						// and three form one side, players two and four the other.
						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_2_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_2_T2(Integer.parseInt(score2.getText().toString()));

						// Once set, this blocks the score from being posted below. Nothing in this
						// method sets it back to false.
						finMatchAuto = true;
						// Fills the per-set data before the end-of-match box opens, so the box and
						// storage see the final sets.
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true);

					}
					break;
				case 2:
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}
					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					// The set count already includes the set just won, so this branch covers a
					// match ending on the third set.
					if (match.isMatchTerminared()) {

						winnerSet3 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															  Integer.parseInt(score2.getText().toString()), match);																		
						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_3_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_3_T2(Integer.parseInt(score2.getText().toString()));

						finMatchAuto = true;
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true); 
					}
					else {
						winnerSet3 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															  Integer.parseInt(score2.getText().toString()), match);
						if (!match.isMatchTerminared()) {
							scoreSet3.setVisibility(View.VISIBLE);
							scoreSet3.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));
							match.Resultat.setScore_Set_3_T1(Integer.parseInt(score1.getText().toString()));
							match.Resultat.setScore_Set_3_T2(Integer.parseInt(score2.getText().toString()));
							watcherTextSet = true;
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
							watcherTextSet = false;
							setActuelAutoArbitrage++;
							setStarted = true;
						}
						else {
							if (match.isPlayerOneCurrentWinner()) {
								if (Traitement.isSimple(match.getdiscipline())) {
									match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
									match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								}
								else {
									match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
									match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
									match.Resultat.setLooser_2(match.getPlayerFour());
									match.Resultat.setVainqueur_2(match.getPlayerThree());
								}
							}
							else {
								if (Traitement.isSimple(match.getdiscipline())) {
									match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
									match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								}
								else {
									match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
									match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
									match.Resultat.setLooser_2(match.getPlayerThree());
									match.Resultat.setVainqueur_2(match.getPlayerFour());
								}
							}

							match.Resultat.setScore_Set_3_T1(Integer.parseInt(score1.getText().toString()));
							match.Resultat.setScore_Set_3_T2(Integer.parseInt(score2.getText().toString()));

							finMatchAuto = true;
							match.remplirSetUseForBdd();
							createBoxFinMatch(false, false, true);
							
						}
					}
					
					break;
				case 3:
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}
					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					// In this branch the result is kept in winnerSet4.
					winnerSet4 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
														  Integer.parseInt(score2.getText().toString()), match);
					if (!match.isMatchTerminared()) {
						scoreSet4.setVisibility(View.VISIBLE);
						scoreSet4.setText(colorierScoreTiretOrange(scoreAVoirTravers1 + " - " + scoreAVoirTravers2));
						match.Resultat.setScore_Set_4_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_4_T2(Integer.parseInt(score2.getText().toString()));
						watcherTextSet = true;
						score1.setText(String.valueOf(0));
						score2.setText(String.valueOf(0));
						watcherTextSet = false;
						setActuelAutoArbitrage++;
						setStarted = true;
					}
					else {
						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_4_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_4_T2(Integer.parseInt(score2.getText().toString()));
						finMatchAuto = true;
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true);
					}
					break;
				case 4:
					if (Integer.parseInt(score1.getText().toString()) > Integer.parseInt(score2.getText().toString())) {
						match.setSet_1(match.getSet_1() + 1);
						whoSetWin = 1;
					}

					else {
						match.setSet_2(match.getSet_2() + 1);
						whoSetWin = 2;
					}
					// The result of the fifth set is also stored in winnerSet4. Its scores go to
					// the set 5 fields.
					winnerSet4 = Traitement.setIsFinished(Integer.parseInt(score1.getText().toString()), 
															Integer.parseInt(score2.getText().toString()), match);
					if (match.isMatchTerminared()) {

						if (match.isPlayerOneCurrentWinner()) {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
							}
							else {
								match.Resultat.setLooser(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setVainqueur(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setLooser_2(match.getPlayerFour());
								match.Resultat.setVainqueur_2(match.getPlayerThree());
							}
						}
						else {
							if (Traitement.isSimple(match.getdiscipline())) {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
							}
							else {
								match.Resultat.setLooser(match.getPlayerOne(), match.getIdPaire1());
								match.Resultat.setVainqueur(match.getPlayerTwo(), match.getIdPaire2());
								match.Resultat.setLooser_2(match.getPlayerThree());
								match.Resultat.setVainqueur_2(match.getPlayerFour());
							}
						}

						match.Resultat.setScore_Set_5_T1(Integer.parseInt(score1.getText().toString()));
						match.Resultat.setScore_Set_5_T2(Integer.parseInt(score2.getText().toString()));

						finMatchAuto = true;
						match.remplirSetUseForBdd();
						createBoxFinMatch(false, false, true);
					}
				     default:

							}

			}
			// The set just won is taken out of the count while the score is sent, then counted again
			if (whoSetWin == 1) {
				match.setSet_1(match.getSet_1() - 1);
			} else if (whoSetWin == 2) {
			match.setSet_2(match.getSet_2() - 1);
			
			} 
		

			// Nothing is sent after an automatic match end. Otherwise the score is sent only for a
			// match with a code, or one followed live.
			if (!finMatchAuto) {
				if (match.getCodeMatch() != 0 || match.getIsPersoInLive()) {
					// getScoreComplet and createMessage read the set counts while they are
					// reduced, so the set just closed is not counted in what is sent.
					BusForThread.INSTANCE.getBus().post(new SoapSetter(match, 0, match.getScoreComplet(1), false));
					Message msgScore = nullJsonFactory.createMessage(match, CommunicationS.finEchange, 
																			match.getSendOrNot());
					BusForThread.INSTANCE.getBus().post(msgScore);
				}
			}
			// Puts the set counts back after sending, so the model again includes the set just
			// won.
			if (whoSetWin == 1) {
				match.setSet_1(match.getSet_1() + 1);		
			} 
			else if (whoSetWin == 2) {
				match.setSet_2(match.getSet_2() + 1);
			}
			// The model scores are reset only when a new set has started. The displayed fields
			// were already set to 0 above.
			if (setStarted) {
				match.setScore1((0));
				match.setScore2((0));
		
		}
	}
	
	
/**
 * Sets the three movable buttons at their current x positions with fixed margins. It uses
 * on-screen coordinates, so it only gives sensible values after layout, when getLocationOnScreen
 * no longer returns zeros.
 */
public void setLayoutParamsButtonMove() {
		
		ImageButton btnSortir = (ImageButton) (findViewById(R.id.sortir));
		int[] coorBouttonSortir = new int[2];
		btnSortir.getLocationOnScreen(coorBouttonSortir);

		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.bandeauHautPage);
		int[] coorBandeauHaut = new int[2];
		relativeLayout.getLocationInWindow(coorBandeauHaut);
		
		int[] coorGetButton = new int[2];
		getBack.getLocationOnScreen(coorGetButton);
		
		int marginTopBtn;
		// On tablets the buttons are placed lower, by two margins plus one button height, and are
		// not shifted left.
		if (isTablet) {
			marginTopBtn = 2 * (int) getResources().getDimension(R.dimen.marginBtnMatchEnCour)
					+ (int) getResources().getDimension(R.dimen.heightBtnMove);
			leftPaddingSortir = 0;
		} else {
			marginTopBtn = (int) getResources().getDimension(R.dimen.marginBtnMatchEnCour);
			// On phones every button is shifted left by the exit button's x position minus one
			// margin. For example, x = 200 and margin = 16 gives a shift of 184 px.
			leftPaddingSortir = coorBouttonSortir[0] - (int) getResources().getDimension(R.dimen.marginBtnMatchEnCour);
		}
		
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) getBack.getLayoutParams();
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.widthBtnMove),
				(int) getResources().getDimension(R.dimen.heightBtnMove));
		// Each button gets new LayoutParams of fixed width and height. Any rules set in the layout
		// file are dropped.
		relativeParams1.setMargins(coorGetButton[0] - leftPaddingSortir, marginTopBtn, 0, 0);
		getBack.setLayoutParams(relativeParams1);
		
		int[] coorStartChrono = new int[2];
		startChrono.getLocationInWindow(coorStartChrono);
		// startChrono always uses a single top margin, on tablets as well.
		relativeParams1 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.widthBtnMove),
				(int) getResources().getDimension(R.dimen.heightBtnMove));
		relativeParams1.setMargins(coorStartChrono[0] - leftPaddingSortir,
				(int) getResources().getDimension(R.dimen.marginBtnMatchEnCour), 0, 0);
		startChrono.setLayoutParams(relativeParams1);
		
		
		int[] coorVolant = new int[2];
		changerVolant.getLocationOnScreen(coorVolant);
		relativeParams1 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.widthBtnMove),
				(int) getResources().getDimension(R.dimen.heightBtnMove));
		relativeParams1.setMargins(coorVolant[0] - leftPaddingSortir,
				marginTopBtn , 0, 0);
		changerVolant.setLayoutParams(relativeParams1);
		
	}
	


	/**
	 * Vibrates only when the saved preference equals DAO_Setting.vibreur.
	 */
	public void vibre() {
		if (prefVibreur == DAO_Setting.vibreur) {
			v.vibrate(durationVibration);
		}
	}
	
	
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
			// Reapplied on every focus change, because the system can clear these flags while the
			// window is not focused.
			super.onWindowFocusChanged(hasFocus);
			// Immersive full screen: hides the status and navigation bars
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}



}
