/*
 * Shows the app's about screen. It sets a fixed title in the shared fragment_main_info layout,
 * turns the toolbar into the action bar with an up arrow, and fills content_frame with
 * FragmentBufferAbouts; any menu item closes the screen.
 */
package activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltaRia.R;

import fragment.about.FragmentBufferAbouts;

import general.Cste_Select;

public class About extends AppCompatActivity{

    /*
     * Selecteur de taille de Layout Pour les tablettes
     */
    Cste_Select size;

    /*
     * Boolean Etat Smartphone/Tablette
     */
    boolean isTablet;

    /*
     * Typo
     */
    Typeface righteousregular;
    Typeface helveticaneuelight;

    public About() {
    }

    /*
     * interface
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_info);

        size = new Cste_Select(new DisplayMetrics());
        isTablet = getResources().getBoolean(R.bool.isTablet);

        righteousregular = Typeface.createFromAsset(getAssets(), "righteousregular.ttf");
        helveticaneuelight = Typeface.createFromAsset(getAssets(), "helveticaneuelight.otf");

        final TextView titre = (TextView) findViewById(R.id.titre);

        titre.setText(getString(R.string.setting_A_Propos));

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // This replaces without checking for an existing fragment, so each onCreate, including a
        // recreation after rotation, puts a fresh FragmentBufferAbouts in content_frame.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame,new FragmentBufferAbouts())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Every menu item, the toolbar up arrow included, just closes the screen and reports the
        // event as handled.
        finish();
        return true;
    }
}
