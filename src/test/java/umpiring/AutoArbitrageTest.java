/*
 * Robolectric tests of the automatic umpiring screen, where the umpire types each finished set
 * instead of scoring rally by rally. Each test starts from a fresh match list, builds and stores a
 * hand-typed match through PitchScreens, and opens it with the list's referee button. It then
 * types scores on the keypad dialog, taps buttons and checks dialogs, views, the match read back
 * from the database, or what was posted on the app bus. Tests that register a Posted listener on
 * the shared bus unregister it in a finally block, so no listener outlives its test.
 */
package umpiring;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static umpiring.PitchScreens.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltaRia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import activities.AutoArbitrage;
import activities.ListMatch;
import bdd.DAO_Match;
import bdd.DAO_Setting;
import fenvoTec.BusForThread;
import fenvoTec.SoapSetter;
import reseau.CommunicationS;
import solleRio.Message;
import renraTro.MatchBadminton;

/**
 * Every test runs on a wide landscape screen, so the resources for that screen size are the ones
 * loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class AutoArbitrageTest {

    /**
     * A new list activity is built before each test; open and handMatch need it to reach the
     * fragment and the database.
     */
    private ListMatch home;

    @Before
    public void setUp() {
        // Resets the app's data and dismisses any dialog shown at start, so a later dialog()
        // returns only what the test itself opened.
        home = PitchScreens.home();
    }

    @Test
    public void job7_typeEachSetThenEndOfMatch() {
        // Doubles match in the default counting of two 21-point sets to win; the helper casts the
        // screen the intent starts to AutoArbitrage.
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, true, MatchBadminton.autoArbitrage));
        typeSet(auto, R.id.score1set1, "21", "15");
        typeSet(auto, R.id.score1set2, "18", "21");
        // After one set each no result sheet is shown, and the third set's field must be visible
        // for typing.
        assertNull(dialog());
        assertEquals(View.VISIBLE, auto.findViewById(R.id.score1set3).getVisibility());
        typeSet(auto, R.id.score1set3, "21", "9");
        // 21-9 makes it two sets to one, so the result sheet names the winning pair and repeats
        // the third set.
        Dialog sheet = dialog();
        assertEquals("MARTIN Paul and DURAND Luc", textIn(sheet, R.id.nomVainqueur));
        assertEquals("21 - 9", textIn(sheet, R.id.scoreSet3));
        // Cancelling the sheet resets the third set to "0", so the set has to be typed again
        // before the match can end.
        clickIn(sheet, R.id.annuler);
        assertEquals("0", text(auto, R.id.score1set3));

        typeSet(auto, R.id.score1set3, "21", "9");
        clickIn(dialog(), R.id.valider);
        assertTrue(auto.isFinishing());
        // Index 2 of the stored side-1 scores is the third set, which holds the 21 typed again.
        MatchBadminton stored = storedMatch(home, match(auto));
        assertEquals(DAO_Match.getMatchFini(), stored.getetat());
        assertEquals(21, stored.gets_1()[2]);
    }

    @Test
    public void job7_retirement() {
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        typeSet(auto, R.id.score1set1, "21", "15");
        // In singles side 2 is player 3, so its retirement is written into the comment under
        // licence L3.
        click(auto, R.id.ab2);
        clickIn(dialog(), R.id.abandonner);
        assertTrue(auto.isFinishing());
        MatchBadminton stored = storedMatch(home, match(auto));
        assertEquals(DAO_Match.getMatchFini(), stored.getetat());
        assertTrue(stored.getCommentaire(), stored.getCommentaire().contains("@L3&ab&"));
    }

    @Test
    public void aRetirementTappedAgainAfterCancelKeepsItsSide() {
        // The side chosen by the first tap must survive the cancel: the comment must name L1, not
        // the other side.
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        click(auto, R.id.ab1);
        clickIn(dialog(), R.id.annuler);
        click(auto, R.id.ab1);
        clickIn(dialog(), R.id.abandonner);
        MatchBadminton stored = storedMatch(home, match(auto));
        assertTrue(stored.getCommentaire(), stored.getCommentaire().contains("@L1&ab&"));
    }

    @Test
    public void aMaximumScoreBesideAnEmptyFieldIsTaken() {
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        tap(auto.findViewById(R.id.score1set1));
        Dialog pad = dialog();
        // After the C key the first field is expected to be empty, and typing 30 in the second
        // field must still be kept.
        clickIn(pad, R.id.C);
        long t = SystemClock.uptimeMillis();
        // A press without a release on the second field moves typing to it, as typeSet does.
        touch(pad.findViewById(R.id.setJoueur2), t, t, MotionEvent.ACTION_DOWN, 5, 5);
        clickIn(pad, R.id.nombre3);
        clickIn(pad, R.id.nombre0);
        assertEquals("30", textIn(pad, R.id.setJoueur2));
        clickIn(pad, R.id.annuler);
    }

    @Test
    public void job7_shuttlesTimerCourtInfoLeave() {
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        // One tap raises the shuttle count from 1 to 2.
        click(auto, R.id.volant);
        assertEquals("2", text(auto, R.id.nbreVolant));
        tap(auto.findViewById(R.id.chrono));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        // After 20 seconds of looper time the clock must read between 20000 and 20999 ms and be
        // started.
        assertRunning(auto.findViewById(R.id.chronoData), 20000);
        ((TextView) auto.findViewById(R.id.terrainNum)).setText("4");
        // Typing in the court field must change the match's court number straight away, with no
        // save step.
        assertEquals(4, match(auto).getterrain());
        click(auto, R.id.infos);
        assertEquals("activities.InfoMatch", shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
        click(auto, R.id.sortie);
        assertTrue(auto.isFinishing());
        // Leaving with the exit button stores the match as not finished.
        assertEquals(DAO_Match.getMatchPasFini(), storedMatch(home, match(auto)).getetat());
    }

    @Test
    public void aBestOfFiveEndsWhenTheThirdSetIsWon() {
        // Three sets of 11 points with a gap of 2 are needed to win, so the four typed sets split
        // 2-2 and no sheet opens.
        counting(home, "custom", 3, 11, 2);
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        typeSet(auto, R.id.score1set1, "11", "5");
        typeSet(auto, R.id.score1set2, "5", "11");
        typeSet(auto, R.id.score1set3, "11", "5");
        typeSet(auto, R.id.score1set4, "5", "11");
        assertNull(dialog());
        typeSet(auto, R.id.score1set5, "5", "11");
        // The fifth set goes to side 2, which in singles is player 3.
        assertEquals("PETIT Marc", textIn(dialog(), R.id.nomVainqueur));
    }

    @Test
    public void theShuttleMessageCarriesTheNewCount() throws Exception {
        Posted posted = new Posted();
        BusForThread.INSTANCE.getBus().register(posted);
        try {
            MatchBadminton m = handMatch(home, false, MatchBadminton.autoArbitrage);
            m.setIsPersoInLive(true);
            AutoArbitrage auto = PitchScreens.open(home, m);
            // Events posted while the screen opened are dropped, so only what the shuttle tap
            // posts is checked.
            posted.events.clear();
            click(auto, R.id.volant);
            Message sent = posted.of(Message.class).get(0);
            assertEquals(CommunicationS.changementVolant, sent.getName());
            // The first JSON object of the message must carry the new count, 2, under "volant".
            assertEquals(2, sent.getData().getJSONObject(0).getInt("volant"));
        } finally {
            BusForThread.INSTANCE.getBus().unregister(posted);
        }
    }

    @Test
    public void resettingTheTimerPutsItsButtonBack() {
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        View clock = auto.findViewById(R.id.chronoData);
        int clockMargin = ((RelativeLayout.LayoutParams) clock.getLayoutParams()).leftMargin;
        View button = auto.findViewById(R.id.chrono);
        int[] rest = new int[2];
        button.getLocationOnScreen(rest);
        long t = SystemClock.uptimeMillis();
        // Press at x=500, then drag 3500 px left; the looper then runs past 1100 ms so the
        // button's return can finish.
        touch(button, t, t, MotionEvent.ACTION_DOWN, 500, 5);
        touch(button, t, t + 10, MotionEvent.ACTION_MOVE, -3000, 5);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The button's left margin must be back at the x it had on screen before the drag, and the
        // clock's margin must not have moved.
        assertEquals(rest[0], ((RelativeLayout.LayoutParams) button.getLayoutParams()).leftMargin);
        assertEquals(clockMargin, ((RelativeLayout.LayoutParams) clock.getLayoutParams()).leftMargin);
    }

    @Test
    public void aScoreWithAnEmptySecondSetStopsAtTheFirstSet() {
        AutoArbitrage auto = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        typeSet(auto, R.id.score1set1, "21", "15");
        ((TextView) auto.findViewById(R.id.score1set2)).setText("18");
        ((TextView) auto.findViewById(R.id.score2set2)).setText("");
        // 18 next to an empty field is not taken as a set, so the score string holds only the
        // first set, written as 15-21.
        assertEquals("15-21", auto.getScoreAutoArbitrageFinMatch(0));
    }

    @Test
    public void aMatchReopenedInTheFourthSetShowsIt() {
        counting(home, DAO_Setting.nouveauComptage, 3, 11, 0);
        MatchBadminton m = handMatch(home, false, MatchBadminton.autoArbitrage);
        // Sets 11-5, 5-11 and 11-5 give side 1 a 2-1 lead before the screen opens, in
        // three-sets-to-win counting.
        System.arraycopy(new int[]{11, 5, 11}, 0, m.gets_1(), 0, 3);
        System.arraycopy(new int[]{5, 11, 5}, 0, m.gets_2(), 0, 3);
        AutoArbitrage auto = PitchScreens.open(home, m);
        assertEquals(View.VISIBLE, auto.findViewById(R.id.score1set4).getVisibility());
    }

    @Test
    public void aFourthSetEditRunsTheEndCheckOnce() {
        counting(home, DAO_Setting.nouveauComptage, 3, 11, 0);
        MatchBadminton m = handMatch(home, false, MatchBadminton.autoArbitrage);
        m.setIsPersoInLive(true);
        AutoArbitrage auto = PitchScreens.open(home, m);
        typeSet(auto, R.id.score1set1, "11", "5");
        typeSet(auto, R.id.score1set2, "5", "11");
        typeSet(auto, R.id.score1set3, "11", "5");
        // The listener is registered only after three sets, so it sees only what the fourth set
        // edit posts.
        Posted posted = new Posted();
        BusForThread.INSTANCE.getBus().register(posted);
        try {
            ((TextView) auto.findViewById(R.id.score2set4)).setText("7");
            // Setting one score of set four must post exactly one SoapSetter; two posts would mean
            // the end of match check ran twice.
            assertEquals(1, posted.of(SoapSetter.class).size());
        } finally {
            BusForThread.INSTANCE.getBus().unregister(posted);
        }
    }
}
