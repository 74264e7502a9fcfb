/*
 * Base for a program block on the canvas: a BLOCK_SIZE square placed by its layout margins and
 * linked to its neighbours in a doubly linked chain through nextBlock and prevBlock. Positions are
 * given as centres, which getAnchorPoint turns into margins, and finalCenter keeps the target
 * centre of the latest move so a chain can be laid out before its animations end. A drag calls
 * grab, then move on candidate blocks to open a gap, then drop, place or throwBack, with meDropped
 * splicing the chain. The constructor inflates the shared layout and then calls init and
 * setBlockView, which subclasses supply.
 */
package com.brivara.codie.UI.parent;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.ArrowView;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.fragments.SettingsFragment;
import com.brivara.codie.utils.Constants;
import com.brivara.codie.utils.VibrateDevice;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public abstract class BaseBlockFrameLayout extends CustomLongClickFrameLayout implements Constants {

    public static final boolean DEBUG = false;
    /**
     * Target centre of the latest setViewCenter or animate call, stored before any animation
     * starts; the chain-layout methods read it, and it stays null until one of those calls or
     * setFinalCenter sets it.
     */
    @Expose
    protected Point finalCenter;
    protected FrameLayout contentView;
    /**
     * Container the block was in when grab took it out; throwBack returns the block there.
     */
    protected BlockContainer oldParent;
    protected ArrowView arrow;
    protected ArrowView arrowInsert;
    /**
     * Centre captured by grab, the spot that throwBack slides back to.
     */
    protected Point startPoint;
    private TextView debugNext;
    private TextView debugPrev;
    @Expose
    private String name = getClass().getName();
    /**
     * When true the block keeps room for a hint in getVisibleHeight even while the hint image is
     * hidden; grab sets it on the block above the one being dragged.
     */
    private boolean invisibleHint = false;
    private BlockContainer container;
    private ImageView hint;
    /**
     * The splicing methods in this class update this link and the matching prevBlock link of the
     * other block together.
     */
    @Expose
    private BaseBlockFrameLayout nextBlock;
    private BaseBlockFrameLayout prevBlock;
    private View hintContainer;

    public BaseBlockFrameLayout(Context context) {
        super(context);

        // Inflated without a root, so the XML root's layout attributes are not applied and addView
        // gives it default ones.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_base_block, null));

        contentView = (FrameLayout) findViewById(R.id.frame_blockContent);
        arrow = (ArrowView) findViewById(R.id.img_blockArrowDown);
        arrowInsert = (ArrowView) findViewById(R.id.img_blockArrowDown_insert);
        hint = (ImageView) findViewById(R.id.img_blockHint);
        hintContainer = findViewById(R.id.view_hintContainer);

        // Both arrows get a fixed height of ARROW_SIZE, the same amount that getHintCenter and
        // getVisibleHeight add when the arrow is shown.
        arrow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CreateCanvas.ARROW_SIZE));
        arrowInsert.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CreateCanvas.ARROW_SIZE));

        hint.setMinimumHeight(CreateCanvas.BLOCK_SIZE);
        hint.setMinimumWidth(CreateCanvas.BLOCK_SIZE);
        hint.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        hint.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
        hint.requestLayout();

        // Both hooks run inside this constructor, before the subclass's own field initializers and
        // constructor body, so a subclass field with an initializer would overwrite what
        // setBlockView stored in it.
        init();

        setBlockView(contentView);
    }


    /**
     * These two constructors inflate nothing, so contentView, the arrows and the hint stay null.
     */
    public BaseBlockFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public BaseBlockFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    protected void init() {

    }

    public abstract void setBlockView(ViewGroup contentView);

    public abstract SettingsFragment getFragment();

    /**
     * Holds blocks plus the ViewGroup they are drawn in; grab, drop, place, load and throwBack add
     * the block to both or remove it from both.
     */
    public interface BlockContainer {

        void addBlock(BaseBlockFrameLayout block);

        void removeBlock(BaseBlockFrameLayout block);

        void dropped(BaseBlockFrameLayout block);

        void moveX(int deltaX);

        int getBlockCount();

        ViewGroup getContentView();
    }

    public abstract ArrayList<Class> getAdvancedBlocks();

    public abstract ArrayList<Class> getCanvasDrawBlocks();

    public void setFinalCenter(Point finalCenter) {
        this.finalCenter = finalCenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Point hintCenter = getHintCenter();
        MarginLayoutParams params = (MarginLayoutParams) hintContainer.getLayoutParams();
        // Aligns the hint with the anchor, in this block's own coordinates: leftMargin =
        // hintCenter.x - X - BLOCK_SIZE / 2. With BLOCK_SIZE 100 that is 50 - 50 = 0 at any X.
        params.leftMargin = hintCenter.x - (int) getX() - CreateCanvas.BLOCK_SIZE / 2;
        hintContainer.setLayoutParams(params);
    }

    /**
     * These four overrides keep the position in the left and top margins and cast the layout
     * params to MarginLayoutParams, so the block must already have a parent whose params extend
     * that type.
     */
    @Override
    public void setX(float x) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.leftMargin = (int) x;
        setLayoutParams(params);
    }

    @Override
    public void setY(float y) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = (int) y;
        setLayoutParams(params);
    }

    @Override
    public float getX() {
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        return params.leftMargin;
    }

    @Override
    public float getY() {
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();

        return params.topMargin;
    }


    public Point getSize() {
        return new Point(CreateCanvas.BLOCK_SIZE, getVisibleHeight());
    }

    /**
     * Turns a target centre into a target left margin by subtracting the anchor: with BLOCK_SIZE
     * 100, a centre x of 250 animates leftMargin from its current value to 200.
     */
    private ValueAnimator animatorX(int nextPosX) {
        Point anchorPoint = getAnchorPoint();

        nextPosX -= anchorPoint.x;

        return ValueAnimator.ofInt((int) getX(), nextPosX);
    }

    private ValueAnimator animatorY(int nextPosY) {

        Point anchorPoint = getAnchorPoint();

        nextPosY -= anchorPoint.y;

        return ValueAnimator.ofInt((int) getY(), nextPosY);
    }

    /**
     * finalCenter is updated at once, before the 300 ms animation runs, so later chain
     * calculations already see the target; it must be non-null here because its y is kept.
     */
    public void animateToViewCenterX(int nextPosX) {

        finalCenter = new Point(nextPosX, finalCenter.y);

        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator xAnimator = animatorX(nextPosX);


        animatorSet.play(xAnimator);
        animatorSet.setDuration(300);

        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                setX(x);
            }
        });

        animatorSet.start();
    }

    public void animateToViewCenterY(int nextPosY) {

        finalCenter = new Point(finalCenter.x, nextPosY);

        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator yAnimator = animatorY(nextPosY);

        animatorSet.play(yAnimator);
        animatorSet.setDuration(300);

        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (Integer) animation.getAnimatedValue();
                setY(y);
            }
        });

        animatorSet.start();
    }

    /**
     * The chain methods call this block by block and read each getFinalHintCenter right after,
     * which works because finalCenter changes synchronously here.
     */
    public void animateToViewCenter(final int nextPosX, final int nextPosY) {

        finalCenter = new Point(nextPosX, nextPosY);

        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator xAnimator = animatorX(nextPosX);
        ValueAnimator yAnimator = animatorY(nextPosY);
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setDuration(300);

        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                setX(x);
            }
        });
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (Integer) animation.getAnimatedValue();
                setY(y);
            }
        });

        animatorSet.start();

    }

    /**
     * Places the block at once with no animation; the block must be attached first, because setX
     * and setY go through the margin params.
     */
    public void setViewCenter(final int nextPosX, final int nextPosY) {

        finalCenter = new Point(nextPosX, nextPosY);

        Point anchorPoint = getAnchorPoint();

        setX(nextPosX - anchorPoint.x);
        setY(nextPosY - anchorPoint.y);
        setMinimumWidth(CreateCanvas.BLOCK_SIZE);
        setMinimumHeight(CreateCanvas.BLOCK_SIZE);

    }


    public void showHint() {
        hint.setVisibility(VISIBLE);
    }

    public void setInvisibleHint(boolean invisibleHint) {
        this.invisibleHint = invisibleHint;
    }

    public void hideHint() {
        hint.setVisibility(GONE);

    }

    /**
     * Only VISIBLE counts, so a slot kept by invisibleHint is reported as not visible.
     */
    public boolean isHintVisible() {
        return hint.getVisibility() == VISIBLE;
    }

    public void showArrowInsert() {
        arrowInsert.setVisibility(VISIBLE);
    }

    public void hideArrowInsert() {
        arrowInsert.setVisibility(GONE);
    }

    /**
     * The drop zone is the slot below the block, widened by half a block on each side: with
     * BLOCK_SIZE 100 and margins (0, 0) it runs from (-50, 100) to (150, 200). The arrow height is
     * not counted.
     */
    public boolean isIntersectsInteractiveZone(Rect rect) {
        Rect self = new Rect((int) getX() - CreateCanvas.BLOCK_SIZE / 2, (int) getY() + CreateCanvas.BLOCK_SIZE, (int) (getX() + CreateCanvas.BLOCK_SIZE * 1.5), (int) getY() + CreateCanvas.BLOCK_SIZE * 2);
        return Rect.intersects(self, rect);
    }

    /**
     * Centre of the slot right under this block, where a following block is centred: with
     * BLOCK_SIZE 100, ARROW_SIZE 20 and margins (0, 0) it is (50, 170) with the arrow shown and
     * (50, 150) without it.
     */
    public Point getHintCenter() {
        Point center = new Point();
        Point anchorPoint = getAnchorPoint();
        center.x = (int) getX() + anchorPoint.x;
        if (arrow.getVisibility() == VISIBLE) {
            center.y = (int) (getY() + anchorPoint.y + CreateCanvas.BLOCK_SIZE + CreateCanvas.ARROW_SIZE);
        } else {
            center.y = (int) (getY() + CreateCanvas.BLOCK_SIZE + anchorPoint.y);
        }
        return center;
    }

    /**
     * Same slot computed from finalCenter rather than the current margins, so it gives the settled
     * position even while an animation is running.
     */
    public Point getFinalHintCenter() {
        Point center = new Point();
        center.x = finalCenter.x;
        if (arrow.getVisibility() == VISIBLE) {
            center.y = finalCenter.y + CreateCanvas.BLOCK_SIZE + CreateCanvas.ARROW_SIZE;
        } else {
            center.y = finalCenter.y + CreateCanvas.BLOCK_SIZE;
        }
        return center;
    }

    /**
     * Offset from the block's top-left corner to the point that centre coordinates refer to; every
     * conversion between centres and margins uses it.
     */
    public Point getAnchorPoint() {
        return new Point(CreateCanvas.BLOCK_SIZE / 2, CreateCanvas.BLOCK_SIZE / 2);
    }

    public Point getCenter() {
        Point center = new Point();
        Point anchorPoint = getAnchorPoint();
        center.x = (int) getX() + anchorPoint.x;
        center.y = (int) (getY() + anchorPoint.y);
        return center;
    }

    public BaseBlockFrameLayout getNextBlock() {
        return nextBlock;
    }

    public void setNextBlock(BaseBlockFrameLayout nextBlock) {
        this.nextBlock = nextBlock;
    }

    public BaseBlockFrameLayout getPrevBlock() {
        return prevBlock;
    }

    public void setPrevBlock(BaseBlockFrameLayout prevBlock) {
        this.prevBlock = prevBlock;
    }

    public FrameLayout getContentView() {
        return contentView;
    }

    public Point getFinalCenter() {
        return finalCenter;
    }

    /**
     * Fades to fully transparent over 500 ms and back once, 1 s in all.
     */
    public void flash() {

        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    /**
     * Grows to 1.2 times its size around its own middle and back, 500 ms each way.
     */
    public void scale() {

        ScaleAnimation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(500);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }


    /**
     * Closes a gap: this block moves to the previous block's settled hint slot, and each later
     * block moves to the slot of the block just moved, read after that block's finalCenter was
     * updated. Nothing happens when there is no previous block.
     */
    public void animateBlocksUp() {
        if (getPrevBlock() != null) {

            Point beforePosLocal = getPrevBlock().getFinalHintCenter();
            for (BaseBlockFrameLayout next = this; next != null; next = next.getNextBlock()) {
                next.animateToViewCenter(beforePosLocal.x, beforePosLocal.y);
                beforePosLocal = next.getFinalHintCenter();
            }
        }

    }

    /**
     * Height that one slot adds, counted with the arrow whether or not the arrow is shown.
     */
    public int getHintSize() {
        return CreateCanvas.BLOCK_SIZE + CreateCanvas.ARROW_SIZE;
    }

    /**
     * Opens a gap: this block and every later one move down by the previous block's hint size.
     * With BLOCK_SIZE 100 and ARROW_SIZE 20, a block settled at y 170 heads to 290. This block
     * must have a previous block.
     */
    public void animateBlocksDown() {
        for (BaseBlockFrameLayout next = this; next != null; next = next.getNextBlock()) {
            Point beforePosLocal = next.getFinalCenter();
            // getFinalCenter returns the stored Point itself, so this edits it in place just
            // before animateToViewCenter replaces it with a new Point.
            beforePosLocal.y += getPrevBlock().getHintSize();
            next.animateToViewCenter(beforePosLocal.x, beforePosLocal.y);
        }
    }

    /**
     * Lines the chain up from this block on, each block under its predecessor's settled hint slot;
     * a block with no predecessor keeps its place.
     */
    public void updatePositions() {

        for (BaseBlockFrameLayout next = this; next != null; next = next.getNextBlock()) {

            if (next.getPrevBlock() != null) {
                Point point = next.getPrevBlock().getFinalHintCenter();
                next.animateToViewCenter(point.x, point.y);
            }
        }
    }

    /**
     * With BLOCK_SIZE 100 and ARROW_SIZE 20, a block with its arrow shown and a hint shown or
     * reserved is 100 + 20 + 120 = 240 high.
     */
    public int getVisibleHeight() {
        int height = CreateCanvas.BLOCK_SIZE;
        if (arrow.getVisibility() == VISIBLE) {
            height += CreateCanvas.ARROW_SIZE;
        }
        if (isHintVisible() || invisibleHint) {
            height += getHintSize();
        }
        return height;
    }

    /**
     * Starts a drag: the chain links stay as they are, and only the view and the container
     * membership are dropped here.
     */
    public void grab() {
        startPoint = getCenter();
        if (container != null) {
            container.getContentView().removeView(this);
            container.removeBlock(this);
            oldParent = container;
        }

        if (getPrevBlock() != null) {
            // The block above keeps the dragged block's slot reserved, so its height does not
            // shrink during the drag.
            getPrevBlock().setInvisibleHint(true);
        }

    }


    /**
     * Called on each candidate while a block is dragged; returns true when the dragged rectangle
     * is over this block's drop zone. Nothing happens when this is the dragged block itself.
     */
    public boolean move(Rect rect, BaseBlockFrameLayout blockView) {
        if (blockView != this) {
            if (isIntersectsInteractiveZone(rect)) {
                if (getNextBlock() != null) {
                    showArrowInsert();
                }
                // The chain below is pushed down only when the hint first appears, so repeated
                // moves inside the zone do not push it again; a following block that is the
                // dragged one is left alone.
                if (getNextBlock() != null && getNextBlock() != blockView) {
                    if (!isHintVisible()) {
                        getNextBlock().animateBlocksDown();
                    }
                }
                showHint();
                return true;
            } else {
                // Pulled back up only if the hint was showing, the same state in which the chain
                // was pushed down.
                if (getNextBlock() != null && getNextBlock() != blockView) {
                    if (isHintVisible()) {
                        getNextBlock().animateBlocksUp();
                    }
                }
                hideHint();
                hideArrowInsert();
            }
        }
        return false;
    }

    /**
     * Takes this block out of its chain and joins its old neighbours; with a target, it then
     * inserts the block right after the target and lays out the rest. Dropping B onto C in A → B →
     * C first gives A → C, then A → C → B, and C.animateBlocksUp finally puts C under A and B
     * under C.
     */
    public void meDropped(BaseBlockFrameLayout target) {

        if (getPrevBlock() != null) {
            getPrevBlock().setNextBlock(null);
            getPrevBlock().setInvisibleHint(false);
        }

        if (getNextBlock() != null) {
            getNextBlock().setPrevBlock(null);
        }

        BaseBlockFrameLayout oldNext = null;

        // Rejoins the neighbours around the gap; with no previous block, the old next becomes the
        // head of its chain.
        if (getNextBlock() != null) {
            oldNext = getNextBlock();
            getNextBlock().setPrevBlock(getPrevBlock());
            if (getPrevBlock() != null) {
                getPrevBlock().setNextBlock(getNextBlock());
            }
        }

        setNextBlock(null);
        setPrevBlock(null);

        // With a null target, as place passes, the block ends up unlinked.
        if (target != null) {
            Point hintCenter = target.getHintCenter();
            animateToViewCenter(hintCenter.x, hintCenter.y);

            VibrateDevice.getInstance(getContext()).playVibrate(300L);

            target.hideHint();
            target.hideArrowInsert();


            // Inserts after the target: this block takes over the target's old next, whose back
            // link now points here.
            setNextBlock(target.getNextBlock());
            setPrevBlock(target);
            if (target.getNextBlock() != null) {
                target.getNextBlock().setPrevBlock(this);
            }
            target.setNextBlock(this);

            if (getNextBlock() != null) {
                getNextBlock().updatePositions();
            }
        }

        // Closes the gap at the old position; it runs last, so blocks that moved along with this
        // one are laid out from their new links.
        if (oldNext != null) {
            oldNext.animateBlocksUp();
        }
    }

    public void throwBack(int x, int y) throws NoPlaceToMoveBlockException {

        // startPoint is set only by grab, and oldParent only when grab found a container, so a
        // block grabbed from no container cannot be thrown back either.
        if (startPoint == null || oldParent == null) {
            throw new NoPlaceToMoveBlockException();
        }
        // The view goes back in first, because setViewCenter needs the margin params the parent
        // supplies; the block then slides from (x, y) to the captured start, and the chain links
        // need no repair because grab left them alone.
        oldParent.getContentView().addView(this);
        setViewCenter(x, y);
        // Back in its place, it no longer needs the gap grab reserved under the block before.
        if (getPrevBlock() != null)
            getPrevBlock().setInvisibleHint(false);

        oldParent.addBlock(this);
        animateToViewCenter(startPoint.x, startPoint.y);
    }

    /**
     * Puts a block in place without relinking, animation or a call to dropped, unlike place and
     * drop.
     */
    public void load(BlockContainer parent, int x, int y) {
        parent.getContentView().addView(this);
        parent.addBlock(this);
        setBlockContainer(parent);
        setViewCenter(x, y);
    }

    /**
     * Drops the block on free space: it joins the new container, meDropped(null) unlinks it from
     * its chain, and the old container, read before setBlockContainer replaces it, is told through
     * dropped.
     */
    public void place(BlockContainer parent, int x, int y) {
        parent.getContentView().addView(this);

        BlockContainer oldParent = getBlockContainer();


        parent.addBlock(this);
        setBlockContainer(parent);

        setViewCenter(x, y);

        meDropped(null);

        if (oldParent != null) {
            oldParent.dropped(this);
        }
    }

    public BlockContainer getBlockContainer() {
        return container;
    }

    public void setBlockContainer(BlockContainer container) {
        this.container = container;
    }

    /**
     * Width is forced to exactly getSize().x; the parent's height spec is passed on unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Point size = getSize();
        super.onMeasure(MeasureSpec.makeMeasureSpec(size.x, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * Called on a candidate target: if the dragged rectangle meets this block's drop zone, the
     * dragged view is added to container, centred at (x, y) and spliced in after this block by
     * meDropped, and its previous container is notified. Otherwise nothing changes and false is
     * returned.
     */
    public boolean drop(BaseBlockFrameLayout draggedView, BlockContainer container, int x, int y, Rect draggedRect) {

        boolean accepted = false;
        if (this.isIntersectsInteractiveZone(draggedRect)) {

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            container.getContentView().addView(draggedView, params);


            BlockContainer oldContainer = draggedView.getBlockContainer();
            container.addBlock(draggedView);
            draggedView.setBlockContainer(container);
            draggedView.setViewCenter(x, y);

            draggedView.meDropped(this);
            accepted = true;

            if (oldContainer != null) {
                oldContainer.dropped(draggedView);
            }
        }
        return accepted;
    }

    /**
     * Unlinks this block and closes the gap the way meDropped does with no target; the view and
     * its container membership are left untouched.
     */
    public void delete() {

        if (getPrevBlock() != null) {
            getPrevBlock().setNextBlock(null);
            getPrevBlock().setInvisibleHint(false);
        }

        if (getNextBlock() != null) {
            getNextBlock().setPrevBlock(null);
        }

        if (getNextBlock() != null) {
            BaseBlockFrameLayout oldNext = getNextBlock();
            getNextBlock().setPrevBlock(getPrevBlock());
            if (getPrevBlock() != null) {
                getPrevBlock().setNextBlock(getNextBlock());
            }
            oldNext.animateBlocksUp();
        }

        setNextBlock(null);
        setPrevBlock(null);
    }

    public String getName() {
        return name;
    }

    /**
     * Both return true for every block of this class; subclasses can override them.
     */
    public boolean moveable() {
        return true;
    }

    public boolean needSave() {
        return true;
    }

    /**
     * Inner, non-static class, so each instance is tied to a block; throwBack throws it.
     */
    public class NoPlaceToMoveBlockException extends Exception {

    }

}
