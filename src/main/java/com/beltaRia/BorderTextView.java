/*
 * Draws gray border lines on any chosen sides of a custom-font text view, after the normal text is
 * drawn. The four side flags are fixed at construction and read on every onDraw call.
 */
package com.beltaRia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BorderTextView extends CusFntTextView {

    boolean left,top,right,bottom;
    public BorderTextView(Context context,boolean left,boolean top ,boolean right,boolean bottom) {
        super(context);

        this.left = left ;
        this.top = top;
        this.bottom = bottom;
        this.right = right;

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new gray Paint is built on each draw, and the lines use width - 1 and height - 1 so
        // the right and bottom edges stay inside the view's bounds.
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);

        if(left) {
            canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
        }

        if(right) {
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
        }
        if(bottom) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
        }
        if(top) {
            canvas.drawLine(0, 0, getWidth(), 0, paint);
        }

    }

}
