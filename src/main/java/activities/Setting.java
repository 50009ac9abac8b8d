/*
 * Settings screen: it sets up the toolbar, fonts and tablet flag, then puts a
 * FragmentBufferSettings in content_frame when the container is empty. restartActivity relaunches
 * it with the same intent after setting a static tab selector. Each resume reloads the
 * communication socket.
 */
package activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltaRia.R;

import fragment.settings.FragmentBufferSettings;

import general.Cste_Select;

import reseau.CommunicationS;

public class Setting extends AppCompatActivity
{



	Cste_Select size;
	Typeface righteousregular;
	Typeface helveticaneuelight;

	boolean isTablet = false;



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_main_info);
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		size = new Cste_Select(new DisplayMetrics());

		isTablet = getResources().getBoolean(R.bool.isTablet);
		righteousregular = Typeface.createFromAsset(getAssets(), "righteousregular.ttf");
		helveticaneuelight = Typeface.createFromAsset(getAssets(), "helveticaneuelight.otf");

		// Skipped after recreation because the restored fragment is reused; this avoids a second
		// copy under tag "3".
		if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
			FragmentBufferSettings fragment = new FragmentBufferSettings();

			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment,"3").commit();
		}



	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}

	/**
	 * Assumes content_frame holds a FragmentBufferSettings; no fragment or a different one makes
	 * the call throw.
	 */
	public void refreshTabsOfBuffer() {
		FragmentBufferSettings frag = (FragmentBufferSettings)getSupportFragmentManager().findFragmentById(R.id.content_frame);
		frag.refreshTabs();
	}



	/**
	 * Sets the static ITEM_TO_GET to 1 before finishing and relaunching with the same intent, so
	 * the value is in place when the new instance builds its fragment.
	 */
	public void restartActivity(){

		FragmentBufferSettings.ITEM_TO_GET=1;

		Intent intent = getIntent();
		finish();

		startActivity(intent);
	}




	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume, including the one after restartActivity.
		CommunicationS.INSTANCE.forceReloadSocket(null);
	}


}
