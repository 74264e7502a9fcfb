/*
 * Checks the rules behind the block settings pages using helpers from BlockSettingsTest: open
 * starts a settings page for a block type, touch and slide send input, page finds a pager page,
 * and text reads a label. The Turn dial test drives the dial with computed touch points and reads
 * the fragment's private angle through reflection. The tune picker test scrolls a picker to fixed
 * positions and checks which row gets selected. The LED test sets sliders on three tabs, confirms,
 * then reopens and compares. The last test builds the settings intent by hand with parameter lists
 * of different lengths and counts the blocks on each palette page.
 */
package com.brivara.codie.settings;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.PickerRecycleView;
import com.brivara.codie.UI.blocklayouts.LEDCircleBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.MoveBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.SoundBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.TurnBlockFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.activities.BaseBlockAdvanceActivity;
import com.brivara.codie.activities.CreateActivity;
import com.brivara.codie.adapters.PagerAdapter;
import com.brivara.codie.fragments.TuneSoundBlockFragment;
import com.brivara.codie.fragments.TurnBlockFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.brivara.codie.settings.BlockSettingsTest.open;
import static com.brivara.codie.settings.BlockSettingsTest.page;
import static com.brivara.codie.settings.BlockSettingsTest.slide;
import static com.brivara.codie.settings.BlockSettingsTest.text;
import static com.brivara.codie.settings.BlockSettingsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the settings pages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockSettingsRulesTest {

    /**
     * getDeclaredField only finds fields declared on the object's own runtime class, not on its
     * superclasses, so the name must belong to that class.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Drags round a new Turn page's dial from the top through the given angles (degrees clockwise
     * from the top); gives the signed angle the page holds after each.
     */
    private static int[] dial(double... degrees) throws Exception {
        // Each call opens a new Turn page, so every sequence starts from an angle of zero.
        BaseBlockAdvanceActivity a = open(TurnBlockFrameLayout.class);
        TurnBlockFragment turn = (TurnBlockFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.activity_base_block_fragment_container);
        View dial = a.findViewById(R.id.rotaryLayout);
        // c is half the dial width. It is used both as the horizontal centre and as the radius of
        // the touch path.
        float c = dial.getWidth() / 2;
        // The press starts at the top centre of the dial, which is the zero point for angles.
        touch(dial, MotionEvent.ACTION_DOWN, c, 0);
        int[] angles = new int[degrees.length];
        for (int i = 0; i < degrees.length; i++) {
            double r = Math.toRadians(degrees[i]);
            // The point sits at distance c from the centre, moving clockwise from the top. For
            // example, 90 degrees gives (2c, c), the middle of the right edge, and 180 degrees
            // gives (c, 2c).
            touch(dial, MotionEvent.ACTION_MOVE, (float) (c + c * Math.sin(r)), (float) (c - c * Math.cos(r)));
            angles[i] = (Integer) field(turn, "angle");
            // The label shows the size of the angle after a leading space, with no sign.
            assertEquals(" " + Math.abs(angles[i]), ((TextView) a.findViewById(R.id.angle_value)).getText().toString());
        }
        return angles;
    }

    @Test
    public void turnAccumulatesAcrossTheSeamAndLocksAtAFullTurn() throws Exception {
        // Clockwise: past the bottom seam the angle keeps growing, locks at 360 past the top and
        // unlocks only just left of the top. Counterclockwise is the mirror image down to -360.
        double[] clockwise = {90, 170, -170, -90, -5, 5, 30, -5};
        // Tracing the clockwise case: after 170, a move to -170 crosses the bottom seam, and the
        // angle continues to 190 = 360 - 170 instead of jumping back. -90 then gives 270 and -5
        // gives 355. Moving to 5 passes the top and locks at 360, and 30 stays at 360. Only -5,
        // just left of the top, releases it to 355.
        int[] expected = {90, 170, 190, 270, 355, 360, 360, 355};
        int[] right = dial(clockwise);
        // Negating every target angle runs the same path counterclockwise, and the expected values
        // are negated to match.
        for (int i = 0; i < clockwise.length; i++) clockwise[i] = -clockwise[i];
        int[] left = dial(clockwise);
        for (int i = 0; i < expected.length; i++) {
            // A tolerance of one degree allows for rounding in the touch coordinates.
            assertEquals(expected[i], right[i], 1);
            assertEquals(-expected[i], left[i], 1);
        }
    }

    @Test
    public void tunePickerChoosesTheTuneShownInTheMiddle() throws Exception {
        BaseBlockAdvanceActivity a = open(SoundBlockFrameLayout.class);
        // The tune button shows the tune page, which is page 1 of the sound block's pager.
        a.findViewById(R.id.tune_button).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_sound_block);
        TuneSoundBlockFragment tune = (TuneSoundBlockFragment) ((PagerAdapter) pager.getAdapter()).getItem(1);
        PickerRecycleView picker = (PickerRecycleView) tune.getView().findViewById(R.id.pickerRecyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) picker.getLayoutManager();
        // Top items with remainders 3 (one of the first eight), 8 and 9 (the two that wrap round).
        for (int top : new int[]{1073741833, 1073741848, 1073741859}) {
            // A later position is scrolled in at the bottom of the five rows.
            picker.scrollToPosition(top + 4);
            ShadowLooper.idleMainLooper();
            // A one-pixel smooth scroll starts the picker's settling. The two-second idle lets it
            // finish and choose a position.
            picker.smoothScrollBy(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The picker reports the top row as selected.
            assertEquals(top, picker.getSelectedPosition());
            View middle = layout.findViewByPosition(top + 2);
            // The row two below the top lies exactly in the picker's vertical centre, and its text
            // matches the tune ID the fragment stored.
            assertEquals(picker.getHeight() / 2, middle.getTop() + middle.getHeight() / 2);
            assertEquals("Tune ID: " + field(tune, "tuneId"), ((TextView) middle).getText().toString());
        }
    }

    @Test
    public void ledValuesSetAndReleasedAreShownWhenThePagesOpenAgain() {
        // The three tabs have two, three and three sliders. bars and labels list them in the same
        // order, so an index in one matches the other.
        int[] tabs = {R.id.static_button, R.id.spinner_button, R.id.pulse_button};
        int[][] bars = {{R.id.seekbar_brightness, R.id.seekbar_intensity},
                {R.id.seekbar_speed, R.id.seekbar_intensity, R.id.seekbar_repeat_count},
                {R.id.seekbar_speed, R.id.seekbar_intensity, R.id.seekbar_repeat_count}};
        int[][] labels = {{R.id.static_brigthness_value, R.id.static_intensity_value},
                {R.id.speed_value, R.id.intensity_value, R.id.repeat_count_value},
                {R.id.speed_value, R.id.intensity_value, R.id.repeat_count_value}};
        ArrayList<Integer> set = new ArrayList<>(), restored = new ArrayList<>();
        BaseBlockAdvanceActivity a = open(LEDCircleBlockFrameLayout.class);
        // The fraction starts at 0.15 and goes up by 0.1 for each slider, ending at 0.85 for the
        // eighth. This gives each slider its own value, so a value restored to the wrong slider
        // would show up.
        float fraction = 0.15f;
        for (int p = 0; p < tabs.length; p++) {
            a.findViewById(tabs[p]).performClick();
            ShadowLooper.idleMainLooper();
            for (int bar : bars[p]) {
                set.add(slide((SeekBar) page(a, R.id.viewpager_led_circle_block, p).findViewById(bar), fraction));
                fraction += 0.1f;
            }
        }
        // OK stores the values, so the next open of the same block type should load them.
        a.findViewById(R.id.ok_button).performClick();

        a = open(LEDCircleBlockFrameLayout.class);
        for (int p = 0; p < tabs.length; p++) {
            a.findViewById(tabs[p]).performClick();
            ShadowLooper.idleMainLooper();
            View page = page(a, R.id.viewpager_led_circle_block, p);
            for (int b = 0; b < bars[p].length; b++) {
                int progress = ((SeekBar) page.findViewById(bars[p][b])).getProgress();
                restored.add(progress);
                // The labels show the stored values too: percents, and a plain repeat count.
                assertEquals(" " + progress + (b == 2 ? "" : "%"), text(page, labels[p][b]));
            }
        }
        // Both lists are filled tab by tab and slider by slider, so they are compared position by
        // position.
        assertEquals(set, restored);
    }

    @Test
    public void paletteGroupsParameterBlocksInPagesOfFour() {
        // addBlock with true only provides a Move block to read settings data from: its fragment,
        // its parameter blocks and its canvas blocks.
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        BaseBlockFrameLayout move = ((CreateCanvas) create.findViewById(R.id.activity_create_root_layout))
                .addBlock(MoveBlockFrameLayout.class, true);
        ArrayList<Class> all = move.getAdvancedBlocks();
        int[][] expected = {{}, {1}, {4}, {4, 1}, {4, 4, 1}, {4, 4, 4, 4, 3}};
        // Each size is a prefix length of the parameter block list. 5 splits into 4 and 1, and 9
        // into 4, 4 and 1. The last case expects the full list to fill 4 + 4 + 4 + 4 + 3 = 19
        // slots.
        int[] sizes = {0, 1, 4, 5, 9, all.size()};
        for (int s = 0; s < sizes.length; s++) {
            // Built as CreateCanvas builds it when a block is tapped.
            Intent intent = new Intent(create, BaseBlockAdvanceActivity.class);
            intent.putExtra("fragment", (Serializable) move.getFragment());
            intent.putExtra("advancedBlocks", new ArrayList<>(all.subList(0, sizes[s])));
            intent.putExtra("staticBlocks", move.getCanvasDrawBlocks());
            BaseBlockAdvanceActivity a = BlockSettingsTest.start(intent);
            ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_block_items);
            int[] pages = new int[pager.getAdapter().getCount()];
            for (int i = 0; i < pages.length; i++) {
                // Moving to each page and idling makes sure that page's view has been created
                // before its children are counted.
                pager.setCurrentItem(i, false);
                ShadowLooper.idleMainLooper();
                pages[i] = ((android.view.ViewGroup) page(a, R.id.viewpager_block_items, i)
                        .findViewById(R.id.block_items_fragment)).getChildCount();
            }
            // Comparing the arrays as strings checks both length and order, and shows both arrays
            // in readable form if they differ.
            assertEquals(Arrays.toString(expected[s]), Arrays.toString(pages));
        }
    }
}
