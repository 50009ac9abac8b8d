/*
 * Shows and saves the table connection settings, and lets the user test that connection, with the
 * answer arriving later on the event bus. The IP, port and path are loaded from DAO_Setting into
 * fields, and the port and path are written back as the user types. The test button replaces the
 * shared CommunicationSoap held by ListMatch with one built from Settings and calls
 * isConnectedToTable. onConnexionTableReturn, registered in onStart and unregistered in onStop,
 * turns the ConnexionTable result into status text and an announcement. The generic-code and
 * reception widgets are wired up but hidden, and bddSetting is closed after most uses, so each
 * handler reopens it before reading or writing.
 */
package fragment.settings;

import activities.GeneralCode;
import activities.GeneralFragment;
import activities.ListMatch;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.ConnexionTable;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import general.ActionToDoWhenPaveNum;
import general.Traitement;

import objectMatch.Settings;

import reseau.CommunicationSoap;

public class FragmentConnexionTable extends GeneralFragment
{
	EditText				champIp;
	EditText				champPort;
	EditText				champPath;
	EditText				champPortS2;
	EditText				champCodeGenerique;
	
	DAO_Setting						bddSetting;
	
	/**
	 * createBox compares its tag with these strings to choose which numeric pad to open and which
	 * setting receives the typed value.
	 */
	String							portBox		= "portBox";
	String							portBoxS2	= "portBoxS2";
	String							nbreMatch	= "nbreMatch";
	String							codeGeneriqueBox	= "generiqueBox";

	/**
	 * Kept as a field because both the test button and the bus callback onConnexionTableReturn
	 * write the connection status here.
	 */
	TextView						connexionValue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View	rootView				= inflater.inflate(R.layout.fragment_connexion, container, false);

		ListMatch.getInstance().setupUI(rootView, getActivity());
		setClassParameter();

		bddSetting = new DAO_Setting(context);
		bddSetting.open();

		champIp = (EditText) rootView.findViewById(R.id.champIP);
		champPort = (EditText) rootView.findViewById(R.id.champPort);
		champPath = (EditText) rootView.findViewById(R.id.champPath);
		champCodeGenerique = (EditText) rootView.findViewById(R.id.champCodeGenerique);
		
		champPath.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// The IP field never takes focus or the keyboard; a touch opens the IP chooser instead.
		// GeneralCode.pavNumCreated stops a second pad from opening while one is shown, and
		// returning false lets the touch go on to the view's default handling.
		champIp.setFocusable(false);

