/*
 * Opens the settings screen from the drawer of the match lists and runs its connection tests
 * against the StandIn process. The table page is tried with the right path, a wrong path, a wrong
 * port and the defaults again, then its generic-code test is checked through the getMatch call
 * recorded at the table. The primary server page is tested while the live server runs and again
 * after it is gone. page() builds both screens and keeps them for tearDown. awaitStatus polls
 * until the status label shows the expected string.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import activities.ListMatch;
import activities.Setting;
import app.TestSupport;
import bdd.DAO_Setting;
import fragment.settings.FragmentConnexionPrimaire;
import fragment.settings.FragmentConnexionTable;
import reseau.CommunicationS;

/**
 * Job 3: the settings' connection tests, opened from the drawer: the table page (connection and
 * generic code) against the stand-in table, the primary server page against the live server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest {

    /**
     * Every controller page() builds is kept here so tearDown destroys each of them, even when a
     * test fails.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    @Test
    public void tablePageTestsTheConnectionAndTheGenericCode() throws Exception {
        // Stored before any screen opens, so the table page's code test uses 77, as asserted on
        // the getMatch call.
        new DAO_Setting(RuntimeEnvironment.getApplication()).setCodeGenerique(77);
        try (StandIn server = StandIn.start()) {
            View page = page(2, FragmentConnexionTable.class);
            page.findViewById(R.id.test).performClick();
            // The status label is set after the network reply, so it is awaited rather than read
            // at once.
            awaitStatus(page, R.string.connexion_Ok);

            ((EditText) page.findViewById(R.id.champPath)).setText("/elsewhere.php");
            page.findViewById(R.id.test).performClick();
            awaitStatus(page, R.string.connexion_Pas_Ok);
            // A wrong path gives the failure status and a toast joining the failure text and
            // path_Pb with a space.
            assertEquals(page.getContext().getString(R.string.connexion_Pas_Ok) + " " + page.getContext().getString(R.string.path_Pb), toast());

            ((EditText) page.findViewById(R.id.champPath)).setText(DAO_Setting.defaultPath);
            ((EditText) page.findViewById(R.id.champPort)).setText("1");
            page.findViewById(R.id.test).performClick();
            awaitStatus(page, R.string.connexion_Pas_Ok);
            assertEquals(page.getContext().getString(R.string.connexion_Pas_Ok) + " " + page.getContext().getString(R.string.ip_Or_Port_Pb), toast());

            ((EditText) page.findViewById(R.id.champPort)).setText(String.valueOf(DAO_Setting.defaultPort));
            page.findViewById(R.id.test).performClick();
            awaitStatus(page, R.string.connexion_Ok);
            page.findViewById(R.id.testCode).performClick();
            final StandIn table = server;
            StandIn.await("the generic code at the table", new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return !table.received("soap", "getMatch").isEmpty();
                }
            });
            JSONObject asked = server.received("soap", "getMatch").get(0);
            assertEquals(77, asked.getInt("code"));
            // -1 is the match number the code test sends alongside the generic code.
            assertEquals(-1, asked.getInt("numMatch"));
        }
    }

    @Test
    public void primaryServerPageTestsTheLiveServer() throws Exception {
        // Declared outside the try so the same page can be tested again after the StandIn is
        // closed.
        View page;
        try (StandIn server = StandIn.start()) {
            page = page(3, FragmentConnexionPrimaire.class);
            StandIn.awaitSocket();
            page.findViewById(R.id.test).performClick();
            awaitStatus(page, R.string.connexion_Ok);
        }
        // Closing destroys the server process, but the app learns of it later. The second test
        // waits until CommunicationS reports no connection, so it cannot still find the socket up.
        StandIn.await("the live server gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !CommunicationS.INSTANCE.isConnected();
            }
        });
        page.findViewById(R.id.test).performClick();
        awaitStatus(page, R.string.connexion_Pas_Ok);
    }

    /** Settings from the drawer, then the tab at that position. */
    private View page(int position, Class<? extends Fragment> cls) {
        ActivityController<ListMatch> home = Robolectric.buildActivity(ListMatch.class).setup();
        screens.add(home);
        home.get().findViewById(R.id.settings).performClick();
        ActivityController<Setting> settings = Robolectric.buildActivity(Setting.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        screens.add(settings);
        ((ViewPager) settings.get().findViewById(R.id.pager)).setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        // The settings tabs are child fragments of the fragment in content_frame, so that
        // fragment's child manager is searched for the wanted class.
        for (Fragment f : settings.get().getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static void awaitStatus(final View page, final int status) throws Exception {
        final String expected = page.getContext().getString(status);
        StandIn.await(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.etatConnexionValue)).getText().toString().equals(expected);
            }
        });
    }

    private static String toast() {
        // Reads the textToast view of the last toast shown. If no toast was shown, getLatestToast
        // gives null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast)).getText().toString();
    }
}
