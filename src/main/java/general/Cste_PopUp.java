package general;

import android.util.DisplayMetrics;

/**
 * Colours of the pop-ups and the pixel size of the pause ring.
 */
public class Cste_PopUp {
    public int white = 0xFFFFFFFF;
    public int gray = 0xFF3C3C3C;
    public int grayClairPopUp = 0xFFE6E6E6;
    /**
     * A plain pixel count: the same 200 on every screen density.
     */
    public int widthHeightCerclePause = 200;

    public Cste_PopUp(DisplayMetrics metrics) {
    }
}
