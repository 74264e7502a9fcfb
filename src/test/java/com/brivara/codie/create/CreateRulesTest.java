/*
 * Pins down the rules the Create jobs depend on, using the canvas and helpers from CreateTestBase.
 * It covers how the palette splits into pages, how points snap to grid cells, and when a press
 * starts a drag. It also covers how blocks splice into and leave chains, where a block that cannot
 * stay goes back to, and which fields Run writes to the save file. Most checks work directly on
 * block links, final centres and the parsed save file rather than on drawn output.
 */
package com.brivara.codie.create;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.blocklayouts.MoveBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.SoundBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.TurnBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.WaitBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.structures.loop.LoopBlockGroupFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.activities.CreateActivity;
import com.brivara.codie.managers.CreatorSaveManager;
import com.brivara.codie.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The rules the Create jobs rest on: palette paging, grid snapping, long presses, chain splicing
 * and unlinking, throwing a block back, and the saved program.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRulesTest extends CreateTestBase {

    @Test
    public void paletteIsSplitIntoPagesOfAtMostFour() {
        // Constants.BLOCKS is a static list shared by every test. It is copied here and restored
        // in the finally block so the palette sizes set below do not leak into other tests.
        ArrayList<Class> blocks = new ArrayList<>(Constants.BLOCKS);
        try {
            // Each array lists page sizes. For {4, 1}, entries 0 to 3 are added and then entry 0
            // again, giving five entries that the palette should split into pages of 4 and 1. The
            // empty case expects no pages at all.
            for (int[] pages : new int[][]{{}, {4}, {4, 1}, {4, 4}}) {
                Constants.BLOCKS.clear();
                for (int page : pages)
                    for (int i = 0; i < page; i++)
                        Constants.BLOCKS.add(blocks.get(i));
                // A new activity is built for each case so that its palette reads the list as it
                // is at that moment.
                CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
                ViewPager pager = (ViewPager) create.findViewById(R.id.viewpager_block_items);
                assertEquals(pages.length, pager.getAdapter().getCount());
                for (int i = 0; i < pages.length; i++)
                    assertEquals(pages[i], ((ViewGroup) pager.getChildAt(i).findViewById(R.id.block_items_fragment)).getChildCount());
            }
        } finally {
            Constants.BLOCKS.clear();
            Constants.BLOCKS.addAll(blocks);
        }
    }

    @Test
    public void pointsSnapToTheCellAroundThemUpToTheCanvasEdges() {
        // Cells are centred on tile corners, 72 px apart; the outer cells reach the edges.
        assertEquals(new Point(72, 72), canvas.findNearestGrid(0, 0));
        // 107 / 72 is about 1.49, which rounds to cell 1 (72). 108 / 72 is exactly 1.5, which
        // rounds up to cell 2 (144). Points between cells therefore go to the nearer cell, and
        // ties go up.
        assertEquals(new Point(72, 72), canvas.findNearestGrid(107, 107));
        assertEquals(new Point(144, 72), canvas.findNearestGrid(108, 107));
        // 999 / 72 is about 13.9, which would round to cell 14 (1008). That lies past the 1000 px
        // edge, so the point is held to the last cell, 936. 500 / 72 is about 6.9, giving 504.
        assertEquals(new Point(936, 504), canvas.findNearestGrid(999, 500));
        assertEquals(new Point(504, 936), canvas.findNearestGrid(500, 999));
    }

    @Test
    public void aCanvasNoHigherThanATileDrawsWithNoCells() {
        // A canvas exactly one 72 px tile high builds its grid while drawing and ends up with no
        // cells. Any point then snaps to (0, 0).
        CreateCanvas small = new CreateCanvas(activity);
        small.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
        small.layout(0, 0, 800, 72);
        small.draw(new Canvas(Bitmap.createBitmap(800, 72, Bitmap.Config.ARGB_8888)));
        assertEquals(new Point(0, 0), small.findNearestGrid(400, 36));
    }

    @Test
    public void aPressThatAParentTakesOverStartsNoDrag() {
        BaseBlockFrameLayout block = dropNew(MoveBlockFrameLayout.class, 300, 300);
        long now = SystemClock.uptimeMillis();
        // The down event matches the one in the trash test. Here a cancel follows it, so after the
        // same 200 ms wait the trash area must still be hidden.
        block.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The scroll view takes a drag over by cancelling the press it had passed on.
        block.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.view_deleteArea).getVisibility());
    }

    @Test
    public void blocksSpliceIntoAChainAndLeaveItClosingTheGap() {
        BaseBlockFrameLayout a = dropNew(MoveBlockFrameLayout.class, 300, 300);
        BaseBlockFrameLayout b = dropNew(TurnBlockFrameLayout.class, 600, 300);
        BaseBlockFrameLayout c = dropNew(WaitBlockFrameLayout.class, 800, 300);

        // meDropped(a) links the block under a. Calling it for c after b splices c between a and
        // b, and b's final centre moves down to c's hint centre.
        b.meDropped(a);
        c.meDropped(a);
        assertSame(c, a.getNextBlock());
        assertSame(b, c.getNextBlock());
        assertSame(c, b.getPrevBlock());
        assertEquals(a.getHintCenter(), c.getFinalCenter());
        assertEquals(c.getFinalHintCenter(), b.getFinalCenter());

        // Leaving the chain joins its neighbours and pulls the rest up.
        c.meDropped(null);
        assertSame(b, a.getNextBlock());
        assertSame(a, b.getPrevBlock());
        assertNull(c.getPrevBlock());
        assertNull(c.getNextBlock());
        assertEquals(a.getFinalHintCenter(), b.getFinalCenter());

        // So does a block picked up from the chain and deleted; the gap kept for it goes too.
        drop(canvas.new BlockLocalState(SoundBlockFrameLayout.class), a.getHintCenter().x, a.getHintCenter().y);
        BaseBlockFrameLayout d = a.getNextBlock();
        hover(pick(d), 100, 900);
        canvas.deleteBlock(d);
        settle();
        assertSame(b, a.getNextBlock());
        assertSame(a, b.getPrevBlock());
        assertEquals(a.getFinalHintCenter(), b.getFinalCenter());
        // a's visible height falls back to 72 (60 + 12), which shows the slot that had been held
        // open under it is gone.
        assertEquals(60 + 12, a.getVisibleHeight());
    }

    @Test
    public void hintShowsUnderABlockMovedOnTheCanvas() {
        BaseBlockFrameLayout block = dropNew(MoveBlockFrameLayout.class, 300, 300);
        // The block is first moved from (288, 288) to (576, 576), so the hint is checked on a
        // block that has been repositioned on the canvas.
        drop(pick(block), 600, 600);
        Point slot = block.getHintCenter();

        hover(canvas.new BlockLocalState(WaitBlockFrameLayout.class), slot.x, slot.y);
        settle();
        View hint = block.findViewById(R.id.img_blockHint);
        assertTrue(block.isHintVisible());
        // The hint's parent starts at the block's left edge, and the hint is as wide as the block.
        assertEquals(0, ((View) hint.getParent()).getLeft());
        assertEquals(block.getWidth(), hint.getWidth());
    }

    @Test
    public void aThrownBackBlockReturnsToTheGroupItCameFrom() throws Exception {
        // addBlock with true creates a block without ever dropping it, so it has no earlier place.
        // throwBack must throw NoPlaceToMoveBlockException, and fail() catches the case where it
        // returns normally.
        BaseBlockFrameLayout never = canvas.addBlock(MoveBlockFrameLayout.class, true);
        try {
            never.throwBack(100, 100);
            fail();
        } catch (BaseBlockFrameLayout.NoPlaceToMoveBlockException expected) {
        }

        BaseBlockFrameLayout other = dropNew(MoveBlockFrameLayout.class, 300, 300);
        BaseBlockFrameLayout loop = dropNew(LoopBlockGroupFrameLayout.class, 800, 300);
        BaseBlockFrameLayout head = child(loop.getContentView(), 0);
        Point slot = inCanvas(loop, loop.getContentView(), head.getHintCenter());
        BaseBlockFrameLayout inLoop = dropNew(WaitBlockFrameLayout.class, slot.x, slot.y);
        Point before = inLoop.getFinalCenter();
        int height = loop.getVisibleHeight();

        // Dropping inLoop onto other, which sits at (288, 288), is refused. inLoop goes back
        // inside the loop with its parent, container, centre, link and the loop's height all
        // unchanged.
        drop(pick(inLoop), 288, 288);
        assertEquals(height, loop.getVisibleHeight());
        assertSame(loop, inLoop.getBlockContainer());
        assertSame(loop.getContentView(), inLoop.getParent());
        assertEquals(before, inLoop.getFinalCenter());
        assertSame(inLoop, head.getNextBlock());
        // The loop's count of three includes inLoop, so it was not removed.
        assertEquals(3, ((LoopBlockGroupFrameLayout) loop).getBlockCount());
        assertSame(canvas, other.getParent());
    }

    @Test
    public void runWritesTheChainsFromTheirFirstBlockWithTheirExposedFieldsOnly() throws Exception {
        Point slot = startBlock().getHintCenter();
        BaseBlockFrameLayout chained = dropNew(MoveBlockFrameLayout.class, slot.x, slot.y);
        BaseBlockFrameLayout loop = dropNew(LoopBlockGroupFrameLayout.class, 800, 300);
        BaseBlockFrameLayout free = dropNew(WaitBlockFrameLayout.class, 300, 600);

        activity.OnRunClick(null);
        JsonArray saved = read();
        // Only chain heads are written at the top level: the start chain, the loop and the free
        // Wait block, in canvas order. The chained Move block is nested inside the start block's
        // entry.
        assertEquals(3, saved.size());
        JsonObject start = saved.get(0).getAsJsonObject();
        assertEquals(startBlock().getName(), start.get("name").getAsString());
        assertEquals(startBlock().getFinalCenter().x, start.getAsJsonObject("finalCenter").get("x").getAsInt());
        JsonObject next = start.getAsJsonObject("nextBlock");
        assertEquals(chained.getName(), next.get("name").getAsString());
        assertEquals(chained.getFinalCenter().y, next.getAsJsonObject("finalCenter").get("y").getAsInt());
        // prevBlock is not written, so each nested chain is stored only through nextBlock links.
        assertFalse(next.has("prevBlock"));
        // The loop's entry lists the two blocks in its content, which are its head and its end.
        assertEquals(2, saved.get(1).getAsJsonObject().getAsJsonArray("blockImages").size());
        assertEquals(free.getName(), saved.get(2).getAsJsonObject().get("name").getAsString());

        // Deleting the loop and running again leaves two top-level entries.
        canvas.deleteBlock(loop);
        activity.OnRunClick(null);
        assertEquals(2, read().size());
    }

    private JsonArray read() throws Exception {
        // The reader is closed by try-with-resources. Gson's JsonParser parses the whole file as
        // one JSON array.
        try (FileReader reader = new FileReader(new File(activity.getFilesDir(), CreatorSaveManager.FILE_NAME))) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }
}
