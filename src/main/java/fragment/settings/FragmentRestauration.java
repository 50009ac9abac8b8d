/*
 * Builds a settings screen whose six buttons each reset one group of stored values to defaults or
 * delete stored data. Every listener works the same way: open the DAO, write or delete, close it,
 * then show the reverse_Done message through ListMatch.getInstance().annoncePerso. The three
 * listeners that reset settings share the bddSetting field and then ask the host activity, cast to
 * Setting, to refresh its tabs. The two match-deleting listeners instead post an UpdateListes
 * event on the shared bus so that subscribers rebuild their lists.
 */
package fragment.settings;

import activities.GeneralFragment;
import activities.ListMatch;
import activities.Setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import bdd.DAO_Match;
import bdd.DAO_Player;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.UpdateListes;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import java.util.ArrayList;

import objectMatch.Settings;

import reseau.ApiService;
import reseau.CommunicationS;

public class FragmentRestauration extends GeneralFragment {

	/**
	 * Shared by the table, connection and arbitrage listeners; each click opens it before writing
	 * and closes it afterwards, so it is never left open between clicks.
	 */
	DAO_Setting bddSetting;
	

	public void FragmentRestauration(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View RootView = inflater.inflate(R.layout.fragment_restauration,container, false);
		Bundle args = getArguments();
		setClassParameter();	
		
		TextView titre 							= (TextView)	RootView.findViewById(R.id.titre);
		TextView texteReverseConnexion 			= (TextView)	RootView.findViewById(R.id.texteReverseConnexion);
		TextView texteReverseConnexionTable 	= (TextView)	RootView.findViewById(R.id.texteReverseConnexionTable);
		TextView texteReverseArbitrage 			= (TextView) 	RootView.findViewById(R.id.texteReverseArbitrage);
		TextView texteReverseMatch 				= (TextView)	RootView.findViewById(R.id.texteReverseMatch);
		TextView texteReverseMatchArchive 		= (TextView)	RootView.findViewById(R.id.texteReverseMatchArchive);
		TextView texteReversePlayers			= (TextView) 	RootView.findViewById(R.id.texteReversePlayers);
		
		ImageButton buttonReverseTable 		= (ImageButton)	RootView.findViewById(R.id.reverseConnexionTable);
		ImageButton buttonReverseConnection 	= (ImageButton)	RootView.findViewById(R.id.reverseConnexion);
		ImageButton buttonReverseArbitrage 		= (ImageButton)	RootView.findViewById(R.id.reverseArbitrage);
		ImageButton buttonReverseMatch 			= (ImageButton)	RootView.findViewById(R.id.reverseMatch);
		ImageButton buttonReverseMatchArchive 	= (ImageButton)	RootView.findViewById(R.id.reverseMatchArchive);
		ImageButton buttonReversePlayers 		= (ImageButton)	RootView.findViewById(R.id.buttonReversePlayers);
		
		bddSetting = new DAO_Setting(getActivity());
		// Declared final so the anonymous player listener below can capture it.
		final DAO_Player bddPlayer = new DAO_Player(context);
		
		// Removes every player that deleteAllPlayersWithoutMatch selects, then announces
		// completion before closing the DAO.
		buttonReversePlayers.setOnClickListener(new OnClickListener(){
			public void onClick(View view)
			{
				bddPlayer.open();
				bddPlayer.deleteAllPlayersWithoutMatch();
				ListMatch.getInstance().annoncePerso(FragmentRestauration.this.getString(R.string.reverse_Done));
				bddPlayer.close();
			}
		});
		
		// Restores the reception defaults (IP, port, path, number of matches). It raises
		// ListMatch.receptionChanged so that code reading that flag sees the new values, then
		// refreshes the Setting tabs.
		buttonReverseTable.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				bddSetting.open();
				bddSetting.setAdresseIp(DAO_Setting.getDefaultIp());
				bddSetting.setPort(DAO_Setting.getDefaultPort());
				bddSetting.setPath(DAO_Setting.getDefaultPath());
				bddSetting.setNbreMatch(DAO_Setting.getDefaultNbreMatch());
				bddSetting.close();
				ListMatch.getInstance().annoncePerso(FragmentRestauration.this.getString(R.string.reverse_Done));
				ListMatch.receptionChanged = true;
				
				((Setting)getActivity()).refreshTabsOfBuffer();
			}
		});
		
		buttonReverseConnection.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				bddSetting.open();
				bddSetting.setAdresseIpS1(DAO_Setting.defaultAdressIpS1);
				bddSetting.setPortS1(DAO_Setting.defaultPortS1);
				bddSetting.close();
				ListMatch.getInstance().annoncePerso(FragmentRestauration.this.getString(R.string.reverse_Done));
				CommunicationS.INSTANCE.getInstanceForAddress("http://" + Settings.INSTANCE.getInstance(context).getIpS1());
				ApiService.INSTANCE.changeEndPoint(null);
				
				((Setting)getActivity()).refreshTabsOfBuffer();
			}
		});
		
		// Writes nine arbitrage defaults in one open/close session: stoppage, interruption, mode,
		// vibration, display-all, counting, sets, points and gap.
		buttonReverseArbitrage.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				bddSetting.open();
				bddSetting.setArretJeu(DAO_Setting.getDefaultArret());
				bddSetting.setInterruptionJeu(DAO_Setting.getDefaultInterruption());
				bddSetting.setMode(DAO_Setting.getDefaultMode());
				bddSetting.setVibreur(DAO_Setting.defaultVibreur);
				bddSetting.setDisplayAll(DAO_Setting.defaultDisplayAll);
				bddSetting.setComptage(DAO_Setting.defaultComptage);
				bddSetting.setNumberOfSet(DAO_Setting.defaultSet);
				bddSetting.setNumberOfPoint(DAO_Setting.defaultPoint);
				bddSetting.setNumberOfGap(DAO_Setting.defaultGap);
				bddSetting.close();
				ListMatch.getInstance().annoncePerso(FragmentRestauration.this.getString(R.string.reverse_Done));
				
				((Setting)getActivity()).refreshTabsOfBuffer();
			}
		});
		
		// Loads the saved matches with recup_all_save("") and deletes each one by its match number
		// and tournament number. With an empty list nothing is deleted, but the list-update event
		// and the message still fire.
		buttonReverseMatch.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				DAO_Match bdd = new DAO_Match(getActivity());
				bdd.open();				
				
				ArrayList<MatchBadminton> listeDesMatch=bdd.recup_all_save("");
				
				for(int i=0; i<listeDesMatch.size();i++)
				{
					bdd.supprimer_match(listeDesMatch.get(i).getnum_match(),listeDesMatch.get(i).getnum_tournoi());
				}
				bdd.close();
				// The UpdateListes arguments are passed as they are; subscribers on the bus decide
				// which lists to reload.
				BusForThread.INSTANCE.getBus().post(new UpdateListes(false,true,2,3,null));
				ListMatch.getInstance().annoncePerso(FragmentRestauration.this.getString(R.string.reverse_Done));
			}
		});
		
		// Same loop as the saved-match reset, but over the rows returned by recup_all_match("").
		// Here the update event is posted before the DAO is closed.
		buttonReverseMatchArchive.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				DAO_Match bdd = new DAO_Match(getActivity());
				bdd.open();
				ArrayList<MatchBadminton> listeDesMatch=bdd.recup_all_match("");
				
				for(int i=0; i<listeDesMatch.size();i++)
				{
					bdd.supprimer_match(listeDesMatch.get(i).getnum_match(),listeDesMatch.get(i).getnum_tournoi());
				}
				BusForThread.INSTANCE.getBus().post(new UpdateListes(true,false,3,2,null));
				bdd.close();
				ListMatch.getInstance().annoncePerso(FragmentRestauration.this.getString(R.string.reverse_Done));
			}
		});
		
		return RootView;
	}
}
