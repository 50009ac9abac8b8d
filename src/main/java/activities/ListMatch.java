/*
 * Main match-list screen: it builds a toolbar with a side drawer whose buttons open settings,
 * about and live scoring, puts a FragmentBufferMatchs in content_frame, and prepares the network
 * objects from the Settings singleton. It stores itself in a static field so other code can reach
 * it through getInstance; that field is set only at the end of onCreate. ajouterMatch and
 * deleteMatch write to the local tables through the DAO classes. onResume applies the saved
 * language, consumes two static flags that other screens can set, rebuilds the SOAP communication
 * object and reloads the socket.
 */
package activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import bdd.DAO_Carac;
import bdd.DAO_Match;
import bdd.DAO_Player;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import fragment.ListMatch.FragmentBufferMatchs;
import fragment.askMatch.FragmentBufferNewMatch;

import general.Cste_Select;
import general.Traitement;

import java.util.Locale;

import objectMatch.Settings;

import reseau.ApiService;
import reseau.CommunicationS;
import reseau.CommunicationSoap;
import reseau.Server;

import uk.co.androidalliance.edgeeffectoverride.ListView;

public class ListMatch extends AppCompatActivity
{

	/* **************************************************************************************** ****
                                            Attributs
	**** **************************************************************************************** */

	/*	---------------------------------------- Organisation Fragment ----------------------------------------	*/

	public boolean isTablet;

	/*	---------------------------------------- Version & Identification ----------------------------------------	*/

	private static ListMatch app;
	/**
	 * Reset to -1 on every onResume, so any count stored here lasts only until the screen comes
	 * back to the front.
	 */
	public int numberOfMatchOnArchive = -1;

	/*	---------------------------------------- Données ----------------------------------------	*/

	public float popUpOpacity = 0.7f;
	public String version = "3.0r12";
	public String badnetVersion = "2.9r1";
	public String nameFile = "matchSer";
	private CommunicationSoap comSoap;
	private Server server;
	Context ctxt;
	/**
	 * Consumed by onResume: when true, the stored server address is not pushed to server on that
	 * one resume, and the flag goes back to false.
	 */
	public static boolean receptionChanged = false;
	/**
	 * When true, the next onResume opens the settings screen instead of rebuilding the
	 * communication and then clears the flag, so the redirect happens once.
	 */
	public static boolean showSettings = false;


	/*	---------------------------------------- Gestion Ecran Taille & affichage ----------------------------------------	*/

	Cste_Select size;
	Typeface righteousregular;
	Typeface helveticaneuelight;
	double referenceWidth = 1280;
	double referenceHeight = 752;
	/**
	 * Last slideOffset reported by the drawer, from 0 (closed) to 1 (fully open).
	 */
	float lastOffSet;

