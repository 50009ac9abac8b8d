/*
 * Drives the competition screen in a large landscape tablet configuration through code entry and
 * court choice in automatic mode. It then taps the court and checks the match handed to the
 * umpiring screen.
 */
package competition;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.beltaRia.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import activities.AutoArbitrage;
import activities.Competition;
import bdd.DAO_Match;
import fragment.competition.FragmentAuto;
import fragment.competition.FragmentChoixTerrainAuto;
import network.StandIn;
import renraTro.MatchBadminton;

/**
 * Jobs 2 and 4 in automatic (silver) mode, on a tablet: a court of a hall, then the match on that
 * court is umpired in automatic mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class AutoCourtTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void courtMatchIsUmpiredInAutomaticMode() throws Exception {
        try (StandIn server = StandIn.start(Screens.DATA)) {
            Competition auto = screens.mode(R.id.auto_mode);
            assertEquals("SILVER MODE", Screens.text(auto, R.id.titre));
            // Tournament 12 with its right code 2468 leads to the automatic court list.
            Screens.code(auto, 12, 2468);
            Screens.awaitShown(auto, FragmentChoixTerrainAuto.class);
            // Picks the hall at spinner position 1 and court 2, which Screens.court selects at
            // position 1.
            Screens.court(auto, 1, 2);
            assertEquals(FragmentAuto.class, Screens.shown(auto).getClass());
            assertEquals("Hall Gymnase A", Screens.title(auto));

            auto.findViewById(R.id.pitch).performClick();
            Intent umpiring = Screens.started("the umpiring screen");
            assertEquals(AutoArbitrage.class.getName(), umpiring.getComponent().getClassName());
            MatchBadminton m = Screens.match(umpiring);
            // The intent carries match 5 under "match", set for automatic umpiring and the silver
            // payment mode.
            assertEquals(5, m.getnum_match());
            assertEquals(MatchBadminton.autoArbitrage, m.getModeArbitrage());
            assertEquals(DAO_Match.silver, m.getModePaiment());
        }
    }
}
