/*
 * Frame layout that fires its own long click after a 100 ms press instead of relying on the
 * platform's timeout. ACTION_DOWN posts a delayed runnable when a listener is set; an ACTION_UP
 * before it runs cancels it and performs a normal click, while moving past the touch slop or a
 * cancel only removes it. mHasPerformedLongPress, shared by the runnable and the up handler, tells
 * whether the release ends a tap or a long press.
 */
package com.brivara.codie.UI.parent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class CustomLongClickFrameLayout extends FrameLayout {
    /**
     * Delay in milliseconds before the long click fires.
     */
    public static final int LONG_CLICK_TIME = 100;

    /**
     * Kept here and not passed to super, so the platform's own long-click handling never sees it.
     */
    private OnLongClickListener listener;


    /**
     * Indicates whether the pending long press has already fired.
     */
    boolean mHasPerformedLongPress;

    /**
     * Delayed task that triggers the long click listener.
     */
    Runnable mPendingCheckForLongPress;

    public CustomLongClickFrameLayout(Context context) {
        super(context);
    }

    public CustomLongClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLongClickFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                if (listener != null) {
                    // A new runnable per press; it checks the listener again because the listener
                    // can be cleared while the runnable waits.
                    mPendingCheckForLongPress = new Runnable() {
                        @Override
                        public void run() {
                            mHasPerformedLongPress = true;
                            if (listener != null)
                                listener.onLongClick(CustomLongClickFrameLayout.this);
                        }
                    };
                    postDelayed(mPendingCheckForLongPress, LONG_CLICK_TIME);

                    // The flag stays false until the posted runnable runs on the main thread.
                    mHasPerformedLongPress = false;
                    return true;
                }

                mHasPerformedLongPress = false;
                // With no listener the down is not consumed, so the rest of the gesture is not
                // delivered to this view.
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (!mHasPerformedLongPress) {
                    // This is a default tap event, perform it
                    if (mPendingCheckForLongPress != null) {
                        removeCallbacks(mPendingCheckForLongPress);
                    }
                    // Runs when the release comes before the long press fired; after a long press
                    // the up only breaks out and returns true with no click.
                    return performClick();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();

                // Be lenient about moving outside of buttons
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // With width 200 and slop 8, x from -8 to 207 keeps the pending long press.
                if ((x < 0 - slop) || (x >= getWidth() + slop) ||
                        (y < 0 - slop) || (y >= getHeight() + slop)) {
                    // Outside slop area, remove callback
                    if (mPendingCheckForLongPress != null) {
                        removeCallbacks(mPendingCheckForLongPress);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // A parent took the gesture over, e.g. to scroll, so the press ends with no long
                // click.
                if (mPendingCheckForLongPress != null) {
                    removeCallbacks(mPendingCheckForLongPress);
                }
                break;
            }
        }

        // Every event except an unconsumed down ends here as consumed.
        return true;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.listener = l;
    }
}