	/*	---------------------------------------- MENU ----------------------------------------	*/

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] mPlanetTitles;
	private CharSequence mTitle;
	TextView addMatch;
	public Dialog boxSupp;
	private MatchBadminton currentMatch;
	private Button settingsButton;
	private Button aboutButton;
	private Button liveButton;

	/**
	 * Returns the instance stored at the end of onCreate. It is null before the first onCreate
	 * finishes, and after the activity is recreated it points to the newest instance.
	 */
	public static ListMatch getInstance()
	{
		return app;
	}

	public MatchBadminton getCurrentMatch()
	{
		return currentMatch;
	}

	public void setCurrentMatch(MatchBadminton currentMatch)
	{
		this.currentMatch = currentMatch;
	}

	/**
	 * Lazy accessor: on first use it builds the object through initComSoap, and later calls return
	 * that same object until initComSoap or setComSoap replaces it.
	 */
	public CommunicationSoap getComSoap()
	{
		if(comSoap == null)
		{
			initComSoap();
		}
		return comSoap;
	}

	public void setComSoap(CommunicationSoap comSoap)
	{
		this.comSoap = comSoap;
	}

	/**
	 * Replaces the SOAP object on every call. The old one is first taken off the bus; the catch
	 * covers the first call, when comSoap is still null, and an object that was never registered.
	 * The new one takes ip, port, path, match count, counting mode and language from the Settings
	 * singleton, so settings changed elsewhere apply only after this runs.
	 */
	public void initComSoap(){
		try
		{
			BusForThread.INSTANCE.getBus().unregister(comSoap);
		} catch(NullPointerException | IllegalArgumentException e)
		{
		}
		comSoap = new CommunicationSoap(Settings.INSTANCE.getInstance(getApplicationContext()).getIp(),Settings.INSTANCE.getInstance(getApplicationContext()).getPort(),Settings.INSTANCE.getInstance(getApplicationContext()).getPath(),Settings.INSTANCE.getInstance(getApplicationContext()).getNbreMatch(),getApplicationContext());
		comSoap.setComptage(Settings.INSTANCE.getInstance(getApplicationContext()).getModeComptage());
		comSoap.setLangue(Settings.INSTANCE.getInstance(getApplicationContext()).getLangue());
	}

	/**
	 * Online, it points CommunicationS at the S1 address and chooses the ApiService endpoint. The
	 * endpoint is that address with ":3000" when the address stored in DAO_Setting differs from
	 * its default, and null otherwise. Offline, it switches CommunicationS to its nil instance
	 * instead.
	 */
	public void initCom()
	{
		if (Traitement.isInternetAvaible(getApplicationContext())){
			CommunicationS.INSTANCE.getInstanceForAddress("http://" + Settings.INSTANCE.getInstance(getApplicationContext()).getIpS1());
			DAO_Setting setting=new DAO_Setting(getApplicationContext());
			setting.open();
			// The test uses the address stored in the database, while the endpoint text is built
			// from the Settings singleton's value.
			if (!setting.getAdresseIpS1().equals(DAO_Setting.defaultAdressIpS1)) {
				ApiService.INSTANCE.changeEndPoint("http://" + Settings.INSTANCE.getInstance(getApplicationContext()).getIpS1() + ":3000");
			}else {
				ApiService.INSTANCE.changeEndPoint(null);
			}
			setting.close();
			System.out.println("NEW COMMUNICATION "+Settings.INSTANCE.getInstance(getApplicationContext()).getIpS1() +" AND "+Settings.INSTANCE.getInstance(getApplicationContext()).getPortS1());
		}
		else
		{
			CommunicationS.INSTANCE.getNilInstance();
		}
	}

	/**
	 * Needs ctxt, which is set in onCreate, so calling it earlier builds the dialog with a null
	 * context.
	 */
	public void resetDialogBox()
	{
		boxSupp = new Dialog(ctxt);
	}



	/**
	 * Drawer positions: 0 live scoring, 1 settings, 2 about. Any other position does nothing.
	 * onResume calls it with 1 to carry out the showSettings redirect.
	 */
	private void selectItem(int position) {
		if (position==1)
		{
			mDrawerLayout.closeDrawers();
			startActivity(new Intent(getApplication(), Setting.class));
		}
		else if (position==2)
		{
			mDrawerLayout.closeDrawers();
			startActivity(new Intent(getApplication(), About.class));
		}
		else if (position==0)
		{
			mDrawerLayout.closeDrawers();
			startActivity(new Intent(getApplication(), Livescores.class));
		}
	}

	/**
	 * Only records the title in mTitle. super is not called, so Activity's own title handling is
	 * skipped.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DAO_Setting setting=new DAO_Setting(getApplicationContext());

		setContentView(R.layout.fragment_main_match);


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		// Upper-case labels for the two text drawer entries, in the locale active when onCreate
		// runs.
		mPlanetTitles = new String[2];
		mPlanetTitles[0] = getString(R.string.setting).toUpperCase() ;
		mPlanetTitles[1] = getString(R.string.setting_A_Propos).toUpperCase() ;

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


		LinearLayout drawerList = (LinearLayout) findViewById(R.id.drawer_d);

		settingsButton =(Button)drawerList.findViewById(R.id.settings);
		aboutButton =(Button)drawerList.findViewById(R.id.about);
		liveButton =(Button)drawerList.findViewById(R.id.livescoring);

		TextView versionView=(TextView)drawerList.findViewById(R.id.version);
		versionView.setText("Version 3.0r45");
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				mDrawerLayout.closeDrawers();
				Intent configIntent = new Intent(getApplication(), Setting.class);
				// CLEAR_TOP with SINGLE_TOP reuses an instance of the target screen that is
				// already on the back stack instead of stacking a second copy.
				configIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(configIntent);
			}
		});
		aboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				mDrawerLayout.closeDrawers();
				Intent configIntent = new Intent(getApplication(), About.class);
				configIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(configIntent);
			}
		});
		liveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDrawerLayout.closeDrawers();
				Intent configIntent = new Intent(getApplication(), Livescores.class);
				configIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(configIntent);
			}
		});
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.a_change_shuttlecock, R.string.a_choose_server) {

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				// Asks for the options menu to be prepared again on each slide step, which calls
				// onPrepareOptionsMenu, as well as on open and close.
				invalidateOptionsMenu();
				lastOffSet = slideOffset;
			}
		};

		size = new Cste_Select(new DisplayMetrics());
		righteousregular = Typeface.createFromAsset(getAssets(), "righteousregular.ttf");
		helveticaneuelight = Typeface.createFromAsset(getAssets(), "helveticaneuelight.otf");

		ctxt = this;
		boxSupp = new Dialog(this);

		// Unregistering before registering keeps an instance from being on the bus twice. The
		// IllegalArgumentException thrown when it was not registered yet is ignored.
		try
		{
			BusForThread.INSTANCE.getBus().unregister(this);
		} catch(IllegalArgumentException e)
		{
		}
		BusForThread.INSTANCE.speacialRegister(this);


		// After recreation the restored fragment is still in content_frame, so a new one is added
		// only when the container is empty; this prevents stacked duplicates.
		if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
			FragmentBufferMatchs fragment = new FragmentBufferMatchs();
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment,"1").commit();
		}

		initCom();



		setting.open();
		// The value read here is not kept.
		setting.getReception();
		setting.close();
		addMatch = (TextView) findViewById(R.id.ajouterMatch) ;
		addMatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAddMatchFragment();
			}
		});


		// Set last, so getInstance called during onCreate still returns the previous instance, or
		// null on first launch.
		app = this;
	}

	/**
	 * Sets the static ITEM_TO_GET to 0 when online and 1 when offline before DemandeMatch starts.
	 */
	private void openAddMatchFragment()
	{
		if(Traitement.isInternetAvaible(getApplicationContext())) {
			FragmentBufferNewMatch.ITEM_TO_GET = 0;
		}
		else {
			FragmentBufferNewMatch.ITEM_TO_GET = 1;
		}

			Intent configIntent = new Intent(this, DemandeMatch.class);
			startActivity(configIntent);
	}

	/**
	 * Players and their per-match rows are written before the match itself, with each DAO opened
	 * and closed around its own writes. A singles discipline stores two players and anything else
	 * stores four. For example, a doubles match gets four addPlayer calls and four ajouterCarac
	 * rows keyed by its match and tournament numbers, then one ajouter_match.
	 */
	public void ajouterMatch(MatchBadminton m)
	{
		DAO_Match base = new DAO_Match(this);

		DAO_Player basePlayer = new DAO_Player(this);
		DAO_Carac baseCarac = new DAO_Carac(this);
		basePlayer.open();
		baseCarac.open();


		if (Traitement.isSimple(m.getdiscipline()))
		{
			basePlayer.addPlayer(m.getPlayerOne());
			basePlayer.addPlayer(m.getPlayerTwo());

			baseCarac.ajouterCarac(m.getPlayerOne(), m.getnum_match(), m.getnum_tournoi());
			baseCarac.ajouterCarac(m.getPlayerTwo(), m.getnum_match(), m.getnum_tournoi());

		}
		else
		{
			basePlayer.addPlayer(m.getPlayerOne());
			basePlayer.addPlayer(m.getPlayerTwo());
			basePlayer.addPlayer(m.getPlayerThree());
			basePlayer.addPlayer(m.getPlayerFour());

			baseCarac.ajouterCarac(m.getPlayerOne(), m.getnum_match(), m.getnum_tournoi());
			baseCarac.ajouterCarac(m.getPlayerTwo(), m.getnum_match(), m.getnum_tournoi());
			baseCarac.ajouterCarac(m.getPlayerThree(), m.getnum_match(), m.getnum_tournoi());
			baseCarac.ajouterCarac(m.getPlayerFour(), m.getnum_match(), m.getnum_tournoi());

		}
		baseCarac.close();
		basePlayer.close();
		base.open();
		base.ajouter_match(m);
		base.close();

	}

	/**
	 * Removes only the match row identified by match number plus tournament number; this method
	 * does not touch the player or carac rows.
	 */
	public void deleteMatch(MatchBadminton m)
	{
		DAO_Match base = new DAO_Match(this);
		base.open();
		base.supprimer_match (m.getnum_match() ,m.getnum_tournoi());
		base.close();
	}
	/**
	 * Shows a custom toast from toast_perso with gray text in the righteous font, placed
	 * bottom-centre and lifted 125 px. It uses size, righteousregular and ctxt, which are only set
	 * in onCreate.
	 */
	public void annoncePerso(CharSequence txt )
	{
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_perso,(ViewGroup) findViewById(R.id.toast_perso));
		TextView textToast = (TextView ) layout.findViewById(R.id.textToast);
		textToast.setTextColor(size.gray);
		textToast.setTypeface(righteousregular);
		textToast.setText(txt);
		Toast toast = new Toast(ctxt);
		toast.setView(layout);
		toast.setGravity(Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL, 0, 125);
		toast.show();
	}


	/**
	 * Called whenever we call invalidateOptionsMenu()
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after restore so the drawer indicator matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Unregisters this activity and the SOAP object from the bus. The catches ignore an object
	 * that was not registered and a comSoap that was never built.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try
		{
			BusForThread.INSTANCE.getBus().unregister(this);
		} catch(IllegalArgumentException e)
		{
		}
		try
		{
			BusForThread.INSTANCE.getBus().unregister(comSoap);
		} catch(NullPointerException | IllegalArgumentException e)
		{
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The locale goes first so the button texts set below are read in the saved language.
		changeLocaleFromSettingInstance();

		if(settingsButton!=null)
		{
			settingsButton.setText(getString(R.string.setting));
		}
		if(aboutButton!=null)
		{
			aboutButton.setText(getString(R.string.title_about));
		}
		// Goes through the static instance, which is this object once onCreate has finished.
		getInstance().numberOfMatchOnArchive = -1;
		DAO_Setting setting = new DAO_Setting(this);
		setting.open();

		setting.close();
		// The settings redirect skips the rebuild of comSoap and leaves addMatch visibility
		// unchanged for this resume.
		if (showSettings)
		{
			selectItem(1);
			showSettings = false;
		}
		else
		{
			// Rebuilt on every normal resume so values changed on the settings screen apply.
			initComSoap();
			if (receptionChanged)
			{
				receptionChanged = false;
			}
			else
			{
				setting.open();
				if(server != null) server.setIp(setting.getAdresseIp());
				setting.close();
			}
		addMatch.setVisibility(View.VISIBLE);
		}
		// Runs on every resume, whichever branch was taken.
		CommunicationS.INSTANCE.forceReloadSocket(null);
	}

	/**
	 * Casts whatever fragment is in content_frame. An empty container gives a NullPointerException
	 * and a different fragment type gives a ClassCastException.
	 */
	public void refreshTabsOfBuffer() {
		FragmentBufferMatchs frag = (FragmentBufferMatchs)getSupportFragmentManager().findFragmentById(R.id.content_frame);
		frag.refreshTabs();
	}
	public void refreshTabsOfBufferEnCour() {
			FragmentBufferMatchs frag = (FragmentBufferMatchs)getSupportFragmentManager().findFragmentById(R.id.content_frame);
			frag.refreshTabsEnCours();
		}

    /**
     * activity.getCurrentFocus() is null when no view has focus; the resulting
     * NullPointerException is swallowed, so the call then does nothing.
     */
    public void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
		catch (NullPointerException e)
		{

		}
    }


	/**
	 * Walks the view tree depth-first. Every view that is not an EditText gets a touch listener
	 * that hides the keyboard and clears focus, replacing any touch listener it had. The listener
	 * returns false, so the touch still reaches the view's normal handling.
	 */
	public void setupUI(View view, final Activity activity) {

		//Set up touch listener for non-text box views to hide keyboard.
		if(!(view instanceof EditText)) {

			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					getInstance().hideSoftKeyboard(activity);
					v.clearFocus();
					return false;
				}

			});
		}

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				setupUI(innerView, activity);
			}
		}
	}

	public void hideKeyboardManuallyForViewAndActivity(View v, AppCompatActivity a)
	{
		getInstance().hideSoftKeyboard(a);
		v.clearFocus();

	}

	/**
	 * Changes the default Locale and the application resources' configuration. Only strings loaded
	 * after the call appear in the new language, so views built earlier keep their text until they
	 * are set again.
	 */
	public void changeLocale(String s)
	{
		Locale locale = new Locale(s);
		Locale.setDefault(locale);
		Configuration config = getApplicationContext().getResources().getConfiguration();
		config.locale = locale;
		getApplicationContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
	/**
	 * Maps the saved language to a locale code: francais gives "fr", espagnol gives "es", and any
	 * other value falls back to "en". It calls changeLocale through getInstance, so the static
	 * instance must already be set.
	 */
	public void changeLocaleFromSettingInstance(){
		String langue= Settings.INSTANCE.getInstance(this).getLangue();
				if (langue.equals(DAO_Setting.francais))
				{
					ListMatch.getInstance().changeLocale("fr");
				}
				else if (langue.equals(DAO_Setting.espagnol))
				{
					ListMatch.getInstance().changeLocale("es");
				}
				else
				{
					ListMatch.getInstance().changeLocale("en");
				}
	}




}
