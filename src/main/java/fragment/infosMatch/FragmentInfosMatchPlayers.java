/*
 * Shows the player cards of a match: two for singles and four otherwise. onCreateView calls the
 * inherited setInitialValues with the activity's intent and fills each included player view
 * through setPlayerLayout. It then posts a tracking message for the match on the shared bus.
 */
package fragment.infosMatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import solleRio.JsonFactory;

import fragment.stats.FragmentStatGeneric;

import general.Traitement;

import objectMatch.Fiche_Joueur;

/**
 * Fragment contenant les informations sur les joueurs.
 */
public class FragmentInfosMatchPlayers extends FragmentStatGeneric
{
	int couleurTextViewEteinte ;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.info_match_joueur, container, false);
		
		couleurTextViewEteinte = ContextCompat.getColor(getActivity(), R.color.fontColorTextViewEteint) ;
		// Called before the inherited match field is first read below.
		setInitialValues(getActivity().getIntent()) ;
		
		View joueur1 = (View) rootView.findViewById(R.id.joueur1) ;
		View joueur2 = (View) rootView.findViewById(R.id.joueur2) ;
		View joueur3 = (View) rootView.findViewById(R.id.joueur3) ;
		View joueur4 = (View) rootView.findViewById(R.id.joueur4) ;
		
		setPlayerLayout(match.getPlayerOne(), joueur1) ;
		setPlayerLayout(match.getPlayerTwo(), joueur2) ;
		// Players three and four are filled only when Traitement.isSimple says the discipline is
		// not singles. Otherwise their views are hidden, and a singles match never reads those two
		// players.
		if(!Traitement.isSimple(match.getdiscipline()))
		{
			setPlayerLayout(match.getPlayerThree(), joueur3) ;
			setPlayerLayout(match.getPlayerFour(), joueur4) ;
		}
		else
		{
			joueur3.setVisibility(View.GONE) ;
			joueur4.setVisibility(View.GONE) ;
		}
		JsonFactory factory = new JsonFactory() ;
		BusForThread.INSTANCE.getBus().post(factory.createTrackingMessageForInformations(match)) ;		
		return rootView;
	}
	 
	/**
	 * Looks up the detail views inside the given player view, so the same ids can repeat across
	 * the four included blocks. A negative player id keeps the name but shows the unknown string
	 * for every other field. Otherwise, ranking, rank and points are turned into text with
	 * String.valueOf, and the club name goes through getGoodFormat with a limit of 25.
	 */
	private void setPlayerLayout(Fiche_Joueur player, View view)
	{
		TextView nom = (TextView) view.findViewById(R.id.nomJoueur1) ;
		TextView pays = (TextView) view.findViewById(R.id.paysData) ;
		TextView club = (TextView) view.findViewById(R.id.clubData) ;
		TextView licence = (TextView) view.findViewById(R.id.licenceData) ;
		TextView date = (TextView) view.findViewById(R.id.majData) ;
		TextView classement = (TextView) view.findViewById(R.id.classementData) ;
		TextView classementMonde = (TextView) view.findViewById(R.id.rangData) ;
		TextView point = (TextView) view.findViewById(R.id.pointData) ;
		
		nom.setText(player.getTheName()) ;
		if(player.getId() < 0)
		{
			pays.setText(getString(R.string.inconnue)) ;
			club.setText(getString(R.string.inconnue)) ;
			licence.setText(getString(R.string.inconnue)) ;
			date.setText(getString(R.string.inconnue)) ;
			classement.setText(getString(R.string.inconnue)) ;
			classementMonde.setText(getString(R.string.inconnue)) ;
			point.setText(getString(R.string.inconnue)) ;
		}
		else
		{
			pays.setText(player.getCountry()) ;
			club.setText(getGoodFormat(player.getTeam(), 25, club)) ;
			licence.setText(player.getLicense()) ;
			date.setText(player.getDate()) ;
			classement.setText(String.valueOf(player.getRanking())) ;
			classementMonde.setText(String.valueOf(player.getRank())) ;
			point.setText(String.valueOf(player.getPoint())) ;
		}
	}
}
