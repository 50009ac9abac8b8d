/*
 * Opens the new-match request screen. It reloads the shared socket connection, sets the base theme
 * and toolbar, and adds FragmentBufferNewMatch to content_frame once. It also owns four public
 * dialogs, created in onCreate, that other code resets through the reset methods. Each reset
 * dismisses the current dialog and creates a fresh, empty one.
 */
package activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

import fragment.askMatch.FragmentBufferNewMatch;

import general.Cste_Select;

import reseau.CommunicationS;

public class DemandeMatch extends AppCompatActivity {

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

  public Dialog boxChargementNotCo;
  public Dialog boxBR ;

  public Dialog boxPaveNum;

  public Dialog boxChargement;
  /**
   * A null box makes dismiss throw NullPointerException, which is ignored, so a new dialog is
   * built in every case; the given context becomes its owner.
   */
  public void resetDialogBoxBR(Context context){
    try{
      boxBR.dismiss();
    }catch(NullPointerException e){}
    boxBR = new Dialog(context);
  }
  public void resetDialogBoxNotCo(Context context){
    try {
      boxChargementNotCo.dismiss();
    }catch(NullPointerException e){}
    boxChargementNotCo = new Dialog(context);
  }
  public void resetDialogBoxPave(){
    try {
      boxPaveNum.dismiss();
    }catch(NullPointerException e){}
    boxPaveNum = new Dialog(this);
  }

  public void resetDialogChargement(){
    try {
      boxChargement.dismiss();
    }catch(NullPointerException e){}
    // This reset uses ctxt, so it must run after onCreate has set it; the other resets use this or
    // the passed context.
    boxChargement = new Dialog(ctxt);
  }

  public Context ctxt ;

  /*
   * Typo
   */
  Typeface righteousregular;
  Typeface helveticaneuelight;

  /*
   * interface
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is set before setContentView so the inflated layout uses AppBaseTheme.
    setTheme(R.style.AppBaseTheme);
    setContentView(R.layout.fragment_main_info);
    // Forces the shared CommunicationS instance to reload its socket, passing null, each time this
    // screen is created.
    CommunicationS.INSTANCE.forceReloadSocket(null);
    Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    size = new Cste_Select(new DisplayMetrics());
    isTablet = getResources().getBoolean(R.bool.isTablet);
    ctxt = this;
    // All four dialogs exist from here on, so a reset only meets the null case if it runs before
    // onCreate.
    boxPaveNum = new Dialog(this);
    boxBR = new Dialog(this);
    boxChargementNotCo = new Dialog(this);
    boxChargement = new Dialog(this);
    righteousregular = Typeface.createFromAsset(getAssets() , "righteousregular.ttf");
    helveticaneuelight = Typeface.createFromAsset(getAssets() , "helveticaneuelight.otf");
    final TextView titre = (TextView) findViewById(R.id.titre);
    titre.setText(getString(R.string.new_Match));

    FragmentManager fm = getSupportFragmentManager();

    Fragment fragment = fm.findFragmentById(R.id.content_frame);

    if (fragment == null) {
      fragment = new FragmentBufferNewMatch();
      // The fragment is added with tag "2" only when content_frame is empty, so a recreated
      // activity keeps its restored fragment.
      fm.beginTransaction()
        .add(R.id.content_frame, fragment,"2")
        .commit();
    }
  }

  @Override
  public void onResume(){
    super.onResume();

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    finish();
    return true;
  }

  public Context getContext(){
    return this;
  }
}
