package fragment.ListMatch;

import activities.GeneralFragment;
import activities.ListMatch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SwipeLayout.DragEdge;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

import general.Traitement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import objectMatch.Fiche_Joueur;
import objectMatch.Tournoi;

public class FragmentMatchArchive extends GeneralFragment{

	ListView myList;
	ArrayList<MatchBadminton> myMatch ;
	ArrayAdapter<Fiche_Joueur> spinnerArrayAdapterMatch;
	ArrayAdapter<Tournoi> spinnerArrayAdapterTournament;
	ArrayList<MatchBadminton> bufferMatch;
	ArrayList<MatchBadminton> bufferMatchEnCours;
	Spinner allMatchSpinner;
	Spinner allTournamentSpinner;
	String matchPreferences;
	int tournamentPreferences;
	Handler deleteHandler=new Handler();
	static int pastSpinnerMatchArgSelected=-1;
	static int pastSpinnerTournamentArgSelected=-1;

	@Override
    public void onResume() {
        super.onResume();
        // Reloading here rebuilds the list and both spinners from the database, which also resets
        // both spinners to their first entry.
        loadModel();
        ((ListMatch)getActivity()).refreshTabsOfBuffer();
       }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view =inflater.inflate(R.layout.fragment_match_archive,container,false);
		// The returned Bundle is discarded, so this line reads no argument.
		getArguments();
		setClassParameter();
		//CHARGEMENT DES VIEWS A AFFICHER
		myList= (ListView)view.findViewById(R.id.listViewMatchArchive);

		allMatchSpinner=(Spinner) view.findViewById(R.id.spinnerMatch);
		allTournamentSpinner=(Spinner) view.findViewById(R.id.spinnerTournois);
		
		// Must run after myList and both spinners are looked up, because loadModel sets adapters
		// on all three.
		loadModel();	

