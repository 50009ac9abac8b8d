/*
 * Drives the umpiring screens under Robolectric: each test opens a match screen from a fresh home
 * list, plays taps, drags and dialog choices, then checks the views, the match model or what was
 * posted. A recorder is registered on the shared thread bus before each test and unregistered
 * after it, so it catches only what the screens post during that test.
 */
package umpiring;

import static org.junit.Assert.*;
import static umpiring.PitchScreens.*;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltaRia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import activities.ListMatch;
import activities.MatchPitch;
import activities.Match_Simple;
import bdd.DAO_Setting;
import fenvoTec.BusForThread;
import fenvoTec.SoapSetter;
import renraTro.MatchBadminton;

/** The slips the issue names in the umpiring screens, each through the screen that shows it. */
@RunWith(RobolectricTestRunner.class)
public class PitchSlipsTest {

    private ListMatch home;
    /**
     * Collects what is posted on the bus; JUnit makes a new test object for each test, so each
     * test starts with an empty recorder.
     */
    private final Posted posted = new Posted();

    @Before
    public void setUp() {
        home = PitchScreens.home();
        BusForThread.INSTANCE.getBus().register(posted);
    }

    @After
    public void tearDown() {
        // Without this, recorders from earlier tests would stay on the singleton bus and keep
        // collecting events.
        BusForThread.INSTANCE.getBus().unregister(posted);
    }

    @Test
    public void undoingATypedSetTakesItFromItsWinner() {
        MatchPitch pitch = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        typeSet(pitch, R.id.score1, "21", "15");
        typeSet(pitch, R.id.score1, "15", "21");
        // A long drag to the left on the undo control takes back only the last typed set, 15-21,
        // which team 2 won, so team 1 keeps its one set and its 21 points.
        drag(view(pitch, R.id.annuler), -3000, 0);
        MatchBadminton m = match(pitch);
        assertEquals(1, m.getSet_1());
        assertEquals(0, m.getSet_2());
        assertEquals(21, m.Resultat.getScore_Set_1_T1());
        drag(view(pitch, R.id.annuler), -3000, 0);
        assertEquals(0, m.getSet_1());
        assertEquals(0, m.getSet_2());
        // With no set left, the first-set summary must be hidden; the check accepts either
        // INVISIBLE or GONE.
        assertNotEquals(View.VISIBLE, view(pitch, R.id.scoreSet1).getVisibility());
    }

    @Test
    public void aReopenedThreeSetMatchShowsItsThirdSet() {
        counting(home, DAO_Setting.nouveauComptage, 2, 11, 0);
        MatchPitch pitch = started(home, false, MatchBadminton.normalArbitrage);
        rallies(pitch, R.id.score1, 11);
        clickIn(dialog(), R.id.suivant);
        clickIn(dialog(), R.id.ok);
        rallies(pitch, R.id.score1, 11);
        clickIn(dialog(), R.id.suivant);
        clickIn(dialog(), R.id.ok);
        // After two sets to 11 won by team 1, the third is played 5 to 11 and validated.
        rallies(pitch, R.id.score1, 5);
        rallies(pitch, R.id.score2, 11);
        clickIn(dialog(), R.id.valider);
        MatchPitch again = PitchScreens.open(home, storedMatch(home, match(pitch)));
        // The screen opened again from the stored match must still show that third set, as 11 -
        // 05.
        assertEquals(View.VISIBLE, view(again, R.id.scoreSet3).getVisibility());
        assertEquals("11 - 05", text(again, R.id.scoreSet3));
    }

