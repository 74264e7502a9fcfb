package com.wunderlist.slidinglayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding layer library's SlidingLayer (not the real thing): a layer at the
 * bottom of its parent that slides up to open and down to close, leaving its offset strip
 * showing when closed. Only the members the app calls.
 */
public class SlidingLayer extends FrameLayout {

    /** Listener told of the layer's scroll offset while it slides. */
    public interface OnScrollListener {
        void onScroll(int absoluteScroll);
    }

    private static final int OFFSET_DP = 40;

    private final int offsetDistance;
    private boolean opened;
    private OnScrollListener onScrollListener;
    private ValueAnimator animator;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        offsetDistance = (int) (OFFSET_DP * context.getResources().getDisplayMetrics().density);
    }

    public boolean isOpened() {
        return opened;
    }

    public int getOffsetDistance() {
        return offsetDistance;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void openLayer(boolean smoothAnimation) {
        opened = true;
        slideTo(0, smoothAnimation);
    }

    public void closeLayer(boolean smoothAnimation) {
        opened = false;
        slideTo(closedTranslation(), smoothAnimation);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slideTo(opened ? 0 : closedTranslation(), false);
    }

    private int closedTranslation() {
        return Math.max(0, getHeight() - offsetDistance);
    }

    /** Moves the layer down by the given amount, animated or at once. */
    private void slideTo(int translation, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        if (!smooth) {
            setTranslation(translation);
            return;
        }
        animator = ValueAnimator.ofFloat(getTranslationY(), translation);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslation((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setTranslation(float translation) {
        setTranslationY(translation);
        if (onScrollListener != null) {
            onScrollListener.onScroll((int) (getHeight() - translation));
        }
    }
}
