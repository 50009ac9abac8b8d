/*
 * Shows and edits the secondary server settings: IP, port, path, and whether scores are sent to
 * S2. The IP and port fields cannot take focus; touching them opens a selection box, and the port
 * box writes the new value to storage when confirmed. The path field saves on every change,
 * although its views are hidden. Two toggles store the send choice through setSendS2, and their
 * first highlight comes from Settings.getSendS2.
 */
package fragment.settings;

import activities.GeneralCode;
import activities.GeneralFragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import bdd.DAO_Setting;

import com.beltaRia.R;

import general.ActionToDoWhenPaveNum;
import general.Traitement;

import objectMatch.Settings;

public class FragmentConnexionSecondaire extends GeneralFragment {

	EditText champIpS2;
	EditText champPortS2;
	EditText champPathS2;
	/**
	 * Key passed to createBox to pick the box to open; it is matched with equals.
	 */
	String portBoxS2 = "portBoxS2";
	DAO_Setting bddSetting;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_connexion_secondaire, container, false);

		Bundle extra = getArguments();

		setClassParameter();

		bddSetting = new DAO_Setting(context);
		bddSetting.open();

		champIpS2 = (EditText) rootView.findViewById(R.id.champIPS2);
		champPortS2 = (EditText) rootView.findViewById(R.id.champPortS2);
		champPathS2 = (EditText) rootView.findViewById(R.id.champPathS2);

		// Without focus the soft keyboard does not open, so values can only be entered through the
		// boxes opened by the touch listeners.
		champIpS2.setFocusable(false);
		champPortS2.setFocusable(false);

		champIpS2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch runs for each motion event of a touch (down, moves, up), so this check
				// runs several times per tap; returning false leaves the event to the view's
				// normal handling.
				if (!GeneralCode.pavNumCreated) {
					createBoxChoixIPS2(champIpS2);
				}
				return false;
			}
		});

		champPortS2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!GeneralCode.pavNumCreated) {
					createBox(portBoxS2);
				}
				return false;
			}
		});

		champPathS2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				DAO_Setting bddSetting2 = new DAO_Setting(getActivity());
				bddSetting2.open();

				bddSetting2.setPathS2(champPathS2.getText().toString());

				bddSetting2.close();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The stored IP is formatted by Traitement for display only; storage is not changed here.
		champIpS2.setText(Traitement.coloryIp(Traitement.getIpWithPointSpace(bddSetting.getAdresseIpS2())));
		champPortS2.setText(String.valueOf(bddSetting.getPortS2()));
		champPathS2.setText(bddSetting.getPathS2());

		champIpS2.setCursorVisible(false);
		champPortS2.setCursorVisible(false);

		TextView adresseIPS2 = (TextView) rootView.findViewById(R.id.adresseIPS2);
		TextView portS2 = (TextView) rootView.findViewById(R.id.portS2);
		TextView pathS2 = (TextView) rootView.findViewById(R.id.pathS2);
		TextView titreS2 = (TextView) rootView.findViewById(R.id.titreS2);
		TextView defServiceS2 = (TextView) rootView.findViewById(R.id.defServiceS2);

		// These views are hidden, but the path listener stays attached.
		pathS2.setVisibility(View.GONE);
		defServiceS2.setVisibility(View.GONE);
		champPathS2.setVisibility(View.GONE);

		/**
		 * envois ou pas des score vers S2
		 */
		TextView titreSendS2 = (TextView) rootView.findViewById(R.id.titreSendS2);
		final TextView sendS2 = (TextView) rootView.findViewById(R.id.sendS2);
		final TextView notSendS2 = (TextView) rootView.findViewById(R.id.notSendS2);
		sendS2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil);
				notSendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);

				// The DAO is reopened for each write because onCreateView closes it before
				// returning.
				bddSetting.open();

				bddSetting.setSendS2(DAO_Setting.sendS2);

				bddSetting.close();
			}
		});

		notSendS2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				notSendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil);
				sendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);

				bddSetting.open();

				bddSetting.setSendS2(DAO_Setting.notSendS2);

				bddSetting.close();

			}
		});

		TextView defSendS2 = (TextView) rootView.findViewById(R.id.defSendS2);

		// If the stored value matches neither constant, neither toggle gets a background here and
		// the layout's default stays.
		if (Settings.INSTANCE.getInstance(context).getSendS2() == DAO_Setting.sendS2) {
			System.out.println("send 2");
			sendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil);
			notSendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);
		} else if (Settings.INSTANCE.getInstance(context).getSendS2() == DAO_Setting.notSendS2) {
			System.out.println("not send 2");
			notSendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil);
			sendS2.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);
		}

		bddSetting.close();
		return rootView;
	}

	/**
	 * Only portBoxS2 opens a box; any other key just opens and closes the DAO.
	 */
	public void createBox(String box) {

		bddSetting.open();

		if (box.equals(portBoxS2)) {
			createPaveNumerique(String.valueOf(bddSetting.getPortS2()), new ActionToDoWhenPaveNum() {

				@Override
				public void ActionToDo() {

					bddSetting.open();
					try {
						// Input that is not a number, such as "80a" or an empty string, throws
						// before the field is updated, so both storage and the field keep the old
						// port.
						bddSetting.setPortS2(Integer.parseInt(editTextClavier.getText().toString()));

						champPortS2.setText(editTextClavier.getText().toString());
					} catch (NumberFormatException nfe) {
					}
					bddSetting.close();
				}
			}, getString(R.string.pave_Titre_Choix_Port), LIMIT_CHAMP_NORMAL);
		}

		bddSetting.close();
	}

}
