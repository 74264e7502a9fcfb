/*
 * A loop shown as one unit made of a head block and an end block. setBlockView builds the pair,
 * links head to end, adds both to the content view and to blockImages, and makes this group their
 * container. The group's size is its widest member by the sum of all member heights, and
 * onSizeChanged re-centres both members on the width getSize reports while keeping their y.
 */
package com.brivara.codie.UI.blocklayouts.structures.loop;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.UI.parent.BlockGroupFrameLayout;

public class LoopBlockGroupFrameLayout extends BlockGroupFrameLayout {

    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_again;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_control_again;
    LoopBlockFrameLayout loopBlock;
    GroupEndBlockFrameLayout endBlock;
    private ViewGroup container;

    public LoopBlockGroupFrameLayout(Context context) {
        super(context);

    }

    @Override
    public void setBlockView(ViewGroup contentView) {

        loopBlock = new LoopBlockFrameLayout(getContext());
        endBlock = new LoopEndBlockFrameLayout(getContext());
        loopBlock.setNextBlock(endBlock);
        endBlock.setPrevBlock(loopBlock);
        // Added before setViewCenter runs, because positioning casts each block's layout params,
        // and addView supplies them here.
        contentView.addView(loopBlock);
        contentView.addView(endBlock);
        loopBlock.setViewCenter(CreateCanvas.BLOCK_SIZE / 2, CreateCanvas.BLOCK_SIZE / 2);
        // With BLOCK_SIZE 100 the head is centred at (50, 50), so its margins are 0. The end's
        // centre is then (50, 150), or (50, 150 + ARROW_SIZE) while the head's arrow shows.
        endBlock.setViewCenter(loopBlock.getHintCenter().x, loopBlock.getHintCenter().y);
        blockImages.add(loopBlock);
        blockImages.add(endBlock);
        endBlock.setBlockContainer(this);
        loopBlock.setBlockContainer(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Point size = getSize();
        loopBlock.setViewCenter(size.x / 2, loopBlock.getCenter().y);
        endBlock.setViewCenter(size.x / 2, endBlock.getCenter().y);
    }

    @Override
    public Point getSize() {
        int x = 0;
        int y = 0;

        for (BaseBlockFrameLayout block : blockImages) {
            Point size = block.getSize();
            if (size.x > x) {
                x = size.x;
            }
            y += size.y;
        }

        return new Point(x, y);
    }

}
