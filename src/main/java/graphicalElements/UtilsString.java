package graphicalElements;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers for links.
 */
public class UtilsString {

    /**
     * Opens url in a browser; the context may be the application one, hence the new task.
     */
    public static void showWebSiteLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can open the url, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
