/*
 * Builds one bold, centred TextView per adapter page inside a horizontal LinearLayout strip, and
 * draws the indicator in the strip's own dispatchDraw, under the child at index selected. The
 * pager's page listener keeps selected in step, redraws the strip, then forwards each callback to
 * an optional user listener. setDistributeEvenly must come before setViewPager, because the layout
 * weights are chosen while the tabs are built.
 */
package graphicalElements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab bar of a ViewPager: one title per page, taken from the adapter's getPageTitle. A tap on a
 * title shows its page, and the tab of the shown page is underlined in the indicator colour.
 * Calling setViewPager again rebuilds the titles.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Converts dp to pixels: with density 2, the 16 dp side padding becomes 32 px and the
     * indicator bar 6 px tall.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint indicatorPaint = new Paint();
    /**
     * Colours cycle by page index: with two colours, pages 0, 1 and 2 use the first, second and
     * first colour.
     */
    private int[] indicatorColors = {0xFFF39200};
    private boolean distributeEvenly;
    /**
     * Index of the underlined tab; it is set from the pager in setViewPager and on each page
     * selection.
     */
    private int selected;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener userListener;

    private final LinearLayout tabStrip;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (userListener != null) userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Only a completed selection moves the indicator, so during a drag it jumps rather
            // than slides.
            selected = position;
            tabStrip.invalidate();
            if (userListener != null) userListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (userListener != null) userListener.onPageScrollStateChanged(state);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width, so evenly distributed tabs share the
        // whole width.
        setFillViewport(true);
        tabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // getChildAt gives null when selected is out of range, for example before any tab
                // exists, and then nothing is drawn.
                View tab = getChildAt(selected);
                if (tab != null) {
                    indicatorPaint.setColor(indicatorColors[selected % indicatorColors.length]);
                    // Bar 3 dp tall along the strip's bottom edge, spanning the tab from its left
                    // to its right.
                    canvas.drawRect(tab.getLeft(), getHeight() - 3 * density, tab.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Replaces any earlier listener; only one receives the forwarded callbacks at a time.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops its page changes from moving this indicator.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Read before the tabs are built, so a page chosen before this call is underlined at once;
        // a later setCurrentItem reaches selected through onPageSelected.
        selected = pager.getCurrentItem();
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            if (distributeEvenly) {
                // Zero width with weight 1 gives every tab an equal share of the strip.
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
    }
}
