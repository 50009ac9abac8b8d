/*
 * Covers the rules behind the settings screens: the custom counting dialog's field bounds, the IP
 * keypad's clear key, keeping the chosen online server when the table address changes, and the
 * import page's refusals. Each test opens the settings through the SettingsScreens helpers and
 * picks a tab by position and fragment class. tearDown calls SettingsScreens.restoreOnlineServer
 * after every test.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static settings.SettingsScreens.click;
import static settings.SettingsScreens.home;
import static settings.SettingsScreens.idle;
import static settings.SettingsScreens.open;
import static settings.SettingsScreens.tab;
import static settings.SettingsScreens.touch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltaRia.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import activities.Setting;
import fragment.settings.FragmentArbitrage;
import fragment.settings.FragmentConnexionPrimaire;
import fragment.settings.FragmentConnexionTable;
import fragment.settings.FragmentImportation;
import objectMatch.Settings;

/** The rules and error paths the settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @After
    public void tearDown() {
        SettingsScreens.restoreOnlineServer();
    }

    @Test
    public void customModeBoundsShowTheirOwnMessage() {
        Setting s = open(home());
        click(tab(s, 0, FragmentArbitrage.class), R.id.radioCustomComptage);
        Dialog box = ShadowDialog.getLatestDialog();

        // Each field is tried out of range, where its own message is expected, then at a valid
        // value, where the error must be gone. So the fields hold 3 sets, 5 points and a gap of 0
        // by the end.
        assertBound(box, R.id.numberOfSet, "0", s.getString(R.string.nbre_set_min));
        assertBound(box, R.id.numberOfSet, "4", s.getString(R.string.nbre_set_max));
        assertBound(box, R.id.numberOfSet, "3", null);
        assertBound(box, R.id.numberOfPoint, "4", s.getString(R.string.nbre_point_min));
        assertBound(box, R.id.numberOfPoint, "100", s.getString(R.string.nbre_point_max));
        assertBound(box, R.id.numberOfPoint, "5", null);
        assertBound(box, R.id.numberOfEcartPoint, "11", s.getString(R.string.nbre_gap_max));
        assertBound(box, R.id.numberOfEcartPoint, "0", null);
        // With every field left at a valid value, the confirm button must be enabled again.
        assertTrue(box.findViewById(R.id.valider).isEnabled());
    }

    @Test
    public void ipKeypadClearKeyStepsBackFromTheFourthField() {
        Setting s = open(home());
        View page = tab(s, 2, FragmentConnexionTable.class);
        touch(page.findViewById(R.id.champIP));
        Dialog keypad = ShadowDialog.getLatestDialog();
        touch(keypad.findViewById(R.id.champ3));
        click(keypad, R.id.nombre2, R.id.nombre5, R.id.nombre4, R.id.nombrePoint, R.id.nombre1);
        click(keypad, R.id.C, R.id.C, R.id.C, R.id.C, R.id.C, R.id.nombre8);
        // Five clears for the five characters typed into champ3 empty it, and the following 8 is
        // not placed in champ3. The expected address shows it in the third part.
        assertEquals("", ((EditText) keypad.findViewById(R.id.champ3)).getText().toString());
        touch(keypad.findViewById(R.id.champ3));
        click(keypad, R.id.nombre3, R.id.valider);

        assertEquals("127.0.8.3", Settings.INSTANCE.getInstance(s).getIp());
    }

    @Test
    public void onlineServerStaysChosenWhenTheTableAddressChanges() {
        Setting s = open(home());
        click(tab(s, 3, FragmentConnexionPrimaire.class), R.id.ssc);
        touch(tab(s, 2, FragmentConnexionTable.class).findViewById(R.id.champIP));
        click(ShadowDialog.getLatestDialog(), R.id.nombre9, R.id.valider);

        assertEquals("127.0.9.1", Settings.INSTANCE.getInstance(s).getIp());
        // Choosing the online server on tab 3 must survive editing the table IP on tab 2.
        assertEquals(SettingsScreens.ONLINE, Settings.INSTANCE.getInstance(s).getIpS1());
    }

    @Test
    public void importRefusesCancelOtherTypesAndUnreadableFiles() {
        Setting s = open(home());
        View page = tab(s, 5, FragmentImportation.class);
        TextView result = result(page);

        // A null pick is sent as RESULT_CANCELED with no data and must give importation_No_File. A
        // .txt document gives importation_Support, and a missing .csv file again gives
        // importation_No_File.
        pick(s, page, null);
        assertEquals(s.getString(R.string.importation_No_File), result.getText().toString());
        pick(s, page, Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aplayers.txt"));
        assertEquals(s.getString(R.string.importation_Support), result.getText().toString());
        pick(s, page, Uri.fromFile(new File("/nonexistent/players.csv")));
        assertEquals(s.getString(R.string.importation_No_File), result.getText().toString());
    }

    private static void pick(Setting s, View page, Uri picked) {
        // Cleared first so each assertion sees only the text set by this pick.
        result(page).setText("");
        click(page, R.id.buttonImportation);
        // Robolectric records the chooser started for a result. receiveResult then delivers the
        // chosen outcome to the settings activity as if the user had picked.
        Intent chooser = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(chooser, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picked == null ? null : new Intent().setData(picked));
        idle();
    }

    private static TextView result(View page) {
        return page.findViewById(R.id.result);
    }

    private static void assertBound(Dialog box, int field, String value, String message) {
        TextInputLayout layout = box.findViewById(field);
        layout.getEditText().setText(value);
        idle();
        // A missing error maps to null, so a valid value is checked by comparing null with null.
        assertEquals(message, layout.getError() == null ? null : layout.getError().toString());
        // Only an out-of-range value must disable the confirm button. Valid values are checked
        // together after the last bound.
        if (message != null) assertFalse(box.findViewById(R.id.valider).isEnabled());
    }
}
