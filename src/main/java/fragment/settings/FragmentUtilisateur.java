/*
 * Builds the user preference screen with three groups: language (French, English, Spanish),
 * handedness, and court colour. Each option is a view whose background shows whether it is
 * selected, so a click redraws every item of its group, then writes the choice through a
 * DAO_Setting open/close pair. Initial highlights come from the Settings singleton for language
 * and colour, and from bddSetting itself for handedness. bddSetting is therefore opened once while
 * the view is built and closed just before it is returned. A language click also changes the
 * locale through ListMatch and restarts the host Setting activity so that the new strings are
 * loaded.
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
import android.widget.ImageView;
import android.widget.TextView;

import bdd.DAO_Setting;

import com.beltaRia.R;

import objectMatch.Settings;

public class FragmentUtilisateur extends GeneralFragment 
{
	/**
	 * Records the colour name of the last court tapped: "bleu", "rouge" or "vert".
	 */
	String pitchSelect;
	DAO_Setting bddSetting;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View RootView = inflater.inflate(R.layout.fragment_utilisateur,container, false);
		Bundle args = getArguments();
		setClassParameter();
		
		bddSetting = new DAO_Setting(context);
		// Kept open through view construction because the handedness check below reads it
		// directly; it is closed at the end of onCreateView.
		bddSetting.open();
		
		TextView lang_fr 		= (TextView)RootView.findViewById(R.id.french);
		TextView lang_eng 		= (TextView)RootView.findViewById(R.id.english);
		TextView lang_sp		= (TextView)RootView.findViewById(R.id.espagnol);
		TextView ergoDroitier 	= (TextView)RootView.findViewById(R.id.droite);
		TextView ergoGaucher 	= (TextView)RootView.findViewById(R.id.gauche);
		
		lang_fr.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				setTextViewRadio(false, lang_eng);
				setTextViewRadio(true, lang_fr);
				setTextViewRadio(false, lang_sp);
				bddSetting.open();
				bddSetting.setLangage(DAO_Setting.francais);
				bddSetting.close();
				// Runs after the DAO write, so the restarted activity can already find the new
				// language stored.
				changeLocale("fr");
			}
		});
		lang_sp.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				setTextViewRadio(false, lang_eng);
				setTextViewRadio(false, lang_fr);
				setTextViewRadio(true, lang_sp);
				bddSetting.open();
				bddSetting.setLangage(DAO_Setting.espagnol);
				bddSetting.close();
				changeLocale("es");
			}
		});
		lang_eng.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				setTextViewRadio(true, lang_eng);
				setTextViewRadio(false, lang_fr);
				setTextViewRadio(false, lang_sp);
				bddSetting.open();
				bddSetting.setLangage(DAO_Setting.anglais);
				bddSetting.close();
				changeLocale("en");
			}
		});
		
		// If the stored language matches none of the three constants, no option is redrawn and the
		// layout's default backgrounds remain.
		if ( Settings.INSTANCE.getInstance(context).getLangue().equals(DAO_Setting.anglais))
		{
			setTextViewRadio(true, lang_eng);
			setTextViewRadio(false, lang_fr);
			setTextViewRadio(false, lang_sp);
		}
		else if (Settings.INSTANCE.getInstance(context).getLangue().equals(DAO_Setting.francais))
		{
			setTextViewRadio(false, lang_eng);
			setTextViewRadio(true, lang_fr);
			setTextViewRadio(false, lang_sp);
		}
		else if (Settings.INSTANCE.getInstance(context).getLangue().equals(DAO_Setting.espagnol))
		{
			setTextViewRadio(false, lang_eng);
			setTextViewRadio(true, lang_sp);
			setTextViewRadio(false, lang_fr);			
		}
		
		ergoDroitier.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				setTextViewRadio(true, ergoDroitier);
				setTextViewRadio(false, ergoGaucher);
				bddSetting.open();
				bddSetting.setErgo(DAO_Setting.droitier);
				bddSetting.close();
			}
		});
		ergoGaucher.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				setTextViewRadio(false, ergoDroitier);
				setTextViewRadio(true, ergoGaucher);
				bddSetting.open();
				bddSetting.setErgo(DAO_Setting.gaucher);
				bddSetting.close();
			}
		});
		
		// Reads from the DAO opened above rather than from Settings; an unknown value leaves both
		// handedness options as the layout draws them.
		if ( bddSetting.getErgo().equals(DAO_Setting.droitier) ) {
			setTextViewRadio(true, ergoDroitier);
			setTextViewRadio(false, ergoGaucher);
		}
		else if ( bddSetting.getErgo().equals(DAO_Setting.gaucher) ) {
			setTextViewRadio(false, ergoDroitier);
			setTextViewRadio(true, ergoGaucher);
		}
				
		final ImageView terrainBleu 	= (ImageView)RootView.findViewById(R.id.terrainBleu);
		final ImageView terrainRouge 	= (ImageView)RootView.findViewById(R.id.terrainRouge);
		final ImageView terrainVert 	= (ImageView)RootView.findViewById(R.id.terrainVert);
		
		// Only the matching court gets its pressed background here; the other two keep whatever
		// the layout assigns until a click redraws all three.
		if ( Settings.INSTANCE.getInstance(context).getCouleurTerrain().equals(DAO_Setting.getBleu())) 
		{
			terrainBleu.setBackgroundResource(R.drawable.btn_terrain_couleur_bleu_pressed);
		}
		else if ( Settings.INSTANCE.getInstance(context).getCouleurTerrain().equals(DAO_Setting.getRouge()) ) 
		{
			terrainRouge.setBackgroundResource(R.drawable.btn_terrain_couleur_rouge_pressed);
		}
		else if ( Settings.INSTANCE.getInstance(context).getCouleurTerrain().equals(DAO_Setting.getVert()) ) 
		{
			terrainVert.setBackgroundResource(R.drawable.btn_terrain_couleur_vert_pressed);
		}
		
		terrainBleu.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				terrainBleu.setBackgroundResource(R.drawable.btn_terrain_couleur_bleu_pressed);
				terrainRouge.setBackgroundResource(R.drawable.btn_terrain_couleur_rouge_normal);
				terrainVert.setBackgroundResource(R.drawable.btn_terrain_couleur_vert_normal);
				pitchSelect = "bleu";
				bddSetting.open();
				bddSetting.setCouleurTerrain(DAO_Setting.getBleu());
				bddSetting.close();
			}
		});
		terrainRouge.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				terrainBleu.setBackgroundResource(R.drawable.btn_terrain_couleur_bleu_normal);
				terrainRouge.setBackgroundResource(R.drawable.btn_terrain_couleur_rouge_pressed);
				terrainVert.setBackgroundResource(R.drawable.btn_terrain_couleur_vert_normal);
				pitchSelect = "rouge";
				bddSetting.open();
				bddSetting.setCouleurTerrain(DAO_Setting.getRouge());
				bddSetting.close();
			}
		});
		
		terrainVert.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				terrainBleu.setBackgroundResource(R.drawable.btn_terrain_couleur_bleu_normal);
				terrainRouge.setBackgroundResource(R.drawable.btn_terrain_couleur_rouge_normal);
				terrainVert.setBackgroundResource(R.drawable.btn_terrain_couleur_vert_pressed);
				pitchSelect = "vert";
				bddSetting.open();
				bddSetting.setCouleurTerrain(DAO_Setting.getVert());
				bddSetting.close();
			}
		});
		
		// Closes the connection opened for the initial reads; the listeners open and close their
		// own sessions on each click.
		bddSetting.close();
		return RootView;
	}
	
	
	/**
	 * Fakes a radio button: true applies pop_up_bg_accueil, false applies
	 * pop_up_bg_accueil_eteint. Callers set every item of a group in the same click, so exactly
	 * one appears on.
	 */
	private void setTextViewRadio(boolean statut, TextView element) {
		if (statut == true){
			element.setBackgroundResource(R.drawable.pop_up_bg_accueil);
		}
		else{
			element.setBackgroundResource(R.drawable.pop_up_bg_accueil_eteint);
		}	
	}
	
	/**
	 * Hands the locale code ("fr", "en" or "es") to ListMatch, then restarts the host; the cast
	 * throws ClassCastException if the fragment is hosted by anything other than Setting.
	 */
	private void changeLocale(String langue){
		ListMatch.getInstance().changeLocale(langue);
		((Setting)getActivity()).restartActivity();
	}
	

}
