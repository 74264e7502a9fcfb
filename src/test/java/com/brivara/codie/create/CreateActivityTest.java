/*
 * Drives each job of the Create screen the way a user does: the Add button toggling the palette,
 * long presses, drops onto the canvas, the trash, Run and Back. The activity and canvas come from
 * CreateTestBase, which opens the screen from the launcher. Drags are fed straight to the canvas's
 * drag listener through the base's hover, drop, pick and dropNew helpers, and settle() runs posted
 * work and animations before each check. Geometry follows the base's test display: 60 px blocks on
 * a 72 px grid inside a 1000 x 1000 canvas.
 */
package com.brivara.codie.create;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.blocklayouts.MoveBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.WaitBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.structures.decide.IfBlockGroupFrameLayout;
import com.brivara.codie.UI.blocklayouts.structures.loop.LoopBlockGroupFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.managers.CreatorSaveManager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wunderlist.slidinglayer.SlidingLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per job of the Create screen, started from the launcher's Create button.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest extends CreateTestBase {

    @Test
    public void addOpensAndClosesThePaletteWithASoundOnOpening() throws Exception {
        SlidingLayer panel = (SlidingLayer) activity.findViewById(R.id.create_bottom_panel);
        // When closed, the panel is moved down by its height less the offset distance, so only the
        // offset strip stays on screen.
        assertEquals(panel.getHeight() - panel.getOffsetDistance(), panel.getTranslationY(), 0);

        // The first click opens the panel and the second closes it. The sound is checked after
        // each click, and the record of played sounds is cleared in between, so the closing check
        // covers only the second click.
        activity.OnAddClick(null);
        settle();
        assertTrue(panel.isOpened());
        assertEquals(0, panel.getTranslationY(), 0);
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_effect_2));

        sounds().clearPlayed();
        activity.OnAddClick(null);
        settle();
        assertFalse(panel.isOpened());
        assertEquals(panel.getHeight() - panel.getOffsetDistance(), panel.getTranslationY(), 0);
        assertFalse(sounds().wasResourcePlayed(R.raw.sound_effect_2));
    }

    @Test
    public void paletteShowsPagesOfFourBlocksWithThePageIndicator() throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_block_items);
        // The seven palette blocks fill one page of four and a second page of three.
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup first = (ViewGroup) pager.getChildAt(0).findViewById(R.id.block_items_fragment);
        ViewGroup second = (ViewGroup) pager.getChildAt(1).findViewById(R.id.block_items_fragment);
        assertEquals(4, first.getChildCount());
        assertEquals(3, second.getChildCount());

        ((CirclePageIndicator) activity.findViewById(R.id.indicator)).setCurrentItem(1);
        // Setting the indicator's page moves the pager with it, because both are bound to the same
        // pages.
        assertEquals(1, pager.getCurrentItem());

        // A long press on a palette block picks it up with the pick-up sound.
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no up. Idling 200 ms runs the delayed pick-up, so the
        // test expects it to fire within that time.
        first.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_effect_2));
    }

    @Test
    public void blockDroppedFromThePaletteSnapsToTheNearestGridCell() {
        // With a 72 px grid, 300 / 72 is about 4.17 and 310 / 72 is about 4.31, so both
        // coordinates snap to 4 * 72 = 288.
        BaseBlockFrameLayout block = dropNew(MoveBlockFrameLayout.class, 300, 310);

        assertEquals(new Point(288, 288), block.getFinalCenter());
        // The view's left edge is the cell centre less half the 60 px block: 288 - 30 = 258.
        assertEquals(258, block.getX(), 0);
        assertSame(canvas, block.getParent());
        assertTrue(canvas.getBlockImages().contains(block));
    }

    @Test
    public void blockDroppedUnderABlockJoinsItsChainWithHintInsertArrowAndVibration() {
        BaseBlockFrameLayout start = startBlock();
        Point slot = start.getHintCenter();
        // Dropping on the start block's hint centre puts the new block directly under it in the
        // chain.
        BaseBlockFrameLayout first = dropNew(MoveBlockFrameLayout.class, slot.x, slot.y);
        assertSame(first, start.getNextBlock());
        assertEquals(slot, first.getFinalCenter());

        // Hovering a second block over the occupied slot shows the hint and insert arrow. It also
        // pushes the block already there down by one hint size, before any drop happens.
        CreateCanvas.BlockLocalState state = hover(canvas.new BlockLocalState(WaitBlockFrameLayout.class), slot.x, slot.y);
        assertTrue(start.isHintVisible());
        assertEquals(View.VISIBLE, start.findViewById(R.id.img_blockArrowDown_insert).getVisibility());
        assertEquals(slot.y + start.getHintSize(), first.getFinalCenter().y);

        // On the drop, the new block takes the slot and the earlier one moves to sit under it. The
        // three links checked below are the result.
        drag(state, DragEvent.ACTION_DROP, slot.x, slot.y);
        settle();
        BaseBlockFrameLayout second = state.blockView;
        assertSame(second, start.getNextBlock());
        assertSame(first, second.getNextBlock());
        assertSame(second, first.getPrevBlock());
        assertEquals(slot, second.getFinalCenter());
        assertEquals(second.getFinalHintCenter(), first.getFinalCenter());
        assertFalse(start.isHintVisible());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The chain join vibrates for 300 ms.
        assertEquals(300L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void blockDroppedInAnIfBranchOrALoopJoinsThatBranch() {
        BaseBlockFrameLayout decide = dropNew(IfBlockGroupFrameLayout.class, 300, 500);
        // Index 1 of the left-branch layout is the true branch group. Its content starts with a
        // branch-start block whose next block is the branch end.
        BaseBlockFrameLayout trueBranch = child((ViewGroup) decide.findViewById(R.id.linLay_leftBranch), 1);
        BaseBlockFrameLayout branchStart = child(trueBranch.getContentView(), 0);
        BaseBlockFrameLayout branchEnd = branchStart.getNextBlock();
        int height = decide.getHeight();
        // The hint centre is relative to the branch content. Adding the offsets of the group and
        // the inner view turns it into canvas coordinates for the drop.
        Point slot = inCanvas(decide, trueBranch, branchStart.getHintCenter());

        BaseBlockFrameLayout inBranch = dropNew(MoveBlockFrameLayout.class, slot.x, slot.y);
        assertSame(inBranch, branchStart.getNextBlock());
        assertSame(branchEnd, inBranch.getNextBlock());
        assertSame(trueBranch, inBranch.getBlockContainer());
        // A block inside a branch belongs to its container, not to the canvas's top-level list.
        // Its arrival makes the if group taller.
        assertFalse(canvas.getBlockImages().contains(inBranch));
        assertTrue(decide.getHeight() > height);

        BaseBlockFrameLayout loop = dropNew(LoopBlockGroupFrameLayout.class, 800, 300);
        BaseBlockFrameLayout loopHead = child(loop.getContentView(), 0);
        BaseBlockFrameLayout loopEnd = loopHead.getNextBlock();
        // The loop is handled the same way: its content view holds a head block followed by an end
        // block, and the drop goes into the slot between them.
        slot = inCanvas(loop, loop.getContentView(), loopHead.getHintCenter());

        BaseBlockFrameLayout inLoop = dropNew(WaitBlockFrameLayout.class, slot.x, slot.y);
        assertSame(inLoop, loopHead.getNextBlock());
        assertSame(loopEnd, inLoop.getNextBlock());
        assertSame(loop, inLoop.getBlockContainer());
    }

    @Test
    public void canvasBlockDroppedOnAnotherGoesBackAndANewOneIsDiscarded() {
        BaseBlockFrameLayout moved = dropNew(MoveBlockFrameLayout.class, 300, 300);
        BaseBlockFrameLayout other = dropNew(MoveBlockFrameLayout.class, 600, 600);

        // Onto the other block itself, above the zone under it where it would join its chain.
        drop(pick(moved), 576, 576);
        assertEquals(new Point(288, 288), moved.getFinalCenter());
        assertEquals(258, moved.getX(), 0);
        assertSame(canvas, moved.getParent());
        assertTrue(canvas.getBlockImages().contains(moved));

        // A new block dropped on an occupied spot has no earlier place to return to, so it is
        // never added.
        BaseBlockFrameLayout discarded = dropNew(WaitBlockFrameLayout.class, 576, 576);
        assertNull(discarded.getParent());
        assertFalse(canvas.getBlockImages().contains(discarded));
        // Three entries remain: the block at index 0 that the screen starts with, plus moved and
        // other.
        assertEquals(3, canvas.getBlockImages().size());
        assertSame(canvas, other.getParent());
    }

    @Test
    public void blockDraggedOntoTheTrashIsDeletedWithASound() throws Exception {
        BaseBlockFrameLayout block = dropNew(MoveBlockFrameLayout.class, 300, 300);
        View deleteArea = activity.findViewById(R.id.view_deleteArea);

        long now = SystemClock.uptimeMillis();
        // A long press on a canvas block shows the trash area, which is hidden while no drag is
        // under way.
        block.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, deleteArea.getVisibility());

        CreateCanvas.BlockLocalState state = pick(block);
        drag(state, DragEvent.ACTION_DRAG_STARTED, 300, 300);
        // The trash area gets the drag start before the drop, the same order a real drag delivers
        // them in.
        deleteArea.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(state).build());
        deleteArea.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(10).setY(10).setLocalState(state).build());

        assertTrue(sounds().wasResourcePlayed(R.raw.sound_effect_3));
        assertNull(block.getParent());
        assertFalse(canvas.getBlockImages().contains(block));
        // Deleting the block also hides the trash area again.
        assertEquals(View.GONE, deleteArea.getVisibility());
    }

    @Test
    public void runSavesTheProgram() throws Exception {
        Point slot = startBlock().getHintCenter();
        dropNew(MoveBlockFrameLayout.class, slot.x, slot.y);

        activity.OnRunClick(null);

        // Run writes the program as JSON to a file in the app's files directory. The file content
        // is passed as the assertion message so it appears if the check fails.
        String json = new String(Files.readAllBytes(new File(activity.getFilesDir(), CreatorSaveManager.FILE_NAME).toPath()));
        assertTrue(json, json.contains("StartBlockFrameLayout") && json.contains("MoveBlockFrameLayout"));
    }

    @Test
    public void backLeaves() {
        activity.OnBackClick(null);
        // Back closes the screen by finishing the activity.
        assertTrue(activity.isFinishing());
    }
}
