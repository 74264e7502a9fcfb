/*
 * Holds one branch of an if structure as a chain from a start marker to a stop marker, which
 * subclasses must create before this setBlockView runs. It links the two markers, adds them as
 * views and blocks, reports its position relative to the owning if group, and reports its size
 * from the chain's heights.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.UI.parent.BlockGroupFrameLayout;

public class IfBranchContainerGroupFrameLayout extends BlockGroupFrameLayout {
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.block_if_icon;
    public static final int IMAGE_RESOURCE_ID = R.drawable.block_if_normal;
    protected GroupEndBlockFrameLayout branchStart;
    protected GroupEndBlockFrameLayout branchEnd;
    BlockGroupFrameLayout root;

    public IfBranchContainerGroupFrameLayout(Context context, BlockGroupFrameLayout root) {
        super(context);
        this.root = root;
    }

    @Override
    public void setBlockView(ViewGroup viewGroup) {
        // Links are set before the views are added, so the chain from start to end exists before
        // any size is computed; both markers must be non-null here.
        branchStart.setNextBlock(branchEnd);
        branchEnd.setPrevBlock(branchStart);
        viewGroup.addView(branchStart);
        viewGroup.addView(branchEnd);
        branchStart.setViewCenter(CreateCanvas.BLOCK_SIZE / 2, CreateCanvas.BLOCK_SIZE / 2);
        // The end is centered at the point the start reports from getHintCenter.
        branchEnd.setViewCenter(branchStart.getHintCenter().x, branchStart.getHintCenter().y);
        branchStart.setBlockContainer(this);
        branchEnd.setBlockContainer(this);

        addBlock(branchStart);
        addBlock(branchEnd);
    }

    /**
     * getX and getY return the offset inside root, not inside the direct parent.
     */
    @Override
    public float getX() {
        return getThePositionInRoot().x;
    }

    @Override
    public float getY() {
        return getThePositionInRoot().y;
    }

    private Point getThePositionInRoot() {
        Point pos = new Point();
        ViewGroup child = this;
        // Sums each ancestor's left and top until root is reached, so root must be an ancestor of
        // this view.
        while (child != root) {
            pos.x += child.getLeft();
            pos.y += child.getTop();
            child = (ViewGroup) child.getParent();
        }
        return pos;
    }

    private Point chainSize(BaseBlockFrameLayout startBlock) {
        int height = 0, width = 0;
        BaseBlockFrameLayout head = startBlock;
        // Walks the next links: every block but the last adds its full height and may widen the
        // result, and the last adds only its visible height. Example: a 100×120 start followed by
        // an end with visible height 80 gives 100×200.
        while (head.getNextBlock() != null) {
            Point blockSize = head.getSize();
            height += blockSize.y;
            if (blockSize.x > width) {
                width = blockSize.x;
            }
            head = head.getNextBlock();
        }
        height += head.getVisibleHeight();
        return new Point(width, height);
    }

    @Override
    public Point getSize() {
        return chainSize(branchStart);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getSize();
        // Re-centers both markers on the child anchor x after a resize, keeping their vertical
        // positions.
        branchStart.setViewCenter(getChildAnchorX(), branchStart.getCenter().y);
        branchEnd.setViewCenter(getChildAnchorX(), branchEnd.getCenter().y);
    }

    @Override
    public boolean isIntersectsInteractiveZone(Rect itemRect) {
        // The container itself never takes hit tests; only the markers inside it can.
        return false;
    }
}
