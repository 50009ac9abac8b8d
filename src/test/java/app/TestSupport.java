package app;

import java.lang.reflect.Field;

import bdd.DAO_Setting;
import bdd.DatabaseHandler_All_Table;
import objectMatch.Settings;

import org.robolectric.RuntimeEnvironment;

/**
 * The app keeps its database helper and settings in static singletons, which outlive a test in
 * Robolectric's sandbox: each test starts from a new database and reloaded settings, with the
 * scoring table and the live server pointed at this machine.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void freshApp() {
        try {
            // The static instance is closed before it is cleared, so no open helper still holds
            // the deleted file.
            Field db = DatabaseHandler_All_Table.class.getDeclaredField("mInstance");
            db.setAccessible(true);
            DatabaseHandler_All_Table old = (DatabaseHandler_All_Table) db.get(null);
            if (old != null) old.close();
            db.set(null, null);
            // Deleted only after the close above.
            RuntimeEnvironment.getApplication().deleteDatabase("scorBadBdd.db");
            Field loaded = Settings.class.getDeclaredField("singletonInstancied");
            loaded.setAccessible(true);
            // Cleared so Settings loads again from the new database on first use.
            loaded.set(Settings.INSTANCE, false);
            DAO_Setting setting = new DAO_Setting(RuntimeEnvironment.getApplication());
            setting.setAdresseIp("127.0.0.1");
            setting.setAdresseIpS1("127.0.0.1");
        } catch (ReflectiveOperationException e) {
            // A reflection failure stops the test instead of letting it run on the previous test's
            // state.
            throw new AssertionError(e);
        }
    }
}
