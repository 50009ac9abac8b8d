/*
 * Dialog that can hide the status and navigation bars while shown and keep them hidden. The
 * boolean constructor chooses this behaviour, and the other constructors leave full-screen on.
 */
package activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class CustomDialog extends Dialog{
    boolean isFullScreen = true;

    public CustomDialog(Context context, boolean isFullScreen) {
        super(context);
        this.isFullScreen = isFullScreen;
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The window stays non-focusable until it is on screen, so showing it does not take focus
        // from the immersive activity and bring the bars back. The flag is cleared after
        // super.show so the dialog can then take focus and key input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        final View decorView = getWindow().getDecorView();

        if(isFullScreen) {
            final int visibilityFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(visibilityFlags);

            // remet le plein écran dès que la barre d'état réapparaît
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Any change that clears the full-screen bit, such as a swipe that reveals the
                    // bars, reapplies the same flags.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        decorView.setSystemUiVisibility(visibilityFlags);
                }
            });
        }

        super.show();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
