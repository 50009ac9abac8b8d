/*
 * Drives the umpiring screen under Robolectric and checks, through the live events the StandIn
 * process records for match 5 of event 12, what the app sends while a match is scored. umpire()
 * stores the match, asks the list fragment to umpire it and builds Match_Simple from the intent
 * that request starts. The click, points, clickIn and undo helpers each idle the main looper after
 * acting, so work posted by one step runs before the next. The fields home and pitch are set by
 * umpire() and torn down after every test.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltaRia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import activities.GeneralFragment;
import activities.ListMatch;
import activities.Match_Simple;
import app.TestSupport;
import renraTro.MatchBadminton;

/**
 * Job 5: umpiring a match that has a code on a phone sends the start, each score, the undo, the
 * end of set and the end of match to the live server; without the live server the umpiring goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoringTest {

    private ActivityController<ListMatch> home;
    private ActivityController<Match_Simple> pitch;

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        // Both controllers are null-checked because a test can fail before umpire() has built
        // them. The umpiring screen is destroyed before the list screen that started it.
        if (pitch != null) pitch.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void liveServerFollowsTheMatch() throws Exception {
        // Try-with-resources closes the StandIn even when an assertion fails, which destroys its
        // node process and waits for it to exit.
        try (final StandIn server = StandIn.start()) {
            Match_Simple screen = umpire();
            // Waits for CommunicationS to report a connection before the first click, so every
            // event counted below is made while the socket is up.
            StandIn.awaitSocket();
            click(screen, R.id.commencer);
            points(screen, R.id.score1, 11);
            // clickIn acts on the most recently shown dialog, here the one expected once the first
            // side reaches 11.
            clickIn(R.id.ok);
            points(screen, R.id.score1, 10);
            // At 21-0 the end-of-set dialog is answered with suivant, then the next dialog with
            // ok, before the second set is scored.
            clickIn(R.id.suivant);
            clickIn(R.id.ok);
            // the players changed ends: MARTIN is on the right
            points(screen, R.id.score1, 1);
            // The single point scored after the change of ends is taken back with the undo slider,
            // so the second set is then won 21-0 from the other score button.
            undo(screen);
            points(screen, R.id.score2, 11);
            clickIn(R.id.ok);
            points(screen, R.id.score2, 10);
            clickIn(R.id.valider);

            // Events reach the server on other threads, so this polls. await idles the main looper
            // and checks every 20 ms, failing after 10 s.
            StandIn.await("the end of the match at the live server", new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return !events(server, "fin").isEmpty();
                }
            });
            assertEquals(2, events(server, "debut").size());
            // 43 score events: 21 in the first set, the 1 point later undone, and 21 in the second
            // set. The undone point still counts as a sent score.
            assertEquals(21 + 1 + 21, events(server, "score").size());
            assertEquals("0-21", events(server, "back").get(0).getString("score"));
            assertEquals(1, events(server, "finset").size());
            assertEquals("21-0 21-0", events(server, "fin").get(0).getString("score"));
        }
    }

    @Test
    public void umpiringGoesOnWithoutTheLiveServer() throws Exception {
        // No StandIn is started, so there is no live connection. Scoring must still move the two
        // counters to 3 and 1.
        Match_Simple screen = umpire();
        click(screen, R.id.commencer);
        points(screen, R.id.score1, 3);
        points(screen, R.id.score2, 1);
        assertEquals("3", ((TextView) screen.findViewById(R.id.score1)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.score2)).getText().toString());
    }

    /** The match lists' umpire button on the table's match 5. */
    private Match_Simple umpire() {
        home = Robolectric.buildActivity(ListMatch.class).setup();
        MatchBadminton m = StandIn.matchFive();
        home.get().ajouterMatch(m);
        ((GeneralFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame)).arbitrerMatch(m, true);
        // Robolectric records the activity the fragment starts but does not launch it, so the
        // umpiring screen is built from that recorded intent.
        pitch = Robolectric.buildActivity(Match_Simple.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return pitch.get();
    }

    /** The live events of that name for match 5 of event 12. */
    private static List<JSONObject> events(StandIn server, String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject data : server.received("live", name)) {
            // optInt yields 0 when a key is absent, so events without an event or match number are
            // dropped rather than failing.
            if (data.optInt("event") == 12 && data.optInt("match") == 5) found.add(data);
        }
        return found;
    }

    private static void points(Match_Simple screen, int side, int n) {
        for (int i = 0; i < n; i++) click(screen, side);
    }

    private static void click(Match_Simple screen, int id) {
        screen.findViewById(id).performClick();
        // performClick runs the listener at once. Idling then runs anything that listener posted
        // to the main looper.
        ShadowLooper.idleMainLooper();
    }

    private static void clickIn(int id) {
        // If no dialog has been shown, d is null and the next line throws.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The undo slider pulled to the left. */
    private static void undo(Match_Simple screen) {
        View slider = screen.findViewById(R.id.annuler);
        long t = SystemClock.uptimeMillis();
        // All three events share time t and y 5. The finger goes down at x 500 and moves and lifts
        // at x -2500, a 3000-pixel pull to the left.
        touch(slider, t, MotionEvent.ACTION_DOWN, 500);
        touch(slider, t, MotionEvent.ACTION_MOVE, -2500);
        touch(slider, t, MotionEvent.ACTION_UP, -2500);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View v, long t, int action, float x) {
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 5, 0);
        v.dispatchTouchEvent(e);
        // The event is returned to the MotionEvent pool once the view has handled it.
        e.recycle();
    }
}