		champIp.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(!GeneralCode.pavNumCreated)
				{
					createBoxChoixIP(champIp);
				}
				return false;
			}
		});
		
		champPort.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				// Every change saves the port at once. Text that is not a whole int, such as an
				// empty field, is skipped, so clearing the field keeps the last stored port.
				bddSetting.open	();
				try
				{
					bddSetting.setPort(Integer.parseInt(champPort.getText().toString()));
				}
				catch (NumberFormatException e) {}
				bddSetting.close();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
				{}
		});
		
		champPath.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
				{}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{}

			// Saves the path on every keystroke through pathFieldModified with its own short-lived
			// DAO, so typing "ws" stores "/ws".
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				DAO_Setting	bdd = new DAO_Setting(getActivity());
				bdd.open();
				bdd.setPath(pathFieldModified(champPath.getText().toString()));
				bdd.close();
			}
		});
		
		// The watchers are attached before these setText calls, so loading the port and path fires
		// them and writes the loaded values back, with a leading slash added to the path if it
		// lacks one.
		champIp.setText(Traitement.coloryIp(Traitement.getIpWithPointSpace((bddSetting.getAdresseIp()))));
		champPort.setText(String.valueOf(bddSetting.getPort()));
		// Reopened here because the port watcher, fired by the setText just above, closes
		// bddSetting.
		bddSetting.open();
		champPath.setText(bddSetting.getPath());
		champCodeGenerique.setText(String.valueOf(bddSetting.getCodeGenerique()));
		champIp.setCursorVisible(false);
		
		// Pas de modification du code générique ici
		((TextView) rootView.findViewById(R.id.defCodeGenerique)).setVisibility(View.GONE);
		champCodeGenerique.setVisibility(View.GONE);
		
		// Etat Connexion
		Button	testConnexion = (Button) rootView.findViewById(R.id.test);
		connexionValue = (TextView) rootView.findViewById(R.id.etatConnexionValue);
		TextView etatConnexionText = (TextView) rootView.findViewById(R.id.etatConnexionText);
		etatConnexionText.setText(getString(R.string.etat_Connexion));

		testConnexion.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				DAO_Setting	bdd = new DAO_Setting(context);
				bdd.open();
				
				try
				{
					// Takes the previous CommunicationSoap off the bus before replacing it; a
					// missing instance or one that was never registered throws, and that is
					// ignored.
					BusForThread.INSTANCE.getBus().unregister(ListMatch.getInstance().getComSoap());
				}
				catch (NullPointerException | IllegalArgumentException e)
				{
				}
				
				// The replacement is built from Settings, with counting mode and language copied
				// across before isConnectedToTable starts the check. The label shows the
				// in-progress text until onConnexionTableReturn replaces it.
				ListMatch.getInstance().setComSoap(new CommunicationSoap(Settings.INSTANCE.getInstance(context).getIp(),
						Settings.INSTANCE.getInstance(context).getPort(), Settings.INSTANCE.getInstance(context).getPath(),
						Settings.INSTANCE.getInstance(context).getNbreMatch(), getContext()));
				
				ListMatch.getInstance().getComSoap().setComptage(Settings.INSTANCE.getInstance(context).getModeComptage());
				ListMatch.getInstance().getComSoap().setLangue(Settings.INSTANCE.getInstance(context).getLangue());
				ListMatch.getInstance().getComSoap().isConnectedToTable();

				connexionValue.setText(getString(R.string.connexion_En_Cours));
				
				bdd.close();
			}
		});
		// Set after the listener is attached, so every new view starts in the "not tested" state.
		connexionValue.setText(getString(R.string.connexion_Pas_Teste));
		
		// Etat code générique
		Button	testCode = (Button) rootView.findViewById(R.id.testCode);
		final TextView codeValue = (TextView) rootView.findViewById(R.id.etatCodeValue);
		final TextView etatCodeText = (TextView) rootView.findViewById(R.id.etatCodeText);
		
		testCode.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				DAO_Setting	bdd = new DAO_Setting(context);
				bdd.open();
				
				// Sends a getMatch request with match and tournament numbers of -1 and the stored
				// generic code; it uses the ListMatch instance as it stands, so a
				// CommunicationSoap must already be set.
				ListMatch.getInstance().getComSoap().setNumMatchToSend(-1);
				ListMatch.getInstance().getComSoap().setNumTournoiToSend(-1);
				ListMatch.getInstance().getComSoap().setCodeMatchToSend(bdd.getCodeGenerique());
				ListMatch.getInstance().getComSoap().lancerRequete(CommunicationSoap.getMatch);
				
				codeValue.setText(getString(R.string.connexion_En_Cours));
				
				bdd.close();
			}
		});
		
		final TextView titreRecep = (TextView) rootView.findViewById(R.id.titreRecep);
		final TextView defRecep = (TextView) rootView.findViewById(R.id.defRecep);
		final TextView recepOk = (TextView) rootView.findViewById(R.id.radioRecep);
		final TextView recepPasOk = (TextView) rootView.findViewById(R.id.radioNoRecep);

		testCode.setVisibility(View.GONE);
		etatCodeText.setVisibility(View.GONE);
		codeValue.setVisibility(View.GONE);
		recepOk.setVisibility(View.GONE);
		recepPasOk.setVisibility(View.GONE);
		defRecep.setVisibility(View.GONE);
		titreRecep.setVisibility(View.GONE);
		
		recepOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The two TextViews act as a radio pair by swapping backgrounds. Each click saves
				// the choice and sets ListMatch.receptionChanged so other screens can react.
				setTextViewRadio(true, recepOk);
				setTextViewRadio(false, recepPasOk);
				bddSetting.open();
				bddSetting.setReception(DAO_Setting.receptionOk);
				bddSetting.close();
				ListMatch.receptionChanged = true;

			}
		});
		
		recepPasOk.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				bddSetting.open();
				bddSetting.setReception(DAO_Setting.receptionPasOk);
				bddSetting.close();
				setTextViewRadio(false, recepOk);
				setTextViewRadio(true, recepPasOk);
				ListMatch.receptionChanged = true;

			}
		});
		// Only a stored receptionPasOk marks the second option; any other value shows the first as
		// active.
		if(Settings.INSTANCE.getInstance(context).getReception() == DAO_Setting.receptionPasOk)
		{
			setTextViewRadio(false, recepOk);
			setTextViewRadio(true, recepPasOk);
		}
		else
		{
			setTextViewRadio(true, recepOk);
			setTextViewRadio(false, recepPasOk);
		}
		
		
		
		
		bddSetting.close();

		return rootView;

	}


	/**
	 * The event may be posted from a worker thread, so the label is changed through runOnUiThread.
	 * Nothing is shown once the activity is finishing.
	 */
	@Subscribe
	public void onConnexionTableReturn(ConnexionTable co)
	{
		if(co.isConnected())
		{
			getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					if(!getActivity().isFinishing())
					{
						connexionValue.setText(getString(R.string.connexion_Ok));
					}
				}
			});

		}
		else
		{
			getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					if(!getActivity().isFinishing())
					{
						connexionValue.setText(getString(R.string.connexion_Pas_Ok));
						// The reason picks the announcement: ipOrPort and path get their own
						// messages, and any other reason gets the generic table message.
						if(co.getReason().equals(ConnexionTable.ipOrPort))
							ListMatch.getInstance().annoncePerso(getString(R.string.connexion_Pas_Ok) + " " + getString(R.string.ip_Or_Port_Pb));
						else if(co.getReason().equals(ConnexionTable.path))
							ListMatch.getInstance().annoncePerso(getString(R.string.connexion_Pas_Ok) + " " + getString(R.string.path_Pb));
						else
							ListMatch.getInstance().annoncePerso(getString(R.string.connexion_Pas_Ok) + " " + getString(R.string.to_Table));
					}
				}
			});
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		ListMatch.getInstance().hideSoftKeyboard(getActivity());
	}

	/**
	 * Opens a numeric pad for the setting named by tag, prefilled with the current value (empty
	 * for the generic code). ActionToDo runs later, when the pad is confirmed, so it reopens the
	 * DAO, parses editTextClavier and saves; input that is not a number is dropped. An unknown tag
	 * only opens and closes the DAO.
	 */
	public void createBox(String tag)
	{
		bddSetting.open();
		if(tag.equals(portBox))
		{
			createPaveNumerique(bddSetting.getPort() + "", new ActionToDoWhenPaveNum()
			{
				public void ActionToDo()
				{
					bddSetting.open();
					try
					{
						bddSetting.setPort(Integer.parseInt(editTextClavier.getText().toString()));
						// Writing to champPort also fires its watcher, which saves the same port a
						// second time.
						champPort.setText(editTextClavier.getText().toString());
					}
					catch (NumberFormatException e) {}
					bddSetting.close();
				}
			}, getString(R.string.pave_Titre_Choix_Port), LIMIT_CHAMP_NORMAL);
		}
		else if(tag.equals(nbreMatch))
		{
			createPaveNumerique(bddSetting.getNbreMatch() + "", new ActionToDoWhenPaveNum()
			{
				public void ActionToDo()
				{
					bddSetting.open();
					try
					{
						bddSetting.setNbreMatch((Integer.parseInt(editTextClavier.getText().toString())));
					}
					catch (NumberFormatException e) {}
					bddSetting.close();
				}
			}, getString(R.string.pave_Titre_Choix_Nbre_Match), LIMIT_CHAMP_NORMAL);
		}
		else if(tag.equals(portBoxS2))
		{
			createPaveNumerique(bddSetting.getPort() + "", new ActionToDoWhenPaveNum()
			{
				public void ActionToDo()
				{
					bddSetting.open();
					try
					{
						bddSetting.setPortS2(Integer.parseInt(editTextClavier.getText().toString()));
						champPortS2.setText(editTextClavier.getText().toString());
					}
					catch (NumberFormatException e) {}
					bddSetting.close();
				}
			}, getString(R.string.pave_Titre_Choix_Port), LIMIT_CHAMP_NORMAL);
		}
		else if(tag.equals(codeGeneriqueBox))
		{
			createPaveNumerique("", new ActionToDoWhenPaveNum()
			{
				public void ActionToDo()
				{
					bddSetting.open();
					try
					{
						bddSetting.setCodeGenerique((Integer.parseInt(editTextClavier.getText().toString())));
						champCodeGenerique.setText(editTextClavier.getText().toString());
					}
					catch (NumberFormatException e) {}
					bddSetting.close();
				}
			}, getString(R.string.pave_Titre_Choix_Code_Generique), LIMIT_CHAMP_NORMAL);
		}
		
		bddSetting.close();
	}

	private void setTextViewRadio(boolean active, TextView radio)
	{
		if(active)
		{
			radio.setBackgroundResource(R.drawable.pop_up_bg_accueil);
		}
		else
		{
			radio.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);
		}
	}
	
	/**
	 * Makes the path start with a slash: "" stays "", "api" becomes "/api", and "/api" is
	 * unchanged.
	 */
	private String pathFieldModified(String content)
	{
		if(content.length() == 0)
			return content;
		else if(content.charAt(0) == '/')
			return content;
		else
			return "/" + content;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Bus events are taken only between onStart and onStop, so status updates reach the view
		// only while it is started.
		BusForThread.INSTANCE.speacialRegister(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		try
		{
			// Unregistering something that is not registered throws IllegalArgumentException,
			// which is ignored here.
			BusForThread.INSTANCE.getBus().unregister(this);
		}
		catch (IllegalArgumentException e) {} 
	}
}
