/*
 * Catches the first match the server pushes with a Court subscriber on the app's Otto bus, then
 * stores and umpires it as a competition court does. The umpiring activity is then taken through a
 * full stop and restart before a second, forced match is pushed. Reflection reads MatchPitch's
 * "match" field until it holds match number 7.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import activities.GeneralFragment;
import activities.ListMatch;
import activities.MatchPitch;
import activities.Match_Simple;
import app.TestSupport;
import bdd.DAO_Match;
import fenvoTec.BusForThread;
import fenvoTec.MatchReceived;
import renraTro.MatchBadminton;

/**
 * Job 7: the live server pushes a match (forced) to the umpiring screen of a competition court,
 * which takes it in place of its own, also after the screen was stopped and started again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedMatchTest {

    private ActivityController<ListMatch> home;
    private ActivityController<Match_Simple> pitch;

    /** The match the live server sends, as the competition court screen receives it. */
    public static class Court {
        /**
         * Written by onMatch on the bus and read by the polling in await. volatile makes the write
         * visible if those run on different threads.
         */
        volatile MatchBadminton match;

        @Subscribe
        public void onMatch(MatchReceived received) {
            match = received.getMatch();
        }
    }

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        if (pitch != null) pitch.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void pushedMatchReplacesTheOneOnScreenAfterARestart() throws Exception {
        try (StandIn server = StandIn.start()) {
            home = Robolectric.buildActivity(ListMatch.class).setup();
            StandIn.awaitSocket();
            final Court court = new Court();
            BusForThread.INSTANCE.getBus().register(court);
            // First push, not forced: match 5 of event 12. push() asserts a 200 reply.
            server.push(12, 5, false);
            StandIn.await("the match on the court", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return court.match != null;
                }
            });
            // Unregistered so the second push is not caught here and can only reach the umpiring
            // screen.
            BusForThread.INSTANCE.getBus().unregister(court);
            // competition.FragmentLive.onMatchToDisplay: a court's match is paid "gold", stored, umpired
            court.match.setModePaiment(DAO_Match.gold);
            home.get().ajouterMatch(court.match);
            ((GeneralFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame)).arbitrerMatch(court.match, false);
            pitch = Robolectric.buildActivity(Match_Simple.class, shadowOf(home.get()).getNextStartedActivity()).setup();

            // Restarts the screen before the forced push, so the check covers receiving after
            // onStop and onRestart.
            pitch.pause().stop().restart().start().resume();
            // Forced push of match 7 of event 20, which the screen must take in place of match 5.
            server.push(20, 7, true);
            StandIn.await("the pushed match on screen", new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return onScreen().getnum_match() == 7;
                }
            });
            assertEquals("MOREAU", onScreen().getPlayerOne().getFamilyName());
        }
    }

    private MatchBadminton onScreen() throws ReflectiveOperationException {
        // The field is declared on MatchPitch and read from the Match_Simple instance.
        // setAccessible lets the read pass Java's access checks.
        Field match = MatchPitch.class.getDeclaredField("match");
        match.setAccessible(true);
        return (MatchBadminton) match.get(pitch.get());
    }
}
