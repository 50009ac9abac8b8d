// Replacement for AndroidSwipeLayout's SwipeLayout, written from this project's calls
// (fragment.ListMatch.FragmentMatchEnCours and FragmentMatchArchive).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose last child, the surface, slides sideways to uncover the bottom view given for that
 * side by addDrag: dragging the surface to the right uncovers the Left bottom view, to the left
 * the Right one. A touch that moves less than the touch slop sideways stays a plain touch.
 * Released past half of the bottom view's width the row opens, otherwise it closes (no animation).
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Right }

    /** LayDown: the bottom views stay under the surface; PullOut: they slide in with it. */
    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> bottomViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    /** The surface's shift: above 0 the Left bottom view shows, below 0 the Right one. */
    private float offset;
    private boolean open;
    private boolean dragging;
    private float downX, downY, startOffset;
    private float lastX, lastY;
    private long lastTime;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        placeChildren();
    }

    public void addDrag(DragEdge edge, View bottomView) {
        bottomViews.put(edge, bottomView);
        placeChildren();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Opens on the Left side, or on the Right side when there is no Left bottom view. */
    public void open() {
        float target = bottomViews.get(DragEdge.Left) != null ? width(DragEdge.Left) : -width(DragEdge.Right);
        if (!open) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onStartOpen(this);
            }
        }
        settle(target);
    }

    public void close() {
        if (!open && offset == 0) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onStartClose(this);
        }
        settle(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeChildren();
    }

    /** Follows a sideways drag; returns true while one is under way. */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                lastTime = event.getEventTime();
                startOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging) {
                    if (Math.abs(dx) <= touchSlop || Math.abs(dx) < Math.abs(event.getY() - downY)) {
                        return false;
                    }
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        if (open) {
                            l.onStartClose(this);
                        } else {
                            l.onStartOpen(this);
                        }
                    }
                }
                moveTo(startOffset + dx);
                lastX = event.getX();
                lastY = event.getY();
                lastTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                long dt = Math.max(1, event.getEventTime() - lastTime);
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onHandRelease(this, (event.getX() - lastX) * 1000 / dt, (event.getY() - lastY) * 1000 / dt);
                }
                float w = width(offset > 0 ? DragEdge.Left : DragEdge.Right);
                // Only the position decides here; the library also opens or closes the row on a
                // fast fling.
                settle(offset != 0 && Math.abs(offset) > w / 2 ? Math.signum(offset) * w : 0);
                return true;
            default:
                return dragging;
        }
    }

    private void moveTo(float newOffset) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        newOffset = Math.max(-width(DragEdge.Right), Math.min(width(DragEdge.Left), newOffset));
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        placeChildren();
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, surface.getLeft() + (int) offset, surface.getTop());
        }
    }

    private void settle(float target) {
        moveTo(target);
        open = offset != 0;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (open) {
                l.onOpen(this);
            } else {
                l.onClose(this);
            }
        }
    }

    private float width(DragEdge edge) {
        View bottomView = bottomViews.get(edge);
        return bottomView == null ? 0 : bottomView.getWidth();
    }

    /** Shifts the surface by the offset and shows only the bottom view of the uncovered side. */
    private void placeChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.setTranslationX(offset);
        for (Map.Entry<DragEdge, View> entry : bottomViews.entrySet()) {
            View bottomView = entry.getValue();
            if (bottomView == null) {
                continue;
            }
            boolean left = entry.getKey() == DragEdge.Left;
            bottomView.setVisibility((left ? offset > 0 : offset < 0) ? VISIBLE : INVISIBLE);
            if (showMode == ShowMode.PullOut) {
                bottomView.setTranslationX(left ? surface.getLeft() + offset - bottomView.getRight()
                        : surface.getRight() + offset - bottomView.getLeft());
            } else {
                bottomView.setTranslationX(left ? surface.getLeft() - bottomView.getLeft()
                        : surface.getRight() - bottomView.getRight());
            }
        }
    }
}
