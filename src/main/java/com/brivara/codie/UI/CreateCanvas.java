/*
 * Hosts a drag-and-drop editing area that tiles a background image and rebuilds a grid of snap
 * cells on every draw. Each drag carries a BlockLocalState that onDrag fills as the drag goes on:
 * it creates a block from a class on entry, passes the shadow to each block's move and keeps the
 * first that accepts it. On drop it hands the block to that block, throws it back from an
 * overlapped one, or snaps it to a cell. Blocks register through the BlockContainer methods, and
 * classes given to addStaticBlocks are laid out on the next draw, once the grid exists.
 */
package com.brivara.codie.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivara.codie.R;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.activities.BaseBlockAdvanceActivity;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

public class CreateCanvas extends RelativeLayout implements View.OnDragListener, BaseBlockFrameLayout.BlockContainer {
    public static final float BG_MULTIPLIER = 1.2F;
    /**
     * Shared by every instance and zero until initSizes runs; every constructor calls it.
     */
    public static int BLOCK_SIZE = 0, ARROW_SIZE = 0, STATIC_BLOCK_DISTANCE = 0, BG_SIZE = 0;
    public static final int BACKGROUND_IMAGE = R.drawable.create_application_canvas_background;
    private List<BaseBlockFrameLayout> blockImages;
    private OnBlockDraggedListener blockDraggedListener;
    /**
     * Snap cells, rebuilt on each draw; empty until the first onDraw, when findNearestGrid falls
     * back to (0, 0).
     */
    private List<GridItem> gridCenters;
    /**
     * Classes waiting to be laid out; cleared after the next draw places them.
     */
    private List<Class<? extends BaseBlockFrameLayout>> staticBlocks;
    /**
     * Loaded once per instance and re-bounded for every tile in onDraw.
     */
    Drawable drawable = getResources().getDrawable(BACKGROUND_IMAGE);

    public CreateCanvas(Context context) {
        super(context);
        initSizes(context);
        init();
    }

    public static void initSizes(Context context) {
        // Computes only while BLOCK_SIZE is still zero, so the first context's density fixes the
        // sizes for all instances: at density 2, 60 dp is 120 px, ARROW_SIZE 24 and BG_SIZE 144.
        if (BLOCK_SIZE == 0) {
            STATIC_BLOCK_DISTANCE = (int) dipToPixels(context, 60);
            BLOCK_SIZE = (int) dipToPixels(context, 60);
            ARROW_SIZE = (int) (BLOCK_SIZE * 0.2);
            BG_SIZE = (int) (BLOCK_SIZE * BG_MULTIPLIER);
        }
    }

