/*
 * Shows a block's image as a view, tagged with the block's name, and places or animates it by its
 * center using the shared CreateCanvas.BLOCK_SIZE, which stays zero until CreateCanvas.initSizes
 * runs.
 */
package com.brivara.codie.UI;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivara.codie.pojos.Block;

public class BlockImageView extends ImageView {

    private Block block;
    private Point animatedPosition;

    public BlockImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlockImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockImageView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets block; getImageResourceId and getName need it and fail on a view
     * built by the others.
     */
    public BlockImageView(Context context, Block block) {
        super(context);
        this.block = block;
        setImageResource(block.getImageResource());
        this.setTag(block.getName());
    }

    public int getImageResourceId() {
        return block.getImageResource();
    }

    public String getName() {
        return block.getName();
    }

    /**
     * Runs two integer animators together for 300 ms, one per axis, each moving the view's
     * top-left from its current spot to the center less half a block; with BLOCK_SIZE 120 and
     * center (400, 300) it ends at (340, 240).
     */
    public void animateToViewCenter(int centerX, int centerY) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator xAnimator = ValueAnimator.ofInt((int) this.getX(), centerX - CreateCanvas.BLOCK_SIZE / 2);
        ValueAnimator yAnimator = ValueAnimator.ofInt((int) this.getY(), centerY - CreateCanvas.BLOCK_SIZE / 2);
        set.playTogether(xAnimator, yAnimator);
        set.setDuration(300);
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int xPos = (Integer) animation.getAnimatedValue();
                BlockImageView.this.setX(xPos);
            }
        });
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int yPos = (Integer) animation.getAnimatedValue();
                BlockImageView.this.setY(yPos);
            }
        });
        set.start();
    }

    public void setViewCenter(int centerX, int centerY) {
        setX(centerX - CreateCanvas.BLOCK_SIZE / 2);
        setY(centerY - CreateCanvas.BLOCK_SIZE / 2);
        // The minimum sizes keep the image at least one block square.
        setMinimumWidth(CreateCanvas.BLOCK_SIZE);
        setMinimumHeight(CreateCanvas.BLOCK_SIZE);
    }
}
