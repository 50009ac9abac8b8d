/*
 * Opens the score timeline tab and checks the line drawn for each side and the set check boxes.
 * The first test plays a 21-2 set and one rally of the next, then unchecks set 1 to see the line
 * rebuilt from set 2 alone; the second switches the app to 11-point sets to reach a fourth set.
 * The helpers find a line by its side's label and compare points exactly.
 */
package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.beltaRia.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import activities.ListMatch;
import bdd.DAO_Setting;
import objectMatch.Fiche_Joueur;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/** Job 4: the score timeline, one line per side, one check box per played set. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLinesTest {

    /**
     * Check box ids in set order, so index i is set i + 1.
     */
    private static final int[] BOXES = {R.id.set1, R.id.set2, R.id.set3, R.id.set4, R.id.set5};

    @Test
    public void scoresThroughTheRalliesOfTheCheckedSets() {
        ListMatch home = InfoScreens.home();
        Fiche_Joueur martin = InfoScreens.player(11, "Martin", "Paul");
        Fiche_Joueur petit = InfoScreens.player(12, "Petit", "Marc");
        MatchBadminton m = InfoScreens.match(home, martin, petit);
        InfoScreens.rallies(home, m, 2, petit, Stats.getSmatch());
        InfoScreens.rallies(home, m, 21, martin, Stats.getSmatch());
        // After set 1 ends 21-2 on rally 23, this drop opens set 2 at 1-0.
        InfoScreens.rally(home, m, martin, Stats.getAmortie());

        Fragment page = InfoScreens.page(InfoScreens.open(home, m, false), 2);
        assertBoxes(page, 2);
        // x is the rally, y the score: a 0-0 start per set, the set's rallies, x going on across sets
        List<Entry> line = line(page, "MARTIN Paul");
        // 24 points for set 1 (its 0-0 start and 23 rallies) plus 2 for set 2; index 24 restarts
        // at 0 on the same x as set 1's last rally, 23.
        assertEquals(26, line.size());
        assertPoint(0, 0, line.get(0));
        assertPoint(2, 0, line.get(2));
        assertPoint(3, 1, line.get(3));
        assertPoint(23, 21, line.get(23));
        assertPoint(23, 0, line.get(24));
        assertPoint(24, 1, line.get(25));
        // Petit's two opening smashes put his line at 2 at rally 2.
        assertPoint(2, 2, line(page, "PETIT Marc").get(2));

        ((CheckBox) InfoScreens.view(page, R.id.set1)).performClick();
        line = line(page, "MARTIN Paul");
        // With set 1 unchecked, x starts again from 0: the 0-0 start and the single drop.
        assertEquals(2, line.size());
        assertPoint(0, 0, line.get(0));
        assertPoint(1, 1, line.get(1));
    }

    /** Sets 4 and 5 have their boxes and their lines like the first three. */
    @Test
    public void fourthSetIsDrawn() {
        ListMatch home = InfoScreens.home();
        DAO_Setting settings = new DAO_Setting(home);
        settings.setComptage(DAO_Setting.nouveauComptage);
        settings.setNumberOfPoint(11);
        settings.setNumberOfSet(3);
        // The 11-point switch is static, so the finally block restores 21-point sets for the tests
        // that follow.
        MatchBadminton.passerEnSetDe11();
        try {
            Fiche_Joueur martin = InfoScreens.player(11, "Martin", "Paul");
            Fiche_Joueur petit = InfoScreens.player(12, "Petit", "Marc");
            MatchBadminton m = InfoScreens.match(home, martin, petit);
            // Three 11-0 sets with alternating winners, then four lobs by Martin in a fourth set.
            for (int set = 0; set < 3; set++) InfoScreens.rallies(home, m, 11, set % 2 == 0 ? martin : petit, Stats.getSmatch());
            InfoScreens.rallies(home, m, 4, martin, Stats.getLaube());

            Fragment page = InfoScreens.page(InfoScreens.open(home, m, false), 2);
            assertBoxes(page, 4);
            for (int set = 0; set < 3; set++) ((CheckBox) InfoScreens.view(page, BOXES[set])).performClick();
            List<Entry> line = line(page, "MARTIN Paul");
            // Set 4 alone: its 0-0 start plus four rallies, ending at (4, 4).
            assertEquals(5, line.size());
            assertPoint(4, 4, line.get(4));
        } finally {
            MatchBadminton.passerEnSetDe21();
        }
    }

    private static void assertBoxes(Fragment page, int played) {
        for (int i = 0; i < BOXES.length; i++) {
            CheckBox box = InfoScreens.view(page, BOXES[i]);
            assertEquals("box " + (i + 1), i < played ? View.VISIBLE : View.GONE, box.getVisibility());
            // Played sets have a shown, checked box; the rest are gone and unchecked.
            assertEquals("box " + (i + 1), i < played, box.isChecked());
        }
    }

    private static List<Entry> line(Fragment page, String side) {
        LineChart chart = InfoScreens.view(page, R.id.chart);
        List<String> labels = new ArrayList<>();
        for (ILineDataSet set : chart.getData().getDataSets()) {
            if (set.getLabel().equals(side)) return set.getEntries();
            labels.add(set.getLabel());
        }
        // The message lists the labels found, to show which side names the chart used.
        throw new AssertionError(side + " not in " + labels);
    }

    private static void assertPoint(float x, float y, Entry e) {
        assertTrue("expected (" + x + ", " + y + ") got (" + e.getX() + ", " + e.getY() + ")", e.getX() == x && e.getY() == y);
    }
}
