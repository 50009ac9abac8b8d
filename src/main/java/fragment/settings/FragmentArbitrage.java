/*
 * Settings screen for the refereeing options, where plain TextViews act as radio buttons and the
 * chosen one is lit by swapping its background. When the view is built, the current values are
 * read from Settings.INSTANCE and bddSetting to light the right options and fill the two time
 * fields. From then on each tap or edit is written straight to DAO_Setting, opening it, setting
 * the value and closing it again. Picking the custom counting mode opens a dialog with three
 * number fields that are checked on every keystroke. Its validate button is enabled only while all
 * three are in range, and the summary under the options is refreshed through setCustomValues.
 */
package fragment.settings;

import activities.GeneralFragment;
import activities.ListMatch;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bdd.DAO_Setting;

import com.google.android.material.textfield.TextInputLayout;
import com.beltaRia.R;

import objectMatch.Settings;

public class FragmentArbitrage extends GeneralFragment {

	String milieuBox = "milieuBox";
	String entreBox = "entreBox";
	/**
	 * Time fields whose watchers save the parsed value on every edit.
	 */
	EditText tempsArretJeu, tempsInterruption;
	/**
	 * Opened for the initial reads in onCreateView and closed at its end, so every listener
	 * reopens it around its own write.
	 */
	DAO_Setting bddSetting;
	/**
	 * Summary of the custom set, point and gap values, visible only while the custom counting mode
	 * is selected.
	 */
	private TextView currentCustomValues;
	/**
	 * Input layouts of the custom dialog, reassigned each time createBoxCustomArbitrate runs and
	 * read by the three validators.
	 */
	private TextInputLayout nombreSet, nombreGap, nombrePoint;
	/**
	 * Dialog confirm button, enabled or disabled by checkValues after each edit.
	 */
	private Button validate;

