/*
 * Stores a finished copy of match 5, opens the archive page of the match lists and clicks export
 * on its row. The test then checks the "result" SOAP call that StandIn records. Tapping the same
 * row opens InfoMatch, and exporting from its archive fragment must record a second call with the
 * same score. awaitResults polls until at least the given number of calls is recorded. find looks
 * one level into child fragments for the page it needs.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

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
import org.robolectric.shadows.ShadowLooper;

import activities.InfoMatch;
import activities.ListMatch;
import app.TestSupport;
import bdd.DAO_Match;
import fragment.ListMatch.FragmentMatchArchive;
import fragment.infosMatch.FragmentInfosMatchAllInArchive;
import renraTro.MatchBadminton;

/**
 * Job 4: an archived match of the table (match 5 of event 12, local event 112 at the table) sends
 * its result to the table from the match lists and from its information screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultToTableTest {

    private ActivityController<ListMatch> home;
    private ActivityController<InfoMatch> info;

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        if (info != null) info.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void archivedMatchSendsItsResult() throws Exception {
        try (final StandIn table = StandIn.start()) {
            home = Robolectric.buildActivity(ListMatch.class).setup();
            home.get().ajouterMatch(finishedMatch());
            ((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(2);
            // Idling lets the pager create the page at position 2 before its list is looked up.
            ShadowLooper.idleMainLooper();
            ListView list = find(home.get(), FragmentMatchArchive.class).getView().findViewById(R.id.listViewMatchArchive);
            // Row 0 is built straight from the adapter with no recycled view, so its buttons carry
            // the listeners the adapter binds.
            View row = list.getAdapter().getView(0, null, list);

            row.findViewById(R.id.exporter).performClick();
            JSONObject sent = awaitResults(table, 1).get(0);
            // 112 is the table's own event number, set by setNumTournoiTable in matchFive, not the
            // event 12 the match belongs to.
            assertEquals(112, sent.getInt("eventId"));
            assertEquals(5, sent.getInt("numMatch"));
            assertEquals("2024-06-16 09:31:00", sent.getString("begin"));
            assertEquals("2024-06-16 10:05:00", sent.getString("end"));
            assertEquals(1, sent.getInt("posWinner"));
            assertEquals(3, sent.getInt("volant"));
            // 4521 is the code passed to the MatchBadminton constructor in matchFive.
            assertEquals(4521, sent.getInt("code"));
            String score = sent.getString("score");
            assertEquals("21-15 21-18", score);

            // tap sends a down and an up at (5, 5) at the same instant, which opens the match's
            // information screen.
            tap(row.findViewById(R.id.swipe));
            info = Robolectric.buildActivity(InfoMatch.class, shadowOf(home.get()).getNextStartedActivity()).setup();
            ShadowLooper.idleMainLooper();
            find(info.get(), FragmentInfosMatchAllInArchive.class).getView().findViewById(R.id.exporter).performClick();
            // Index 1 is the second recorded result, the one sent from the information screen.
            assertEquals(score, awaitResults(table, 2).get(1).getString("score"));
        }
    }

    /** Match 5 of the table's data, umpired to its end: 21-15 21-18 for MARTIN, 3 shuttles. */
    private static MatchBadminton finishedMatch() {
        MatchBadminton m = StandIn.matchFive();
        m.sets_1(21, 21, 0, 0, 0);
        m.sets_2(15, 18, 0, 0, 0);
        // Called after both sides' set points are filled. Per set that gives 21-15 and 21-18, and
        // the unplayed zero sets are absent from the expected score.
        m.remplirResultatFromTableau();
        m.setNombre_Volant(3);
        m.setDateDebut("2024-06-16 09:31:00");
        m.setDateFin("2024-06-16 10:05:00");
        m.setetat(DAO_Match.matchFini);
        return m;
    }

    private static List<JSONObject> awaitResults(final StandIn table, final int count) throws Exception {
        StandIn.await("the result at the table", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // At least count rather than exactly, so the wait ends as soon as enough calls are
                // recorded.
                return table.received("soap", "result").size() >= count;
            }
        });
        // Fetched again after the wait, so the returned list holds at least count entries in the
        // order the server recorded them.
        return table.received("soap", "result");
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 5, 5, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static Fragment find(FragmentActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(child)) return child;
            }
        }
        // Only fragments and their direct children are searched. A fragment nested deeper ends
        // here as "not shown".
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
