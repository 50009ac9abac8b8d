/*
 * Opens the information tab of a match still being played, made through InfoScreens with a 3-0
 * lead for player one, and checks what it shows and what its controls do. The mode label and the
 * court field write into the stored match at once, with no save step, and the umpire button hands
 * that stored state to the umpiring screen. Deleting removes the match, and the three mode labels
 * keep one of them lit.
 */
package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltaRia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activities.InfoMatch;
import activities.ListMatch;
import activities.Match_Simple;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/** Job 1: the information tab of a match in progress. */
@RunWith(RobolectricTestRunner.class)
public class InfoMatchInProgressTest {

    private ListMatch home;
    private MatchBadminton match;

    @Before
    public void setUp() {
        home = InfoScreens.home();
        match = InfoScreens.match(home, InfoScreens.player(11, "Martin", "Paul"), InfoScreens.player(12, "Petit", "Marc"));
        // Three smashes by player one leave set 1 at 3-0, the score the umpiring screen must
        // receive.
        InfoScreens.rallies(home, match, 3, match.getPlayerOne(), Stats.getSmatch());
    }

    @Test
    public void modeAndCourtAreKeptThenTheMatchIsUmpired() {
        InfoMatch info = InfoScreens.open(home, match, false);
        Fragment page = InfoScreens.page(info, 0);
        assertEquals("Open", ((TextView) InfoScreens.view(page, R.id.nomTournoi)).getText().toString());
        // A fresh app gives the first match number 1 from getNextMatchNumber.
        assertEquals("1", ((TextView) InfoScreens.view(page, R.id.matchNum)).getText().toString());

        ((TextView) InfoScreens.view(page, R.id.autoArbitrage)).performClick();
        ((EditText) InfoScreens.view(page, R.id.terrainData)).setText("7");
        // Reading back from the database shows the mode click and the typed court were stored
        // straight away, not on leaving the screen.
        MatchBadminton kept = InfoScreens.stored(home, match);
        assertEquals(MatchBadminton.autoArbitrage, kept.getModeArbitrage());
        assertEquals(7, kept.getterrain());

        InfoScreens.view(page, R.id.refere).performClick();
        Intent umpiring = shadowOf(info).getNextStartedActivity();
        assertEquals(Match_Simple.class.getName(), umpiring.getComponent().getClassName());
        // The match travels as a serialized extra named "match"; it must carry both the new court
        // and the running score, gets_1()[0] being set 1's count for side one.
        MatchBadminton umpired = (MatchBadminton) umpiring.getSerializableExtra("match");
        assertEquals(7, umpired.getterrain());
        assertEquals(3, umpired.gets_1()[0]);
        // The information screen closes itself once umpiring starts.
        assertTrue(info.isFinishing());
    }

    @Test
    public void deleteRemovesTheMatch() {
        InfoMatch info = InfoScreens.open(home, match, false);
        InfoScreens.view(InfoScreens.page(info, 0), R.id.delete).performClick();
        assertNull(InfoScreens.stored(home, match));
        assertTrue(info.isFinishing());
    }

    /** The chosen mode is lit again however many times the mode changes; the two others are dimmed. */
    @Test
    public void chosenModeLabelIsLit() {
        Fragment page = InfoScreens.page(InfoScreens.open(home, match, false), 0);
        TextView normal = InfoScreens.view(page, R.id.arbitrer);
        TextView stat = InfoScreens.view(page, R.id.statArbitrage);
        TextView auto = InfoScreens.view(page, R.id.autoArbitrage);
        int dimmed = ContextCompat.getColor(home, R.color.fontColorTextViewEteint);
        // The match is made in stat umpiring mode, so the stat label starts lit and gives the lit
        // colour without naming it.
        int lit = stat.getCurrentTextColor();

        normal.performClick();
        assertEquals(lit, normal.getCurrentTextColor());
        assertEquals(dimmed, stat.getCurrentTextColor());
        auto.performClick();
        assertEquals(lit, auto.getCurrentTextColor());
        stat.performClick();
        assertEquals(lit, stat.getCurrentTextColor());
        assertEquals(dimmed, auto.getCurrentTextColor());
        assertEquals(dimmed, normal.getCurrentTextColor());
        // If both colours were equal, every comparison above would pass whatever the labels did.
        assertNotEquals(lit, dimmed);
    }
}
