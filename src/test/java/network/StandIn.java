package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import bdd.DAO_Match;
import bdd.DAO_Setting;
import objectMatch.Fiche_Joueur;
import renraTro.MatchBadminton;
import reseau.CommunicationS;

/**
 * The stand-in servers (stubs/server/standin.js) started for a test with the test data file: the
 * live server and the table on 8093, the REST API on 3000, the ports the app's code fixes. Also
 * waits for what arrives over the network.
 */
public final class StandIn implements AutoCloseable {

    static final String DATA = "src/test/resources/network/standin.json";

    private final Process process;

    private StandIn(String data) throws IOException {
        // Error output is merged into the output, so a start failure shows node's own messages.
        process = new ProcessBuilder("node", "stubs/server/standin.js", data).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        StringBuilder seen = new StringBuilder();
        while ((line = out.readLine()) != null && !line.equals("ready")) seen.append(line).append('\n');
        if (line == null) fail("stand-in did not start:\n" + seen);
    }

    static StandIn start() throws IOException {
        return new StandIn(DATA);
    }

    /** The stand-in servers answering from another data file. */
    public static StandIn start(String data) throws IOException {
        return new StandIn(data);
    }

    @Override
    public void close() throws InterruptedException {
        // Waiting for the exit frees the ports before the next test starts its own servers.
        process.destroy();
        process.waitFor();
    }

    /** What the stand-in received: {soap: [{op, params}], live: [{event, data}], rest: [{path, body}]}. */
    JSONObject received() throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8093/received").openConnection();
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter reads the whole body as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The params of each SOAP call of that operation, or the data of each live event of that name. */
    public List<JSONObject> received(String kind, String name) throws IOException, JSONException {
        JSONArray all = received().getJSONArray(kind);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject one = all.getJSONObject(i);
            // SOAP entries are matched by "op" and give their params; live entries are matched by
            // "event" and give their data.
            if (name.equals(one.optString("op", one.optString("event")))) found.add(one.optJSONObject(kind.equals("soap") ? "params" : "data"));
        }
        return found;
    }

    /** The live server pushes that match to its socket clients. */
    void push(int event, int number, boolean force) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8093/push?event=" + event + "&number=" + number + "&force=" + force).openConnection();
        c.setRequestMethod("POST");
        // Here a push must answer 200 or the test fails; pushTo returns false instead.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * The table sends that match to the device's inter-club listener (reseau.Server) on that port;
     * false while nothing listens there.
     */
    public boolean pushTo(int port, int event, int number) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8093/push?event=" + event + "&number=" + number + "&port=" + port).openConnection();
        c.setRequestMethod("POST");
        return c.getResponseCode() == 200;
    }

    /**
     * Runs the main looper until the condition holds: replies come on network threads, which hand
     * them to the main looper. Fails after 10 s.
     */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // 10 s deadline. Each round idles first and checks second, so a condition already true
        // passes without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs only the tasks already due; replies posted later are picked up on a later
            // round.
            ShadowLooper.shadowMainLooper().idle();
            if (condition.call()) return;
            // The deadline is checked after the condition, so the last try still counts.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The 20 ms pause gives the network threads time to deliver.
            Thread.sleep(20);
        }
    }

    /** Match 5 of event 12 (local event 112 at the table), MARTIN against DURAND, as the app stores it. */
    static MatchBadminton matchFive() {
        Fiche_Joueur martin = new Fiche_Joueur(101, 1, "MARTIN", "Paul", "06010101", "FRA", "BC Test", "P10", 120, 350.5, "2024-06-16");
        Fiche_Joueur durand = new Fiche_Joueur(102, 1, "DURAND", "Luc", "06010102", "FRA", "US Essai", "D9", 98, 420, "2024-06-16");
        MatchBadminton m = new MatchBadminton(martin, durand, 11, 12, "1/4", 0, "SH", "Gymnase A", 5, 12, 2, 0, 1, "2024-06-16",
                new int[5], new int[5], 1, 1, false, "Open de test", 1, 2, DAO_Setting.ancineComptage,
                MatchBadminton.normalArbitrage, "", 4521, 11, 12, 0, DAO_Match.gratuit, 2, 21, 2);
        // The table knows this match under local event 112, while the live server uses event 12.
        m.setNumTournoiTable(112);
        return m;
    }

    public static void awaitSocket() throws Exception {
        await("the live server connection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CommunicationS.INSTANCE.isConnected();
            }
        });
    }
}
