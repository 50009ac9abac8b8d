/*
 * Runs the main screen and live scores against StandIn, held in try-with-resources so it is closed
 * when the test ends, and against a second socket.io client standing in for an umpire. The drawer
 * opens live scores; the test waits for one tab per event, then sends a score and a deletion from
 * the umpire socket. After each message StandIn.await polls a predicate until the list shows it.
 * tearDown releases the socket and both activities even when an assertion stops the test early.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltaRia.R;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import activities.ListMatch;
import activities.Livescores;
import app.TestSupport;
import fragment.livescore.FragmentLive;
import models.Match;

/**
 * Job 6: live scores from the drawer show the matches being played, one tab per event, and follow
 * what an umpire (another device on the live server) sends.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest {

    /**
     * Held in fields so tearDown can release whatever a test created before failing.
     */
    private ActivityController<ListMatch> home;
    private ActivityController<Livescores> live;
    private Socket umpire;

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        // Each is null until the test reaches its creation, hence the checks.
        if (umpire != null) umpire.close();
        if (live != null) live.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void matchesBeingPlayedFollowTheUmpires() throws Exception {
        try (StandIn server = StandIn.start()) {
            home = Robolectric.buildActivity(ListMatch.class).setup();
            // awaitSocket returns before the drawer is used, so live scores is opened only once
            // StandIn reports a socket.
            StandIn.awaitSocket();
            home.get().findViewById(R.id.livescoring).performClick();
            live = Robolectric.buildActivity(Livescores.class, shadowOf(home.get()).getNextStartedActivity()).setup();
            final TabLayout tabs = live.get().findViewById(R.id.sliding_tabs);
            // Each poll advances the main looper by 800 ms, so the screen's posted updates run;
            // the wait ends when two event tabs exist.
            StandIn.await("the matches being played", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
                    return tabs.getTabCount() == 2;
                }
            });
            assertEquals("Open de test", tabs.getTabAt(0).getText().toString());
            assertEquals("Trophee test", tabs.getTabAt(1).getText().toString());
            // Picked by event id rather than tab position; that event's list must hold exactly one
            // match.
            final ListView trophy = list(20);
            assertEquals(1, trophy.getAdapter().getCount());

            umpire = IO.socket("http://127.0.0.1:8093", new IO.Options());
            umpire.connect();
            StandIn.await("the umpire's connection", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return umpire.connected();
                }
            });
            // A score for event 20, match 7, with 5 on the left and 3 on the right; the card must
            // then show 5 and 3.
            umpire.emit("score", new JSONObject("{event:20, match:7, court:1, pair_left:21, pair_right:22, score_left:5, score_right:3, score:'5-3', volant:2}"));
            StandIn.await("the score", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // lastMessage is set on the listed match once the score has been applied to
                    // it.
                    return ((Match) trophy.getAdapter().getItem(0)).lastMessage != null;
                }
            });
            // getView with no recycled view builds a new card from the adapter's current data, so
            // the check does not depend on the list having redrawn.
            View card = trophy.getAdapter().getView(0, null, trophy);
            assertEquals("5", ((TextView) card.findViewById(R.id.set13)).getText().toString());
            assertEquals("3", ((TextView) card.findViewById(R.id.set23)).getText().toString());

            // A match_delete message for the same event and match must remove it, leaving the list
            // empty.
            umpire.emit("tracking", new JSONObject("{name:'match_delete', event:20, match:7}"));
            StandIn.await("the deletion", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return trophy.getAdapter().getCount() == 0;
                }
            });
        }
    }

    /** The list of the tab of that event. */
    private ListView list(int event) {
        // Looks only at child fragments of the fragment in content_frame, skipping live fragments
        // whose view is not created yet.
        for (Fragment f : live.get().getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentLive && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.list_matchs);
                ListAdapter adapter = list.getAdapter();
                // Event ids are held as strings, hence the conversion; a tab with an empty list
                // never matches, so an event with no matches ends in the AssertionError below.
                if (adapter.getCount() > 0 && ((Match) adapter.getItem(0)).draw.eventid.equals(String.valueOf(event))) return list;
            }
        }
        throw new AssertionError("no tab for event " + event);
    }
}
