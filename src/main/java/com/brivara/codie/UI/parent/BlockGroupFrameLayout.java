/*
 * Abstract block view that holds a list of child blocks and passes drag gestures down to them.
 * During a drag, move tests the dragged shadow against the group's bounds, converts it to
 * group-local coordinates with getLocalRect, and offers it to each child in turn. The first child
 * that accepts is remembered in intersects, and drop later hands the block to that child. The
 * visible height is the sum of the children's visible heights, and it places the interactive zone
 * and the final hint below the group. load rebuilds each child chain from its saved final centers
 * and relinks the previous-block pointers.
 */
package com.brivara.codie.UI.parent;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.blocklayouts.DecideBlockFrameLayout;
import com.brivara.codie.fragments.SettingsFragment;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BlockGroupFrameLayout extends BaseBlockFrameLayout implements BaseBlockFrameLayout.BlockContainer {
    @Expose protected List<BaseBlockFrameLayout> blockImages;
    /**
     * Set in onMeasure: half the group width when empty, otherwise the anchor x of the last child
     * in the list.
     */
    private int childAnchorX;
    /**
     * Child that accepted the latest move, or null; read and cleared by drop.
     */
    private BaseBlockFrameLayout intersects;

    public BlockGroupFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockGroupFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlockGroupFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // The list is created here, and the methods below read blockImages with no null check, so
        // they rely on init having run.
        arrow.setVisibility(GONE);
        blockImages = new LinkedList<>();
    }

    @Override
    public boolean isIntersectsInteractiveZone(Rect block) {
        // A strip one block high just under the visible height, from half a block left of x to 1.5
        // blocks right, so two blocks wide; with BLOCK_SIZE 100, x 200, y 0 and visible height 300
        // it is (150, 300, 350, 400).
        Rect interactiveZone = new Rect((int) getX() - CreateCanvas.BLOCK_SIZE / 2,
                (int) getY() + getVisibleHeight(),
                (int) (getX() + CreateCanvas.BLOCK_SIZE * 1.5),
                (int) getY() + getVisibleHeight() + CreateCanvas.BLOCK_SIZE
        );

        return Rect.intersects(interactiveZone, block);
    }

    @Override
    public Point getHintCenter() {
        Point point = new Point();
        point.x = (int) getX() + getAnchorPoint().x;
        // Uses getSize().y, not the visible height, and places the point half a block below it.
        point.y = (int) (getY() + getSize().y + CreateCanvas.BLOCK_SIZE / 2);
        return point;
    }

    @Override
    public int getVisibleHeight(){
        // An empty group yields 0, so the zone and final hint sit right at the group's y.
        int size = 0;
        for (BaseBlockFrameLayout block: blockImages){
            size += block.getVisibleHeight();
        }
        return size;
    }

    public int getChildAnchorX(){
        return childAnchorX;
    }

    @Override
    public Point getFinalHintCenter() {
        Point point = new Point();
        point.x = finalCenter.x;
        // The saved final center moved down by the children's total height.
        point.y = finalCenter.y + getVisibleHeight();
        return point;
    }

    protected Rect getLocalRect(Rect rect) {
        // The input rect is copied, then shifted by the group's position so children can compare
        // it with their own coordinates.
        Rect myShadow = new Rect(rect);
        myShadow.top -= getY();
        myShadow.bottom -= getY();
        myShadow.left -= getX();
        myShadow.right -= getX();
        return myShadow;
    }

    @Override
    public void load(BaseBlockFrameLayout.BlockContainer parent, int x, int y) {
        super.load(parent, x, y);

        for (BaseBlockFrameLayout forBlock: blockImages){
            // prev is reset for each chain, so every chain head gets a null previous block.
            BaseBlockFrameLayout prev = null;
            for (BaseBlockFrameLayout block = forBlock; block != null; block = block.getNextBlock()) {

                // Passing this as the parent reattaches each child to the group at its saved final
                // center.
                block.load(this, block.getFinalCenter().x, block.getFinalCenter().y);

                block.setPrevBlock(prev);

                prev = block;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxWidth = 0;

        if (blockImages.size() == 0) {
            childAnchorX = getSize().x / 2;
        }

        for (BaseBlockFrameLayout block : blockImages) {

            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) block.getLayoutParams();

            // Negative left margins are clamped to 0, so no child is placed left of the group's
            // edge.
            if (layoutParams.leftMargin < 0) {
                layoutParams.leftMargin = 0;
                block.setLayoutParams(layoutParams);
            }

            if (maxWidth < block.getSize().x) {
                maxWidth = block.getSize().x;
            }
            // Overwritten on each pass, so the last child's anchor is the one kept.
            childAnchorX = block.getAnchorPoint().x;

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean move(Rect shadowRect, BaseBlockFrameLayout blockView) {
        boolean ret;
        // The base class handles the move first; children are tried only when it returns false.
        if (!(ret = super.move(shadowRect, blockView))) {

            Rect r = new Rect((int) getX(), (int) getY(), (int) getX() + getWidth(), (int) getY() + getHeight());
            BaseBlockFrameLayout prevIntersect = intersects;

            // The blockView != this test keeps a dragged group from being offered to its own
            // children.
            if (Rect.intersects(r, shadowRect) && blockView != this) {

                // Cleared before the loop so a different child can take over from the previous
                // one.
                intersects = null;

                Rect myShadow = getLocalRect(shadowRect);

                for (BaseBlockFrameLayout block : blockImages) {
                    if (intersects == null) {
                        if (block.move(myShadow, blockView)) {
                            intersects = block;
                        }
                    } else {
                        // Once a child has accepted, each later child is moved with a small rect
                        // at negative coordinates, so only one child takes the shadow.
                        block.move(new Rect(-100, -100, -50, -50), blockView);
                    }
                }

                // Blocks chained after the group are repositioned only when the accepting child
                // changes, such as from a child to null.
                if(getNextBlock() != null && prevIntersect != intersects){
                    getNextBlock().updatePositions();
                }

                ret = intersects != null;
            } else {
                // The shadow is outside the group or is the group itself, so every child gets the
                // off-canvas rect.
                for (BaseBlockFrameLayout block : blockImages) {
                    block.move(new Rect(-100, -100, -50, -50), blockView);
                }

                intersects = null;

                if(getNextBlock() != null && prevIntersect != intersects){
                    getNextBlock().updatePositions();
                }
                ret = false;
            }
        }

        return ret;
    }


    @Override
    public boolean drop(BaseBlockFrameLayout blockView, BlockContainer parent, int x, int y, Rect shadowRect) {
        boolean ret;
        if (!(ret = super.drop(blockView, parent, x, y, shadowRect))) {

            if (intersects != null) {
                // Coordinates are made local by subtracting the group's position: x 500 with
                // getX() 200 becomes 300.
                ret = intersects.drop(blockView, this, (int) (x - getX()), (int) (y - getY()), getLocalRect(shadowRect));
                // Cleared so a later drop with no move in between is not sent to a stale child.
                intersects = null;
            }
            else
                ret = false;
        }

        return ret;
    }

    @Override
    public Point getAnchorPoint() {
        // Horizontal middle of the group, half a block down from its top.
        return new Point(getSize().x / 2, CreateCanvas.BLOCK_SIZE / 2);
    }

    @Override
    public SettingsFragment<DecideBlockFrameLayout> getFragment() {
        return null;
    }

    @Override
    public void addBlock(BaseBlockFrameLayout block) {
        blockImages.add(block);
        // The child is told its container so it can report back to this group.
        block.setBlockContainer(this);
    }

    @Override
    public void removeBlock(BaseBlockFrameLayout block) {
        blockImages.remove(block);
    }

    @Override
    public int getBlockCount() {
        return blockImages.size();
    }

    @Override
    public void dropped(BaseBlockFrameLayout block) {
        // After a child drops, the blocks chained after the group are repositioned.
        if(getNextBlock() != null)
            getNextBlock().updatePositions();
    }

    @Override
    public void moveX(int x) {
        // Shifts by an offset rather than setting an absolute x.
        setX(getX() + x);
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return null;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }
}
