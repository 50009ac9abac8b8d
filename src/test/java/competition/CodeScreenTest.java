/*
 * Opens the live and automatic competition screens and submits tournament 12 three ways: with a
 * right code, with a wrong code, and with no network. Each test checks where its path lands. The
 * first two run against StandIn answering from the competition data file; the third starts no
 * server.
 */
package competition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.beltaRia.R;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import activities.Competition;
import fragment.competition.FragmentChoixTerrainLive;
import fragment.competition.FragmentCode;
import network.StandIn;

/**
 * Job 1: the code screen checks the tournament number and code with the server and shows the live
 * server's state; a wrong code and a missing network each give their message.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScreenTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void rightCodeOpensTheCourtListAndTheLiveServerShowsConnected() throws Exception {
        try (StandIn server = StandIn.start(Screens.DATA)) {
            final Competition live = screens.mode(R.id.live_mode);
            assertEquals("GOLD MODE", Screens.text(live, R.id.titre));
            // The state label can change after the screen opens, so it is polled until it reads
            // the connected text.
            StandIn.await("the live server's state", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Screens.text(live, R.id.test_connexion).equals(live.getString(R.string.connexion_competition_ok));
                }
            });
            // With the connection shown, the right code must replace the code screen with the live
            // court list.
            Screens.code(live, 12, 2468);
            Screens.awaitShown(live, FragmentChoixTerrainLive.class);
        }
    }

    @Test
    public void wrongCodeSaysSo() throws Exception {
        try (StandIn server = StandIn.start(Screens.DATA)) {
            Competition auto = screens.mode(R.id.auto_mode);
            // 2467 is one off the right code 2468, so only the code is wrong.
            Screens.code(auto, 12, 2467);
            assertEquals(auto.getString(R.string.code_Pas_Bon), Screens.awaitMessage());
            // After the error message, the code screen stays in the content frame.
            assertEquals(FragmentCode.class, Screens.shown(auto).getClass());
        }
    }

    @Test
    public void withoutNetworkAMessageSaysSo() throws Exception {
        Competition live = screens.mode(R.id.live_mode);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting a null active network makes the device look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.code(live, 12, 2468);
        // This message comes as a toast with its own layout and is read from its textToast view,
        // not from the dialog that awaitMessage waits for.
        assertEquals(live.getString(R.string.connexion_Problem),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast)).getText().toString());
    }
}
