/*
 * Walks the inter-club path. Code entry opens a meeting choice on a new Competition screen, and
 * the chosen meeting's matches come from StandIn. A match pushed to the device's listener then
 * enables its row. Tournament 40 has two meetings to choose from; tournament 50 has one and skips
 * the choice.
 */
package competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.beltaRia.R;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activities.Competition;
import activities.Match_Double;
import bdd.DAO_Setting;
import fragment.competition.FragmentInterClub;
import fragment.competition.FragmentRencontreInterClub;
import network.StandIn;

/**
 * Job 6: inter-club from the competition tab: the scoring table gives the tournament's meetings,
 * then the matches of the chosen one; a match the table sends to the device enables its row,
 * and a tap umpires it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterClubTest {

    @Rule
    public final Screens screens = new Screens();

    /** Tournament number and code on the inter-club code screen, then the meeting choice. */
    private Competition meetings(int tournoi, int code) throws Exception {
        Competition ic = screens.mode(R.id.ic_mode);
        assertEquals("INTERCLUB", Screens.text(ic, R.id.titre));
        Screens.code(ic, tournoi, code);
        // The meeting choice is a new activity started by intent; screens.open builds it and
        // tracks it, so it is torn down after the test.
        return (Competition) screens.open(Screens.started("the meeting choice"));
    }

    @Test
    public void tableSendsAMatchOfTheChosenMeetingAndATapUmpiresIt() throws Exception {
        // Reception is switched on in the settings before any screen is built; the open and close
        // calls bracket the write.
        DAO_Setting setting = new DAO_Setting(RuntimeEnvironment.getApplication());
        setting.open();
        setting.setReception(DAO_Setting.receptionOk);
        setting.close();
        try (final StandIn table = StandIn.start(Screens.DATA)) {
            Competition ic = meetings(40, 1357);
            Spinner choice = (Spinner) ic.findViewById(R.id.spinnerChoixRencontre);
            assertEquals(FragmentRencontreInterClub.class, Screens.shown(ic).getClass());
            assertEquals(2, choice.getCount());
            assertEquals("BC Test - US Essai", choice.getItemAtPosition(0).toString());
            // Position 1 picks the second meeting, whose id, 32, is what the table is then asked
            // for.
            Screens.select(choice, 1);
            ic.findViewById(R.id.next).performClick();

            Screens.awaitShown(ic, FragmentInterClub.class);
            // The first infoic request on the soap path must carry tournament 40, code 1357 and
            // meeting 32.
            JSONObject asked = table.received("soap", "infoic").get(0);
            assertEquals("40 1357 32", asked.getInt("eventId") + " " + asked.getInt("code") + " " + asked.getInt("rencontre"));
            final View row = ic.findViewById(R.id.simpleHomme1);
            assertEquals("MX1", Screens.text(ic, R.id.simpleHomme1));
            // The row has no click listener until the table has sent its match.
            assertFalse(row.hasOnClickListeners());

            // The device's listener may not be accepting yet, so pushTo is retried until it
            // returns true.
            StandIn.await("the device's listener", new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return table.pushTo(8888, 40, 43);
                }
            });
            // The pushed match reaches the screen asynchronously, so the row is polled until it
            // gets a listener.
            StandIn.await("the row of the match the table sent", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return row.hasOnClickListeners();
                }
            });
            row.performClick();
            Intent umpiring = Screens.started("the umpiring screen");
            assertEquals(Match_Double.class.getName(), umpiring.getComponent().getClassName());
            // The tap opens doubles umpiring for match 43, the match that was pushed.
            assertEquals(43, Screens.match(umpiring).getnum_match());
        }
    }

    @Test
    public void aSingleMeetingShowsItsMatchesAtOnce() throws Exception {
        try (StandIn table = StandIn.start(Screens.DATA)) {
            Competition ic = meetings(50, 9753);
            // With only one meeting, its matches show at once and the meeting choice is skipped.
            Screens.awaitShown(ic, FragmentInterClub.class);
            assertEquals("MX1", Screens.text(ic, R.id.simpleHomme1));
        }
    }
}
