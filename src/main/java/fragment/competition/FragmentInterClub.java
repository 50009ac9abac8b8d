/*
 * Shows up to eight match names of the static inter-club meeting in fixed slots and, while
 * visible, listens for matches through a Server on port 8888 when reception is enabled in the
 * settings. Matches arriving on the bus are stored once, and every slot whose name equals the
 * match's serie becomes clickable to referee it. onStop closes the server and leaves the bus;
 * onResume registers again and restarts the server if it is missing.
 */
package fragment.competition;

import activities.GeneralFragment;
import activities.ListMatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.MatchReceivedToDisplay;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import fragment.ListMatch.FragmentBufferMatchs;

import java.util.ArrayList;

import objectMatch.InterClub;

import org.json.JSONException;

import reseau.Server;

public class FragmentInterClub extends GeneralFragment{
	
	/**
	 * Key of each meeting entry whose value is both shown in a slot and compared with a received
	 * match's serie.
	 */
	String keyMatch = "nom";
	/**
	 * Must be set before this fragment is created; onCreateView reads its match list right away.
	 */
	public static InterClub rencontre;
	private Server server;
	TextView sh1, sh2, sd1, sd2, dd, dh, mx1, mx2;
	ArrayList<TextView> listTextView; 
	
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View rootView = inflater.inflate(R.layout.fragment_inter_club, container, false);
		Bundle args = getArguments();
		setClassParameter();
		FragmentBufferMatchs.ITEM_TO_GET = 0;
		Button recupererMatch = (Button)rootView.findViewById(R.id.recupererMatch);
		sh1 = (TextView)rootView.findViewById(R.id.simpleHomme1);
		sh2 = (TextView)rootView.findViewById(R.id.simpleHomme2);
		sd1 = (TextView)rootView.findViewById(R.id.simpleDame1);
		sd2 = (TextView)rootView.findViewById(R.id.simpleDame2);
		dd = (TextView)rootView.findViewById(R.id.doubleDame);
		dh = (TextView)rootView.findViewById(R.id.doubleHomme);
		mx1 = (TextView)rootView.findViewById(R.id.doubleMx1);
		mx2 = (TextView)rootView.findViewById(R.id.doubleMx2);
		listTextView = new ArrayList<TextView>();
		// Insertion order fixes the slot of each entry index: 0–1 men's singles, 2–3 women's
		// singles, 4 men's doubles, 5 women's doubles, 6–7 mixed; a list with more than eight
		// entries overruns it.
		listTextView.add(sh1);listTextView.add(sh2);listTextView.add(sd1);listTextView.add(sd2);listTextView.add(dh);listTextView.add(dd);listTextView.add(mx1);listTextView.add(mx2);
		for (int i=0;i<rencontre.getListeMatchs().length();i++)
			try {
				// An entry without the key is logged and its slot keeps the layout's text.
				listTextView.get(i).setText(rencontre.getListeMatchs().getJSONObject(i).getString(keyMatch));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// onResume calls initServer only when server is still null, so the server started here is
		// not restarted on the first resume.
		initServer();
	
		return rootView;
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// The socket is closed and the bus left on stop so no match is received while hidden;
		// onResume registers again and restarts the server.
		if(server != null){
			server.deconectSocket();
			server = null;
		}
		try{
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e){
        }
	}
	
	@Override
	public void onResume(){
		super.onResume();
		try{
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e){
        }
		BusForThread.INSTANCE.getBus().register(this);
		if(server == null)
			initServer();
	}
	
	public void FragmentMatchCompetition(){
		
	}
	
	public void initServer(){
		DAO_Setting s = new DAO_Setting(getActivity());
		s.open();
		// Any existing server is disconnected before it is replaced or dropped, so at most one
		// socket listens; with reception off, server ends up null.
		if(s.getReception() == DAO_Setting.receptionOk){
			if(server != null)
				server.deconectSocket();
			server = new Server(8888, s.getAdresseIp());
		}
		else{
			if(server != null)
				server.deconectSocket();
			server = null;
		}	
		s.close();
	}
	
	@Subscribe
	public void onMatchToDisplay(final MatchReceivedToDisplay match){
        if (getActivity() == null){
            return;
        }
		DAO_Match base = new DAO_Match(getActivity());
		base.open();
		// The match is marked with the inter-club payment mode before it is added.
		match.getMatch().setModePaiment(DAO_Match.ic);
		// A match already stored under the same match and tournament numbers is skipped, so
		// repeated receptions add nothing and change no slot.
		if(base.recup_match(match.getMatch().getnum_match(), match.getMatch().getnum_tournoi()) == null){
			ListMatch.getInstance().ajouterMatch(match.getMatch());
			for (int i=0;i<rencontre.getListeMatchs().length();i++)
				try {
					if (rencontre.getListeMatchs().getJSONObject(i).getString(keyMatch).equals(match.getMatch().getserie())){
						final int y = i;
						listTextView.get(y).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								arbitrerNouveauMatch(match.getMatch(),true);								
							}
						});
						listTextView.get(y).setBackgroundResource(R.drawable.badge_mode_competition);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		base.close();
	}
	
}
