/*
 * Opens a live court and leaves it twice. The first attempt uses back and is cancelled; the second
 * uses the action bar's up item and is confirmed. Each attempt raises a confirmation dialog, and
 * the test checks which fragment fills the content frame afterwards.
 */
package competition;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltaRia.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import activities.Competition;
import fragment.competition.FragmentChoixTerrainLive;
import fragment.competition.FragmentLive;
import network.StandIn;

/**
 * Job 5: back or up on a court screen asks to confirm; cancelling stays on the court, confirming
 * returns to the court list.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveCourtTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void backOrUpAsksThenReturnsToTheCourtList() throws Exception {
        try (StandIn server = StandIn.start(Screens.DATA)) {
            Competition live = screens.mode(R.id.live_mode);
            Screens.code(live, 12, 2468);
            Screens.awaitShown(live, FragmentChoixTerrainLive.class);
            // Picks the hall at position 1 and court 1, which opens the court screen.
            Screens.court(live, 1, 1);

            live.onBackPressed();
            Dialog box = ShadowDialog.getLatestDialog();
            assertEquals(live.getString(R.string.quit_mode_competition), ((TextView) box.findViewById(R.id.question)).getText().toString());
            // Cancelling must leave the live court fragment in place.
            box.findViewById(R.id.annuler).performClick();
            // Idling runs any fragment change the dialog posted before the check.
            Screens.idle();
            assertEquals(FragmentLive.class, Screens.shown(live).getClass());

            // A menu item with android.R.id.home is what the action bar's up arrow sends.
            MenuItem up = new RoboMenuItem(android.R.id.home);
            live.onOptionsItemSelected(up);
            ShadowDialog.getLatestDialog().findViewById(R.id.quitter).performClick();
            Screens.idle();
            // Confirming brings the court list back, with its two halls loaded again.
            assertEquals(FragmentChoixTerrainLive.class, Screens.shown(live).getClass());
            assertEquals(2, ((Spinner) live.findViewById(R.id.spinnerSalle)).getCount());
        }
    }
}
