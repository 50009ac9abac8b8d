/*
 * Shows the details of a match that is not archived and, unless it was opened from the pitch, lets
 * the user change its refereeing mode and court, start refereeing it or delete it. onCreateView
 * reads the match and the isfrompitch flag from the hosting activity's intent extras. It fills the
 * read-only fields and lights one of three mode views. Each edit changes the in-memory match,
 * saves it through DAO_Match and posts an UpdateListes event carrying the match on the shared bus.
 * Once the view is built, a tracking message for the match is posted on the same bus.
 */
package fragment.infosMatch;

import activities.GeneralFragment;
import activities.ListMatch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bdd.DAO_Match;

import fenvoTec.BusForThread;
import fenvoTec.UpdateListes;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

import general.Traitement;

public class FragmentInfosMatchAllIn extends GeneralFragment
{
	/**
	 * Deserialized from the intent extra "match". The mode handlers and the court watcher change
	 * this instance and save it, so it stays the on-screen copy of the match.
	 */
	private MatchBadminton match ;
	/**
	 * True when the intent's "isfrompitch" extra is set. Then the button row is hidden and no
	 * handler is attached, so nothing on this screen is saved.
	 */
	private boolean isFromPitch ;
	/**
	 * Dimmed text colour given to the two mode views that are not selected.
	 */
	int couleurTextViewEteinte ;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.info_match, container, false);
		ListMatch.getInstance().setupUI(rootView, getActivity());	
		couleurTextViewEteinte = ContextCompat.getColor(getActivity(), R.color.fontColorTextViewEteint) ;
		setClassParameter();
		
		// Precondition: the hosting activity's intent carries extras holding a serializable
		// "match". The flag reads as false when that key is absent.
		Bundle extra = getActivity().getIntent().getExtras() ;
		match = (MatchBadminton) extra.getSerializable("match") ;
		isFromPitch = extra.getBoolean("isfrompitch") ;
				
		TextView numero = (TextView) rootView.findViewById(R.id.matchNum) ;
		TextView lieu = (TextView) rootView.findViewById(R.id.lieu) ;
		TextView terrainText = (TextView) rootView.findViewById(R.id.terrainText) ;
		TextView serie = (TextView) rootView.findViewById(R.id.serie) ;
		TextView stade = (TextView) rootView.findViewById(R.id.stade) ;
		TextView nomTournoi = (TextView) rootView.findViewById(R.id.nomTournoi) ;
		TextView modeComptage = (TextView) rootView.findViewById(R.id.modeComptage) ;
				
		modeComptage.setText(Traitement.getCountingSentenceFromMatchAndContext(match, getActivity())) ;
		// A negative match number makes place, series and stage show the unknown string instead of
		// the match's own values. The number itself is shown without its sign further down, so -7
		// is shown as 7.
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
		// With no tournament name, the label keeps whatever text the layout gives it.
		if(match.getNomTournoi() != null)
			nomTournoi.setText(getGoodFormat(match.getNomTournoi(), 40, nomTournoi)) ;		
	
		numero.setText(String.valueOf(Math.abs(match.getnum_match()))) ;
		final EditText terrainChoice = (EditText) rootView.findViewById(R.id.terrainData) ;
		terrainChoice.setText(String.valueOf(match.getterrain())) ;
		
		final TextView auto = (TextView) rootView.findViewById(R.id.autoArbitrage) ;
		final TextView arbitrer = (TextView) rootView.findViewById(R.id.arbitrer) ;
		final TextView statArbitrer = (TextView) rootView.findViewById(R.id.statArbitrage) ;
		// The layout's text colour, given back to the chosen mode.
		final int couleurTextViewAllumee = auto.getCurrentTextColor() ;
		// Exactly one of the three mode views gets the lit background, and the other two get the
		// dimmed background and text colour. Any mode other than auto or stat falls into the
		// normal-referee branch. The lit view already has the layout colour, so only the dimmed
		// views need a colour set here.
		if(match.getModeArbitrage().equals(MatchBadminton.autoArbitrage))
		{
			auto.setBackgroundResource(R.drawable.pop_up_bg_accueil) ;
			arbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
			arbitrer.setTextColor(couleurTextViewEteinte) ;
			statArbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
			statArbitrer.setTextColor(couleurTextViewEteinte) ;
		}
		else if(match.getModeArbitrage().equals(MatchBadminton.statArbitrage))
		{
			statArbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil) ;
			arbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
			arbitrer.setTextColor(couleurTextViewEteinte) ;
			auto.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
			auto.setTextColor(couleurTextViewEteinte) ;
		}
		else
		{
			arbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil) ;
			auto.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
			auto.setTextColor(couleurTextViewEteinte) ;
			statArbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
			statArbitrer.setTextColor(couleurTextViewEteinte) ;
		}
			
		if(!isFromPitch)
		{
			// Each mode handler runs in the same order: set the mode, open the DAO, save with
			// modifier_match, post UpdateListes, close the DAO, then restyle all three views. The
			// restyle sets both background and colour on every view, so taps in any order always
			// leave exactly one view lit.
			auto.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					match.setModeArbitrage(MatchBadminton.autoArbitrage) ;
					DAO_Match bdd = new DAO_Match(getActivity()) ;
					bdd.open() ;
					bdd.modifier_match(match, false) ;
					BusForThread.INSTANCE.getBus().post(new UpdateListes(false, true, 2, 0, match)) ;
					bdd.close() ;
					
					auto.setBackgroundResource(R.drawable.pop_up_bg_accueil) ;
					auto.setTextColor(couleurTextViewAllumee) ;
					arbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
					arbitrer.setTextColor(couleurTextViewEteinte) ;
					statArbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
					statArbitrer.setTextColor(couleurTextViewEteinte) ;
				}
			});
						
			arbitrer.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					match.setModeArbitrage(MatchBadminton.normalArbitrage) ;
					DAO_Match bdd = new DAO_Match(getActivity()) ;
					bdd.open() ;
					bdd.modifier_match(match, false) ;
					BusForThread.INSTANCE.getBus().post(new UpdateListes(false, true, 2, 0, match)) ;
					bdd.close() ;
					
					auto.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
					arbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil) ;
					arbitrer.setTextColor(couleurTextViewAllumee) ;
					auto.setTextColor(couleurTextViewEteinte) ;
					statArbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
					statArbitrer.setTextColor(couleurTextViewEteinte) ;
				}
			});
			
			statArbitrer.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					match.setModeArbitrage(MatchBadminton.statArbitrage) ;
					DAO_Match bdd = new DAO_Match(getActivity()) ;
					bdd.open() ;
					bdd.modifier_match(match, false) ;
					BusForThread.INSTANCE.getBus().post(new UpdateListes(false, true, 2, 0, match)) ;
					bdd.close() ;
					
					auto.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
					auto.setTextColor(couleurTextViewEteinte) ;
					statArbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil) ;
					statArbitrer.setTextColor(couleurTextViewAllumee) ;
					arbitrer.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint) ;
					arbitrer.setTextColor(couleurTextViewEteinte) ;
				}
			});
			Button refere = (Button) rootView.findViewById(R.id.refere) ;
			Button delete = (Button) rootView.findViewById(R.id.delete) ;
			refere.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					// The activity is finished first, then arbitrerMatch is called with this match
					// and true.
					getActivity().finish() ;
					arbitrerMatch(match, true) ;
				}
			});
						
			delete.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The match is passed to ListMatch's deleteMatch before the activity is
					// closed.
					ListMatch.getInstance().deleteMatch(match) ;
					getActivity().finish() ;
				}
			});
			
			// Added after the field's initial setText, so showing the stored court does not
			// trigger a save. Every later change saves once the text parses as a whole number:
			// typing "1" then "2" saves 1, then 12. An empty or non-numeric text throws
			// NumberFormatException, which is swallowed, so the match keeps its last saved court.
			// In this path the DAO is closed before the event is posted.
			terrainChoice.addTextChangedListener(new TextWatcher()
			{
				public void afterTextChanged(Editable s)
				{
					try
					{
						match.setterrain(Integer.parseInt(terrainChoice.getText().toString())) ;
						DAO_Match bdd = new DAO_Match(getActivity()) ;
						bdd.open() ;
						bdd.modifier_match(match, false) ;
						bdd.close() ;
						BusForThread.INSTANCE.getBus().post(new UpdateListes(false, true, 2, 0, match)) ;
					}
					catch(NumberFormatException e)
					{
						
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				public void onTextChanged(CharSequence s, int start, int before, int count){}
			});
		}
		else
		{
			// When opened from the pitch, the whole button row is hidden. The mode views and the
			// court field stay visible but have no listeners, so taps and edits are not saved.
			LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(R.id.layout_button) ;
			buttonLayout.setVisibility(View.GONE);
		}
		// Posted after setup, whichever of the two branches ran.
		JsonFactory factory = new JsonFactory() ;
		BusForThread.INSTANCE.getBus().post(factory.createTrackingMessageForInformations(match)) ;
		return rootView;
	}
 }
