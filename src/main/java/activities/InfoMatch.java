/*
 * Shows match statistics by placing a FragmentBufferStats in content_frame and telling it whether
 * the screen was opened from the archives. It also clears GeneralFragment.infoMatchCreated each
 * time the activity stops.
 */
package activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

import fragment.stats.FragmentBufferStats;

import general.Cste_Select;

public class InfoMatch extends AppCompatActivity {

  /*
   * variable indiquant si l'activité a été ouverte depuis les archives.
   */
    private boolean cameFromArchive = false;

  /*
   * Selecteur de taille de Layout Pour les tablettes
   */
  Cste_Select size;

  /*
   * Boolean Etat Smartphone/Tablette
   */
  boolean isTablet;

  /*
   * SLIDING PART
   */
  ViewPager mViewPager;

  /*
   * Typo
   */
  Typeface righteousregular;
  Typeface helveticaneuelight;

  /* onStop remet GeneralFragment.infoMatchCreated à false.
   */
  @Override
  public void onStop() {
    super.onStop();
    GeneralFragment.infoMatchCreated = false;
  }

  /*
   * interface
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.fragment_main_info);
    Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    Bundle extras = getIntent().getExtras();
    // Without extras the screen counts as not opened from the archives. With extras, a missing
    // "camefromarchive" key also gives false.
    if(extras == null) {
     this.cameFromArchive = false;
    } else
      this.cameFromArchive = extras.getBoolean("camefromarchive");

    size = new Cste_Select(new DisplayMetrics());
    isTablet = getResources().getBoolean(R.bool.isTablet);

    righteousregular = Typeface.createFromAsset(getAssets(), "righteousregular.ttf");
    helveticaneuelight = Typeface.createFromAsset(getAssets(), "helveticaneuelight.otf");

    FragmentManager fm = getSupportFragmentManager();

    Fragment fragment = fm.findFragmentById(R.id.content_frame);

    // The stats fragment is built only when content_frame is empty; after a recreation the
    // restored fragment stays in place.
    if (fragment == null) {
      fm.beginTransaction()
        .replace(R.id.content_frame, FragmentBufferStats.newInstance(cameFromArchive))
        .commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item){
    // Any menu item, including the up arrow, closes the screen.
    finish();
    return true;
  }

  /**
   * Returns the activity itself, for code that needs it as a Context.
   */
  public Context getContext(){
    return this;
  }
}