    public CreateCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
        init();
    }

    public CreateCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
        init();
    }

    private void init() {
        blockImages = new LinkedList<>();
        this.setOnDragListener(this);
        this.setWillNotDraw(false);
        gridCenters = new LinkedList<>();
    }

    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public void addStaticBlocks(List<Class<? extends BaseBlockFrameLayout>> blocks) {
        staticBlocks = blocks;
    }

    /**
     * Lays the blocks out in one row at STATIC_BLOCK_DISTANCE from the top, centered on the width
     * and snapped to the grid. With width 1000, BLOCK_SIZE and distance 120 and three blocks, the
     * middle one targets x 500, the left one 260 and the right one 740; with two blocks they
     * target 380 and 620.
     */
    private void placeStaticBlocks() {
        if (staticBlocks != null) {
            boolean odd = false;
            int width;
            if (staticBlocks.size() % 2 != 0)
                odd = true;
            if (odd) {
                Class<? extends BaseBlockFrameLayout> c = staticBlocks.get(staticBlocks.size() / 2);
                BaseBlockFrameLayout block = addBlock(c, false);
                Point p = findNearestGrid(getWidth() / 2, STATIC_BLOCK_DISTANCE);
                block.place(this, p.x, p.y);
                width = getWidth() / 2 - BLOCK_SIZE;
                width -= STATIC_BLOCK_DISTANCE;
            } else {
                width = getWidth() / 2 - BLOCK_SIZE / 2;
                width -= STATIC_BLOCK_DISTANCE / 2;
            }
            // Walks leftward from the middle, stepping one block plus one gap each time.
            for (int i = staticBlocks.size() / 2 - 1; i >= 0; i--) {
                Class<? extends BaseBlockFrameLayout> c = staticBlocks.get(i);
                BaseBlockFrameLayout block = addBlock(c, false);
                Point p = findNearestGrid(width, STATIC_BLOCK_DISTANCE);
                block.place(this, p.x, p.y);
                width -= BLOCK_SIZE;
                width -= STATIC_BLOCK_DISTANCE;
            }
            if (odd) {
                width = getWidth() / 2 + BLOCK_SIZE;
                width += STATIC_BLOCK_DISTANCE;
            } else {
                width = getWidth() / 2 + BLOCK_SIZE / 2;
                width += STATIC_BLOCK_DISTANCE / 2;
            }
            int i;
            if (odd)
                i = staticBlocks.size() / 2 + 1;
            else
                i = staticBlocks.size() / 2;
            // Walks rightward, stepping by each placed block's own width plus the gap.
            for (; i < staticBlocks.size(); i++) {
                Class<? extends BaseBlockFrameLayout> c = staticBlocks.get(i);
                BaseBlockFrameLayout block = addBlock(c, false);
                Point p = findNearestGrid(width, STATIC_BLOCK_DISTANCE);
                block.place(this, p.x, p.y);
                width += block.getSize().x;
                width += STATIC_BLOCK_DISTANCE;
            }
        }
    }

    /**
     * Needs a public constructor taking only a Context; any reflective failure is printed and
     * yields null. The view gets its listeners but is not added to the layout or to blockImages
     * here.
     */
    public BaseBlockFrameLayout addBlock(Class<? extends BaseBlockFrameLayout> block, boolean moveable) {
        BaseBlockFrameLayout view = null;
        try {
            view = block.getConstructor(Context.class).newInstance(getContext());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (view == null) return null;

        setListeners(view, moveable);
        return view;
    }


    private void setListeners(BaseBlockFrameLayout view, boolean moveable) {
        // Only moveable blocks can start a drag; the local state carries the view so onDrag can
        // move it.
        if (moveable)
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    View.DragShadowBuilder shadowBuilder = new BlockShadowBuilder(v);

                    BlockLocalState localState = new BlockLocalState();
                    localState.blockView = (BaseBlockFrameLayout) v;
                    boolean canDrag = v.startDrag(null, shadowBuilder, localState, 0);

                    // The listener hears of the drag only when the system accepted it.
                    if (canDrag && blockDraggedListener != null)
                        blockDraggedListener.onBlockDragged((BaseBlockFrameLayout) v);
                    return false;
                }
            });
        final BaseBlockFrameLayout finalView = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks without a fragment ignore taps; the fragment must be Serializable or the
                // cast throws.
                if (finalView.getFragment() != null) {
                    Intent intent = new Intent(getContext(), BaseBlockAdvanceActivity.class);
                    intent.putExtra("fragment", (Serializable) finalView.getFragment());
                    intent.putExtra("advancedBlocks", finalView.getAdvancedBlocks());
                    intent.putExtra("staticBlocks", finalView.getCanvasDrawBlocks());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns the first attached block whose current bounds overlap a block-sized square centered
     * on the point; blocks with no parent are skipped, and edges that only touch do not count.
     */
    private BaseBlockFrameLayout findOverlappedBlock(int x, int y) {
        Rect newBlockRect = new Rect(x - BLOCK_SIZE / 2, y - BLOCK_SIZE / 2, x + BLOCK_SIZE / 2, y + BLOCK_SIZE / 2);
        for (BaseBlockFrameLayout layout : blockImages) {
            if (layout.getParent() == null) continue;
            Rect oldBlockRect = new Rect((int) layout.getX(), (int) layout.getY(), (int) layout.getX() + layout.getMeasuredWidth(),
                    (int) layout.getY() + layout.getMeasuredHeight());

            if (Rect.intersects(newBlockRect, oldBlockRect)) {
                return layout;
            }
        }
        return null;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();
        // Every drag reaching this listener must carry a BlockLocalState, or the reads below
        // throw.
        BlockLocalState localState = (BlockLocalState) event.getLocalState();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                if (localState.blockView != null)
                    localState.blockView.grab();
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // A drag that carries only a class becomes a moveable block on first entry;
                // clearing the class keeps a later re-entry from creating a second one.
                if (localState.block != null) {
                    localState.newlyCreated = true;
                    localState.blockView = addBlock(localState.block, true);
                    localState.block = null;
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if (localState.inInteractiveZone != null) {
                    localState.inInteractiveZone.hideHint();
                    localState.inInteractiveZone.hideArrowInsert();
                }
                localState.inInteractiveZone = null;

                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                localState.updateShadowRect((int) event.getX(), (int) event.getY());

                BaseBlockFrameLayout intersects = null;
                // Only the first block whose move accepts the shadow becomes the interactive zone;
                // every later block still gets a call, but with a rect at negative coordinates,
                // off the canvas.
                for (BaseBlockFrameLayout block : blockImages) {
                    if (intersects == null) {
                        if (block.move(localState.shadowRect, localState.blockView))
                            intersects = block;
                    } else
                        block.move(new Rect(-100, -100, -50, -50), localState.blockView);
                }
                localState.inInteractiveZone = intersects;
                break;
            case DragEvent.ACTION_DROP:
                localState.updateShadowRect((int) event.getX(), (int) event.getY());
                BaseBlockFrameLayout intersect = findOverlappedBlock((int) event.getX(), (int) event.getY());
                // Drop order: the interactive zone takes the block; else, if it overlaps a block,
                // it is thrown back and deleted when that fails; else it snaps to the cell under
                // the drop point.
                if (localState.inInteractiveZone != null)
                    localState.inInteractiveZone.drop(localState.blockView, this, (int) event.getX(), (int) event.getY(), localState.shadowRect);
                else if (intersect != null) {
                    try {
                        localState.blockView.throwBack((int) event.getX(), (int) event.getY());
                    } catch (BaseBlockFrameLayout.NoPlaceToMoveBlockException e) {
                        deleteBlock(localState.blockView);
                    }
                } else {
                    Point p = findNearestGrid((int) event.getX(), (int) event.getY());
                    localState.blockView.place(this, p.x, p.y);
                }
                localState.inInteractiveZone = null;

                if (blockDraggedListener != null)
                    blockDraggedListener.onBlockDragEnded(localState.blockView);
                break;
        }
        // Returning true keeps this view receiving the rest of the drag's events.
        return true;
    }

    /**
     * Returns the center of the first cell whose bound holds the point, bounds being inclusive at
     * left and top and exclusive at right and bottom, or (0, 0) when none does.
     */
    public Point findNearestGrid(int x, int y) {
        int i = 0;
        for (; i < gridCenters.size(); i++) {
            if (gridCenters.get(i).bound.contains(x, y))
                break;
        }
        return i < gridCenters.size() ? gridCenters.get(i).center : new Point(0, 0);
    }

    @Override
    public void moveX(int x) {

    }

    @Override
    public void addBlock(BaseBlockFrameLayout block) {
        blockImages.add(block);
        block.setBlockContainer(this);
    }

    @Override
    public void removeBlock(BaseBlockFrameLayout block) {
        blockImages.remove(block);
    }

    @Override
    public void dropped(BaseBlockFrameLayout block) {

    }

    /**
     * Returns the live list, so changes made by callers affect the canvas's own tracking.
     */
    public List<BaseBlockFrameLayout> getBlockImages() {
        return blockImages;
    }

    @Override
    public ViewGroup getContentView() {
        return this;
    }

    public void deleteBlock(BaseBlockFrameLayout blockView) {
        this.removeView(blockView);
        blockImages.remove(blockView);
        blockView.delete();
    }

    public void setBlockDraggedListener(OnBlockDraggedListener blockDraggedListener) {
        this.blockDraggedListener = blockDraggedListener;
    }

    @Override
    public int getBlockCount() {
        return blockImages.size();
    }

    /**
     * Replaces every current block with the given chains: each entry is a first block whose next
     * links are followed. Each block is loaded at its final center, given listeners by its own
     * moveable flag and linked back to the block before it.
     */
    public void load(List<BaseBlockFrameLayout> blocks) {
        for (BaseBlockFrameLayout block : blockImages) {
            removeView(block);
            block.delete();
        }
        blockImages.clear();

        for (BaseBlockFrameLayout block : blocks) {
            BaseBlockFrameLayout prev = null;
            while (block != null) {
                block.load(this, block.getFinalCenter().x, block.getFinalCenter().y);
                setListeners(block, block.moveable());
                block.setPrevBlock(prev);
                prev = block;
                block = block.getNextBlock();
            }
        }

    }

    /**
     * Per-drag state shared by every onDrag call of one drag.
     */
    public class BlockLocalState {
        public BaseBlockFrameLayout blockView, inInteractiveZone;
        /**
         * Set when the block was made from a class on entry rather than picked up.
         */
        public boolean newlyCreated = false;
        public Rect shadowRect = new Rect();
        public Class<? extends BaseBlockFrameLayout> block;

        public BlockLocalState() {
        }

        public BlockLocalState(Class<? extends BaseBlockFrameLayout> block) {
            this.block = block;
        }

        /**
         * Square of BLOCK_SIZE around the point: center (300, 400) with size 120 gives left 240,
         * top 340, right 360, bottom 460.
         */
        public void updateShadowRect(int centerX, int centerY) {
            shadowRect.left = centerX - BLOCK_SIZE / 2;
            shadowRect.top = centerY - BLOCK_SIZE / 2;
            shadowRect.right = centerX + BLOCK_SIZE / 2;
            shadowRect.bottom = centerY + BLOCK_SIZE / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are rebuilt on each draw so they follow the current size.
        gridCenters.clear();
        // Tiles start at the origin and run one tile past each edge. With BG_SIZE 144 and width
        // 500, cells exist for tiles at x 0, 144 and 288, centered at 144, 288 and 432 where tile
        // corners meet; tiles at 432 and 576 are drawn but get no cell.
        for (int y = 0; y < getHeight() + BG_SIZE; y += BG_SIZE) {
            for (int x = 0; x < getWidth() + BG_SIZE; x += BG_SIZE) {
                if (x + BG_SIZE < getWidth() && y + BG_SIZE < getHeight()) {
                    GridItem g = new GridItem();
                    // A cell reaches half a tile either side of its center. The first column and
                    // row are stretched to 0, the last row down to the height, and after each row
                    // the last cell added is stretched to the width; in the example its bound
                    // 360..504 is cut to 500.
                    g.bound = new Rect(x + BG_SIZE / 2, y + BG_SIZE / 2, (int) (x + BG_SIZE * 1.5), (int) (y + BG_SIZE * 1.5));
                    if (x == 0)
                        g.bound.left = 0;
                    if (y == 0)
                        g.bound.top = 0;
                    if (y + BG_SIZE * 2 >= getHeight())
                        g.bound.bottom = getHeight();
                    g.center = new Point(x + BG_SIZE, y + BG_SIZE);
                    gridCenters.add(g);
                }
                drawable.setBounds(x, y, x + BG_SIZE, y + BG_SIZE);
                drawable.draw(canvas);
            }
            // A canvas no more than one tile high or wide has no cells.
            if (!gridCenters.isEmpty())
                gridCenters.get(gridCenters.size() - 1).bound.right = getWidth();
        }
        // Static blocks are placed here, after the grid exists so they can snap to it, and only
        // once per addStaticBlocks call.
        placeStaticBlocks();
        staticBlocks = null;
        super.onDraw(canvas);
    }

    public interface OnBlockDraggedListener {
        /**
         * Called after a long press starts a drag.
         */
        void onBlockDragged(BaseBlockFrameLayout blockView);

        /**
         * Called only on a drop over this canvas.
         */
        void onBlockDragEnded(BaseBlockFrameLayout blockView);
    }

    private class GridItem {
        /**
         * Snap area; a point inside it snaps to center.
         */
        Rect bound;
        Point center;
    }
}