		return view;
	}
	private void loadModel(){

		DAO_Match d= new DAO_Match(context);
		d.open();
		// Both buffers are read in one open/close of the DAO; bufferMatch feeds the list and both
		// spinners, so it must be loaded before the spinner adapters are built below.
		bufferMatch=d.recup_all_match(DAO_Match.orderTournoiMatch);
		bufferMatchEnCours=d.recup_all_save(DAO_Match.orderTournoiMatch);
		// myMatch is the same list object as bufferMatch, not a copy, so removing from one removes
		// from the other.
		myMatch=bufferMatch;
		d.close();
		MatchAdapterArchive adapter= new MatchAdapterArchive(context,myMatch);
		myList.setAdapter(adapter);
		// The spinners start again on "all", and so do the filters.
		matchPreferences=null;
		tournamentPreferences=0;
		pastSpinnerMatchArgSelected=-1;
		pastSpinnerTournamentArgSelected=-1;


		
		//ON CHARGE LE SPINNER DES JOUEURS
		spinnerArrayAdapterMatch = new ArrayAdapter<Fiche_Joueur>(getActivity(), R.layout.spinner_list,createSpinnerArrayMatch(true))
		{
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(helveticaneuelight);
				return v;
			}
			public View getDropDownView(int position, View convertView, ViewGroup parent) 
			{
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(helveticaneuelight);
				return v;
			}
		};
		allMatchSpinner.setAdapter(spinnerArrayAdapterMatch);
		
		//ON CHARGE LE SPINNER DES TOURNOIS
		spinnerArrayAdapterTournament = new ArrayAdapter<Tournoi>(context, R.layout.spinner_list,createSpinnerArrayTournament())
		{
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(helveticaneuelight);
				return v;
			}
			public View getDropDownView(int position, View convertView, ViewGroup parent) 
			{
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(helveticaneuelight);
				return v;
			}
		};
		allTournamentSpinner.setAdapter(spinnerArrayAdapterTournament);
	}

	public void onStart() 
	{
		super.onStart();
		
		//LORSQU'IL Y A UNE ACTION SUR LE SPINNER -> CHARGEMENT DE TOUT LES TEXT VIEW OUI CORRESPONDE
		allMatchSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			boolean isLoaded = false;

	     	//INTERUPTION DU CHARGEMENT AUTOMATIQUE DU SPINNER
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				// Setting an adapter makes the spinner fire one selection on its own; the first
				// call only arms the flag, so that automatic pick does not filter the list.
				if (isLoaded)
				{
					matchPreferences=((Fiche_Joueur)parentView.getItemAtPosition(position)).getLicense();
					if(matchPreferences!=null)
					{
						uploadRightBox(myList,matchPreferences, tournamentPreferences);	
					}
					else
					{
						uploadRightBox(myList,"", tournamentPreferences);
					}
					// The last position is static and loadModel resets it with the filters; the
					// tabs refresh only when the position differs from the last one seen.
					if(position!=pastSpinnerMatchArgSelected){
						((ListMatch)getActivity()).refreshTabsOfBuffer();
						pastSpinnerMatchArgSelected=position;
					}
				}
				else
				{
					isLoaded = true;
				}
			}
			public void onNothingSelected(AdapterView<?> parentView) 
			{

			}	
		});
		
	//LORSQU'IL Y A UNE ACTION SUR LE SPINNER -> CHARGEMENT DE TOUT LES TEXT VIEW OUI CORRESPONDE
		allTournamentSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			boolean isLoaded = false;

	     	//INTERUPTION DU CHARGEMENT AUTOMATIQUE DU SPINNER
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				// Same guard as the player spinner: the automatic first selection is skipped, and
				// only later user picks set the tournament filter.
				if (isLoaded)
				{
					tournamentPreferences=((Tournoi)parentView.getItemAtPosition(position)).getTournoiNumber();
					// The player filter can still be null when no player pick has gone through
					// yet, so an empty license is passed to mean "no player filter".
					if(matchPreferences!=null)
					{
						uploadRightBox(myList,matchPreferences, tournamentPreferences);	
					}
					else
					{
						uploadRightBox(myList,"", tournamentPreferences);
					}
					// Shares the static-position rule of the player spinner, tracked separately
					// for the tournament spinner.
					if(position!=pastSpinnerTournamentArgSelected){
						((ListMatch)getActivity()).refreshTabsOfBuffer();
						pastSpinnerTournamentArgSelected=position;
					}
				}
				else
				{
					isLoaded = true;
				}
			}
			public void onNothingSelected(AdapterView<?> parentView) 
			{

			}	
		});
	}

	/*************************************** 
	  TRONQUE LE TEXTE S'IL EST TROP LONG ET AFFICHE LE TEXTE COMPLET AU CLIC
	 ****************************************/
	@Override
	public String getGoodFormat(String text, int limit, TextView view)
	{
		// The check is >=, so a text exactly limit long is also cut; with limit 20, a 20-character
		// name shows as 17 characters plus "...".
		if(text.length()>=limit)
		{
			// Keeps limit-3 characters and appends "...", so the result is exactly limit long;
			// with limit 20, a 25-character name becomes 17 characters plus "...". A limit below 3
			// makes substring throw.
			String shortText=text.substring(0,limit-3)+"...";
			final String fullText=text;
			// The full text is reachable only through this click listener; texts under the limit
			// get no listener here, so a recycled view keeps whatever listener it already had.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ListMatch.getInstance().annoncePerso(fullText);
				}
			});
			text=shortText;
		}
		return text;
	}

	/*************************************** 
	  A PARTIR DES DONNEES STOCKEES DANS LES TABLEAUX ET DES VIEWS
	  GERENT L'AFFICHAGE DE TOUTES LES DONNEES DANS LES VIEWS **
	 ****************************************/
	public void uploadRightBox(ListView c,String matchPreferences,int tournoiPreferences)
	{

		// ON NETTOIT LES CHAMPS
		c.removeViews(0,c.getChildCount());
		//ON RECUPERE LES INFORMATIONS SUR LES MATCHS A AFFICHER
		DAO_Match d= new DAO_Match(context);
		d.open();
		// The filter works on bufferMatch as loaded; tournament 0 matches the "all tournaments"
		// entry created in createSpinnerArrayTournament.
		ArrayList<MatchBadminton> liste=d.recupAllMatchFrom(tournoiPreferences, matchPreferences,bufferMatch);
		d.close();
		//ON INITIALISE L'ADAPTATEUR AVEC LES DIFFERENTES INFOS
		MatchAdapterArchive adapter= new MatchAdapterArchive(context,liste);	
		
	
		
		//ON L'AFFICHE LE RESULTAT
		myList.setAdapter(adapter);
		myList.setScrollingCacheEnabled(false);
		myList.setSmoothScrollbarEnabled(true);
		
		// Publishes the filtered row count to the activity so the tab counter matches what this
		// list shows.
		ListMatch.getInstance().numberOfMatchOnArchive=liste.size();
	}
	
	public void FragmentMatchArchive(){
	}

	
	/**
	 * Runs on the delete Handler after the cancel delay; it must not be posted twice, which
	 * its row's isHandlerDeleteLaunched prevents.
	 */
	private class DeleteHandlerAction implements Runnable{
		MatchBadminton match;
		public DeleteHandlerAction(MatchBadminton m){
			match=m;
		}
		@Override
		public void run() {
			JsonFactory fact=new JsonFactory();
			
			// The delete notice goes out on the bus before the local row is removed, while the
			// match object still holds its numbers.
			BusForThread.INSTANCE.getBus().post(fact.createTrackingMessageForDelete(match));
			
			DAO_Match dao=new DAO_Match(context);
			dao.open();
			dao.supprimer_match(match.getnum_match(),match.getnum_tournoi());
			// Both buffers are re-read after the delete so the spinners and filters no longer see
			// the removed match.
			bufferMatch=dao.recup_all_match(DAO_Match.orderTournoiMatch);
			bufferMatchEnCours=dao.recup_all_save(DAO_Match.orderTournoiMatch);
			dao.close();
			// myMatch was the old bufferMatch, which the line above replaced, so the match is
			// removed from the old list by object identity.
			myMatch.remove(match);
			MatchAdapterArchive adapter= new MatchAdapterArchive(context,myMatch);
			myList.setAdapter(adapter);
			// Keeps the filters that the spinners show.
			uploadRightBox(myList, matchPreferences!=null ? matchPreferences : "", tournamentPreferences);
			// The delay may end after the fragment is detached, in which case getActivity is null
			// and the tab refresh is skipped.
			if(getActivity()!=null){
				((ListMatch)getActivity()).refreshTabsOfBuffer();
			}
		}
		
	}
	
	/**
	 * Swipe adapter for archived matches: each row pulls out export and delete buttons from both
	 * edges and opens the match sheet on a tap.
	 */
	public class MatchAdapterArchive extends BaseSwipeAdapter{

		LayoutInflater inflater;
		ArrayList<MatchBadminton> allMatch;
		Context context;
		@Override
		public int getCount() {
			return allMatch.size();
		}
		public MatchAdapterArchive(Context context,ArrayList<MatchBadminton>allMatch){
			inflater=LayoutInflater.from(context);
			this.allMatch=allMatch;
			this.context=context;
		}
		@Override
		public Object getItem(int position) {
			return allMatch.get(position);
		}
		@Override
		public View generateView(int position, ViewGroup parent) {
			return  LayoutInflater.from(context).inflate(R.layout.cartouche_match_archive, null);	
		}
		@Override
		public void fillValues(int position, View convertView) {
			ViewHolder holder = null;
			MatchBadminton matchToDl=allMatch.get(position);
			// Both branches create a new holder and re-run every findViewById, so the tag set
			// below is written but never read back.
			if(convertView==null){
				holder=new ViewHolder();
				convertView= inflater.inflate(R.layout.cartouche_match_archive, null);	
			}
			else{	
				holder=new ViewHolder();
			}


			holder.terrainText=(TextView)convertView.findViewById(R.id.pitchText);
			holder.stadeText=(TextView)convertView.findViewById(R.id.stadeText);
			holder.serieText=(TextView)convertView.findViewById(R.id.serieText);
			holder.textNumMatch=(TextView)convertView.findViewById(R.id.match);
			holder.nom2Gauche=(TextView)convertView.findViewById(R.id.joueur3);
			holder.nom2Droite=(TextView)convertView.findViewById(R.id.joueur4);
			holder.nation2Gauche=(TextView)convertView.findViewById(R.id.natio3);
			holder.nation2Droite=(TextView)convertView.findViewById(R.id.natio4);
			holder.nom1Gauche=(TextView)convertView.findViewById(R.id.joueur1);
			holder.nom1Droite=(TextView)convertView.findViewById(R.id.joueur2);
			holder.nation1Gauche=(TextView)convertView.findViewById(R.id.natio1);
			holder.nation1Droite=(TextView)convertView.findViewById(R.id.natio2);
			holder.nomTournoi=(TextView)convertView.findViewById(R.id.nomTournoi);
			holder.textNumMatch=(TextView)convertView.findViewById(R.id.match);
			holder.numMatch=(TextView)convertView.findViewById(R.id.matchNumero);
			holder.stade=(TextView)convertView.findViewById(R.id.stade);
			holder.serie=(TextView)convertView.findViewById(R.id.serie);
			holder.volantText=(TextView)convertView.findViewById(R.id.nbreVolantText);
			holder.volantData=(TextView)convertView.findViewById(R.id.nbreVolant);
			holder.supprimer_2=(Button)convertView.findViewById(R.id.supprimer_2);
			holder.supprimer=(Button)convertView.findViewById(R.id.supprimer);


			//SET PARTIE HAUTE DES SCORES
			holder.score1Set1=(TextView)convertView.findViewById(R.id.score1set1);
			holder.score2Set1=(TextView)convertView.findViewById(R.id.score2set1);
			holder.score1Set2=(TextView)convertView.findViewById(R.id.score1set2);
			holder.score2Set2=(TextView)convertView.findViewById(R.id.score2set2);
			holder.score1Set3=(TextView)convertView.findViewById(R.id.score1set3);
			holder.score2Set3=(TextView)convertView.findViewById(R.id.score2set3);
			holder.score1Set4=(TextView)convertView.findViewById(R.id.score1set4);
			holder.score2Set4=(TextView)convertView.findViewById(R.id.score2set4);
			holder.score1Set5=(TextView)convertView.findViewById(R.id.score1set5);
			holder.score2Set5=(TextView)convertView.findViewById(R.id.score2set5);

			//POUR LES CARTONS (jaune et rouges!!
			holder.cartonJaune1Haut=(ImageView)convertView.findViewById(R.id.cartonJaune1Haut);
			holder.cartonRouge1Haut=(ImageView)convertView.findViewById(R.id.cartonRouge1Haut);
			holder.cartonNoir1Haut=(ImageView)convertView.findViewById(R.id.cartonNoir1Haut);

			holder.croixRouge1Haut=(TextView)convertView.findViewById(R.id.croixRouge1Haut);
			
			holder.cartonJaune1Bas=(ImageView)convertView.findViewById(R.id.cartonJaune1Bas);
			holder.cartonRouge1Bas=(ImageView)convertView.findViewById(R.id.cartonRouge1Bas);
			holder.cartonNoir1Bas=(ImageView)convertView.findViewById(R.id.cartonNoir1Bas);

			holder.croixRouge1Bas=(TextView)convertView.findViewById(R.id.croixRouge1Bas);

			holder.cartonJaune2Haut=(ImageView)convertView.findViewById(R.id.cartonJaune2Haut);
			holder.cartonRouge2Haut=(ImageView)convertView.findViewById(R.id.cartonRouge2Haut);
			holder.cartonNoir2Haut=(ImageView)convertView.findViewById(R.id.cartonNoir2Haut);

			holder.croixRouge2Haut=(TextView)convertView.findViewById(R.id.croixRouge2Haut);
			
			holder.cartonJaune2Bas=(ImageView)convertView.findViewById(R.id.cartonJaune2Bas);
			holder.cartonRouge2Bas=(ImageView)convertView.findViewById(R.id.cartonRouge2Bas);
			holder.cartonNoir2Bas=(ImageView)convertView.findViewById(R.id.cartonNoir2Bas);

			holder.croixRouge2Bas=(TextView)convertView.findViewById(R.id.croixRouge2Bas);

			convertView.setTag(holder);
			// A null match shows an error text and skips all further binding, including listeners
			// and swipe setup.
			if(matchToDl==null){
				holder.nom1Gauche.setText("App error, sorry");
				holder.nom1Droite.setText("");
			}
			else{
				holder.terrainText.setText(String.valueOf(matchToDl.getterrain()));

				//SI SIMPLE -> ON CACHE LA PARTIE SUPERIEUR
				if(Traitement.isSimple(matchToDl.getdiscipline()))
				{
					holder.nom2Gauche.setVisibility(View.GONE);
					holder.nom2Droite.setVisibility(View.GONE);
					holder.nation2Gauche.setVisibility(View.GONE);
					holder.nation2Droite.setVisibility(View.GONE);
				}		      
				else
				{
					holder.nom2Gauche.setVisibility(View.VISIBLE);
					holder.nom2Droite.setVisibility(View.VISIBLE);
					holder.nation2Gauche.setVisibility(View.VISIBLE);
					holder.nation2Droite.setVisibility(View.VISIBLE);
				}
				//POLICE DESS NOMS
				holder.nom1Gauche.setTypeface(righteousregular);
				holder.nom1Droite.setTypeface(righteousregular);
				holder.nation1Gauche.setTypeface(helveticaneuelight);
				holder.nation1Droite.setTypeface(helveticaneuelight);
				//ECRITURE DES NOMS
				//PARTIE BASSE
				holder.nom1Gauche.setText(getGoodFormat( matchToDl.getPlayerOne().getTheName(),LIMIT_NOM_JOUEUR,holder.nom1Gauche));
				holder.nom1Droite.setText(getGoodFormat(matchToDl.getPlayerTwo().getTheName(), LIMIT_NOM_JOUEUR,holder.nom1Droite));
				//NATION
				if (matchToDl.getNationaliteTeam1()!=null)
				{
					holder.nation1Gauche.setText(matchToDl.getNationaliteTeam1());
				}
				else{
					holder.nation1Gauche.setText("");				
				}
				// Both nationality checks test team 1 only, so a null team-2 nationality goes to
				// setText as null.
				if (matchToDl.getNationaliteTeam1()!=null)
				{
					holder.nation1Droite.setText(matchToDl.getNationaliteTeam2());
				}
				else{
					holder.nation1Droite.setText("");								
				}

				//SI PARTIE EN DOUBLE
				if (!Traitement.isSimple(matchToDl.getdiscipline()))
				{
					holder.nom2Gauche.setTypeface(righteousregular);
					holder.nom2Droite.setTypeface(righteousregular);
					
					holder.nation2Gauche.setTypeface(helveticaneuelight);
					holder.nation2Droite.setTypeface(helveticaneuelight);
					//PARTIE HAUTE DES NOMS
					holder.nom2Gauche.setText(getGoodFormat(matchToDl.getPlayerThree().getTheName(), LIMIT_NOM_JOUEUR,holder.nom2Gauche));
					holder.nom2Droite.setText(getGoodFormat(matchToDl.getPlayerFour().getTheName(), LIMIT_NOM_JOUEUR, holder.nom2Droite));
					//NATION
					if (matchToDl.getNationaliteTeam1()!=null)
					{
						holder.nation2Gauche.setText(matchToDl.getNationaliteTeam3());
					}
					else{
						holder.nation2Gauche.setText("");				
					}
					if (matchToDl.getNationaliteTeam1()!=null)
					{
						holder.nation2Droite.setText(matchToDl.getNationaliteTeam4());
					}
					else{
						holder.nation2Droite.setText("");								
					}
				}
				
				holder.volantData.setText(String.valueOf(matchToDl.getNombre_Volant()));
						//LIBELLES MATCH
						//LE MATCH N'A PAS ETE CREE PAR L'APPLI, LES INFORMATIONS SONT A INCONNUES
						if ((matchToDl.getnum_match()<0) && (matchToDl.getnum_tournoi()==DAO_Match.idTournoiEntreALaMain))
						{
							holder.stade.setText(getString(R.string.inconnue));	
							holder.serie.setText(getString(R.string.inconnue));
							holder.nomTournoi.setText(getString(R.string.own_Match));
							holder.numMatch.setText(String.valueOf(Math.abs(matchToDl.getnum_match())));
							holder.numMatch.setTextColor(Color.BLACK);
							
							
						}

						//LE MATCH A ETE CREE PAR L'APPLI
						//PERMET DE CHANGER LA COULEUR DU NUMERO SI ON EST ARBITRE ON SIMPLE SPECTATEUR
						else
						{
							holder.stade.setText(matchToDl.getstade());
							holder.serie.setText(matchToDl.getserie());
							holder.nomTournoi.setText(Traitement.getTournoiGoodFormat(matchToDl.getNomTournoi()));	
						
							holder.numMatch.setText(String.valueOf(Math.abs(matchToDl.getnum_match())));	
							//SI IL Y A UN CODE ON EST ARBITRE -> COULEUR DU NUMERO A VERT							
							if(matchToDl.getCodeMatch()!=0)
							{
								holder.numMatch.setTextColor(getResources().getColor(R.color.green_button_refere));
							}
							//CONTRAIRE -> COULEUR A ROUGE POUR SPECTATEUR
							else
							{
								holder.numMatch.setTextColor(Color.RED);
							}
						}
						// A touch listener is added only when formatting changed the tournament
						// name, so the full name can be announced; it returns false so the touch
						// still reaches the swipe layout.
						if(!Traitement.getTournoiGoodFormat(matchToDl.getNomTournoi()).equals(matchToDl.getNomTournoi()))
						{
							final String aAfficher=matchToDl.getNomTournoi();
							holder.nomTournoi.setOnTouchListener(new OnTouchListener() {
								
								@Override
								public boolean onTouch(View arg0, MotionEvent arg1) {								
									ListMatch.getInstance().annoncePerso(aAfficher);
									return false;
								}
							});	
						}
						

				
				
				new DAO_Match(context);
				holder.supprimer_2.setTypeface(righteousregular, Typeface.BOLD);
				holder.supprimer_2.setText(getString(R.string.supprimer_Match).toUpperCase());
				holder.supprimer.setTypeface(righteousregular, Typeface.BOLD);
				holder.supprimer.setText(getString(R.string.supprimer_Match).toUpperCase());
				holder.deleteAction=new DeleteHandlerAction(matchToDl);
				holder.exporterListener=null;
				holder.nullListener=null;
				final ViewHolder finalHolder=holder;
				holder.supprimer_2.setOnClickListener(new OnClickListener() {
										
					@Override
					public void onClick(View arg0) {
						// The flag is one per row, so each row's delete is started or cancelled
						// on its own.
						if(!finalHolder.isHandlerDeleteLaunched){
							deleteHandler.postDelayed(finalHolder.deleteAction,SECOND_FOR_DELETE);
							finalHolder.supprimer_2.setText(getString(R.string.annuler).toUpperCase());
							finalHolder.isHandlerDeleteLaunched=true;
							finalHolder.supprimer.setBackgroundResource(R.drawable.button_annuler_shadow_right);
							finalHolder.supprimer_2.setBackgroundResource(R.drawable.button_annuler_shadow_left);
							// The export listeners are swapped for null while a delete is pending,
							// so the match cannot be exported during the delay.
							finalHolder.exporter.setOnClickListener(finalHolder.nullListener);
							finalHolder.exporter_2.setOnClickListener(finalHolder.nullListener);
							
							
						}
						else{
							deleteHandler.removeCallbacks(finalHolder.deleteAction);
							finalHolder.supprimer_2.setText(getString(R.string.supprimer_Match).toUpperCase());
							finalHolder.isHandlerDeleteLaunched=false;
							finalHolder.supprimer.setBackgroundResource(R.drawable.button_supprimer_shadow_right);
							finalHolder.supprimer_2.setBackgroundResource(R.drawable.button_supprimer_shadow_left);
							finalHolder.exporter.setOnClickListener(finalHolder.exporterListener);
							finalHolder.exporter_2.setOnClickListener(finalHolder.exporterListener);
						}
					}
				});
				
				final ViewHolder finalHolder2=holder;
				holder.supprimer.setOnClickListener(new OnClickListener() {
										
					@Override
					public void onClick(View arg0) {
						if(!finalHolder2.isHandlerDeleteLaunched){
							deleteHandler.postDelayed(finalHolder2.deleteAction,SECOND_FOR_DELETE);
							finalHolder2.supprimer.setText(getString(R.string.annuler).toUpperCase());
							finalHolder2.isHandlerDeleteLaunched=true;
							finalHolder2.supprimer.setBackgroundResource(R.drawable.button_annuler_shadow_right);
							finalHolder2.supprimer_2.setBackgroundResource(R.drawable.button_annuler_shadow_left);
							finalHolder2.exporter.setOnClickListener(finalHolder2.nullListener);
							finalHolder2.exporter_2.setOnClickListener(finalHolder2.nullListener);
						}
						else{
							deleteHandler.removeCallbacks(finalHolder2.deleteAction);
							finalHolder2.supprimer.setText(getString(R.string.supprimer_Match).toUpperCase());
							finalHolder2.isHandlerDeleteLaunched=false;
							finalHolder2.supprimer.setBackgroundResource(R.drawable.button_supprimer_shadow_right);
							finalHolder2.supprimer_2.setBackgroundResource(R.drawable.button_supprimer_shadow_left);
							finalHolder2.exporter.setOnClickListener(finalHolder2.exporterListener);
							finalHolder2.exporter_2.setOnClickListener(finalHolder2.exporterListener);
						}
					}
				});

				//ON CONFIGURE LE COMPTAGE DU MATCH AVANT D'EVALUER LES SETS
				if(matchToDl.getComptage().equals(DAO_Setting.ancineComptage))
				{
					MatchBadminton.passerEnSetDe21();
				}
				else if (matchToDl.getComptage().equals(DAO_Setting.nouveauComptage))
				{
					//ON INFORME LE MATCH QU'ON PASSE EN SET DE 11 POINTS
					MatchBadminton.passerEnSetDe11();
				}
				//ON INFORME LE MATCH QU'ON PASSE EN SET CUSTOMISE
				else
				{
					MatchBadminton.passerEnSetCustom(matchToDl.getNumberOfSetByMatch(), matchToDl.getNumberOfPointBySet(), matchToDl.getNumberOfGapToWin());
				}


				//on met les sets en set GONE
				holder.score1Set1.setVisibility(View.GONE);
				holder.score2Set1.setVisibility(View.GONE);
				
				holder.score1Set2.setVisibility(View.GONE);
				holder.score2Set2.setVisibility(View.GONE);
				
				holder.score1Set3.setVisibility(View.GONE);
				holder.score2Set3.setVisibility(View.GONE);
				
				holder.score1Set4.setVisibility(View.GONE);
				holder.score2Set4.setVisibility(View.GONE);
				
				holder.score1Set5.setVisibility(View.GONE);
				holder.score2Set5.setVisibility(View.GONE);
				

				//SI DES POINTS SONT MARQUES POUR CE SET OU PAS (DOIT EGALEMENT TOUJOURS ETRE DIFFERENT DE 0
				if (matchToDl.gets_1()[0]!=0 || matchToDl.gets_2()[0]!=0)
				{
					//ECRITURE DE LA DONNEES
					holder.score1Set1.setText(String.valueOf(matchToDl.gets_1()[0]));
					holder.score2Set1.setText(String.valueOf(matchToDl.gets_2()[0]));

					holder.score1Set1.setVisibility(View.VISIBLE);
					holder.score2Set1.setVisibility(View.VISIBLE);

					//SET TERMINE -> ON FAIT EN SORTE DE COLORER L'ENDROIT OU CELA TERMINE
					if(Traitement.setIsFinished(matchToDl.gets_1()[0], matchToDl.gets_2()[0], matchToDl)==0)   
					{
						holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
						holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);				
					}
					else
					{
						//ON INVERSE SI C'EST L'INVERSE
						if (matchToDl.gets_1()[0]>matchToDl.gets_2()[0])
						{
							holder.score1Set1.setTextColor(size.white);
							holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
							holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
						}
						//CONTRAIRE
						else
						{
							holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
							holder.score2Set1.setTextColor(size.white);
							holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
						}
					}
				}

				//SI DES POINTS SONT MARQUES POUR CE SET OU PAS (DOIT EGALEMENT TOUJOURS ETRE DIFFERENT DE 0
				if (matchToDl.gets_1()[1]!=0 || matchToDl.gets_2()[1]!=0)
				{
					//ECRITURE DE LA DONNEES
					holder.score1Set2.setText(String.valueOf(matchToDl.gets_1()[1]));
					holder.score2Set2.setText(String.valueOf(matchToDl.gets_2()[1]));

					holder.score1Set2.setVisibility(View.VISIBLE);
					holder.score2Set2.setVisibility(View.VISIBLE);

					//SET TERMINE -> ON FAIT EN SORTE DE COLORER L'ENDROIT OU CELA TERMINE
					if(Traitement.setIsFinished(matchToDl.gets_1()[1], matchToDl.gets_2()[1], matchToDl)==0)   
					{							   
						holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
						holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
					}
					else
					{
						//ON INVERSE SI C'EST L'INVERSE
						if (matchToDl.gets_1()[1]>matchToDl.gets_2()[1])
						{
							holder.score1Set2.setTextColor(size.white);
							holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
							holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
						}
						//CONTRAIRE
						else
						{
							holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
							holder.score2Set2.setTextColor(size.white);
							holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
						}
					}
				}
				//SI DES POINTS SONT MARQUES POUR CE SET OU PAS (DOIT EGALEMENT TOUJOURS ETRE DIFFERENT DE 0
				if (matchToDl.gets_1()[2]!=0 || matchToDl.gets_2()[2]!=0)
				{
					//ECRITURE DE LA DONNEES
					holder.score1Set3.setText(String.valueOf(matchToDl.gets_1()[2]));
					holder.score2Set3.setText(String.valueOf(matchToDl.gets_2()[2]));

					holder.score1Set3.setVisibility(View.VISIBLE);
					holder.score2Set3.setVisibility(View.VISIBLE);

					//SET TERMINE -> ON FAIT EN SORTE DE COLORER L'ENDROIT OU CELA TERMINE
					if(Traitement.setIsFinished(matchToDl.gets_1()[2], matchToDl.gets_2()[2], matchToDl)==0)   
					{							   
						holder.score1Set3.setTextColor(size.fontGrayClairCartoucheMatch);
						holder.score2Set3.setTextColor(size.fontGrayClairCartoucheMatch);
					}
					else
					{	
						//ON INVERSE SI C'EST L'INVERSE
						if (matchToDl.gets_1()[2]>matchToDl.gets_2()[2])
						{
							holder.score1Set3.setTextColor(size.white);
							holder.score1Set3.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
							holder.score2Set3.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score2Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);
						}
						//CONTRAIRE
						else
						{
							holder.score1Set3.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score1Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);
							holder.score2Set3.setTextColor(size.white);
							holder.score2Set3.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
						}
					}

				}
				//SI DES POINTS SONT MARQUES POUR CE SET OU PAS (DOIT EGALEMENT TOUJOURS ETRE DIFFERENT DE 0
				if (matchToDl.gets_1()[3]!=0 || matchToDl.gets_2()[3]!=0)
				{
					//ECRITURE DE LA DONNEES
					holder.score1Set4.setText(String.valueOf(matchToDl.gets_1()[3]));
					holder.score2Set4.setText(String.valueOf(matchToDl.gets_2()[3]));

					holder.score1Set4.setVisibility(View.VISIBLE);
					holder.score2Set4.setVisibility(View.VISIBLE);

					//SET TERMINE -> ON FAIT EN SORTE DE COLORER L'ENDROIT OU CELA TERMINE
					if(Traitement.setIsFinished(matchToDl.gets_1()[3], matchToDl.gets_2()[3], matchToDl)==0)   
					{							   
						holder.score1Set4.setTextColor(size.fontGrayClairCartoucheMatch);
						holder.score2Set4.setTextColor(size.fontGrayClairCartoucheMatch);
					}
					else
					{
						//ON INVERSE SI C'EST L'INVERSE
						if (matchToDl.gets_1()[3]>matchToDl.gets_2()[3])
						{
							holder.score1Set4.setTextColor(size.white);
							holder.score1Set4.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
							holder.score2Set4.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score2Set4.setBackgroundResource(R.drawable.fond_text_view_all_border);
						}
						//CONTRAIRE
						else
						{
							holder.score1Set4.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score1Set4.setBackgroundResource(R.drawable.fond_text_view_all_border);
							holder.score2Set4.setTextColor(size.white);
							holder.score2Set4.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
						}
					}

				}
				//SI DES POINTS SONT MARQUES POUR CE SET OU PAS (DOIT EGALEMENT TOUJOURS ETRE DIFFERENT DE 0
				if (matchToDl.gets_1()[4]!=0 || matchToDl.gets_2()[4]!=0)
				{
					//ECRITURE DE LA DONNEES
					holder.score1Set5.setText(String.valueOf(matchToDl.gets_1()[4]));
					holder.score2Set5.setText(String.valueOf(matchToDl.gets_2()[4]));

					holder.score1Set5.setVisibility(View.VISIBLE);
					holder.score2Set5.setVisibility(View.VISIBLE);

					//SET TERMINE -> ON FAIT EN SORTE DE COLORER L'ENDROIT OU CELA TERMINE
					if(Traitement.setIsFinished(matchToDl.gets_1()[4], matchToDl.gets_2()[4], matchToDl)==0)   
					{							   
						holder.score1Set5.setTextColor(size.fontGrayClairCartoucheMatch);
						holder.score2Set5.setTextColor(size.fontGrayClairCartoucheMatch);
					}
					else
					{
						//ON INVERSE SI C'EST L'INVERSE
						if (matchToDl.gets_1()[4]>matchToDl.gets_2()[4])
						{
							holder.score1Set5.setTextColor(size.white);
							holder.score1Set5.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
							holder.score2Set5.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score2Set5.setBackgroundResource(R.drawable.fond_text_view_all_border);
						}
						//CONTRAIRE
						else
						{
							holder.score1Set5.setTextColor(size.fontGrayClairCartoucheMatch);
							holder.score1Set5.setBackgroundResource(R.drawable.fond_text_view_all_border);
							holder.score2Set5.setTextColor(size.white);
							holder.score2Set5.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
						}
					}

				}
			
				//GESTIONS DES DIFFERRENTES BUTTONS
				holder.exporter= (Button)convertView.findViewById(R.id.exporter);
				holder.exporter.setText(getString(R.string.exporter));
				holder.exporter.setTypeface(righteousregular, Typeface.BOLD);
				
				holder.exporter_2= (Button)convertView.findViewById(R.id.exporter_2);				
				holder.exporter_2.setText(getString(R.string.exporter));
				holder.exporter_2.setTypeface(righteousregular, Typeface.BOLD);
				//SI LE MATCH EST ARBITRE PAR L'APPLI -> ON AFFICHE LES BOUTONS POUR PERMETTRE DE L'EXPORTER
				if (matchToDl.getCodeMatch()!=0)
				{
					holder.exporter.setVisibility(View.VISIBLE);
					holder.exporter_2.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.exporter.setVisibility(View.GONE);
					holder.exporter_2.setVisibility(View.GONE);
				}
				
				holder.exporterListener= new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						MatchBadminton match=matchToDl;
						exportMatch(match);	
					
					}
				};
				holder.exporter.setOnClickListener(holder.exporterListener);
				holder.exporter_2.setOnClickListener(holder.exporterListener);
				//CARTONS
				//CARTONS : AU DEPART, ON CACHE TOUTES LES IMAGES
				//ON COMMENCE PAR LE BAS
				//ROUGES
				holder.cartonRouge1Bas.setVisibility(View.GONE);
				//JAUNES
				holder.cartonJaune1Bas.setVisibility(View.GONE);
				//NOIR
				holder.cartonNoir1Bas.setVisibility(View.GONE);
				//CROIX ROUGE
				holder.croixRouge1Bas.setVisibility(View.GONE);

				//ON COMMENCE PAR LE HAUT
				//JAUNES
				holder.cartonJaune1Haut.setVisibility(View.GONE);
				//ROUGES
				holder.cartonRouge1Haut.setVisibility(View.GONE);
				//NOIR
				holder.cartonNoir1Haut.setVisibility(View.GONE);
				//CROIX ROUGE
				holder.croixRouge1Haut.setVisibility(View.GONE);

				//ON COMMENCE PAR LE HAUT
				//ROUGES
				holder.cartonRouge2Haut.setVisibility(View.GONE);
				//JAUNES
				holder.cartonJaune2Haut.setVisibility(View.GONE);
				//NOIR
				holder.cartonNoir2Haut.setVisibility(View.GONE);
				//CROIX ROUGE
				holder.croixRouge2Haut.setVisibility(View.GONE);

				//ON COMMENCE PAR LE BAS
				//JAUNES
				holder.cartonJaune2Bas.setVisibility(View.GONE);
				//ROUGES
				holder.cartonRouge2Bas.setVisibility(View.GONE);
				//NOIR
				holder.cartonNoir2Bas.setVisibility(View.GONE);
				//CROIX ROUGE
				holder.croixRouge2Bas.setVisibility(View.GONE);

				//ON INITIALISE
				if(Traitement.isSimple(matchToDl.getdiscipline()))
				{
					//ON REGARDE SI DES CARTONS JAUNES SONT PORTES PAR LE JOUEUR 1
					if(matchToDl.getCartonJauneFromName(matchToDl.getPlayerOne().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonJaune1Haut.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS JAUNES SONT PORTES PAR LE JOUEUR 2
					if(matchToDl.getCartonJauneFromName(matchToDl.getPlayerTwo().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonJaune1Bas.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS ROUGES SONT PORTES PAR LE JOUEUR 1
					if(matchToDl.getCartonRougeFromName(matchToDl.getPlayerOne().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonRouge1Haut.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS ROUGES SONT PORTES PAR LE JOUEUR 2
					if(matchToDl.getCartonRougeFromName(matchToDl.getPlayerTwo().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonRouge1Bas.setVisibility(View.VISIBLE);
					}

					//ON REGARDE SI DES CARTONS NOIRS SONT PORTES PAR LE JOUEUR 1
					if(matchToDl.getCartonNoirFromName(matchToDl.getPlayerOne().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonNoir1Haut.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS NOIRS SONT PORTES PAR LE JOUEUR 2
					if(matchToDl.getCartonNoirFromName(matchToDl.getPlayerTwo().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonNoir1Bas.setVisibility(View.VISIBLE);
					}

					//REGARDE SI LE JOUEUR 1 EST LE GAGNANT -> ON PASSE LE NOM DU PERDANT EN GRIS
					if(matchToDl.getvainqueur1().getLicense().equals(matchToDl.getPlayerOne().getLicense()))
					{
						//ON INVERSE LES COULEURS DEVANT
						holder.nom1Droite.setTextColor(size.gray);	
						holder.nom1Gauche.setTextColor(size.black);
					}
					else
					{
						//LE JOUEUR 2 EST LE GAGNANT -> ON INVERSE LES COULEURS
						holder.nom1Droite.setTextColor(size.black);
						holder.nom1Gauche.setTextColor(size.gray);
					}
				}
				//ON EST EN DOUBLE
				else
				{
					//CARTONS JAUNES
					//ON REGARDE SI DES CARTONS JAUNES SONT PORTES PAR LE JOUEUR 1
					if(matchToDl.getCartonJauneFromName(matchToDl.getPlayerOne().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonJaune1Haut.setVisibility(View.VISIBLE);
					}

					if(matchToDl.getCartonJauneFromName(matchToDl.getPlayerTwo().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonJaune1Bas.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS ROUGES SONT PORTES PAR LE JOUEUR 1
					if(matchToDl.getCartonRougeFromName(matchToDl.getPlayerOne().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonRouge1Haut.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS ROUGES SONT PORTES PAR LE JOUEUR 2
					if(matchToDl.getCartonRougeFromName(matchToDl.getPlayerTwo().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonRouge1Bas.setVisibility(View.VISIBLE);
					}

					//CARTONS JAUNES
					//ON REGARDE SI DES CARTONS JAUNES SONT PORTES PAR LE JOUEUR 3
					if(matchToDl.getCartonJauneFromName(matchToDl.getPlayerThree().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonJaune2Haut.setVisibility(View.VISIBLE);
					}

					if(matchToDl.getCartonJauneFromName(matchToDl.getPlayerFour().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonJaune2Bas.setVisibility(View.VISIBLE);
					}

					//ON REGARDE SI DES CARTONS ROUGES SONT PORTES PAR LE JOUEUR 3
					if(matchToDl.getCartonRougeFromName(matchToDl.getPlayerThree().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonRouge2Haut.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS ROUGES SONT PORTES PAR LE JOUEUR 4
					if(matchToDl.getCartonRougeFromName(matchToDl.getPlayerFour().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonRouge2Bas.setVisibility(View.VISIBLE);
					}

					//CARTONS NOIRS
					//ON REGARDE SI DES CARTONS NOIRS SONT PORTES PAR LE JOUEUR 1
					if(matchToDl.getCartonNoirFromName(matchToDl.getPlayerOne().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonNoir1Haut.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS NOIRS SONT PORTES PAR LE JOUEUR 2
					if(matchToDl.getCartonNoirFromName(matchToDl.getPlayerTwo().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonNoir1Bas.setVisibility(View.VISIBLE);
					}

					//ON REGARDE SI DES CARTONS NOIRS SONT PORTES PAR LE JOUEUR 3
					if(matchToDl.getCartonNoirFromName(matchToDl.getPlayerThree().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonNoir2Haut.setVisibility(View.VISIBLE);
					}
					//ON REGARDE SI DES CARTONS NOIRS SONT PORTES PAR LE JOUEUR 4
					if(matchToDl.getCartonNoirFromName(matchToDl.getPlayerFour().getTheName()))
					{
						//ON L'AFFICHE SI C'EST POUR CELUI LA
						holder.cartonNoir2Bas.setVisibility(View.VISIBLE);
					}

					//REGARDE SI L'EQUIPE DU JOUEUR 1 EST GAGNANTE -> ON PASSE LES NOMS DES PERDANTS EN GRIS
					if(matchToDl.getvainqueur1().getLicense().equals(matchToDl.getPlayerOne().getLicense())||matchToDl.getvainqueur1().getLicense().equals(matchToDl.getPlayerThree().getLicense()))
					{
						//ON INVERSE LES COULEURS DEVANT
						holder.nom1Droite.setTextColor(size.gray);
						holder.nom2Droite.setTextColor(size.gray);

						holder.nom1Gauche.setTextColor(size.black);
						holder.nom2Gauche.setTextColor(size.black);
					}
					else
					{
						//L'AUTRE EQUIPE EST GAGNANTE -> ON INVERSE LES COULEURS
						holder.nom1Droite.setTextColor(size.black);
						holder.nom2Droite.setTextColor(size.black);

						holder.nom1Gauche.setTextColor(size.gray);
						holder.nom2Gauche.setTextColor(size.gray);

					}

				}

				// Injury colours are applied after the winner colours and override them; in
				// singles the injured side is greyed even if it was listed as the winner.
				if(Traitement.isSimple(matchToDl.getdiscipline()))
				{
					if(matchToDl.team1Injury())
					{
						holder.nom1Droite.setTextColor(size.black);	
						holder.nom1Gauche.setTextColor(Color.GRAY);													
						holder.croixRouge1Haut.setVisibility(View.VISIBLE);		
					}
					else if(matchToDl.team2Injury())
					{
						holder.nom1Droite.setTextColor(Color.GRAY);	
						holder.nom1Gauche.setTextColor(size.black);								
						holder.croixRouge1Bas.setVisibility(View.VISIBLE);													
					}
				}
				else
				{

					// In doubles only the first injured player found in this order is marked, and
					// the name is rewritten in full, without the truncation used above.
					if(matchToDl.playerOneInjury())
					{									
						holder.nom1Gauche.setTextColor(Color.GRAY);	
						holder.nom1Gauche.setText(matchToDl.getPlayerOne().getTheName());
						holder.croixRouge1Haut.setVisibility(View.VISIBLE);	
						holder.croixRouge1Haut.setVisibility(View.VISIBLE);	
						
					
					}

					else if(matchToDl.playerTwoInjury())
					{										
						holder.nom1Droite.setText(matchToDl.getPlayerTwo().getTheName());
						holder.nom1Droite.setTextColor(Color.GRAY);
						
						holder.croixRouge1Bas.setVisibility(View.VISIBLE);													
					}

					else if(matchToDl.playerThreeInjury())
					{
						holder.nom2Gauche.setTextColor(Color.GRAY);	
						holder.nom2Gauche.setText(matchToDl.getPlayerThree().getTheName());				
						holder.croixRouge2Haut.setVisibility(View.VISIBLE);						
										
					}

					else if(matchToDl.playerFourInjury())
					{
						holder.nom2Droite.setTextColor(Color.GRAY);	
						holder.nom2Droite.setText(matchToDl.getPlayerFour().getTheName());										
						holder.croixRouge2Bas.setVisibility(View.VISIBLE);							
														
					}

				}

				SwipeLayout layout=(SwipeLayout)convertView.findViewById(R.id.swipe);
				layout.setShowMode(SwipeLayout.ShowMode.PullOut);
								
				holder.exporter.setBackgroundResource(R.drawable.button_arbitrer_shadow_right);
				holder.supprimer.setBackgroundResource(R.drawable.button_supprimer_shadow_right);
				holder.exporter_2.setBackgroundResource(R.drawable.button_arbitrer_shadow_left);
				holder.supprimer_2.setBackgroundResource(R.drawable.button_supprimer_shadow_left);
				layout.addDrag(DragEdge.Left,convertView.findViewById(R.id.bottom_wrapper));
				layout.addDrag(DragEdge.Right,convertView.findViewById(R.id.bottom_wrapper_2) );
				//UN APPUI SANS DEPLACEMENT OUVRE LA FICHE DU MATCH
				layout.setOnTouchListener(new OnTouchListener() {
					float firstX;
					float firstY;
					float lastX;
					float lastY;
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						switch (arg1.getAction()) {
			            case MotionEvent.ACTION_DOWN:
			                firstX=arg1.getX();
			                firstY=arg1.getY();
			                lastX=firstX;
			                lastY=firstY;
			                break;
			            case MotionEvent.ACTION_MOVE:

			                lastX=arg1.getX();
			                lastY=arg1.getY();
			                break;
			            case MotionEvent.ACTION_UP:
			            	// A tap is up-down within 50 pixels on both axes; with no move event
			            	// lastX and lastY are still the press point.
			            	if(Math.abs(firstX-lastX)<50 && Math.abs(firstY-lastY)<50 ){
			            		
	                        	// ITEM_TO_GET is set before the match sheet opens so the sheet
	                        	// knows which item to show.
	                        	FragmentBufferMatchs.ITEM_TO_GET=2;
	                        	createInfoMatch(matchToDl,true);
	                        }
			                break;
						}
						// Returning false lets the swipe layout still receive the touch, so
						// dragging keeps working alongside the tap.
						return false;
					}
				});
			}
			
			
			}
		private class ViewHolder{
			View.OnClickListener nullListener;
			TextView terrainText;
			TextView stadeText;
			TextView serieText;
			TextView textNumMatch;
			TextView nom2Gauche;
			TextView nom2Droite;
			TextView nation2Gauche;
			TextView nation2Droite;
			TextView nom1Gauche;
			TextView nom1Droite;
			TextView nation1Gauche;
			TextView nation1Droite;
			TextView nomTournoi;
			TextView numMatch;
			TextView stade;
			TextView serie;
			TextView volantText;
			TextView volantData;
			Button exporter_2;
			Button supprimer_2;
			Button supprimer;
			Button exporter;
			View.OnClickListener exporterListener;
			TextView score1Set1; TextView score1Set2;TextView score1Set3;TextView score1Set4;TextView score1Set5;
			TextView score2Set1; TextView score2Set2;TextView score2Set3;TextView score2Set4;TextView score2Set5;
			ImageView cartonJaune1Haut;ImageView cartonRouge1Haut;ImageView cartonNoir1Haut;TextView croixRouge1Haut;ImageView cartonJaune1Bas;ImageView cartonRouge1Bas;ImageView cartonNoir1Bas;TextView croixRouge1Bas;
			ImageView cartonJaune2Haut;ImageView cartonRouge2Haut;ImageView cartonNoir2Haut;TextView croixRouge2Haut;ImageView cartonJaune2Bas;ImageView cartonRouge2Bas;ImageView cartonNoir2Bas;TextView croixRouge2Bas;
			DeleteHandlerAction deleteAction;
			boolean isHandlerDeleteLaunched = false;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}
			
			
	}
	/*************************************** 
	  CONSTRUIT LA LISTE DES JOUEURS DU SPINNER, SANS DOUBLON ET TRIEE
	 ****************************************/
		public ArrayList<Fiche_Joueur >createSpinnerArrayMatch(boolean tousLesMatchs)
		{
			ArrayList<Fiche_Joueur> toutLesJoueurs = new ArrayList<Fiche_Joueur>();
			List<Fiche_Joueur> allJoueursNoDoublon= new ArrayList<Fiche_Joueur>();
			int i;

			
			for( i=0;i<bufferMatch.size();i++)
			{
				if (Traitement.isSimple(bufferMatch.get(i).getdiscipline()))
				{
					// Duplicates are found with contains, which relies on Fiche_Joueur equals; a
					// player object without a matching equals appears once per match.
					if(!allJoueursNoDoublon.contains(bufferMatch.get(i).getPlayerOne()))
					{
						allJoueursNoDoublon.add(bufferMatch.get(i).getPlayerOne());
					}
					if(!allJoueursNoDoublon.contains(bufferMatch.get(i).getPlayerTwo()))
					{
						allJoueursNoDoublon.add(bufferMatch.get(i).getPlayerTwo());
					}
				}
				else
				{
					if(!allJoueursNoDoublon.contains(bufferMatch.get(i).getPlayerOne()))
					{
						allJoueursNoDoublon.add(bufferMatch.get(i).getPlayerOne());
					}
					if(!allJoueursNoDoublon.contains(bufferMatch.get(i).getPlayerTwo()))
					{
						allJoueursNoDoublon.add(bufferMatch.get(i).getPlayerTwo());
					}
					if (!allJoueursNoDoublon.contains(bufferMatch.get(i).getPlayerThree()))
					{
						allJoueursNoDoublon.add(bufferMatch.get(i).getPlayerThree());
					}
					if (!allJoueursNoDoublon.contains(bufferMatch.get(i).getPlayerFour()))
					{
						allJoueursNoDoublon.add(bufferMatch.get(i).getPlayerFour());
					}
				}
			}
			

			if(tousLesMatchs)
			{
				toutLesJoueurs.add(new Fiche_Joueur (getString(R.string.all_Player)));
			}
			else
			{
				
				for( i=0;i<bufferMatchEnCours.size();i++)
				{
					if (Traitement.isSimple(bufferMatchEnCours.get(i).getdiscipline()))
					{
						if(!allJoueursNoDoublon.contains(bufferMatchEnCours.get(i).getPlayerOne()))
						{
							allJoueursNoDoublon.add(bufferMatchEnCours.get(i).getPlayerOne());
						}
						if(!allJoueursNoDoublon.contains(bufferMatchEnCours.get(i).getPlayerTwo()))
						{
							allJoueursNoDoublon.add(bufferMatchEnCours.get(i).getPlayerTwo());
						}
					}
					else
					{
						if(!allJoueursNoDoublon.contains(bufferMatchEnCours.get(i).getPlayerOne()))
						{
							allJoueursNoDoublon.add(bufferMatchEnCours.get(i).getPlayerOne());
						}
						if(!allJoueursNoDoublon.contains(bufferMatchEnCours.get(i).getPlayerTwo()))
						{
							allJoueursNoDoublon.add(bufferMatchEnCours.get(i).getPlayerTwo());
						}
						if (!allJoueursNoDoublon.contains(bufferMatchEnCours.get(i).getPlayerThree()))
						{
							allJoueursNoDoublon.add(bufferMatchEnCours.get(i).getPlayerThree());
						}
						if (!allJoueursNoDoublon.contains(bufferMatchEnCours.get(i).getPlayerFour()))
						{
							allJoueursNoDoublon.add(bufferMatchEnCours.get(i).getPlayerFour());
						}
					}
				}
				
				//ON AJOUTE DANS LE SPINNER POUR INSTRUCTION
				toutLesJoueurs.add(new Fiche_Joueur (getString(R.string.choose_Player)));
				toutLesJoueurs.add(new Fiche_Joueur(getString(R.string.new_Player)));
			}
			//TRI DE LA LISTE DE JOUEUR
			Collections.sort(allJoueursNoDoublon,new Comparator<Fiche_Joueur>() {
				@Override
				public int compare(Fiche_Joueur lhs, Fiche_Joueur rhs) {
					return lhs.compareTo(rhs);
				}
			});
			
			
			//REMPLISSAGE DU SPINNER TRIE
			for (i=0;i<allJoueursNoDoublon.size();i++)
			{
				toutLesJoueurs.add(allJoueursNoDoublon.get(i));
			}
		
			return toutLesJoueurs;
		}
		
		/*************************************** 
		  CONSTRUIT LA LISTE DES TOURNOIS DU SPINNER, SANS DOUBLON
		 ****************************************/
		public ArrayList<Tournoi >createSpinnerArrayTournament()
		{
			ArrayList<Tournoi> toutLesTournois = new ArrayList<Tournoi>();

			//ON AJOUTE LE PREMIER		
			toutLesTournois.add(new Tournoi(0,String.valueOf(getString(R.string.all_Tournament)),""));

			for (int i=0;i<bufferMatch.size();i++)
			{
				Tournoi tournoi;
				//LE NOM EST TOP LONG
				if(bufferMatch.get(i).getNomTournoi().length()>24)
				{
					//ON NE GARDE QUE LES 23 PREMIERS CARACTERES
					tournoi=new Tournoi (bufferMatch.get(i).getnum_tournoi(),bufferMatch.get(i).getNomTournoi().substring(0,23),bufferMatch.get(i).getLieu());
				}
				//SINON, ON GARDE NORMALEMENT
				else
				{
					tournoi=new Tournoi (bufferMatch.get(i).getnum_tournoi(),bufferMatch.get(i).getNomTournoi(),bufferMatch.get(i).getLieu());
				}
				// Deduplication uses Tournoi equals on the possibly cut name, so two names that
				// share their first 23 characters depend on how equals treats number and place.
				if (!toutLesTournois.contains(tournoi))
				{
					toutLesTournois.add(tournoi);
				}
			}
			return toutLesTournois;
		}
}
