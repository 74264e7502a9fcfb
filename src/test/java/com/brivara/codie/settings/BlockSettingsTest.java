/*
 * Robolectric tests that build the Create screen, put one block type on its canvas, click it and
 * start the settings activity from the intent that click fired. Each test then drives that
 * screen's seek bars, buttons, pagers, dial or drag events and checks labels, visibility, pager
 * pages and the block itself. The static field block carries the block from open to the
 * assertions, so open must run before block is read. The helpers find views by id and feed
 * synthetic touch events.
 */
package com.brivara.codie.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.ColorPicker;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.SlidingLayer;
import com.brivara.codie.UI.blocklayouts.LEDCircleBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.MoveBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.SoundBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.TurnBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.WaitBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.structures.decide.IfBlockGroupFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.activities.BaseBlockAdvanceActivity;
import com.brivara.codie.activities.CreateActivity;
import com.brivara.codie.adapters.PagerAdapter;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each settings page, opened as a tap on a block of the Create canvas opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockSettingsTest {

    /**
     * Set by each call to open and shared by all tests, so a test only reads the block its own
     * latest open call added.
     */
    static BaseBlockFrameLayout block;

    /** Puts a block of the type on the Create canvas, taps it and starts the screen it asks for. */
    static BaseBlockAdvanceActivity open(Class<? extends BaseBlockFrameLayout> type) {
        // setup() runs the activity through its lifecycle to visible, so the canvas exists and is
        // laid out before a block is added.
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        CreateCanvas canvas = (CreateCanvas) create.findViewById(R.id.activity_create_root_layout);
        block = canvas.addBlock(type, true);
        // The click is expected to start an activity; Robolectric records the intent instead of
        // launching it, and getNextStartedActivity hands it over, or null if none was started.
        block.performClick();
        return start(shadowOf(create).getNextStartedActivity());
    }

    static BaseBlockAdvanceActivity start(Intent intent) {
        // Fails at once if the click started some other screen, before any settings view is looked
        // up.
        assertEquals(BaseBlockAdvanceActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the same intent, so the screen sees whatever extras the block put in it.
        BaseBlockAdvanceActivity activity = Robolectric.buildActivity(BaseBlockAdvanceActivity.class, intent).setup().get();
        // Runs tasks the screen posted to the main looper during setup, so views reach their final
        // state before assertions.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Throws if the id is missing or does not name a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window through its decor view.
     */
    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static View page(android.app.Activity a, int pagerId, int position) {
        return page(a.getWindow().getDecorView(), pagerId, position);
    }

    /** The view of a page of a settings pager. */
    static View page(View root, int pagerId, int position) {
        ViewPager pager = (ViewPager) root.findViewById(pagerId);
        // Asks the app's adapter for the fragment at that position; getView gives null if the
        // pager has not yet created that fragment's view.
        return ((PagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One timestamp serves as both down time and event time, with no meta keys held.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool obtain drew it from.
        event.recycle();
    }

    /** Taps the seek bar at the fraction of its track, as a finger set down and lifted. */
    static int slide(SeekBar bar, float fraction) {
        // With padding 10 on each side and width 220 the track is 200 wide, so fraction 0.25 gives
        // x = 10 + 50 = 60.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // Vertical centre keeps the touch inside the bar.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        // Returns the progress the bar worked out, so callers compare against it rather than an
        // assumed mapping.
        return bar.getProgress();
    }

    @Test
    public void moveTogglesDirectionAndShowsSpeedAndDistance() {
        BaseBlockAdvanceActivity a = open(MoveBlockFrameLayout.class);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.imageview_move_backward).getVisibility());
        // Clicking the move_forward control flips the direction: the backward image shows and the
        // forward one hides.
        a.findViewById(R.id.move_forward).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageview_move_backward).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.imageview_move_forward).getVisibility());
        ((SeekBar) a.findViewById(R.id.seekbar_speed)).setProgress(42);
        ((SeekBar) a.findViewById(R.id.seekbar_distance)).setProgress(30);
        // Labels carry a leading space and the unit after the number.
        assertEquals(" 42%", text(a, R.id.speed_value));
        assertEquals(" 30 cm", text(a, R.id.distance_value));
        a.findViewById(R.id.ok_button).performClick();
        // OK finishes the settings screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void turnDialDragTurnsFillsAndShowsAngle() {
        BaseBlockAdvanceActivity a = open(TurnBlockFrameLayout.class);
        // The palette offers the turn's nineteen parameter blocks, four to a page.
        assertEquals(5, ((ViewPager) a.findViewById(R.id.viewpager_block_items)).getAdapter().getCount());
        View dial = a.findViewById(R.id.rotaryLayout);
        // Integer half width, used both as centre x and, for a square dial, centre y.
        float c = dial.getWidth() / 2;
        // Down at top centre, then a move to the right edge at mid height, is a quarter turn
        // clockwise, hence 90.
        touch(dial, MotionEvent.ACTION_DOWN, c, 0);
        touch(dial, MotionEvent.ACTION_MOVE, 2 * c, c);
        assertEquals(" 90", text(a, R.id.angle_value));
        assertNotNull(((ImageView) a.findViewById(R.id.turn_fill)).getDrawable());
        // The wedge is drawn from 3 o'clock; its view is turned so that it starts at 12.
        assertEquals(-90f, a.findViewById(R.id.turn_fill).getRotation(), 0f);
        // The drag leaves an animation set on the dial.
        assertNotNull(dial.getAnimation());
        ((SeekBar) a.findViewById(R.id.seekbar_speed)).setProgress(55);
        assertEquals(" 55%", text(a, R.id.speed_value));
    }

    @Test
    public void screenReopenedInANewProcessSizesItsCanvas() {
        // Keeps the intent of a first, normal start so the same screen can be started again from
        // it.
        Intent intent = open(WaitBlockFrameLayout.class).getIntent();
        // Android may bring this screen back in a new process, where no canvas has been sized.
        CreateCanvas.BLOCK_SIZE = CreateCanvas.BG_SIZE = 0;
        start(intent);
        // Starting from that intent alone must size the canvas again.
        assertTrue(CreateCanvas.BG_SIZE > 0);
    }

    @Test
    public void waitSecondsAreShownOnTheBlock() {
        BaseBlockAdvanceActivity a = open(WaitBlockFrameLayout.class);
        int seconds = slide((SeekBar) a.findViewById(R.id.seekbar_wait), 0.25f);
        // Ensures the quarter-track tap moved the bar off zero, so the text checks below test a
        // real value.
        assertTrue(seconds > 0);
        assertEquals(" " + seconds + " s", text(a, R.id.wait_value));
        a.findViewById(R.id.ok_button).performClick();
        assertTrue(a.isFinishing());
        // After OK the block on the Create canvas shows the bare number, and its getter returns
        // the same value.
        assertEquals(String.valueOf(seconds), text(block, R.id.txt_wait_sec));
        assertEquals(seconds, ((WaitBlockFrameLayout) block).getWaitSecValue());
    }

    @Test
    public void soundHasBeepAndTuneTabs() {
        BaseBlockAdvanceActivity a = open(SoundBlockFrameLayout.class);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_sound_block);
        View beep = page(a, R.id.viewpager_sound_block, 0);
        ((SeekBar) beep.findViewById(R.id.seekbar_duration)).setProgress(4);
        // The beep page is read through its own view, since its views live inside the pager's
        // fragment.
        assertEquals(" 500 ms", text(beep, R.id.duration_value));

        a.findViewById(R.id.tune_button).performClick();
        // The tune button moves the pager to page 1 and swaps which preview is visible.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tune_view).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.beep_view).getVisibility());
        View tune = page(a, R.id.viewpager_sound_block, 1);
        ViewGroup picker = (ViewGroup) tune.findViewById(R.id.pickerRecyclerView);
        // At least five tune items have been laid out in the picker.
        assertTrue(picker.getChildCount() >= 5);
        ((SeekBar) tune.findViewById(R.id.seekbar_volume)).setProgress(70);
        ((SeekBar) tune.findViewById(R.id.seekbar_repetition)).setProgress(4);
        assertEquals(" 70%", text(tune, R.id.volume_value));
        // Progress 4 is shown as 5, so the repetition label is progress plus one.
        assertEquals(" 5", text(tune, R.id.repetition_value));

        a.findViewById(R.id.beep_button).performClick();
        // The beep button returns the pager to page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void ledCircleTabsAndColourWheelTintThePreviews() {
        BaseBlockAdvanceActivity a = open(LEDCircleBlockFrameLayout.class);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_led_circle_block);
        a.findViewById(R.id.spinner_button).performClick();
        // Spinner and pulse buttons select pages 1 and 2 and show their own preview.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        a.findViewById(R.id.pulse_button).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pulse_view_animation).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.static_view_animation).getVisibility());

        ((ColorPicker) a.findViewById(R.id.picker)).setColor(Color.RED);
        // The assertions rely on PorterDuffColorFilter comparing by colour and mode.
        PorterDuffColorFilter red = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        assertEquals(red, a.findViewById(R.id.pulse_view_animation).getBackground().getColorFilter());
        // The static preview is tinted too, though it is hidden.
        assertEquals(red, a.findViewById(R.id.static_view_animation).getBackground().getColorFilter());
    }

    @Test
    public void decideConditionIconShowsItsPage() {
        BaseBlockAdvanceActivity a = open(IfBlockGroupFrameLayout.class);
        ViewPager settings = (ViewPager) a.findViewById(R.id.viewpager_decide_blocks_settings);
        // The icons sit in a container on the first page of the item palette.
        ViewGroup icons = (ViewGroup) page(a, R.id.viewpager_decide_block_items, 0).findViewById(R.id.block_items_fragment);
        assertEquals(5, icons.getChildCount());
        icons.getChildAt(2).performClick();
        // The page switch is posted, so the looper must run before the pager is checked.
        ShadowLooper.idleMainLooper();
        // Clicking the third icon, index 2, selects settings page 2.
        assertEquals(2, settings.getCurrentItem());
        View light = page(a, R.id.viewpager_decide_blocks_settings, 2);
        assertEquals("Light", text(light, R.id.condition_name));
        ((SeekBar) light.findViewById(R.id.seekbar_threshold)).setProgress(40);
        assertEquals(" 40%", text(light, R.id.threshold_value));
        // The condition page has no OK button of its own; the activity's button closes the screen.
        assertNull(light.findViewById(R.id.ok_button));
        a.findViewById(R.id.ok_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void panelsToggleAndAParameterBlockDragsOntoTheCanvas() throws Exception {
        BaseBlockAdvanceActivity a = open(MoveBlockFrameLayout.class);
        ViewGroup buttons = (ViewGroup) a.findViewById(R.id.settings_button_bar);
        SlidingLayer advanced = (SlidingLayer) a.findViewById(R.id.advanced_bottom_panel);
        SlidingLayer parameters = (SlidingLayer) a.findViewById(R.id.parameter_bottom_panel);
        // Child 0 of the bar opens the advanced panel, child 1 the parameter panel, and a second
        // click on child 1 closes it.
        buttons.getChildAt(0).performClick();
        assertTrue(advanced.isOpened());
        buttons.getChildAt(1).performClick();
        assertTrue(parameters.isOpened());
        buttons.getChildAt(1).performClick();
        assertFalse(parameters.isOpened());

        CreateCanvas canvas = (CreateCanvas) a.findViewById(R.id.activity_base_block_advance_root_layout);
        // The canvas lays out its static blocks when it draws, which the host's screen never does.
        Method onDraw = View.class.getDeclaredMethod("onDraw", Canvas.class);
        onDraw.setAccessible(true);
        // The bitmap matches the canvas size; createBitmap throws if either side is zero.
        onDraw.invoke(canvas, new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        // One child for each block the edited block asks the canvas to draw.
        assertEquals(block.getCanvasDrawBlocks().size(), canvas.getChildCount());

        Class parameter = block.getAdvancedBlocks().get(0);
        // BlockLocalState is an inner class, so it is made through the canvas instance.
        Object state = canvas.new BlockLocalState(parameter);
        // The actions follow a real drag's order, each at the canvas centre.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP}) {
            canvas.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setX(canvas.getWidth() / 2f).setY(canvas.getHeight() / 2f).setLocalState(state).build());
        }
        // The newest block is the last in the canvas's list.
        BaseBlockFrameLayout dropped = canvas.getBlockImages().get(canvas.getBlockImages().size() - 1);
        assertEquals(parameter, dropped.getClass());
        assertEquals(canvas, dropped.getParent());
        // The drop adds exactly one child to the drawn blocks.
        assertEquals(block.getCanvasDrawBlocks().size() + 1, canvas.getChildCount());
    }
}
