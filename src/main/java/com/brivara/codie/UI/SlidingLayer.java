/*
 * Extends the library sliding layer so that it listens to its own scroll progress and relays it to
 * a separately stored listener. A drag can only begin in a strip getOffsetDistance() tall at its
 * visible edge.
 */
package com.brivara.codie.UI;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlidingLayer extends com.wunderlist.slidinglayer.SlidingLayer implements com.wunderlist.slidinglayer.SlidingLayer.OnScrollListener {

    private com.wunderlist.slidinglayer.SlidingLayer.OnScrollListener onScrollListener;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself with the parent keeps the relay in place, because the overridden
        // setOnScrollListener only stores the outside listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(com.wunderlist.slidinglayer.SlidingLayer.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onScroll(int progress) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(progress);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        RectF rect = new RectF();
        // The grab strip is at the top when opened and at the bottom when closed; a down outside
        // it is not intercepted, so children receive the touch.
        if (isOpened()) {
            rect.set(0,0, getWidth(), getOffsetDistance());
        } else {
            rect.set(0, getHeight() - getOffsetDistance(), getWidth(), getHeight());
        }

        return (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !rect.contains(ev.getX(), ev.getY())) ? false : super.onInterceptTouchEvent(ev);
    }
}
