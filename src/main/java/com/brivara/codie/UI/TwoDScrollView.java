/*
 * Scrolls one child in both directions at once. The child is measured at its fixed layout size, or
 * left unbounded, and never at the viewport's size. onInterceptTouchEvent watches each gesture and
 * takes it over once a move passes the touch slop. From then on, onTouchEvent turns each move into
 * a scrollTo, and scrollTo clamps it to the child's size.
 */
package com.brivara.codie.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Scroll view that scrolls its single child both horizontally and vertically. The child is
 * measured at its own size, and scrolling stays within it.
 */
public class TwoDScrollView extends FrameLayout {
    /**
     * lastX and lastY are shared by both touch methods. While intercepting they stay at the down
     * point, so the slop is measured from there. While scrolling they track each move.
     */
    private float lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    public TwoDScrollView(Context context) {
        this(context, null);
    }

    public TwoDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        child.measure(childSpec(lp.width), childSpec(lp.height));
    }

    /**
     * A fixed size such as 2000 becomes an EXACTLY 2000 spec. MATCH_PARENT and WRAP_CONTENT are
     * negative, so they become UNSPECIFIED and the child picks its own size.
     */
    private static int childSpec(int size) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    /**
     * Scrolls to (x, y), kept between 0 and the part of the child that doesn't fit.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // For example, a 2000-wide child in an 800-wide view allows x from 0 to 1200. A
            // narrower child gives a negative bound, which max pins to 0.
            x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
        }
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop)
                    dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Content moves with the finger: dragging left by 30 px raises scrollX by 30. The
                // int cast drops each move's fraction of a pixel.
                scrollTo(getScrollX() + (int) (lastX - ev.getX()), getScrollY() + (int) (lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
        return true;
    }
}
