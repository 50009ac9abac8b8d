package activities;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import bdd.DAO_Match;

import fenvoTec.BusForThread;
import fenvoTec.SoapSetter;
import fenvoTec.UpdateListes;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import objectMatch.Fiche_Joueur;
import objectMatch.Settings;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {

	DAO_Match BDD_MATCH;
	CustomDialog boxMinuteur;
	CountDownTimer makePause;
	MatchBadminton match;
	Fiche_Joueur playerTeam1Selected;
	Fiche_Joueur playerTeam2Selected;
	boolean matchAjoute = false;
	int id = 0;

	TextView scoreSet1;
	TextView score1;
	TextView scoreSet2;
	TextView score2;
	TextView scoreSet3;
	TextView scoreSet4;
	TextView nomJoueur1A;
	TextView nomJoueur1B;
	TextView nomJoueur2A;
	TextView nomJoueur2B;

	boolean boxMinuteurCreate = false;
	boolean getBackAFaire;
	boolean boutonAppuye = false;
	TextView annonceArbitrage;



	/**
	 * Shows the end-of-set pop-up; "suivant" starts the next set and opens the interruption timer,
	 * "annuler" or a cancel resumes the set that just ended.
	 */
	public void createBoxNextSet() {

		int tempsInter = Settings.INSTANCE.getInstance(getContext()).getInterruption();
		// The timer dialog is built here with the configured interruption time but is only shown
		// once "suivant" is pressed.
		createBoxMinuteur(tempsInter, true);
		box = new CustomDialog(this, true);
		View v2 = LayoutInflater.from(this)
				.inflate(R.layout.pop_up_set_suivant, null);

		Button bouton1 = (Button) v2.findViewById(R.id.suivant);
		Button bouton2 = (Button) v2.findViewById(R.id.annuler);

		TextView titre = (TextView) v2.findViewById(R.id.question);
		// The referee announcement moves into the pop-up and is cleared from the main screen, so
		// it is not shown twice.
		titre.setText(annonceArbitrage.getText().toString());
		annonceArbitrage.setText("");
		titre.setTypeface(righteousregular);
		titre.setTextColor(size.grayTitlePopUp);

		bouton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Gestion_Des_Pause(match);
				match.setChangementSetEffectue(false);
				match.setMatch_En_Cours(true);
				match.setPause(false);
				match.settransiset(false);
				match.setraz_score(true);
				getBackAFaire = false;
				if (match.getCodeMatch() != 0) {

					match.setDateFin(Traitement.getCompleteDate());
					BusForThread.INSTANCE.getBus()
							.post(new SoapSetter(match, 0, false));

				} else {

					BusForThread.INSTANCE.getBus()
							.post(new SoapSetter(match, 0, false));

				}

				// Score columns 0 and 4 and name columns 2, 3, 6 and 7 of the current action row
				// fill the screen for team 1 and team 2.
				score1.setText(String.valueOf(match.gett_actions()[match
						.getnumero_coup()][0]));
				score2.setText(String.valueOf(match.gett_actions()[match
						.getnumero_coup()][4]));
				// In singles only the first player of each side is shown; doubles also fills the
				// second name views.
				if (Traitement.isSimple(match.getdiscipline())) {

					nomJoueur1A.setText(match.gett_actions()[match
							.getnumero_coup()][2]);

					nomJoueur2A.setText(match.gett_actions()[match
							.getnumero_coup()][6]);
				} else {
					nomJoueur1B.setText(match.gett_actions()[match
							.getnumero_coup()][3]);

					nomJoueur2B.setText(match.gett_actions()[match
							.getnumero_coup()][7]);
					nomJoueur1A.setText(match.gett_actions()[match
							.getnumero_coup()][2]);

					nomJoueur2A.setText(match.gett_actions()[match
							.getnumero_coup()][6]);

				}

				Mise_A_Jour_Score_Match(match);
				// Sent on the nullJsonFactory field, which this class never assigns; the tracking
				// message below uses a fresh JsonFactory.
				Message msg = nullJsonFactory.createMessage(match,
						CommunicationS.finSet, match.getSendOrNot());
				BusForThread.INSTANCE.getBus().post(msg);
				box.dismiss();

				boxMinuteur.show();
				boxMinuteurCreate=true;
				JsonFactory jsonFactory = new JsonFactory();
				BusForThread.INSTANCE.getBus()
						.post(jsonFactory.createTrackingMessageForArbitrage(match));
				// In stat mode the selected players go back to player one and player two at the
				// start of each set; doubles also refreshes the checkboxes.
				if (match.getModeArbitrage().equals(
						MatchBadminton.statArbitrage)) {
					playerTeam1Selected = match.getPlayerOne();
					playerTeam2Selected = match.getPlayerTwo();
					if (!Traitement.isSimple(match
							.getdiscipline()))
						manageCheckboxForStats();

				}

			}
		});
		// Set before the listeners run so a cancel resumes play; the "suivant" handler clears it,
		// so that path does not resume as well.
		getBackAFaire = true;
		bouton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getBackFinSet();

			}

		});
		box.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				// Only resumes while the flag is still set, so a cancel after "suivant" has
				// already handled the pop-up does nothing.
				if (getBackAFaire) {
					getBackFinSet();
				}
			}

		});

		LayoutParams lp = box.getWindow().getAttributes();
		lp.dimAmount = popUpOpacity;

		box.requestWindowFeature(Window.FEATURE_NO_TITLE);

		box.setContentView(v2);
		box.show();

		box.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		box.getWindow().setLayout(-2, -2);

	}

	boolean threadWaitForAckLaunch = false;
	JsonFactory nullJsonFactory;

	/**
	 * Shows the end-of-match pop-up; confirming stores the match as finished and closes the
	 * activity, cancelling or "annuler" resumes play through getBackFinMatch.
	 */
	public void createBoxFinMatch(boolean vainqueurByComp,
			final boolean vainqueurByKoFinal,
			final boolean autoArbitrageFinal) {

		// The socket is reloaded before the pop-up so the finMatch message sent on confirm goes
		// out on a fresh connection.
		CommunicationS.INSTANCE.forceReloadSocket(null);
		// boutonAppuye guards against a double confirm: once set, further clicks on "valider" and
		// cancels do nothing, so the match is stored only once.
		boutonAppuye = false;
		box = new CustomDialog(this, true);

		threadWaitForAckLaunch = false;
		View v2;

		v2 = LayoutInflater.from(this).inflate(R.layout.fin_match, null);

		Button bouton1 = (Button) v2.findViewById(R.id.valider);
		Button bouton2 = (Button) v2.findViewById(R.id.annuler);

		TextView titre = (TextView) v2.findViewById(R.id.titre);
		TextView nomVainqueur = (TextView) v2.findViewById(R.id.nomVainqueur);
		TextView scoreSet1 = (TextView) v2.findViewById(R.id.scoreSet1);
		TextView scoreSet2 = (TextView) v2.findViewById(R.id.scoreSet2);
		TextView scoreSet3 = (TextView) v2.findViewById(R.id.scoreSet3);
		TextView scoreSet4 = (TextView) v2.findViewById(R.id.scoreSet4);
		TextView scoreSet5 = (TextView) v2.findViewById(R.id.scoreSet5);
		int vainqueur = 2;

		// Title choice: a normal end, a win by the comp flag, or a retirement that names the
		// losing side, two names in doubles.
		if (vainqueurByKoFinal == false) {
			titre.setText(getString(R.string.end_match));
		} else {
			if (vainqueurByComp) {
				titre.setText(getString(R.string.vainqueur_By_Comp));
			} else {
				if (Traitement.isSimple(match.getdiscipline())) {
					titre.setText(match.Resultat.getLooser().getNameAnnonce()
							+ ", abandon. Match remporté par");
				} else {
					titre.setText(match.Resultat.getLooser().getNameAnnonce()
							+ " " + getString(R.string.and) + " "
							+ match.Resultat.getLooser_2().getNameAnnonce()
							+ ", abandon. Match remporté par");
				}
			}
		}

		// Initialisation des attributs de resultat
		if (match.Resultat.getVainqueur() == null) {
			Fiche_Joueur vainqueurTmp = match.getvainqueur1();
			if (vainqueurTmp.equals(match.getPlayerOne())) {
				match.Resultat.setVainqueur(vainqueurTmp, match.getIdPaire1());
			} else {
				match.Resultat.setVainqueur(vainqueurTmp, match.getIdPaire2());
			}

			match.Resultat.setVainqueur_2(match.getvainqueur2());
		}

		if (Traitement.isSimple(match.getdiscipline())) {
			nomVainqueur.setText(match.Resultat.getVainqueur().getNameAnnonce());
		} else {
			nomVainqueur.setText(match.Resultat.getVainqueur()
					.getNameAnnonce()
					+ " "
					+ getString(R.string.and)
					+ " "
					+ match.Resultat.getVainqueur_2().getNameAnnonce());
		}

		match.remplirSetUseForBdd();

		// vainqueur is 1 when team 1 (player one, or player three in doubles) holds the winner's
		// licence, else 2; the final scores are written from that side's view.
		if (Traitement.isSimple((match.getdiscipline()))) {
			if (match.getPlayerOne().getLicense()
					.equals(match.getvainqueur1().getLicense())) {
				vainqueur = 1;
			}

		} else {
			if (match.getPlayerOne().getLicense()
					.equals(match.getvainqueur1().getLicense())
					|| match.getPlayerThree().getLicense()
							.equals(match.getvainqueur1().getLicense())) {
				vainqueur = 1;
			}
		}
		// Shows one score line per set played; 0 is treated like 1, and counts above 5 leave the
		// layout defaults.
		if (match.getNombreSet() == 1) {

			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));

			scoreSet2.setVisibility(View.GONE);
			scoreSet3.setVisibility(View.GONE);
			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 2) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));

			scoreSet3.setVisibility(View.GONE);
			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 3) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));
			scoreSet3.setText(match.Resultat.getScoreFinalSet3(vainqueur));

			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 4) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));
			scoreSet3.setText(match.Resultat.getScoreFinalSet3(vainqueur));
			scoreSet4.setText(match.Resultat.getScoreFinalSet4(vainqueur));
			scoreSet5.setVisibility(View.GONE);

		} else if (match.getNombreSet() == 5) {

			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setText(match.Resultat.getScoreFinalSet2(vainqueur));
			scoreSet3.setText(match.Resultat.getScoreFinalSet3(vainqueur));
			scoreSet4.setText(match.Resultat.getScoreFinalSet4(vainqueur));
			scoreSet5.setText(match.Resultat.getScoreFinalSet5(vainqueur));

		} else if (match.getNombreSet() == 0) {
			scoreSet1.setText(match.Resultat.getScoreFinalSet1(vainqueur));
			scoreSet2.setVisibility(View.GONE);
			scoreSet3.setVisibility(View.GONE);
			scoreSet4.setVisibility(View.GONE);
			scoreSet5.setVisibility(View.GONE);
		}

		// After a retirement or a comp win, the unfinished set goes in the next slot with the
		// winner's score first, e.g. after 2 sets with team 2 ahead at 15-12 the third line reads
		// "15 - 12".
		if (vainqueurByKoFinal || vainqueurByComp) {

			if (match.getNombreSet() == 1) {
				if (vainqueur == 1) {
					scoreSet2.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet2.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
				scoreSet2.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 2) {
				if (vainqueur == 1) {
					scoreSet3.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet3.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
				scoreSet3.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 3) {
				if (vainqueur == 1) {
					scoreSet4.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet4.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
				scoreSet4.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 4) {
				if (vainqueur == 1) {
					scoreSet5.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet5.setText(match.getScore_2() + " - "
							+ match.getScore_1());

				}
				scoreSet5.setVisibility(View.VISIBLE);
			} else if (match.getNombreSet() == 0) {
				if (vainqueur == 1) {
					scoreSet1.setText(match.getScore_1() + " - "
							+ match.getScore_2());
				} else {
					scoreSet1.setText(match.getScore_2() + " - "
							+ match.getScore_1());
				}
			}
		}

		getBackAFaire = true;
		box.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				if (boutonAppuye) {
				} else {
					getBackFinMatch(vainqueurByKoFinal, autoArbitrageFinal);
				}

			}

		});
		// The end date is stamped when the pop-up opens, not when it is confirmed.
		match.setDateFin(Traitement.getCompleteDate());
		bouton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (boutonAppuye) {
				} else {
					JsonFactory jsonFactory=new JsonFactory();
					BusForThread.INSTANCE.getBus()
							.post(jsonFactory.createTrackingMessageForArbitrage(match));
					boutonAppuye = true;
					// Stockage du match dans la base de données
					match.setetat(DAO_Match.getMatchFini());

					BDD_MATCH.open();

					BDD_MATCH.ajouter_match(match);
					matchAjoute = true;

					BDD_MATCH.close();

					BusForThread.INSTANCE.getBus()
							.post(new UpdateListes(true, true, 0, 1, match));

					// Worked out again here with the same rule as vainqueur above, for the score
					// string sent out.
					int vainqueurFinal = 2;

					if (Traitement.isSimple((match.getdiscipline()))) {
						if (match.getPlayerOne()
								.getLicense()
								.equals(match.getvainqueur1().getLicense())) {
							vainqueurFinal = 1;
						}

					} else {
						if (match.getPlayerOne().getLicense()
								.equals(match.getvainqueur1().getLicense())
								|| match.getPlayerThree().getLicense()
										.equals(match.getvainqueur1().getLicense())) {
							vainqueurFinal = 1;
						}
					}
					// Only on a retirement is the unfinished set copied into the result, in the
					// slot after the last completed set and in team 1 / team 2 order.
					if (vainqueurByKoFinal) {
						if (match.getNombreSet() == 0) {

							match.Resultat.setScore_Set_1_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_1_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 1) {
							match.Resultat.setScore_Set_2_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_2_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 2) {

							match.Resultat.setScore_Set_3_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_3_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 3) {

							match.Resultat.setScore_Set_4_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_4_T2(match
									.getScore_2());

						} else if (match.getNombreSet() == 4) {

							match.Resultat.setScore_Set_5_T1(match
									.getScore_1());
							match.Resultat.setScore_Set_5_T2(match
									.getScore_2());

						}

					}

					// Remote updates go out only for a coded match or a personal live match; the
					// live score is zeroed and the abandon flag set first.
					if ((match.getCodeMatch() != 0)
							|| (match.getIsPersoInLive())) {

						match.setAbandonFlag();
						match.setScore1(0);
						match.setScore2(0);

						if (vainqueurByKoFinal) {

							String score = match.Resultat
									.getscore_final(vainqueurFinal) + " Ab";
							BusForThread.INSTANCE.getBus()
									.post(new SoapSetter(match,
											match.getIdSoapVainqueur(), score, true,true));

						} else {

							String score = match.Resultat
									.getscore_final(vainqueurFinal);
							BusForThread.INSTANCE.getBus()
									.post(new SoapSetter(match,
											match.getIdSoapVainqueur(), score, false));

						}
						Message msg = jsonFactory.createMessage(
								match, CommunicationS.finMatch,
								match.getSendOrNot());
						BusForThread.INSTANCE.getBus()
								.post(msg);
					}

					// Cleared before dismiss so no further resume runs for this dialog.
					getBackAFaire = false;
					box.dismiss();
					recycleView();


					kill_activity();
				}
			}
		});
		bouton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getBackFinMatch(vainqueurByKoFinal, autoArbitrageFinal);

			}

		});

		LayoutParams lp = box.getWindow().getAttributes();
		lp.dimAmount = popUpOpacity;

		box.requestWindowFeature(Window.FEATURE_NO_TITLE);

		box.setContentView(v2);
		box.show();

		box.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		box.getWindow().setLayout(-2, -2);

	}

	/**
	 * Resumes the match after the end-of-set pop-up was cancelled.
	 */
	private void getBackFinSet() {

		Gestion_Des_Pause(match);
		match.setChangementSetEffectue(false);
		match.setMatch_En_Cours(true);
		match.setPause(false);
		match.settransiset(false);
		match.setraz_score(true);
		getBackAFaire = false;

		score1.setText(String.valueOf(match.gett_actions()[match
				.getnumero_coup()][0]));
		score2.setText(String.valueOf(match.gett_actions()[match
				.getnumero_coup()][4]));

		// Normal and stat modes resume through get_back; any other mode uses the auto-referee
		// path.
		if (match.getModeArbitrage().equals(
				MatchBadminton.normalArbitrage)
				|| match.getModeArbitrage().equals(
						MatchBadminton.statArbitrage)) {
			get_back(true);
		} else {
			getBackAutoArbitrage(true);
		}

		getBackAFaire = false;
		// Stops the interruption countdown started for the next set, since that set is not
		// starting.
		makePause.cancel();

		box.dismiss();
	}

}
