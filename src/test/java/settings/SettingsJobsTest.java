/*
 * Opens the Setting screen through SettingsScreens from a home screen, goes to a tab by index,
 * changes its widgets, and checks the result where the app reads it:
 * Settings.INSTANCE.getInstance, DAO_Player, the home tab titles or a later screen. Tab indexes
 * used are 0 FragmentArbitrage, 1 FragmentUtilisateur, 2 FragmentConnexionTable, 3
 * FragmentConnexionPrimaire, 4 FragmentRestauration, 5 FragmentImportation and 6
 * FragmentConnexionSecondaire. A language choice finishes the screen, so follow picks up the
 * restarted one, and match counters on home only change after SettingsScreens.backHome. tearDown
 * puts back the online server and the default Locale.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static settings.SettingsScreens.click;
import static settings.SettingsScreens.follow;
import static settings.SettingsScreens.home;
import static settings.SettingsScreens.idle;
import static settings.SettingsScreens.lit;
import static settings.SettingsScreens.open;
import static settings.SettingsScreens.tab;
import static settings.SettingsScreens.touch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import activities.DemandeMatch;
import activities.ListMatch;
import activities.Setting;
import bdd.DAO_Match;
import bdd.DAO_Player;
import bdd.DAO_Setting;
import fragment.askMatch.FragmentMatchPerso;
import fragment.settings.FragmentArbitrage;
import fragment.settings.FragmentConnexionPrimaire;
import fragment.settings.FragmentConnexionSecondaire;
import fragment.settings.FragmentConnexionTable;
import fragment.settings.FragmentImportation;
import fragment.settings.FragmentRestauration;
import fragment.settings.FragmentUtilisateur;
import objectMatch.Fiche_Joueur;
import objectMatch.Settings;
import renraTro.MatchBadminton;

/** Each settings job from the main screen's drawer, checked where the app reads the value. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Captured when the test object is built, before the test body, so tearDown can restore the
     * Locale after the Spanish and French choices in
     * userPageChangesLanguageHandednessAndCourtColour.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        SettingsScreens.restoreOnlineServer();
        Locale.setDefault(locale);
    }

    @Test
    public void umpiringPageSetsIntervalsCountingVibrationAndDisplay() {
        Setting s = open(home());
        // No save click follows these setText calls, so the read below relies on the page writing
        // each value as it changes.
        View page = tab(s, 0, FragmentArbitrage.class);
        ((EditText) page.findViewById(R.id.champMilieuDeSet)).setText("45");
        ((EditText) page.findViewById(R.id.champEntreDeuxSet)).setText("150");
        click(page, R.id.radioVibreurOk, R.id.display, R.id.radioNouveauComptage);

        // The same object is read again after the custom dialog, so the later assertions rely on
        // it showing the new values rather than a snapshot.
        Settings read = Settings.INSTANCE.getInstance(s);
        assertEquals(45, read.getArret());
        assertEquals(150, read.getInterruption());
        assertEquals(DAO_Setting.vibreur, read.getVibreur());
        assertEquals(DAO_Setting.displayAll, read.getDisplayAll());
        assertEquals(DAO_Setting.getNouveauComptage(), read.getModeComptage());
        // Choosing the new counting gives 3 sets of 11 points.
        assertEquals(3, read.getNumberOfSet());
        assertEquals(11, read.getNumberOfPoint());

        // The custom counting choice opens a dialog. Five sets is rejected with nbre_set_max and
        // keeps valider disabled.
        click(page, R.id.radioCustomComptage);
        Dialog box = ShadowDialog.getLatestDialog();
        type(box, R.id.numberOfSet, "5");
        assertEquals(s.getString(R.string.nbre_set_max), error(box, R.id.numberOfSet));
        assertFalse(box.findViewById(R.id.valider).isEnabled());
        // One set, 15 points and a gap of 1 are accepted, and valider closes the dialog and stores
        // them.
        type(box, R.id.numberOfSet, "1");
        type(box, R.id.numberOfPoint, "15");
        type(box, R.id.numberOfEcartPoint, "1");
        click(box, R.id.valider);

        assertFalse(box.isShowing());
        assertEquals(DAO_Setting.getCustomComptage(), read.getModeComptage());
        assertEquals(1, read.getNumberOfSet());
        assertEquals(15, read.getNumberOfPoint());
        assertEquals(1, read.getNumberOfGap());
        TextView summary = page.findViewById(R.id.currentCustomValues);
        assertEquals(View.VISIBLE, summary.getVisibility());
        // The spaces around 15 keep a summary that shows 150 or 115 from matching. The full text
        // is the failure message.
        assertTrue(summary.getText().toString(), summary.getText().toString().contains(" 15 "));
    }

    @Test
    public void userPageChangesLanguageHandednessAndCourtColour() {
        Setting s = open(home());
        View page = tab(s, 1, FragmentUtilisateur.class);
        // Three choices at once: left hand, red court and Spanish.
        click(page, R.id.gauche, R.id.terrainRouge, R.id.espagnol);

        assertEquals(DAO_Setting.gaucher, Settings.INSTANCE.getInstance(s).getHergonomie());
        assertEquals(DAO_Setting.getRouge(), Settings.INSTANCE.getInstance(s).getCouleurTerrain());
        // The Spanish choice finishes the screen. The restarted Setting returns to tab 1 and shows
        // its title in Spanish, "Usuario".
        assertTrue(s.isFinishing());
        Setting again = follow(s, Setting.class);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Usuario", tabTitle(again, 1));

        // Choosing French restarts the screen again, so its title is read from a second follow.
        click(tab(again, 1, FragmentUtilisateur.class), R.id.french);
        assertEquals("Utilisateur", tabTitle(follow(again, Setting.class), 1));
        assertEquals(DAO_Setting.francais, Settings.INSTANCE.getInstance(s).getLangue());
    }

    @Test
    public void tablePageStoresAddressFromKeypadPortAndPath() {
        Setting s = open(home());
        View page = tab(s, 2, FragmentConnexionTable.class);
        touch(page.findViewById(R.id.champIP));
        Dialog keypad = ShadowDialog.getLatestDialog();
        touch(keypad.findViewById(R.id.champ3));
        click(keypad, R.id.nombre4, R.id.nombre2, R.id.valider);
        ((EditText) page.findViewById(R.id.champPort)).setText("8095");
        ((EditText) page.findViewById(R.id.champPath)).setText("svc");

        Settings read = Settings.INSTANCE.getInstance(s);
        assertEquals("127.0.0.42", read.getIp());
        assertEquals(8095, read.getPort());
        // The path typed as "svc" is stored with a leading slash.
        assertEquals("/svc", read.getPath());
        // The table address is also read back through getIpS1.
        assertEquals("127.0.0.42", read.getIpS1());
        assertFalse(keypad.isShowing());
    }

    @Test
    public void primaryServerChoiceStaysSelectedOnReopening() {
        ListMatch home = home();
        Setting s = open(home);
        // The first Setting is finished before reopening, so each reopened page shows the stored
        // choice and not the state left in its view.
        click(tab(s, 3, FragmentConnexionPrimaire.class), R.id.ssc);
        s.finish();

        View page = tab(open(home), 3, FragmentConnexionPrimaire.class);
        assertTrue(lit(page, R.id.ssc));
        assertFalse(lit(page, R.id.tm));
        click(page, R.id.tm);

        page = tab(open(home), 3, FragmentConnexionPrimaire.class);
        assertTrue(lit(page, R.id.tm));
        assertFalse(lit(page, R.id.ssc));
        assertEquals("127.0.0.1", Settings.INSTANCE.getInstance(home).getIpS1());
        assertEquals(DAO_Setting.defaultPathS1, Settings.INSTANCE.getInstance(home).getPathS1());
    }

    @Test
    public void restoreButtonsPutBackDefaultsAndDeleteWhatTheyName() {
        ListMatch home = home();
        // One unfinished and one finished match, plus a player with id -9, give the restore
        // buttons something to delete. backHome refreshes the home titles to one match and one
        // archive.
        storeMatch(home, 1, DAO_Match.getMatchPasFini());
        storeMatch(home, 2, DAO_Match.getMatchFini());
        DAO_Player players = new DAO_Player(home);
        players.open();
        players.addPlayer(new Fiche_Joueur(-9, 1, "Seul", "Sans", "-9", "", "", "", 0, 0d, ""));
        players.close();
        SettingsScreens.backHome();
        assertEquals("Match (1) Archives (1)", tabTitle(home, 1) + " " + tabTitle(home, 2));
        Setting s = open(home);
        // Non-default port, interval, vibration, display and counting are set first, so each
        // restore has a change to undo.
        View table = tab(s, 2, FragmentConnexionTable.class);
        ((EditText) table.findViewById(R.id.champPort)).setText("9000");
        View umpiring = tab(s, 0, FragmentArbitrage.class);
        ((EditText) umpiring.findViewById(R.id.champMilieuDeSet)).setText("45");
        click(umpiring, R.id.radioVibreurOk, R.id.display, R.id.radioNouveauComptage);

        // The restore page is looked up again after each click, so the next click goes to the view
        // the tab shows at that moment.
        View page = tab(s, 4, FragmentRestauration.class);
        click(page, R.id.reverseConnexionTable);
        page = tab(s, 4, FragmentRestauration.class);
        click(page, R.id.reverseConnexion);
        page = tab(s, 4, FragmentRestauration.class);
        click(page, R.id.reverseArbitrage);
        page = tab(s, 4, FragmentRestauration.class);
        click(page, R.id.buttonReversePlayers);
        // After buttonReversePlayers, four players remain and the added "Seul" is not among them.
        players.open();
        assertEquals(4, players.getAllPlayers().size());
        for (Fiche_Joueur left : players.getAllPlayers()) assertFalse("Seul".equals(left.getFamilyName()));
        players.close();
        click(page, R.id.reverseMatch, R.id.reverseMatchArchive);

        // The toast's own text view must show reverse_Done, and the pager stays on the restore
        // tab.
        assertEquals(s.getString(R.string.reverse_Done),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast)).getText().toString());
        assertEquals(4, ((ViewPager) s.findViewById(R.id.pager)).getCurrentItem());
        Settings read = Settings.INSTANCE.getInstance(s);
        assertEquals(DAO_Setting.getDefaultIp(), read.getIp());
        assertEquals(DAO_Setting.getDefaultPort(), read.getPort());
        assertEquals(DAO_Setting.getDefaultPath(), read.getPath());
        assertEquals(DAO_Setting.defaultAdressIpS1, read.getIpS1());
        assertEquals(DAO_Setting.getDefaultArret(), read.getArret());
        assertEquals(DAO_Setting.defaultVibreur, read.getVibreur());
        assertEquals(DAO_Setting.defaultDisplayAll, read.getDisplayAll());
        assertEquals(DAO_Setting.defaultComptage, read.getModeComptage());
        assertEquals(DAO_Setting.defaultPoint, read.getNumberOfPoint());

        // Home only shows the emptied match and archive counts after Setting finishes and backHome
        // runs.
        s.finish();
        SettingsScreens.backHome();
        assertEquals("Match (0) Archives (0)", tabTitle(home, 1) + " " + tabTitle(home, 2));
    }

    @Test
    public void importedPlayersAreCountedAndOfferedForAHandTypedMatch() {
        ListMatch home = home();
        Setting s = open(home);
        View page = tab(s, 5, FragmentImportation.class);
        click(page, R.id.buttonImportation);

        // The import button starts a chooser for a result, and the real request,
        // ACTION_GET_CONTENT, is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(s).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AClub.2024%2Fplayers.csv");
        // A CSV of three lines is registered for the picked Uri, with "Martin;Paul" appearing
        // twice.
        shadowOf(s.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("Martin;Paul\nDurand;Luc\nMartin;Paul\n".getBytes(StandardCharsets.UTF_8)));
        // The chooser result is fed back with that Uri, and idle() lets the import finish before
        // the count is read.
        shadowOf(s).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        // Three lines read and two players kept after the repeated line is dropped give "2 / 3".
        assertEquals(s.getString(R.string.importation_Result) + "2 / 3",
                ((TextView) page.findViewById(R.id.result)).getText().toString());
        s.finish();
        home.findViewById(R.id.ajouterMatch).performClick();
        DemandeMatch newMatch = follow(home, DemandeMatch.class);
        Spinner first = null;
        // The player spinner belongs to FragmentMatchPerso, which sits among the child fragments
        // of the fragment in content_frame.
        for (Fragment f : newMatch.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentMatchPerso) first = f.getView().findViewById(R.id.spinner1equipe1);
        }
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < first.getAdapter().getCount(); i++) {
            offered.append(((Fiche_Joueur) first.getAdapter().getItem(i)).getFamilyName()).append(';');
        }
        // The names are compared in upper case and only at the end of the list. Earlier entries
        // may be other players, but DURAND and MARTIN must appear once each and in that order.
        assertTrue(offered.toString(), offered.toString().toUpperCase().endsWith(";DURAND;MARTIN;"));
    }

    @Test
    public void secondaryServerIsTheSeventhPage() {
        Setting s = open(home());
        assertEquals(s.getString(R.string.setting_Connexion_Secondaire), tabTitle(s, 6));
        View page = tab(s, 6, FragmentConnexionSecondaire.class);
        touch(page.findViewById(R.id.champIPS2));
        Dialog keypad = ShadowDialog.getLatestDialog();
        click(keypad, R.id.nombre9, R.id.valider);
        touch(page.findViewById(R.id.champPortS2));
        Dialog portPad = ShadowDialog.getLatestDialog();
        click(portPad, R.id.nombre8, R.id.nombre0, R.id.valider);
        click(page, R.id.sendS2);

        Settings read = Settings.INSTANCE.getInstance(s);
        assertEquals("192.168.9.1", read.getIpS2());
        assertEquals(80, read.getPortS2());
        assertEquals(DAO_Setting.sendS2, read.getSendS2());
    }

    private static void type(Dialog box, int layout, String text) {
        ((TextInputLayout) box.findViewById(layout)).getEditText().setText(text);
    }

    private static String error(Dialog box, int layout) {
        CharSequence e = ((TextInputLayout) box.findViewById(layout)).getError();
        // Returns null when the field shows no error, so it can be compared directly with a
        // string.
        return e == null ? null : e.toString();
    }

    private static String tabTitle(Activity a, int position) {
        // The first child of sliding_tabs is the strip of tab views, and the tab at each position
        // is a TextView. The same lookup serves Setting and ListMatch.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tabs)).getChildAt(0);
        return ((TextView) strip.getChildAt(position)).getText().toString();
    }

    /**
     * Player ids are 10·id and 10·id+1 with matching licences, so id 1 gives 10 and 11 and id 2
     * gives 20 and 21, with no clash between matches. Counting, sets, points and gap come from the
     * current settings.
     */
    private static void storeMatch(ListMatch home, int id, int etat) {
        Settings st = Settings.INSTANCE.getInstance(home);
        Fiche_Joueur a = new Fiche_Joueur(10 * id, 0, "Nom" + id, "A", "L" + (10 * id), "FRA", "", "", 0, 0, "");
        Fiche_Joueur b = new Fiche_Joueur(10 * id + 1, 0, "Nom" + id, "B", "L" + (10 * id + 1), "FRA", "", "", 0, 0, "");
        MatchBadminton m = new MatchBadminton(a, b, 0, 0, "", 0, "", "", id, DAO_Match.idTournoiEntreALaMain, 1, 0, 0,
                "01/01/2020 10:00", new int[5], new int[5], 1, 0, true, "hand", 0, 0, st.getModeComptage(),
                MatchBadminton.normalArbitrage, "", 0, 0, 0, 0, DAO_Match.gratuit, st.getNumberOfSet(),
                st.getNumberOfPoint(), st.getNumberOfGap());
        // The state is set before ajouterMatch, so the match is counted under Match or Archives on
        // home.
        m.setetat(etat);
        home.ajouterMatch(m);
    }
}
