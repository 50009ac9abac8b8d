/*
 * Lets the user pick the primary server from two options styled as toggles, saves the choice
 * through DAO_Setting, repoints ApiService, and then tests the connection. launchTest sets
 * waitReturn, requests a CommunicationS instance for the stored address, and shows an in-progress
 * label. The outcome arrives as a ConnexionSocket event in onConnexionSocketReturn, which updates
 * the label on the UI thread and clears the flag. The fragment registers with BusForThread through
 * speacialRegister at the end of onCreateView.
 */
package fragment.settings;

import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.ConnexionSocket;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import objectMatch.Settings;

import reseau.ApiService;
import reseau.CommunicationS;

public class FragmentConnexionPrimaire extends GeneralFragment {

	DAO_Setting bddSetting;
	TextView connexionValue;
	int radioChange = 0;
	/**
	 * Set by launchTest and cleared after the first ConnexionSocket event that follows it; events
	 * that arrive while it is false change nothing.
	 */
	boolean waitReturn = false;

	@Override
	public void onStop() {
		super.onStop();

	}

	@Subscribe
	public void onConnexionSocketReturn(ConnexionSocket connexionSocket) {
		// Without an attached activity there is no runOnUiThread to call, so the event is dropped.
		if (getActivity() == null) {
			return;
		}
		if (waitReturn) {
			if (connexionSocket.isConnected()) {
				// The label is only updated from the UI thread, so the change is posted there
				// rather than made in the handler.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!getActivity().isFinishing()) {
							connexionValue.setText(getString(R.string.connexion_Ok));
						}
					}
				});

			} else {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!getActivity().isFinishing()) {
							connexionValue.setText(getString(R.string.connexion_Pas_Ok));
						}
					}
				});

			}
			// Cleared as soon as the update is posted, before the runnable runs, so later events
			// are ignored until the next test.
			waitReturn = false;
		}
	}

	private void launchTest() {
		waitReturn = true;
		CommunicationS.INSTANCE.getInstanceForAddress("http://" + Settings.INSTANCE.getInstance(context).getIpS1());
		connexionValue.setText(getString(R.string.connexion_En_Cours));
	}

	/**
	 * Switches the background between an on drawable and an off drawable; the click handlers call
	 * it in pairs so only one option looks selected.
	 */
	private void setTextViewRadio(boolean bool, TextView text) {
		if (bool) {
			text.setBackgroundResource(R.drawable.pop_up_bg_accueil);
		} else {
			text.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_connexion_primaire, container, false);

		setClassParameter();

		bddSetting = new DAO_Setting(context);

		TextView titreS2 = (TextView) rootView.findViewById(R.id.titreS2);

		final TextView radioTM = (TextView) rootView.findViewById(R.id.tm);
		final TextView radioSSC = (TextView) rootView.findViewById(R.id.ssc);
		final TextView defServ = (TextView) rootView.findViewById(R.id.defServ);

		bddSetting.open();

		// The starting selection comes from storage: if the stored IP equals the default, the SSC
		// option is lit, and otherwise the TM option is.
		if (bddSetting.getAdresseIpS1().equals(DAO_Setting.defaultAdressIpS1)) {
			setTextViewRadio(false, radioTM);
			setTextViewRadio(true, radioSSC);
		} else {
			setTextViewRadio(true, radioTM);
			setTextViewRadio(false, radioSSC);
		}
		bddSetting.close();

		// changement du serveur

		radioTM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTextViewRadio(true, radioTM);
				setTextViewRadio(false, radioSSC);

				bddSetting.open();
				// A NumberFormatException is swallowed, so the close, the endpoint change and the
				// test still run even if a setter fails.
				try {
					// The TM option stores the table port and copies the address returned by
					// getAdresseIp into the S1 address.
					bddSetting.setPortS1(DAO_Setting.defaultTableMarqueServeur);
					bddSetting.setAdresseIpS1(bddSetting.getAdresseIp());
				} catch (NumberFormatException nfe) {
				}
				bddSetting.close();
				// The endpoint reads the IP back through Settings, so it uses the value just
				// saved.
				ApiService.INSTANCE.changeEndPoint("http://"
						+ Settings.INSTANCE.getInstance(context).getIpS1() + ":3000");
				launchTest();
			}
		});

		radioSSC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setTextViewRadio(false, radioTM);
				setTextViewRadio(true, radioSSC);

				bddSetting.open();
				try {
					bddSetting.setPortS1(DAO_Setting.defaultPortS1);
					bddSetting.setAdresseIpS1(DAO_Setting.defaultAdressIpS1);
				} catch (NumberFormatException nfe) {
				}
				bddSetting.close();
				// Unlike the TM branch, this passes null instead of an address.
				ApiService.INSTANCE.changeEndPoint(null);
				launchTest();
			}
		});

		Button test = (Button) rootView.findViewById(R.id.test);
		connexionValue = (TextView) rootView.findViewById(R.id.etatConnexionValue);
		TextView connexionText = (TextView) rootView.findViewById(R.id.etatConnexionText);

		test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchTest();
			}
		});
		connexionValue.setText(getString(R.string.connexion_Pas_Teste));
		BusForThread.INSTANCE.speacialRegister(this);
		bddSetting.close();

		return rootView;
	}

}
