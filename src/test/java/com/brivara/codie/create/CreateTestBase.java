package com.brivara.codie.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.SoundPool;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.activities.CreateActivity;
import com.brivara.codie.activities.MainActivity;
import com.brivara.codie.utils.SoundEffectsManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the Create screen as the launcher does and drives drags on its canvas. With the test
 * display (density 1) a block is 60 px, a grid tile 72 px, and the canvas 1000 x 1000 px.
 */
public abstract class CreateTestBase {
    protected CreateActivity activity;
    protected CreateCanvas canvas;

    @Before
    public void startFromLauncher() throws Exception {
        // Draws as a device does for the manifest's target SDK, which from Android 9 refuses clips
        // that widen.
        Method compat = Canvas.class.getDeclaredMethod("setCompatibilityVersion", int.class);
        compat.setAccessible(true);
        compat.invoke(null, RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.OnCreateClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        canvas = (CreateCanvas) activity.findViewById(R.id.activity_create_root_layout);
        settle();
        sounds().clearPlayed();
    }

    /** Runs posted work, draws one frame (the canvas builds its grid in onDraw) and ends animations. */
    protected void settle() {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Like a device's canvas, this one skips views not laid out yet (empty bounds).
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean quickReject(float left, float top, float right, float bottom) {
                return left >= right || top >= bottom;
            }
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    protected ShadowSoundPool sounds() throws Exception {
        Field pool = SoundEffectsManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundEffectsManager.getInstance(activity)));
    }

    protected void drag(Object state, int action, int x, int y) {
        canvas.onDrag(canvas, DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(state).build());
    }

    /** Drags from the drag start to (x, y) and hovers there; the drop is left to the caller. */
    protected CreateCanvas.BlockLocalState hover(CreateCanvas.BlockLocalState state, int x, int y) {
        drag(state, DragEvent.ACTION_DRAG_STARTED, x, y);
        drag(state, DragEvent.ACTION_DRAG_ENTERED, x, y);
        drag(state, DragEvent.ACTION_DRAG_LOCATION, x, y);
        return state;
    }

    protected CreateCanvas.BlockLocalState drop(CreateCanvas.BlockLocalState state, int x, int y) {
        hover(state, x, y);
        drag(state, DragEvent.ACTION_DROP, x, y);
        settle();
        return state;
    }

    /** A block dragged in from the palette, as BlockItemsFragment starts the drag. */
    protected BaseBlockFrameLayout dropNew(Class<? extends BaseBlockFrameLayout> type, int x, int y) {
        return drop(canvas.new BlockLocalState(type), x, y).blockView;
    }

    /** A block already on the canvas, picked up as its long click does. */
    protected CreateCanvas.BlockLocalState pick(BaseBlockFrameLayout block) {
        CreateCanvas.BlockLocalState state = canvas.new BlockLocalState();
        state.blockView = block;
        return state;
    }

    protected Point inCanvas(BaseBlockFrameLayout group, View inner, Point p) {
        return new Point((int) (group.getX() + inner.getX() + p.x), (int) (group.getY() + inner.getY() + p.y));
    }

    protected BaseBlockFrameLayout startBlock() {
        return canvas.getBlockImages().get(0);
    }

    protected static BaseBlockFrameLayout child(ViewGroup parent, int index) {
        return (BaseBlockFrameLayout) parent.getChildAt(index);
    }
}
