/*
 * Each instance carries its own three colour ints, packed as Android ARGB values.
 */
package general;

import android.util.DisplayMetrics;

/**
 * Colours of the umpiring screens.
 */
public class Cste_Accueil {
    public int white = 0xFFFFFFFF;
    public int orange = 0xFFF39200;
    public int gray = 0xFF3C3C3C;

    public Cste_Accueil(DisplayMetrics metrics) {
    }
}
