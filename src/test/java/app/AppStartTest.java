/*
 * Starts the app as a device's launcher does, after a database and settings reset. It then prints
 * every visible text, renders the window into a PNG and checks the tab labels. The launcher
 * activity is looked up from the manifest's launch intent, so the test follows whatever activity
 * the manifest declares.
 */
package app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the launcher activity named by the manifest, as a device's launcher starts it.
 * Prints the texts on screen and saves a screenshot (the README's start command runs this class).
 * The scoring table and live server settings point at this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheMainScreen() throws Exception {
        TestSupport.freshApp();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The component name is turned into a class; asSubclass throws ClassCastException if the
        // launcher entry is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, so the
        // decor view has a size to draw.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Work that the screens post to the main looper runs here, so texts set after resume are
        // collected too.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen " + cls.getName() + ":\n" + texts);

        // The views are measured at exactly the window's current size before being drawn into a
        // bitmap of that same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to " + shot);

        String all = texts.toString();
        assertTrue(all, all.contains("Competition") || all.contains("Compétition"));
        // (?s) lets . match across line breaks; a label must read "Match (0)" when no match is
        // stored yet.
        assertTrue(all, all.matches("(?s).*Match \\(0\\).*"));
        // At least two "(0)" counters must appear on the fresh database.
        assertTrue(all, all.matches("(?s).*\\(0\\).*\\(0\\).*"));
        assertTrue(all, all.contains("+"));
    }

    /**
     * Walks the view tree depth first; an invisible view cuts off its whole subtree, and empty
     * texts are skipped. Buttons are counted too, since they are TextViews.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