    @Test
    public void cancellingARetirementLetsTheRealEndCome() {
        counting(home, DAO_Setting.nouveauComptage, 1, 11, 0);
        MatchPitch pitch = started(home, false, MatchBadminton.normalArbitrage);
        rallies(pitch, R.id.score1, 3);
        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.ambulance);
        ((Spinner) dialog().findViewById(R.id.spinnerRaison)).setSelection(1);
        clickIn(dialog(), R.id.valider);
        assertEquals("Paul MARTIN, abandon. Match remporté par", textIn(dialog(), R.id.titre));
        // Cancelling must clear the retirement: 8 more rallies take team 1 from 3 to 11, and the
        // ordinary end dialog then comes with its own title.
        clickIn(dialog(), R.id.annuler);
        rallies(pitch, R.id.score1, 8);
        assertEquals("11", text(pitch, R.id.score1));
        assertEquals("Match won by", textIn(dialog(), R.id.titre));
    }

    @Test
    public void cancellingABlackCardsEndUndoesNoRally() {
        MatchPitch pitch = started(home, false, MatchBadminton.normalArbitrage);
        rallies(pitch, R.id.score1, 3);
        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.carton);
        clickIn(dialog(), R.id.cartonNoirJ2);
        clickIn(dialog(), R.id.valider);
        assertEquals("Paul MARTIN", textIn(dialog(), R.id.nomVainqueur));
        assertEquals("Disqualification. Match won by", textIn(dialog(), R.id.titre));
        // Cancelling the black card's end must keep the 3 rallies, the stroke list and the running
        // match, and one more tap must still score.
        clickIn(dialog(), R.id.annuler);
        assertEquals("3", text(pitch, R.id.score1));
        assertEquals(4, strokes(pitch).size());
        assertTrue(match(pitch).getMatch_En_Cours());
        click(pitch, R.id.score1);
        assertEquals("4", text(pitch, R.id.score1));
    }

    @Test
    public void aRetirementIsSentToTheTableWithOneAbMark() {
        MatchBadminton m = handMatch(home, false, MatchBadminton.normalArbitrage);
        // The live flag is set before the screen opens; the test then expects a SoapSetter on the
        // bus.
        m.setIsPersoInLive(true);
        MatchPitch pitch = PitchScreens.open(home, m);
        click(pitch, R.id.commencer);
        rallies(pitch, R.id.score1, 2);
        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.ambulance);
        ((Spinner) dialog().findViewById(R.id.spinnerRaison)).setSelection(1);
        clickIn(dialog(), R.id.valider);
        // The first valider confirms the retirement and the second confirms the dialog that
        // follows it.
        clickIn(dialog(), R.id.valider);
        // Only the last SoapSetter posted is checked: its final score must end in an Ab mark and
        // must not hold two in a row.
        String score = posted.of(SoapSetter.class).get(posted.of(SoapSetter.class).size() - 1).getScorFinal();
        assertTrue(score, score.endsWith("Ab"));
        assertFalse(score, score.contains("Ab Ab"));
    }

    @Test
    public void choosingTheServerOnThePhoneColoursOnlyHim() {
        MatchPitch pitch = PitchScreens.open(home, handMatch(home, false, MatchBadminton.normalArbitrage));
        TextView left = view(pitch, R.id.joueur1equipe1);
        // Called directly, as a tap on the phone layout would; only the chosen player turns
        // orange, while the first player of the other team stays white.
        pitch.choisirServeurSmartPhone(left);
        assertEquals(pitch.getResources().getColor(R.color.orange, null), left.getCurrentTextColor());
        assertEquals(pitch.getResources().getColor(R.color.white, null), ((TextView) view(pitch, R.id.joueur1equipe2)).getCurrentTextColor());
    }

    @Test
    public void theFreeTimerLeavesTheMatchClockAlone() {
        MatchPitch pitch = PitchScreens.open(home, handMatch(home, false, MatchBadminton.normalArbitrage));
        // The free timer runs for 30 seconds of main-looper time and is stopped before the match
        // starts, so the match clock must start from 0 and not carry those 30 seconds.
        tap(view(pitch, R.id.chrono));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        tap(view(pitch, R.id.chrono));
        click(pitch, R.id.commencer);
        assertRunning(view(pitch, R.id.tempsEcouleData), 0);
    }

    @Test
    public void aRestoreWithoutAMatchClosesTheScreen() {
        // The saved state is empty and holds no match, so the screen must finish itself at once.
        Match_Simple screen = Robolectric.buildActivity(Match_Simple.class).create(new Bundle()).get();
        assertTrue(screen.isFinishing());
    }
}
