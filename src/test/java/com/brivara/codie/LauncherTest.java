/*
 * Drives the launcher under Robolectric. tap clicks a view found by its text, reads the intent the
 * click recorded and builds that activity itself, because Robolectric records started intents
 * without launching them. The first test checks that each launcher button opens its own screen;
 * the second opens Load and checks the rows of the saves list.
 */
package com.brivara.codie;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivara.codie.activities.ControlActivity;
import com.brivara.codie.activities.CreateActivity;
import com.brivara.codie.activities.GamificationActivity;
import com.brivara.codie.activities.LoadActivity;
import com.brivara.codie.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * findViewsWithText matches TextViews whose text contains the search text, ignoring case; the
     * first match is clicked, and an empty result throws IndexOutOfBoundsException at get(0).
     */
    private static Activity tap(Activity from, String text) {
        ArrayList<View> found = new ArrayList<>();
        from.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Pops the intent that the click recorded, so successive taps on the same launcher each
        // read their own intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity opened = null;
        try {
            opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        return opened;
    }

    @Test
    public void launcherButtonsOpenEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(CreateActivity.class, tap(main, "Create").getClass());
        assertEquals(LoadActivity.class, tap(main, "Load").getClass());
        assertEquals(ControlActivity.class, tap(main, "Control").getClass());
        assertEquals(GamificationActivity.class, tap(main, "Videos").getClass());
    }

    @Test
    public void loadListsTheSavesAsRows() {
        Activity load = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), "Load");
        RecyclerView list = (RecyclerView) load.findViewById(R.id.list_saves);
        // Laying the list out at a fixed 480 by 800 px makes RecyclerView create its row views
        // before they are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(5, list.getChildCount());
        assertEquals("Teszt", ((TextView) list.getChildAt(0).findViewById(R.id.txt_save_name)).getText());
        assertEquals("Teszt5", ((TextView) list.getChildAt(4).findViewById(R.id.txt_save_name)).getText());
    }
}
