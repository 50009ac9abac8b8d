/*
 * Covers the live court path. Tournament 12's code gives a court list, and a court screen then
 * either receives its match with no tap or fetches it when the court number is tapped. The court
 * screen also shows a partner logo that opens a link. The tests share the court helper and read
 * what the app asked StandIn through received.
 */
package competition;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.Spinner;

import com.beltaRia.R;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activities.Competition;
import activities.Match_Double;
import activities.Match_Simple;
import bdd.DAO_Match;
import fragment.competition.FragmentChoixTerrainLive;
import fragment.competition.FragmentLive;
import network.StandIn;
import renraTro.MatchBadminton;

/**
 * Jobs 2 and 3 in live (gold) mode: the halls the code gives, a court, then the court waits for
 * its match, which the live server pushes or a tap on the court number fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourtTest {

    @Rule
    public final Screens screens = new Screens();

    /** Tournament 12 with its code, then a court of the hall "Gymnase A" (the second of two). */
    private Competition court(int court) throws Exception {
        Competition live = screens.mode(R.id.live_mode);
        Screens.code(live, 12, 2468);
        Screens.awaitShown(live, FragmentChoixTerrainLive.class);
        // Position 1 is Gymnase A, the second of the two halls.
        Screens.court(live, 1, court);
        return live;
    }

    @Test
    public void courtListGivesTheHallsAndTheirCourts() throws Exception {
        try (StandIn server = StandIn.start(Screens.DATA)) {
            Competition live = screens.mode(R.id.live_mode);
            Screens.code(live, 12, 2468);
            Screens.awaitShown(live, FragmentChoixTerrainLive.class);
            Spinner halls = (Spinner) live.findViewById(R.id.spinnerSalle);
            Spinner courts = (Spinner) live.findViewById(R.id.spinnerTerrain);
            assertEquals(2, halls.getCount());
            // Position 0 is Salle C, so the helper's position 1 is Gymnase A.
            assertEquals("Salle C", halls.getItemAtPosition(0).toString());
            // Two courts are listed for Salle C, the hall selected first.
            assertEquals(2, courts.getCount());
            // After the hall changes to Gymnase A, court 4 sits at spinner position 3.
            Screens.court(live, 1, 4);
            assertEquals(FragmentLive.class, Screens.shown(live).getClass());
            assertEquals("Hall Gymnase A, waiting for a match", Screens.title(live));
            // The court number reads "C4".
            assertEquals("C4", Screens.text(live, R.id.pitch));
        }
    }

    @Test
    public void courtWaitsForItsMatchThenUmpiresIt() throws Exception {
        try (final StandIn server = StandIn.start(Screens.DATA)) {
            // No tap follows: court 3's match opens the umpiring screen on its own, as a doubles
            // match.
            court(3);
            Intent umpiring = Screens.started("the umpiring screen");
            assertEquals(Match_Double.class.getName(), umpiring.getComponent().getClassName());
            MatchBadminton m = Screens.match(umpiring);
            // The infogold request is read from the live path only once it has been logged.
            StandIn.await("infogold", new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return !server.received("live", "infogold").isEmpty();
                }
            });
            JSONObject wait = server.received("live", "infogold").get(0);
            // The request names tournament 12, hall id 3, court 3 and code 2468; hall id 3 belongs
            // to Gymnase A, the hall chosen.
            assertEquals("12 3 3 2468", wait.getInt("eventid") + " " + wait.getInt("salleid") + " " + wait.getInt("court") + " " + wait.getInt("code"));
            assertEquals(6, m.getnum_match());
            DAO_Match dao = new DAO_Match(RuntimeEnvironment.getApplication());
            dao.open();
            // The stored copy of match 6 is marked with the gold payment mode.
            assertEquals(DAO_Match.gold, dao.recup_match(6, 12).getModePaiment());
            dao.close();
        }
    }

    @Test
    public void tapOnTheCourtFetchesItsMatchAndTheLogoOpensThePartner() throws Exception {
        try (StandIn server = StandIn.start(Screens.DATA)) {
            final Competition live = court(2);
            // The logo's image is set after the screen opens, so it is polled until a drawable
            // appears.
            StandIn.await("the partner's logo", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((ImageView) live.findViewById(R.id.logo)).getDrawable() != null;
                }
            });
            live.findViewById(R.id.logo).performClick();
            Intent site = Screens.started("the partner's site");
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals("http://127.0.0.1:3000/partner/12", site.getDataString());

            // Tapping court 2's number fetches its singles match, with MARTIN as player one.
            live.findViewById(R.id.pitch).performClick();
            Intent umpiring = Screens.started("the umpiring screen");
            assertEquals(Match_Simple.class.getName(), umpiring.getComponent().getClassName());
            assertEquals("MARTIN", Screens.match(umpiring).getPlayerOne().getFamilyName());
        }
    }

    @Test
    public void tapOnACourtWithoutMatchSaysSo() throws Exception {
        try (StandIn server = StandIn.start(Screens.DATA)) {
            Competition live = court(1);
            // Court 1 has no match, so tapping it brings the not-found message box.
            live.findViewById(R.id.pitch).performClick();
            assertEquals(live.getString(R.string.competition_match_not_found_court), Screens.awaitMessage());
        }
    }
}
