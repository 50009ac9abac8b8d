/*
 * Drives the screen where the home screen's add button opens DemandeMatch. A base is picked from
 * its spinner, then the match number, event number and code are typed in, and the umpire button
 * either starts Match_Simple or shows a message dialog. Each test except
 * unreachableTableLeadsToItsSettings opens a StandIn server inside try-with-resources, so the
 * server is closed when the block ends, and aTableThatStopsAnsweringShowsAConnectionProblemAtOnce
 * depends on that close. Helpers must be called in this order: openAsk waits for the bases, choose
 * selects one, fill types the fields, and umpire or awaitMessage clicks or waits. Results are
 * waited for through StandIn.await polling a Callable, not asserted right after a click.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltaRia.R;
import com.google.android.material.textfield.TextInputLayout;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import activities.DemandeMatch;
import activities.ListMatch;
import activities.Match_Simple;
import app.TestSupport;
import bdd.DAO_Match;
import bdd.DAO_Setting;
import fragment.settings.FragmentBufferSettings;
import renraTro.MatchBadminton;

/**
 * Jobs 1 and 2: the "+" of the main screen opens the page that asks a server for a match
 * (FragmentMatchCo), which gets its bases from the live server and the match from the REST API,
 * or from the scoring table by SOAP when the table is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class AskMatchTest {

    /**
     * Holds every controller built by start, so tearDown can shut each screen down instead of
     * leaving it resumed for the next test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Runs before each test body, so the port that unreachableTableLeadsToItsSettings writes into
     * DAO_Setting comes after freshApp and is not undone by it.
     */
    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        // Controllers are closed in creation order, each through pause, stop and destroy, the
        // lifecycle order Android expects; home is closed before the ask page it opened.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    @Test
    public void matchFromTheServerIsStoredAndUmpired() throws Exception {
        try (StandIn server = StandIn.start()) {
            DemandeMatch ask = openAsk();
            Spinner bases = ask.findViewById(R.id.champBase);
            // openAsk has already waited for three bases. Index 0 is the server base used here,
            // and index 2 is the table used by the later tests.
            assertEquals("Ligue test", bases.getItemAtPosition(0));
            choose(ask, 0);

            fill(ask, "5", "12", "");
            // The disabled state is checked before any click, so no request goes out with an empty
            // code.
            assertFalse("an empty code is refused", ask.findViewById(R.id.arbitrer).isEnabled());
            fill(ask, "5", "12", "4521");
            Intent pitch = umpire(ask);

            assertEquals(Match_Simple.class.getName(), pitch.getComponent().getClassName());
            // The match reaches Match_Simple as a Serializable extra under the key "match",
            // carrying the player names from the server reply.
            MatchBadminton sent = (MatchBadminton) pitch.getExtras().getSerializable("match");
            assertEquals("MARTIN", sent.getPlayerOne().getFamilyName());
            // Besides the intent, the match is stored locally, and recup_match(5, 12) reads it
            // back by match number and event number with the accepted code and the server's date.
            DAO_Match dao = new DAO_Match(ask);
            MatchBadminton stored = dao.recup_match(5, 12);
            assertEquals("DURAND", stored.getPlayerTwo().getFamilyName());
            assertEquals(4521, stored.getCodeMatch());
            assertEquals("2024-06-16", stored.getDateComplete());
        }
    }

    @Test
    public void wrongCodeAndUnknownMatchShowTheirMessage() throws Exception {
        try (StandIn server = StandIn.start()) {
            DemandeMatch ask = openAsk();
            choose(ask, 0);
            fill(ask, "5", "12", "1111");
            // The code 1111 against the existing match 5 in event 12 must give code_Pas_Bon in the
            // dialog's question view.
            ask.findViewById(R.id.arbitrer).performClick();
            awaitMessage(ask, R.string.code_Pas_Bon);

            // Only the match number changes (to 99) and the accepted code is kept, so
            // match_Pas_Trouve shows that the two messages depend on which field is wrong.
            fill(ask, "99", "12", "4521");
            ask.findViewById(R.id.arbitrer).performClick();
            awaitMessage(ask, R.string.match_Pas_Trouve);
        }
    }

    @Test
    public void matchFromTheTable() throws Exception {
        try (StandIn server = StandIn.start()) {
            final DemandeMatch ask = openAsk();
            choose(ask, 2);
            // Choosing the table starts a connection, and the test waits until statArbitrage
            // becomes visible before typing anything.
            StandIn.await("the table connection", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ask.findViewById(R.id.statArbitrage).getVisibility() == View.VISIBLE;
                }
            });
            // Once the table answers, the umpire button's label is the refere string.
            assertEquals(ask.getString(R.string.refere), ((Button) ask.findViewById(R.id.arbitrer)).getText().toString());

            // The table refuses 4522 with the same code_Pas_Bon message the REST path uses for a
            // wrong code.
            fill(ask, "5", "12", "4522");
            ask.findViewById(R.id.arbitrer).performClick();
            awaitMessage(ask, R.string.code_Pas_Bon);

            fill(ask, "5", "12", "4521");
            Intent pitch = umpire(ask);
            assertEquals(Match_Simple.class.getName(), pitch.getComponent().getClassName());
            // A match fetched from the table is stored with the table's tournament number, 112
            // here.
            assertEquals(112, new DAO_Match(ask).recup_match(5, 12).getNumTournoiTable());
            // Only the last recorded getMatch call is inspected; the refused 4522 request is an
            // earlier entry in the same list. It must carry the typed code and event number
            // unchanged.
            List<JSONObject> calls = server.received("soap", "getMatch");
            JSONObject asked = calls.get(calls.size() - 1);
            assertEquals(4521, asked.getInt("code"));
            assertEquals(12, asked.getInt("eventId"));
        }
    }

    @Test
    public void aTableThatStopsAnsweringShowsAConnectionProblemAtOnce() throws Exception {
        // Declared outside the try block so the page stays usable after the server is closed.
        final DemandeMatch ask;
        try (StandIn server = StandIn.start()) {
            ask = openAsk();
            choose(ask, 2);
            StandIn.await("the table connection", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ask.findViewById(R.id.statArbitrage).getVisibility() == View.VISIBLE;
                }
            });
        }
        // The click comes after the try block closed the server, so the table connection opened
        // earlier no longer answers and connexion_Problem is awaited.
        fill(ask, "5", "12", "4521");
        ask.findViewById(R.id.arbitrer).performClick();
        awaitMessage(ask, R.string.connexion_Problem);
    }

    @Test
    public void unreachableTableLeadsToItsSettings() throws Exception {
        // Binding to port 0 lets the system pick a free port. Closing the socket at once leaves a
        // port with nothing listening.
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        // Written before StandIn starts and before the ask page opens, so the table connection is
        // attempted on that closed port.
        new DAO_Setting(RuntimeEnvironment.getApplication()).setPort(closedPort);
        try (StandIn server = StandIn.start()) {
            final DemandeMatch ask = openAsk();
            choose(ask, 2);
            // When the table cannot be reached, the umpire button's label turns into the setting
            // string.
            StandIn.await("the failed table connection", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((Button) ask.findViewById(R.id.arbitrer)).getText().toString().equals(ask.getString(R.string.setting));
                }
            });
            // Clicking it then closes the ask page and sets ListMatch.showSettings with
            // ITEM_TO_GET 2, the same index at which SettingsJobsTest finds
            // FragmentConnexionTable.
            ask.findViewById(R.id.arbitrer).performClick();
            assertTrue(ask.isFinishing());
            assertTrue(ListMatch.showSettings);
            assertEquals(2, FragmentBufferSettings.ITEM_TO_GET);
        }
    }

    /** The main screen's "+" opens the ask page on its first tab, once the live server sent the bases. */
    private DemandeMatch openAsk() throws Exception {
        // Home is built first, and awaitSocket waits for the live server connection before the add
        // button is clicked.
        ListMatch home = start(ListMatch.class, null);
        StandIn.awaitSocket();
        home.findViewById(R.id.ajouterMatch).performClick();
        // The intent from the click is handed to start, so the ask page is built from it and is
        // also recorded for tearDown.
        DemandeMatch ask = start(DemandeMatch.class, shadowOf(home).getNextStartedActivity());
        final Spinner bases = ask.findViewById(R.id.champBase);
        StandIn.await("the bases", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page is returned only after the spinner holds all three bases, so callers
                // can select any index at once.
                return bases.getCount() == 3;
            }
        });
        return ask;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // caller looks them up.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    private static void choose(DemandeMatch ask, int base) {
        ((Spinner) ask.findViewById(R.id.champBase)).setSelection(base);
        // Idling the main looper runs the selection callback, so the base change (and for index 2
        // the table connection) has started before the fields are filled.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Text is set on the EditText inside each TextInputLayout; nothing is clicked, so callers
     * click the button themselves or use umpire.
     */
    private static void fill(DemandeMatch ask, String match, String event, String code) {
        ((TextInputLayout) ask.findViewById(R.id.wrapMatch)).getEditText().setText(match);
        ((TextInputLayout) ask.findViewById(R.id.wrapTournoi)).getEditText().setText(event);
        ((TextInputLayout) ask.findViewById(R.id.wrapCode)).getEditText().setText(code);
    }

    private static Intent umpire(final DemandeMatch ask) throws Exception {
        ask.findViewById(R.id.arbitrer).performClick();
        StandIn.await("the umpiring screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in place, so the condition can be
                // polled repeatedly; getNextStartedActivity then takes it.
                return shadowOf(ask).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(ask).getNextStartedActivity();
    }

    /**
     * The expected message doubles as the await label. A dialog showing a different text keeps the
     * wait going until await gives up.
     */
    private static void awaitMessage(final DemandeMatch ask, final int message) throws Exception {
        StandIn.await(ask.getString(message), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null and hidden dialogs are filtered first, because getLatestDialog still
                // returns a dialog after it was dismissed.
                if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) return false;
                TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.question);
                return question.getText().toString().equals(ask.getString(message));
            }
        });
    }
}
