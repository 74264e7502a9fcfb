/*
 * A vertical list that acts as a wheel picker around a horizontal line at centerPositionY pixels.
 * While it scrolls, each visible item is faded and shrunk by how far its centre lies from that
 * line, and a SelectableItemAdapter is told whenever a different item's centre comes within half
 * its height of the line. When scrolling stops, the nearer of the first two visible items becomes
 * the selection, is reported to the listener, and the list smooth-scrolls to align it. onScrolled
 * does nothing until an adapter is set and setCenterPositionY gives a non-zero line.
 */
package com.brivara.codie.UI;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.brivara.codie.utils.Constants;

public class PickerRecycleView extends RecyclerView implements Constants {

    private LinearLayoutManager linearLayoutManager;
    // center position
    private int centerPositionY = 0;
    // selectedPosition when scroll is idle
    private int selectedPosition;
    private OnSelectedItemChangedListener onSelectedItemChangedListener;
    // selectedPosition during scrolling
    private int scrollSelectedPosition;

    public PickerRecycleView(Context context) {
        super(context);
        init();
    }

    public PickerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public void setOnSelectedItemChangedListener(
            OnSelectedItemChangedListener onSelectedItemChangedListener) {
        this.onSelectedItemChangedListener = onSelectedItemChangedListener;
    }

    public void setCenterPositionY(int centerPositionY) {
        this.centerPositionY = centerPositionY;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Set Velocity of fling
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Passes only half of the vertical velocity to the normal fling, so flicks travel less
        // far.
        return super.fling(velocityX, (int) (velocityY * 0.5f));
    }

    /**
     * Every constructor ends here, installing a vertical LinearLayoutManager and the scroll
     * listener that drives fading and selection.
     */
    private void init() {

        linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first layout scrolls before the centre line is set, and the fade divides by it.
                if (getAdapter() == null || centerPositionY == 0) {
                    return;
                }
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View v = linearLayoutManager.findViewByPosition(i);
                    if (v == null) {
                        continue;
                    }
                    // offset Pixels to centerPositionY, positive value means the current position is under the center, otherwise above center
                    int offsetPixelsToCenter = v.getTop() + v.getHeight() / 2 - centerPositionY;
                    // Fades by 30% for each full centerPositionY of distance: 150 / 300 * 0.3 =
                    // 0.15, so that item gets alpha and scale 0.85, while an item centred on the
                    // line stays at 1.
                    float transitionDelta = (float) Math.abs(offsetPixelsToCenter) / centerPositionY * 0.3f;
                    v.setAlpha(1 - transitionDelta);
                    v.setScaleX(1 - transitionDelta);
                    v.setScaleY(1 - transitionDelta);
                    // An item counts as under the line while its centre is less than half its
                    // height away; the adapter hears of it only when this moves to a new position.
                    if (Math.abs(offsetPixelsToCenter) < v.getHeight() / 2) {
                        if (scrollSelectedPosition != i
                                && getAdapter() instanceof SelectableItemAdapter) {
                            scrollSelectedPosition = i;
                            ((SelectableItemAdapter) getAdapter()).onSelected(i);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstItemView = linearLayoutManager.findViewByPosition(firstPosition);
                    View secondItemView = linearLayoutManager.findViewByPosition(firstPosition + 1);
                    // MAX_VALUE makes a missing view lose the comparison below.
                    int offsetPixelsToCenter1 = Integer.MAX_VALUE;
                    int offsetPixelsToCenter2 = Integer.MAX_VALUE;
                    if (firstItemView != null) {
                        offsetPixelsToCenter1 = firstItemView.getTop() + firstItemView.getHeight() / 2 - centerPositionY;
                    }
                    if (secondItemView != null) {
                        offsetPixelsToCenter2 = secondItemView.getTop() + secondItemView.getHeight() / 2 - centerPositionY;
                    }

                    int scrollPixels = 0;
                    // Compares signed offsets, so the item whose centre lies higher wins; -40
                    // against 60 selects the first item. If this fails and the second view is
                    // missing or centred exactly on the line, selectedPosition keeps its old value
                    // and scrollPixels stays 0.
                    if (offsetPixelsToCenter1 < offsetPixelsToCenter2) {
                        selectedPosition = firstPosition;
                        scrollPixels = firstItemView.getTop();
                    } else if (secondItemView != null && offsetPixelsToCenter2 != 0) {
                        selectedPosition = firstPosition + 1;
                        scrollPixels = secondItemView.getTop();
                    }
                    // The listener is called on every idle, even when the selection did not
                    // change.
                    if (onSelectedItemChangedListener != null) {
                        onSelectedItemChangedListener.onSelectedItemChanged(selectedPosition);
                    }
                    // Scrolling by the chosen item's top brings that top edge to the top of the
                    // list; a value of 0 leaves the list where it is.
                    PickerRecycleView.this.smoothScrollBy(0, scrollPixels);
                }
            }
        });
    }

    /**
     * Optional adapter hook that receives the live selection while scrolling.
     */
    public interface SelectableItemAdapter {
        void onSelected(int pos);
    }

    public interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(int selectedPosition);
    }
}
