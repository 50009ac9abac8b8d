/*
 * Checks the point-kind pie of each side on tabs 3 and 4 of the information screen, for a singles
 * and a doubles match. Each stroke is filed under the player who made it, so a fault appears in
 * the striker's own pie even though it scores for the other side. The slices helper writes each
 * slice as its label and whole count, in the chart's own order.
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

import activities.InfoMatch;
import activities.ListMatch;
import objectMatch.Fiche_Joueur;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/** Job 5: one pie of point kinds per side, its tab titled with the side's players. */
@RunWith(RobolectricTestRunner.class)
public class SidePiesTest {

    @Test
    public void pieOfEachPlayersPointKinds() {
        ListMatch home = InfoScreens.home();
        Fiche_Joueur martin = InfoScreens.player(11, "Martin", "Paul");
        Fiche_Joueur petit = InfoScreens.player(12, "Petit", "Marc");
        MatchBadminton m = InfoScreens.match(home, martin, petit);
        InfoScreens.rallies(home, m, 3, martin, Stats.getSmatch());
        InfoScreens.rallies(home, m, 2, martin, Stats.getAmortie());
        // Martin's fault scores for Petit but is counted in Martin's pie.
        InfoScreens.rally(home, m, martin, Stats.getFauteDirecte());
        InfoScreens.rally(home, m, petit, Stats.getLaube());
        InfoScreens.rallies(home, m, 2, petit, Stats.getFauteService());

        InfoMatch info = InfoScreens.open(home, m, false);
        // In singles a tab is titled with the player's family name in capitals, then the first
        // name.
        assertEquals("MARTIN Paul", InfoScreens.title(info, 3).toString());
        assertEquals("PETIT Marc", InfoScreens.title(info, 4).toString());
        // The expected string keeps the chart's own slice order.
        assertEquals("Drop shot 2, Smash 3, Direct fault 1", slices(InfoScreens.page(info, 3)));
        assertEquals("Lob 1, Service fault 2", slices(InfoScreens.page(info, 4)));
    }

    /** In doubles a side's pie adds up both partners' strokes and none of the other side's. */
    @Test
    public void doublesSideAddsBothPartners() {
        ListMatch home = InfoScreens.home();
        Fiche_Joueur martin = InfoScreens.player(11, "Martin", "Paul");
        Fiche_Joueur petit = InfoScreens.player(12, "Petit", "Marc");
        Fiche_Joueur durand = InfoScreens.player(13, "Durand", "Luc");
        Fiche_Joueur roux = InfoScreens.player(14, "Roux", "Jean");
        // sides: Martin and Durand against Petit and Roux
        MatchBadminton m = InfoScreens.match(home, martin, petit, durand, roux);
        InfoScreens.rallies(home, m, 2, martin, Stats.getSmatch());
        // Durand's strokes count for the same side as Martin's.
        InfoScreens.rally(home, m, durand, Stats.getSmatch());
        InfoScreens.rally(home, m, durand, Stats.getAmortie());
        InfoScreens.rally(home, m, petit, Stats.getLaube());
        InfoScreens.rally(home, m, roux, Stats.getFauteDirecte());

        InfoMatch info = InfoScreens.open(home, m, false);
        // In doubles the title joins the two partners' family names in capitals.
        assertEquals("MARTIN / DURAND", InfoScreens.title(info, 3).toString());
        // Martin's two smashes and Durand's one make 3; Petit's and Roux's strokes appear only in
        // the other side's pie.
        assertEquals("Drop shot 1, Smash 3", slices(InfoScreens.page(info, 3)));
        assertEquals("Lob 1, Direct fault 1", slices(InfoScreens.page(info, 4)));
    }

    private static String slices(Fragment page) {
        PieChart pie = InfoScreens.view(page, R.id.pie_points);
        StringBuilder s = new StringBuilder();
        for (PieEntry e : pie.getData().getDataSet().getEntries()) {
            // A slice holds its count as a float, so it is cast to int to print "3" rather than
            // "3.0".
            s.append(s.length() > 0 ? ", " : "").append(e.getData()).append(' ').append((int) e.getValue());
        }
        return s.toString();
    }
}