	public void onPause() {
		super.onPause();
		// Hides the soft keyboard when the fragment pauses.
		ListMatch.getInstance().hideSoftKeyboard(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View view = inflater.inflate(R.layout.fragment_arbitrage, container, false);
		ListMatch.getInstance().setupUI(view, getActivity());
		setClassParameter();

		// Opened here for the reads that follow. The time watchers close it, so it is reopened
		// further down and finally closed just before the view is returned.
		bddSetting = new DAO_Setting(context);
		bddSetting.open();

		final TextView titreMode = (TextView) view.findViewById(R.id.titre2);
		tempsArretJeu = (EditText) view.findViewById(R.id.champMilieuDeSet);
		tempsInterruption = (EditText) view.findViewById(R.id.champEntreDeuxSet);

		final TextView ancienMode = (TextView) view.findViewById(R.id.radioAncien);
		final TextView normalMode = (TextView) view.findViewById(R.id.radioNouveau);

		// Listeners run after onCreateView has closed the DAO, so each one wraps its write in open
		// and close.
		ancienMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setTextViewRadio(true, ancienMode);
				setTextViewRadio(false, normalMode);
				bddSetting.open();
				bddSetting.setMode(DAO_Setting.getAncien());
				bddSetting.close();
			}
		});
		normalMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bddSetting.open();
				bddSetting.setMode(DAO_Setting.getNormal());
				bddSetting.close();
				setTextViewRadio(false, ancienMode);
				setTextViewRadio(true, normalMode);
			}
		});
		TextView defAncienView = (TextView) view.findViewById(R.id.defAncien);
		TextView defNouveauView = (TextView) view.findViewById(R.id.defNouveau);

		if (!isTablet) {
			defNouveauView.setText(getString(R.string.setting_Def_Nouveau_smartphone));
		}

		// The mode selector and its definition texts are hidden, but their listeners and initial
		// highlight are still set up below.
		normalMode.setVisibility(View.GONE);
		ancienMode.setVisibility(View.GONE);
		titreMode.setVisibility(View.GONE);
		defAncienView.setVisibility(View.GONE);
		defNouveauView.setVisibility(View.GONE);

		final TextView vibreurAvec = (TextView) view.findViewById(R.id.radioVibreurOk);
		final TextView vibreurSans = (TextView) view.findViewById(R.id.radioVibreurPasOk);

		vibreurAvec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(true, vibreurAvec);
				setTextViewRadio(false, vibreurSans);
				bddSetting.open();
				bddSetting.setVibreur(DAO_Setting.vibreur);
				bddSetting.close();
			}
		});

		vibreurSans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(false, vibreurAvec);
				setTextViewRadio(true, vibreurSans);
				bddSetting.open();
				bddSetting.setVibreur(DAO_Setting.noVibreur);
				bddSetting.close();
			}
		});

		// If the stored vibration value matches neither constant, both views keep their layout
		// backgrounds.
		if (Settings.INSTANCE.getInstance(context).getVibreur() == DAO_Setting.vibreur) {
			setTextViewRadio(true, vibreurAvec);
			setTextViewRadio(false, vibreurSans);
		} else if (Settings.INSTANCE.getInstance(context).getVibreur() == DAO_Setting.noVibreur) {
			setTextViewRadio(false, vibreurAvec);
			setTextViewRadio(true, vibreurSans);
		}

		final TextView displayOk = (TextView) view.findViewById(R.id.display);
		final TextView displayNotOk = (TextView) view.findViewById(R.id.notDisplay);

		displayOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(false, displayNotOk);
				setTextViewRadio(true, displayOk);
				bddSetting.open();
				bddSetting.setDisplayAll(DAO_Setting.displayAll);
				bddSetting.close();
			}
		});

		displayNotOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(true, displayNotOk);
				setTextViewRadio(false, displayOk);
				bddSetting.open();
				bddSetting.setDisplayAll(DAO_Setting.notDisplayAll);
				bddSetting.close();
			}
		});

		TextView defDisplayView = (TextView) view.findViewById(R.id.defDisplay);
		if (Settings.INSTANCE.getInstance(context).getDisplayAll() == DAO_Setting.displayAll) {
			setTextViewRadio(false, displayNotOk);
			setTextViewRadio(true, displayOk);
		} else if (Settings.INSTANCE.getInstance(context).getDisplayAll() == DAO_Setting.notDisplayAll) {
			setTextViewRadio(true, displayNotOk);
			setTextViewRadio(false, displayOk);
		}

		// Each edit parses the whole field. Empty or non-numeric text, such as a cleared field,
		// throws NumberFormatException and is ignored, so the last valid value stays stored.
		tempsArretJeu.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				bddSetting.open();
				try {
					bddSetting.setArretJeu(Integer.parseInt(tempsArretJeu.getText().toString()));
				} catch (NumberFormatException ignored) {
				}
				bddSetting.close();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// Same save-on-edit rule as the other time field. The outcome of each attempt is printed
		// to standard output.
		tempsInterruption.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				bddSetting.open();
				try {
					bddSetting.setInterruptionJeu(Integer.parseInt(tempsInterruption.getText().toString()));
					System.out.println("tout set normalement");
				} catch (NumberFormatException e) {
					System.out.println("error");
				}
				bddSetting.close();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// getInterruptionJeu is read while the DAO is still open. The setText then fires the
		// watcher, which closes the DAO, so it is reopened before getArretJeu is read.
		tempsInterruption.setText(String.valueOf(bddSetting.getInterruptionJeu()));
		bddSetting.open();
		tempsArretJeu.setText(String.valueOf(bddSetting.getArretJeu()));
		// The second setText also closed the DAO through its watcher, and it must be open for the
		// getComtage reads below.
		bddSetting.open();

		if (Settings.INSTANCE.getInstance(context).getModeArbitrage().equals(DAO_Setting.getAncien())) {
			setTextViewRadio(false, normalMode);
			setTextViewRadio(true, ancienMode);
		} else if (Settings.INSTANCE.getInstance(context).getModeArbitrage().equals(DAO_Setting.getNormal())) {
			setTextViewRadio(true, normalMode);
			setTextViewRadio(false, ancienMode);
		}

		final TextView radioNouveauComptage = (TextView) view.findViewById(R.id.radioNouveauComptage);
		final TextView radioAncienComptage = (TextView) view.findViewById(R.id.radioAncienComptage);
		final TextView radioCustomComptage = (TextView) view.findViewById(R.id.radioCustomComptage);
		currentCustomValues = (TextView) view.findViewById(R.id.currentCustomValues);

		// Any stored counting value other than the nouveau or ancien constants is treated as
		// custom, and the summary is shown.
		if (bddSetting.getComtage().equals(DAO_Setting.getNouveauComptage())) {
			setTextViewRadio(false, radioAncienComptage);
			setTextViewRadio(true, radioNouveauComptage);
			setTextViewRadio(false, radioCustomComptage);
			setCustomValues(false);
		} else if (bddSetting.getComtage().equals(DAO_Setting.getAncineComptage())) {
			setTextViewRadio(true, radioAncienComptage);
			setTextViewRadio(false, radioNouveauComptage);
			setTextViewRadio(false, radioCustomComptage);
			setCustomValues(false);
		} else {
			setTextViewRadio(false, radioAncienComptage);
			setTextViewRadio(false, radioNouveauComptage);
			setTextViewRadio(true, radioCustomComptage);
			setCustomValues(true);
		}
		// Preset of 3 sets of 11 points with a gap of 0, written alongside the mode so the
		// counting values stay consistent with it.
		radioNouveauComptage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(true, radioNouveauComptage);
				setTextViewRadio(false, radioAncienComptage);
				setTextViewRadio(false, radioCustomComptage);
				bddSetting.open();
				bddSetting.setComptage(DAO_Setting.getNouveauComptage());
				bddSetting.setNumberOfSet(3);
				bddSetting.setNumberOfPoint(11);
				bddSetting.setNumberOfGap(0);
				bddSetting.close();
				setCustomValues(false);
			}
		});

		// Preset of 2 sets of 21 points with a gap of 2.
		radioAncienComptage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(false, radioNouveauComptage);
				setTextViewRadio(true, radioAncienComptage);
				setTextViewRadio(false, radioCustomComptage);
				bddSetting.open();
				bddSetting.setComptage(DAO_Setting.getAncineComptage());
				bddSetting.setNumberOfSet(2);
				bddSetting.setNumberOfPoint(21);
				bddSetting.setNumberOfGap(2);
				bddSetting.close();
				setCustomValues(false);
			}
		});

		// Stores the custom mode first, then opens the dialog. show() does not wait for input, so
		// the summary is drawn at once with the stored values and redrawn when validate succeeds.
		radioCustomComptage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(false, radioNouveauComptage);
				setTextViewRadio(false, radioAncienComptage);
				setTextViewRadio(true, radioCustomComptage);
				bddSetting.open();
				bddSetting.setComptage(DAO_Setting.getCustomComptage());
				bddSetting.close();
				createBoxCustomArbitrate();
				setCustomValues(true);
			}
		});

		final TextView titreGestion = (TextView) view.findViewById(R.id.titre4);
		final TextView radioGestionAuto = (TextView) view.findViewById(R.id.radioGestionAuto);
		final TextView radioPasGestionAuto = (TextView) view.findViewById(R.id.radioPasGestionAuto);
		final TextView defGestionView = (TextView) view.findViewById(R.id.defGestionAuto);

		// The automatic management options are hidden like the mode selector, yet still
		// highlighted and wired.
		titreGestion.setVisibility(View.GONE);
		radioGestionAuto.setVisibility(View.GONE);
		radioPasGestionAuto.setVisibility(View.GONE);
		defGestionView.setVisibility(View.GONE);

		// Any value other than the automatic constant lights the non-automatic option.
		if (Settings.INSTANCE.getInstance(context).getGestionAuto() == DAO_Setting.getGestionAutoStatic()) {
			setTextViewRadio(false, radioPasGestionAuto);
			setTextViewRadio(true, radioGestionAuto);
		} else {
			setTextViewRadio(true, radioPasGestionAuto);
			setTextViewRadio(false, radioGestionAuto);
		}

		radioGestionAuto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(true, radioGestionAuto);
				setTextViewRadio(false, radioPasGestionAuto);
				bddSetting.open();
				bddSetting.setGestionAuto(DAO_Setting.getGestionAutoStatic());
				bddSetting.close();
			}
		});

		radioPasGestionAuto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewRadio(false, radioGestionAuto);
				setTextViewRadio(true, radioPasGestionAuto);
				bddSetting.open();
				bddSetting.setGestionAuto(DAO_Setting.getGestionPasAuto());
				bddSetting.close();
			}
		});
		// Closes the DAO reopened before the counting reads.
		bddSetting.close();
		return view;
	}

	/**
	 * etat true gives the lit background, false the dimmed one.
	 */
	private void setTextViewRadio(boolean etat, TextView textView) {
		if (etat)
			textView.setBackgroundResource(R.drawable.pop_up_bg_accueil);
		else
			textView.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);
	}

	/**
	 * Builds and shows the custom counting dialog, rebinding the dialog fields each time it is
	 * opened.
	 */
	private void createBoxCustomArbitrate() {
		/* On créé une boite de dialogue personnalisé */
		final Dialog box = new Dialog(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_up_cutsom_mode, null);

		validate = (Button) view.findViewById(R.id.valider);
		Button annuler = (Button) view.findViewById(R.id.annuler);

		nombreSet = (TextInputLayout) view.findViewById(R.id.numberOfSet);
		nombreGap = (TextInputLayout) view.findViewById(R.id.numberOfEcartPoint);
		nombrePoint = (TextInputLayout) view.findViewById(R.id.numberOfPoint);

		nombreGap.setErrorEnabled(true);
		nombrePoint.setErrorEnabled(true);
		nombreSet.setErrorEnabled(true);

		// The fields are filled before the watcher is attached, so this prefill does not run
		// checkValues, and validate starts in its layout state until the first edit.
		nombreSet.getEditText().setText(String.valueOf(Settings.INSTANCE.getInstance(context).getNumberOfSet()));
		nombrePoint.getEditText().setText(String.valueOf(Settings.INSTANCE.getInstance(context).getNumberOfPoint()));
		nombreGap.getEditText().setText(String.valueOf(Settings.INSTANCE.getInstance(context).getNumberOfGap()));

		// A single watcher is shared by the three fields, so editing any of them revalidates all
		// three and refreshes every error message.
		TextWatcher valuesWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkValues();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		nombreGap.getEditText().addTextChangedListener(valuesWatcher);
		nombreSet.getEditText().addTextChangedListener(valuesWatcher);
		nombrePoint.getEditText().addTextChangedListener(valuesWatcher);

		// Dim level behind the dialog comes from ListMatch.
		box.getWindow().getAttributes().dimAmount = ListMatch.getInstance().popUpOpacity;

		// The values are parsed and stored one after another. If the point or gap text fails to
		// parse, the earlier values are already written, the dialog stays open and a message is
		// shown.
		validate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bddSetting.open();
				try {
					bddSetting.setNumberOfSet(Integer.parseInt(nombreSet.getEditText().getText().toString()));
					bddSetting.setNumberOfPoint(Integer.parseInt(nombrePoint.getEditText().getText().toString()));
					bddSetting.setNumberOfGap(Integer.parseInt(nombreGap.getEditText().getText().toString()));
					box.dismiss();
				} catch (NumberFormatException n) {
					ListMatch.getInstance().annoncePerso(getString(R.string.bad_Infos));
				}
				bddSetting.close();
				setCustomValues(true);
			}
		});
		annuler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				box.dismiss();
			}
		});
		// Android requires window features to be requested before setContentView. The transparent
		// background and wrap-content size are applied after show.
		box.requestWindowFeature(Window.FEATURE_NO_TITLE);
		box.setContentView(view);
		box.show();
		box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		box.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * All three checks run before combining them rather than short-circuiting, so each field gets
	 * its own error message set or cleared.
	 */
	private boolean checkValues() {
		boolean numberOfSetCorrect = isNumberOfSetCorrect();
		boolean numberOfPointCorrect = isNumberOfPointCorrect();
		boolean numberOfGapCorrect = isNumberOfGapCorrect();
		boolean isValid =  (numberOfSetCorrect && numberOfPointCorrect && numberOfGapCorrect);

		validate.setEnabled(isValid);

		return isValid;
	}

	private boolean isNumberOfSetCorrect() {
		// An empty field shows the minimum message.
		if (nombreSet.getEditText().getText().toString().equals("")) {
			nombreSet.setError(getString(R.string.nbre_set_min));
			return false;
		} else {
			// Any child TextView of the layout whose text is exactly "error" gets centered.
			for(int i = 0; i < nombreSet.getChildCount(); i++) {
				View childAt = nombreSet.getChildAt(i);

				if(childAt instanceof TextView) {
					TextView textView = (TextView) childAt;

					if (textView.getText().toString().equals("error")) {
						textView.setGravity(Gravity.CENTER);
					}
				}
			}

			try {
				int numberSet = Integer.parseInt(nombreSet.getEditText().getText().toString());

				// Accepts only 1 to 3 sets.
				if (numberSet <= 3 && numberSet>0){
					nombreSet.setError(null);
					return true;
				} else {
					if(numberSet < 1){
						nombreSet.setError(getString(R.string.nbre_set_min));
					} else {
						nombreSet.setError(getString(R.string.nbre_set_max));
					}
					return false ;
				}
			} catch (NumberFormatException n) {
				nombreSet.setError(getString(R.string.nbre_set_max));
				return false;
			}
		}

	}

	/**
	 * Points accept 5 to 99. For example, "4" gets the minimum message, "100" the maximum message
	 * and "21" passes.
	 */
	private boolean isNumberOfPointCorrect(){
		try {
			if (nombrePoint.getEditText().getText().toString().equals("")){
				nombrePoint.setError(getString(R.string.nbre_point_min));
				return false;
			}
			int numberPoint = Integer.parseInt(nombrePoint.getEditText().getText().toString());
			// Points must be 5 to 99.
			if (numberPoint <= 99 && numberPoint>4) {
				nombrePoint.setError(null);
				return true;
			} else {
				if(numberPoint < 5){
					nombrePoint.setError(getString(R.string.nbre_point_min));
				} else {
					nombrePoint.setError(getString(R.string.nbre_point_max));
				}
				return false;
			}
		} catch (NumberFormatException n) {
			nombrePoint.setError(getString(R.string.nbre_point_max));
			return false;
		} catch (IllegalStateException ignored) {

		}
		return false;

	}

	/**
	 * Gap accepts 0 to 10 inclusive. For example, "-1" gets the minimum message, "11" the maximum
	 * message and "0" passes.
	 */
	private boolean isNumberOfGapCorrect(){
		try {
			if (nombreGap.getEditText().getText().toString().equals("")){
				nombreGap.setError(getString(R.string.nbre_gap_min));
				return false;
			}
			int numberGap = Integer.parseInt(nombreGap.getEditText().getText().toString());

			if (numberGap <= 10 && numberGap>=0) {
				nombreGap.setError(null);
				return true;
			} else {
				if(numberGap < 0){
					nombreGap.setError(getString(R.string.nbre_gap_min));
				} else {
					nombreGap.setError(getString(R.string.nbre_gap_max));
				}
				return false;
			}
		} catch (NumberFormatException n) {
			nombreGap.setError(getString(R.string.nbre_gap_max));
			return false;
		}
	}

	/**
	 * With 2 sets, 21 points and a gap of 2, the four string resources are interleaved with those
	 * numbers, separated by spaces.
	 */
	private void setCustomValues(boolean set) {
		if (set) {
			String test = getString(R.string.custom_set_1) +" "+ Settings.INSTANCE.getInstance(context).getNumberOfSet() +" "+ getString(R.string.custom_set_2)
					+" "+ Settings.INSTANCE.getInstance(context).getNumberOfPoint() +" "+ getString(R.string.custom_set_3) +" "+ Settings.INSTANCE.getInstance(context).getNumberOfGap()+" "+ getString(R.string.custom_set_4);
			currentCustomValues.setText(test);
			currentCustomValues.setVisibility(View.VISIBLE);
		} else {
			currentCustomValues.setVisibility(View.GONE);
		}


	}

	@SuppressWarnings("unused")
	private boolean isEditTextEmpty(EditText num) {
		if (num.getText().toString().equals("")){
			return true ;
		}
		return false ;
	}
}
