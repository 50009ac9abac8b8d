/*
 * Live-scoring screen: it shows the fragment_main_info layout titled for live scoring and puts a
 * FragmentBufferLive in content_frame. It calls CommunicationS.registerForLive each time it
 * starts, and any options item closes it.
 */
package activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltaRia.R;

import fragment.livescore.FragmentBufferLive;

import reseau.CommunicationS;

public class Livescores extends AppCompatActivity        {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_info);
        ((TextView)findViewById(R.id.titre)).setText(getString(R.string.live_Scoring));
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentBufferLive fragment = new FragmentBufferLive();


        // replace is used on every onCreate, so after recreation a new fragment takes the place of
        // the one the system restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

    }

    /**
     * Registers for live updates each time the screen starts, once super.onStart has built the
     * fragment, which listens for the matches the server sends back.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        CommunicationS.INSTANCE.registerForLive();
    }


        /**
         * Every options item, including the toolbar's up arrow, just finishes the screen.
         */
        @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

}
