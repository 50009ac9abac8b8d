// Replacement for edgeeffectoverride's ListView, written from this project's use: a plain
// ListView declared in layouts (no edge-effect colouring).
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.util.AttributeSet;

public class ListView extends android.widget.ListView {

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
