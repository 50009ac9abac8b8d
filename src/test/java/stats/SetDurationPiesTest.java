/*
 * Checks the sixth tab's two pies and the stroke times they rest on. Rallies are filed through
 * InfoScreens, then retime rewrites their stored times so the set lengths are known in advance.
 * The pies are read into a TreeMap keyed by each slice's label, so the comparison does not depend
 * on slice order. A second test reads the stroke date and the match length back through DAO_Stats.
 */
package stats;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.beltaRia.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import activities.ListMatch;
import bdd.DAO_Stats;
import objectMatch.Fiche_Joueur;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/** Job 6: the pies of the sets' lengths and of each side's share of the exchanges, set by set. */
@RunWith(RobolectricTestRunner.class)
public class SetDurationPiesTest {

    @Test
    public void setLengthsAndExchanges() {
        ListMatch home = InfoScreens.home();
        Fiche_Joueur martin = InfoScreens.player(11, "Martin", "Paul");
        Fiche_Joueur petit = InfoScreens.player(12, "Petit", "Marc");
        MatchBadminton m = InfoScreens.match(home, martin, petit);
        InfoScreens.rallies(home, m, 21, martin, Stats.getSmatch());
        // Martin's faults score for Petit, so set 1 is Martin's 21-0 and set 2 Petit's 21-0.
        InfoScreens.rallies(home, m, 21, martin, Stats.getFauteDirecte());
        // set 1 from 10:00:00 to 10:03:00, set 2 from 10:04:00 to 10:06:40
        int[] times = new int[42];
        for (int i = 0; i < 21; i++) {
            times[i] = 36000 + 9 * i;
            times[21 + i] = 36240 + 8 * i;
        }
        InfoScreens.retime(home, times);

        Fragment page = InfoScreens.page(InfoScreens.open(home, m, false), 5);
        Map<String, Float> durations = slices(page, R.id.pie_duration);
        // Lengths are in minutes: 180 s gives 3.0 and 160 s gives 2.6666667.
        assertEquals("{Set 1=3.0, Set 2=2.6666667}", durations.toString());
        Map<String, Float> exchanges = slices(page, R.id.pie_exchanges);
        // Each set's 21 rallies are half of the 42, and all of them go to one side.
        assertEquals("{Set 1 MARTIN Paul=50.0, Set 1 PETIT Marc=0.0, Set 2 MARTIN Paul=0.0, Set 2 PETIT Marc=50.0}", exchanges.toString());
    }

    /** Strokes are stamped with the month counted from 1, and a match's length carries minutes into hours. */
    @Test
    public void strokeTimes() {
        ListMatch home = InfoScreens.home();
        MatchBadminton m = InfoScreens.match(home, InfoScreens.player(11, "Martin", "Paul"), InfoScreens.player(12, "Petit", "Marc"));
        InfoScreens.rallies(home, m, 2, m.getPlayerOne(), Stats.getSmatch());
        Calendar now = Calendar.getInstance();
        // The month is Calendar.MONTH + 1, since Calendar counts months from 0.
        assertEquals("-" + now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), stats(home, m).getdate());

        InfoScreens.retime(home, 10 * 3600 + 59 * 60, 11 * 3600 + 60);
        // 10:59:00 to 11:01:00 is one hour less 58 minutes, carried to 0 hours 2 minutes.
        assertEquals("0:2:0", stats(home, m).getduree());
    }

    private static Stats stats(ListMatch home, MatchBadminton m) {
        DAO_Stats dao = new DAO_Stats(home);
        dao.open();
        Stats stats = dao.recup_stat(m, true);
        dao.close();
        return stats;
    }

    private static Map<String, Float> slices(Fragment page, int pie) {
        Map<String, Float> slices = new TreeMap<>();
        for (PieEntry e : ((PieChart) InfoScreens.view(page, pie)).getData().getDataSet().getEntries()) {
            // Keyed by the label each slice keeps in its data.
            slices.put(String.valueOf(e.getData()), e.getValue());
        }
        return slices;
    }
}
