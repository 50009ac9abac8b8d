package graphicalElements;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at url in the background, from its creation on, and shows it in the view.
 * If the download fails, the view shows the drawable errorImage instead (0 leaves it unchanged).
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView imageView;
    private int errorImage;

    public DownloadImageTask(ImageView imageView, int errorImage, String url) {
        this.imageView = imageView;
        this.errorImage = errorImage;
        // Starting in the constructor makes each instance run once. AsyncTask throws if execute is
        // called a second time.
        execute(url);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            InputStream in = new URL(urls[0]).openStream();
            try {
                // decodeStream returns null for data it cannot decode, so such a download also
                // shows errorImage.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, such as a bad url or a network error, ends here and leads to the error
            // image.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, so the view can be changed here.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (errorImage != 0) {
            imageView.setImageResource(errorImage);
        }
    }
}
