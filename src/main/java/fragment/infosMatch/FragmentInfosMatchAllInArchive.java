/*
 * Shows an archived match read-only and offers buttons to export or delete it. The screen lists
 * set scores, counting mode, place, start and end times, duration, shuttle count, average point
 * time, exchange count, and up to four detailed comments. onCreateView calls the inherited
 * setInitialValues with the activity's intent, then reads the inherited match and stats fields and
 * fills the layout from top to bottom. setCommentForTextView renders one comment row: it colours
 * card entries and hides rows that have no comment. A tracking message for the match is posted on
 * the shared bus before the two buttons are wired.
 */
package fragment.infosMatch;

import activities.ListMatch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import solleRio.JsonFactory;

import fragment.stats.FragmentStatGeneric;

import general.Traitement;

import java.util.ArrayList;

import objectMatch.Stats;

/**
 * Fragment contenant toutes les informations du match.
 */
public class FragmentInfosMatchAllInArchive extends FragmentStatGeneric
{
	int couleurTextViewEteinte ;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.info_match_archive, container, false);		
		couleurTextViewEteinte = ContextCompat.getColor(getActivity(), R.color.fontColorTextViewEteint) ;
		// Called before the inherited match and stats fields are first read below.
		setInitialValues(getActivity().getIntent()) ;

		TextView numero = (TextView) rootView.findViewById(R.id.matchNum) ;
		TextView lieu = (TextView) rootView.findViewById(R.id.lieu) ;
		TextView terrainText = (TextView) rootView.findViewById(R.id.terrainText) ;
		TextView terrain = (TextView) rootView.findViewById(R.id.terrain) ;
		TextView serie = (TextView) rootView.findViewById(R.id.serie) ;
		TextView stade = (TextView) rootView.findViewById(R.id.stade) ;
		TextView nomTournoi = (TextView) rootView.findViewById(R.id.nomTournoi) ;
		TextView debut = (TextView) rootView.findViewById(R.id.debut) ;
		TextView fin = (TextView) rootView.findViewById(R.id.fin) ;
		TextView duree = (TextView) rootView.findViewById(R.id.duree) ;
		TextView volant = (TextView) rootView.findViewById(R.id.volant) ;
		TextView modeComptage = (TextView) rootView.findViewById(R.id.modeComptage) ;
		final TextView nomsJoueurs = (TextView) rootView.findViewById(R.id.names_players) ;
		TextView set1 = (TextView) rootView.findViewById(R.id.set_1) ;
		TextView set2 = (TextView) rootView.findViewById(R.id.set_2) ;
		TextView set3 = (TextView) rootView.findViewById(R.id.set_3) ;
		TextView set4 = (TextView) rootView.findViewById(R.id.set_4) ;
		TextView set5 = (TextView) rootView.findViewById(R.id.set_5) ;
		TextView set1Text = (TextView) rootView.findViewById(R.id.set_1_text) ;
		TextView set2Text = (TextView) rootView.findViewById(R.id.set_2_text) ;
		TextView set3Text = (TextView) rootView.findViewById(R.id.set_3_text) ;
		TextView set4Text = (TextView) rootView.findViewById(R.id.set_4_text) ;
		TextView set5Text = (TextView) rootView.findViewById(R.id.set_5_text) ;
		
		TextView averageText = (TextView) rootView.findViewById(R.id.average_medium) ;
		TextView exchangesText = (TextView) rootView.findViewById(R.id.exchanges) ;
		
		// The average point time is followed by the localized unit string.
		averageText.setText(stats.getPointAverage() + " " + getString(R.string.second)) ;
		exchangesText.setText(String.valueOf(stats.getNumberOfExchanges())) ;
		nomsJoueurs.setText(match.getPlayersFamilyNameCourtIfDouble()) ;
		
		// Each set label joins side one's and side two's scores at the same index. Both score
		// arrays are read at indexes 0 to 4, so each needs at least five entries.
		set1.setText(match.gets_1()[0] +"-"+match.gets_2()[0]) ;
		set2.setText(match.gets_1()[1] +"-"+match.gets_2()[1]) ;
		set3.setText(match.gets_1()[2] +"-"+match.gets_2()[2]) ;
		set4.setText(match.gets_1()[3] +"-"+match.gets_2()[3]) ;
		set5.setText(match.gets_1()[4] +"-"+match.gets_2()[4]) ;
		
		// A set whose two scores are both 0 counts as not played and is hidden along with its
		// label. For example, 21-15, 18-21, 0-0, 0-0, 0-0 shows only the first two sets. Each set
		// is checked on its own, so a 0-0 set between played sets is hidden too.
		if(match.gets_1()[0] == 0 && match.gets_2()[0] == 0)
		{
			set1Text.setVisibility(View.GONE) ;
			set1.setVisibility(View.GONE) ;
		}
		if(match.gets_1()[1] == 0 && match.gets_2()[1] == 0)
		{
			set2Text.setVisibility(View.GONE) ;
			set2.setVisibility(View.GONE) ;
		}
		if(match.gets_1()[2] == 0 && match.gets_2()[2] == 0)
		{
			set3.setVisibility(View.GONE) ;
			set3Text.setVisibility(View.GONE) ;
		}	
		if(match.gets_1()[3] == 0 && match.gets_2()[3] == 0)
		{
			set4Text.setVisibility(View.GONE) ;
			set4.setVisibility(View.GONE) ;
		}
		if(match.gets_1()[4] == 0 && match.gets_2()[4] == 0)
		{
			set5.setVisibility(View.GONE) ;
			set5Text.setVisibility(View.GONE) ;
		}
		
		
		modeComptage.setText(Traitement.getCountingSentenceFromMatchAndContext(match, getActivity())) ;
		// As on the live screen, a negative match number shows the unknown string for place,
		// series and stage, and the number is shown without its sign.
		if(match.getnum_match() < 0)
		{
			lieu.setText(getString(R.string.inconnue)) ;
			serie.setText(getString(R.string.inconnue)) ;
			stade.setText(getString(R.string.inconnue)) ;
		}
		else
		{
			lieu.setText(match.getLieu()) ;
			serie.setText(match.getserie()) ;
			stade.setText(match.getstade()) ;
		}
		terrain.setText(String.valueOf(match.getterrain())) ;
		// Start and end show only the time part of each full date, and the duration is computed
		// from the same two dates.
		debut.setText(Traitement.getTimeFromCompleteDate(match.getDateDebut())) ;
		fin.setText(Traitement.getTimeFromCompleteDate(match.getDateFin())) ;
		volant.setText(String.valueOf(match.getNombre_Volant())) ;
		duree.setText(String.valueOf(Traitement.getDifferenceBetweenDates(match.getDateDebut(), match.getDateFin(), false))) ;
		nomTournoi.setText(getGoodFormat(match.getNomTournoi(), 40, nomTournoi)) ;		
	
		numero.setText(String.valueOf(Math.abs(match.getnum_match()))) ;
		terrainText.setText(getString(R.string.terrain)) ;
		
		View commentField = rootView.findViewById(R.id.champCommentaire) ;
		TextView type1 = (TextView) commentField.findViewById(R.id.typeCom1) ;
		TextView type2 = (TextView) commentField.findViewById(R.id.typeCom2) ;
		TextView type3 = (TextView) commentField.findViewById(R.id.typeCom3) ;
		TextView type4 = (TextView) commentField.findViewById(R.id.typeCom4) ;
		TextView comment1 = (TextView) commentField.findViewById(R.id.com1) ;
		TextView comment2 = (TextView) commentField.findViewById(R.id.com2) ;
		TextView comment3 = (TextView) commentField.findViewById(R.id.com3) ;
		TextView comment4 = (TextView) commentField.findViewById(R.id.com4) ;
		TextView heure1 = (TextView) commentField.findViewById(R.id.hour1) ;
		TextView heure2 = (TextView) commentField.findViewById(R.id.hour2) ;
		TextView heure3 = (TextView) commentField.findViewById(R.id.hour3) ;
		TextView heure4 = (TextView) commentField.findViewById(R.id.hour4) ;
		
		// Only the first four comments have rows. An empty list hides the whole comment block.
		ArrayList<String[]> comments = match.getDetailledCom() ;
		if(comments.size() == 0)
			commentField.setVisibility(View.GONE) ;
		else
		{
			boolean visibiliteTextView = false ;
			// Once i reaches the list size, the flag turns true and stays true. For such i,
			// comments.get(i) throws IndexOutOfBoundsException first, and the catch hides the row
			// the same way. The catch also hides a row whose array is too short for an index read
			// in setCommentForTextView. For example, two comments fill rows 1 and 2 and hide rows
			// 3 and 4.
			for(int i = 0 ; i < 4 ; ++i)
			{
				if(i >= comments.size())
					visibiliteTextView = true ;
				try
				{
					if(i == 0)
						setCommentForTextView(type1, heure1, comment1, comments.get(i), visibiliteTextView) ;
					else if(i == 1)
						setCommentForTextView(type2, heure2, comment2, comments.get(i), visibiliteTextView) ;
					else if(i == 2)
						setCommentForTextView(type3, heure3, comment3, comments.get(i), visibiliteTextView) ;
					else if(i == 3)
						setCommentForTextView(type4, heure4, comment4, comments.get(i), visibiliteTextView) ;
				}
				catch(IndexOutOfBoundsException e)
				{
					if(i == 0)
						setCommentForTextView(type1, heure1, comment1, null, true) ;
					else if(i == 1)
						setCommentForTextView(type2, heure2, comment2, null, true) ;
					else if(i == 2)
						setCommentForTextView(type3, heure3, comment3, null, true) ;
					else if(i == 3)
						setCommentForTextView(type4, heure4, comment4, null, true) ;	
				}
			}
		}
		JsonFactory factory = new JsonFactory() ;
		BusForThread.INSTANCE.getBus().post(factory.createTrackingMessageForInformations(match)) ;
		
		Button delete = (Button) rootView.findViewById(R.id.delete) ;
		Button exporter = (Button) rootView.findViewById(R.id.exporter) ;
	    // Export hands the match to the inherited exportMatch.
	    exporter.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View v) 
			{
				exportMatch(match) ;
			}
		});
		delete.setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View v)
			{
				// The match is deleted through ListMatch before the activity closes.
				ListMatch.getInstance().deleteMatch(match) ;
			    getActivity().finish() ;
			}
		});
		return rootView;
	}
	/**
	 * Fills one comment row from an array of four parts. Index 0 is the id used to look up a name,
	 * index 1 is compared with the three card values, index 2 is the text and index 3 the time.
	 * When visibilite is true, the three views are hidden and text is never read, so null is
	 * accepted in that case.
	 */
	private void setCommentForTextView(TextView typeCom, TextView hour, TextView comment, String[] text, boolean visibilite)
	{
		if(visibilite)
		{
			typeCom.setVisibility(View.GONE) ;
			hour.setVisibility(View.GONE) ;
			comment.setVisibility(View.GONE) ;
			return ;
		}
		boolean isCartonJaune = false ;
		boolean isCartonRouge = false ;
		boolean isCartonNoir = false ;
		// Yellow and red cards get their own colour, and a black card is drawn in white. For a
		// card whose text equals the no-comment flag string, the card's own label is shown
		// instead. Any other entry shows text[2] in the layout's colour.
		if(text[1].equals(Stats.getCartonJaune()))
		{
			isCartonJaune = true ;
		}
		else if(text[1].equals(Stats.getCartonRouge()))
		{
			isCartonRouge = true ;
		}
		else if(text[1].equals(Stats.getCartonNoir()))
		{
			isCartonNoir = true ;
		}
		if(isCartonJaune)
		{
			if(text[2].equals(getString(R.string.flag_No_Comment)))
				comment.setText(getString(R.string.carton_Jaune)) ;
			else
				comment.setText(String.valueOf(text[2])) ;
			comment.setTextColor(Color.YELLOW) ;
		}
		else if(isCartonRouge)
		{
			if(text[2].equals(getString(R.string.flag_No_Comment)))
				comment.setText(getString(R.string.carton_Rouge)) ;
			else
				comment.setText(String.valueOf(text[2])) ;
			comment.setTextColor(Color.RED) ;
		}
		else if(isCartonNoir)
		{
			if(text[2].equals(getString(R.string.flag_No_Comment)))
				comment.setText(getString(R.string.carton_Noir)) ;
			else
				comment.setText(String.valueOf(text[2])) ;
			comment.setTextColor(Color.WHITE) ;
		}
		else
		{
			comment.setText(String.valueOf(text[2])) ;
		}
		
		String name = "" ;
		// If getNameFromId returns null, the call throws NullPointerException and the row shows
		// the unknown string. An IndexOutOfBoundsException leaves the name label blank.
		try
		{
			name = match.getNameFromId(text[0]).getTheName() ;
		}
		catch(NullPointerException e)
		{
			name = getString(R.string.inconnue) ;
		}
		catch(IndexOutOfBoundsException e)
		{
			
		}

		typeCom.setText(name) ;
		// A time of 00:00:00 shows " - ". Any other time drops its last three characters, so
		// 14:35:20 becomes 14:35.
		if(String.valueOf(text[3]).equals("00:00:00"))
			hour.setText(" - ") ;
		else
			hour.setText(String.valueOf(text[3]).substring(0, text[3].length() - 3)) ;
	}	
}
