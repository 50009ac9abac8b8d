/*
 * Each instance holds seven public, mutable colour ints in Android's ARGB packing, so changing one
 * instance leaves every other unchanged.
 */
package general;

import android.util.DisplayMetrics;

/**
 * Colours of the selection screens and lists.
 */
public class Cste_Select {
    public int white = 0xFFFFFFFF;
    public int orange = 0xFFF39200;
    public int gray = 0xFF3C3C3C;
    public int black = 0xFF000000;
    public int grayTitlePopUp = 0xFF5A5A5A;
    public int grayButtonTextPopUp = 0xFF8C8C8C;
    public int fontGrayClairCartoucheMatch = 0xFFB4B4B4;

    public Cste_Select(DisplayMetrics metrics) {
    }
}
