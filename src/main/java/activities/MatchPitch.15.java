package activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import bdd.DAO_Setting;
import bdd.DAO_Stats;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;
import java.util.Random;
import objectMatch.Settings;
import objectMatch.Stats;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {

	ImageButton changerVolant, Commencer, startChrono;
	TextView nombreVolant, heureValue;
	Switch switchLivePerso;
	TextView vue_actuelle;
	boolean etat_chrono = false;
	boolean raz_chrono = false;
	long time = 0;
	float xClic = 0, yClic = 0;
	int margeTotaleXVolant, margeTotaleXChrono;
	Chronometer chronoData, bigChrono;
	int id = 0;
	boolean quitterOnTouch = false, longPressRun = false;
	TextView text_view_appuye;
	JsonFactory nullJsonFactory;
	DAO_Stats BDD_STAT;
	MatchBadminton match;

	public void Constructor() {

	}

	private void manageLiveColor() {

		if (isTablet) {

			ImageView imageLogo = (ImageView) findViewById(R.id.logo);

			// The red logo means not live: there is no match code and no custom live. Either one
			// being set gives green.
			if (match.getCodeMatch() == 0 && !match.getIsPersoInLive()) {

				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_rouge);

			} else {

				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_vert);
			}

		} else {

			ImageView imageLogo = (ImageView) findViewById(R.id.logo);

			if (match.getCodeMatch() == 0 && !match.getIsPersoInLive()) {
				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_rouge);

			} else {
				imageLogo.setBackgroundResource(R.drawable.logo_footer_mob_vert);
			}
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	public void choisir_serveur(TextView v) {

	}

	/**
	 * Refreshes the hour label about every 50 seconds until stopRunnable() is called. The flag is
	 * read only after each wait, so stopping can take up to one full wait. One last UI update
	 * still runs after the flag is cleared.
	 */
	public class MajHour implements Runnable {

		boolean keepGoing = true;

		public void stopRunnable() {
			keepGoing = false;
		}

		@Override
		public void run() {
			while (keepGoing) {
				synchronized (this) {
					try {
						wait(50000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				MatchPitch.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String txt = Traitement.getTimeHourMin();
						Spannable wordToSpan = new SpannableString(txt);
						// Colours the single character at index 2, which assumes the time text is
						// at least 3 characters long.
						wordToSpan.setSpan(new ForegroundColorSpan(sizeAccueil.orange), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						heureValue.setText(wordToSpan);
					}
				});
			}
		}
	}

	public void afficher_joueur_volant(MatchBadminton match, TextView joueur, LinearLayout ligne, boolean volant_droite, ImageView imageView,
			ImageView image) {

	}

	public void attributePoints(boolean bool_ajouter) {

	}

	public class longClickOnVolant implements Runnable {

		@Override
		public void run() {
			// A long press on the shuttle button resets the shuttle count to 1. The view update is
			// posted to the UI thread because this runnable may run elsewhere.
			match.setNombre_Volant(1);
			MatchPitch.this.runOnUiThread(new miseAjourNbrVolant());
		}
	}

	public class miseAjourNbrVolant implements Runnable {

		@Override
		public void run() {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changerVolant.getLayoutParams();

			params.leftMargin = margeTotaleXVolant;
			changerVolant.setLayoutParams(params);

			changerVolant.setBackgroundResource(R.drawable.btn_volant_normal);
			nombreVolant.setText(String.valueOf(match.getNombre_Volant()));

			// Set so the touch handler ignores the rest of the gesture that triggered the long
			// press.
			quitterOnTouch = true;
		}

	}

	public class longClickOnChrono implements Runnable {

		@Override
		public void run() {
			MatchPitch.this.runOnUiThread(new miseAjourChrono());
		}
	}

	/**
	 * Resets both chronometers to zero and stops them, and hides the big one. raz_chrono marks
	 * that the next start begins from zero.
	 */
	public class miseAjourChrono implements Runnable {

		@Override
		public void run() {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) startChrono.getLayoutParams();

			params.leftMargin = margeTotaleXChrono;
			startChrono.setLayoutParams(params);
			chronoData.setBase(SystemClock.elapsedRealtime());
			time = 0;
			chronoData.stop();
			bigChrono.setBase(SystemClock.elapsedRealtime());
			bigChrono.stop();
			bigChrono.setVisibility(View.GONE);
			// Resetting the chrono still marks the match as in progress.
			match.setMatch_En_Cours(true);

			etat_chrono = false;
			raz_chrono = true;
			quitterOnTouch = true;

		}
	}

	public class longPressRunnable implements Runnable {

		@Override
		public void run() {
			createBoxFauteService();
			longPressRun = true;
		}

	}

	public class LongGetBack implements Runnable {

		@Override
		public void run() {
			createBoxRaz();

		}

	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			// Taps count only while the match is running and not paused.
			if (match.getMatch_En_Cours() && !match.getPause()) {

				// In normal mode, a tap on a team-A first-name view credits centre 1 and records
				// the shot with the tap position under player two's licence. In the other mode the
				// sides are swapped and the position is stored as 0,0.
				if (Settings.INSTANCE.getInstance(getContext()).getModeArbitrage().equals(DAO_Setting.getNormal())) {
					if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
						Tombe_Centre_1(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerTwo().getLicense());
						BDD_STAT.close();

					} else {
						Tombe_Centre_2(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerOne().getLicense());
						BDD_STAT.close();
					}

				} else {
					if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
						Tombe_Centre_2(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerOne().getLicense());
						BDD_STAT.close();

					} else {
						Tombe_Centre_1(match);

						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerTwo().getLicense());
						BDD_STAT.close();
					}

				}
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// A double tap before the match starts chooses the server. After that it acts like a
			// single tap.
			if (match.getMatch_En_Cours() == false) {
				choisir_serveur(vue_actuelle);

			} else {
				if (!match.getPause()) {
					if (Settings.INSTANCE.getInstance(getContext()).getModeArbitrage().equals(DAO_Setting.getNormal())) {
						if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
							Tombe_Centre_1(match);

							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerTwo().getLicense());
							BDD_STAT.close();

						} else {
							Tombe_Centre_2(match);
							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), match.getPlayerOne().getLicense());
							BDD_STAT.close();
						}

					} else {
						if (text_view_appuye.getText().equals(match.getNom_1_T_A()) || text_view_appuye.getText().equals(match.getNom_1_T_B())) {
							Tombe_Centre_2(match);

							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerOne().getLicense());
							BDD_STAT.close();

						} else {
							Tombe_Centre_1(match);

							BDD_STAT.open();
							BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerTwo().getLicense());
							BDD_STAT.close();
						}

					}
				}

			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

	}

	public class DoubleTapSmartPhone extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// While the start button is visible, the match has not started, so a double tap picks
			// the server. Afterwards it swaps player positions.
			if (Commencer.getVisibility() == View.VISIBLE) {

				choisirServeurSmartPhone(vue_actuelle);
				MAJ(match);

			} else {
				changerPositionJoueur(vue_actuelle);
				MAJ(match);

			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}
	}

	/**
	 * Restarts both chronos from zero and running for a pause, with the big one kept hidden.
	 * etat_chrono records that the chrono is running.
	 */
	private void restartTopChronoForPause() {

		chronoData.setBase(SystemClock.elapsedRealtime());
		time = 0;
		chronoData.start();
		bigChrono.setBase(SystemClock.elapsedRealtime());
		bigChrono.start();
		bigChrono.setVisibility(View.GONE);
		etat_chrono = true;
		raz_chrono = true;
	}

	private void openActivateLiveDialog() {

		// A tournament number of -2 marks a custom match with no tournament yet, and that case
		// must ask for an event name first. Any other value, including an id drawn earlier, goes
		// live straight away.
		if (match.getnum_tournoi() != -2) {

			match.setIsPersoInLive(true);
			manageLiveColor();
			Message message2 = nullJsonFactory.createMessage(match, CommunicationS.newMatch, match.getSendOrNot());
			BusForThread.INSTANCE.getBus().post(message2);

		} else {

			box = new CustomDialog(MatchPitch.this, true);

			LayoutInflater factory = LayoutInflater.from(MatchPitch.this);
			final View popupMatchTermine = factory.inflate(R.layout.pop_up_perso_live, null);
			Button yes = (Button) popupMatchTermine.findViewById(R.id.yes);
			Button annuler = (Button) popupMatchTermine.findViewById(R.id.annuler);

			final EditText ed = (EditText) popupMatchTermine.findViewById(R.id.ed_event_name);

			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// An empty event name leaves the dialog open and does nothing, so the match is
					// never put live without a tournament name.
					if (!ed.getText().toString().equals("")) {

						if (match.getnum_tournoi() == -2) {
							// identifiant de tournoi perso : négatif et aléatoire
							Random r = new Random();
							// Custom tournament ids are negative: nextInt(29999) gives 0..29998,
							// so after +1 and negation the id falls in -1..-29999. It can never be
							// 0 or -2, so this branch runs at most once per match.
							int zahl = r.nextInt(29999) + 1;
							zahl = zahl * (-1);
							match.setnum_tournoi(zahl);
						}

						// An id of 0 means no pair id has been set yet. Ids that are already set
						// are kept, so reopening the dialog does not renumber the pairs.
						if (match.getIdPaire1Ref() == 0) {
							Random r = new Random();
							// The first pair gets a random id in 1..14999, while the second pair
							// below gets 15000..29999. The two ranges are disjoint, so the pair
							// ids can never collide.
							int zahlPaireOne = r.nextInt(14999) + 1;
							match.setIdPaire1Ref(zahlPaireOne);
							match.setIdPaire1(zahlPaireOne);
						}

						if (match.getIdPaire2Ref() == 0) {
							Random r = new Random();
							// nextInt(15000) + 15000 gives 15000..29999, which starts right after
							// the first pair's range.
							int ZahlPaireTwo = r.nextInt(15000) + 15000;
							match.setIdPaire2Ref(ZahlPaireTwo);
							match.setIdPaire2(ZahlPaireTwo);
						}

						match.setNomTournoi(ed.getText().toString());

						match.setIsPersoInLive(true);

						manageLiveColor();

						Message message1 = nullJsonFactory.createMessage(match, CommunicationS.newMatch, match.getSendOrNot());
						BusForThread.INSTANCE.getBus().post(message1);

						box.dismiss();

					}

				}
			});
			// Cancelling the dialog by back or outside touch has to untick the switch too.
			// Otherwise the switch would show live while the match is not.
			box.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					switchLivePerso.setChecked(false);
				}
			});

			annuler.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					box.dismiss();
					switchLivePerso.setChecked(false);
				}
			});

			box.requestWindowFeature(Window.FEATURE_NO_TITLE);
			box.setContentView(popupMatchTermine);
			box.show();
			// The window background and layout are set after show(), once the dialog window is in
			// use.
			box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			box.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		}

	}
}
