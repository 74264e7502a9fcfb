/*
 * Turn block on the canvas: setBlockView inflates its layout, sizes the block image and draws a
 * ring whose red arc spans the stored angle in degrees, which starts at 20. The angle lives in
 * angleValue and is read when the ring and label are built, so the drawing shows the value held at
 * that moment. Two per-instance class lists tell callers which parameter blocks and which canvas
 * blocks go with a turn. getFragment hands out a settings fragment bound to this block.
 */
package com.brivara.codie.UI.blocklayouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.ActionLightParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.AddParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.AndParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DistanceParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DivideParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.EqualParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.FollowLineParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.GreaterOrEqualParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.GreaterThanParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.LessOrEqualParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.LessThanParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.MicrophoneParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.ModuloParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.MultiplyParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.NotParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.OrParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.RandomParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.SonarParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.SubstractParameterBlockFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.fragments.SettingsFragment;
import com.brivara.codie.fragments.TurnBlockFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class TurnBlockFrameLayout extends BaseBlockFrameLayout implements Constants {

    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_action_turn;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_action_turn;
    private ImageView blockView, circleBackground, circleForeground;
    private int angleValue;
    private TextView angleTextView;

    /**
     * Parameter block types returned by getAdvancedBlocks; the double-brace initializer builds a
     * fresh list for each instance, and the getter hands out that same list, so changes made by a
     * caller stay with this block.
     */
    private ArrayList<Class> advancedBlocks = new ArrayList<Class>() {{
        add(DistanceParameterBlockFrameLayout.class);
        add(FollowLineParameterBlockFrameLayout.class);
        add(ActionLightParameterBlockFrameLayout.class);
        add(MicrophoneParameterBlockFrameLayout.class);
        add(RandomParameterBlockFrameLayout.class);
        add(SonarParameterBlockFrameLayout.class);
        add(AddParameterBlockFrameLayout.class);
        add(AndParameterBlockFrameLayout.class);
        add(DivideParameterBlockFrameLayout.class);
        add(EqualParameterBlockFrameLayout.class);
        add(GreaterOrEqualParameterBlockFrameLayout.class);
        add(GreaterThanParameterBlockFrameLayout.class);
        add(LessOrEqualParameterBlockFrameLayout.class);
        add(LessThanParameterBlockFrameLayout.class);
        add(ModuloParameterBlockFrameLayout.class);
        add(MultiplyParameterBlockFrameLayout.class);
        add(NotParameterBlockFrameLayout.class);
        add(OrParameterBlockFrameLayout.class);
        add(SubstractParameterBlockFrameLayout.class);
    }};

    /**
     * Canvas block types returned by getCanvasDrawBlocks, including this class itself.
     */
    private ArrayList<Class> drawBlocks = new ArrayList<Class>() {{
        add(MoveBlockFrameLayout.class);
        add(TurnBlockFrameLayout.class);
        add(DecideBlockFrameLayout.class);
        add(WaitBlockFrameLayout.class);
    }};

    public TurnBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup block) {
        block.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_turn_block, null));
        // The default angle is set before any view is looked up, so the label and the arc below
        // are built from 20; the invalidate inside setAngleValue only requests a redraw of this
        // layout.
        setAngleValue(20);

        blockView = (ImageView) findViewById(R.id.img_turn);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.setAdjustViewBounds(true);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;

        angleTextView = (TextView) findViewById(R.id.txt_angle);
        angleTextView.setText(String.valueOf(getAngleValue()));

        circleBackground = (ImageView) findViewById(R.id.img_circle_background);
        circleForeground = (ImageView) findViewById(R.id.img_circle_foreground);

        // The bitmap is 230 by 230 pixels, but the ring's bounds run from 30 to 170, a circle of
        // radius 70 centred at (100, 100); the 12-pixel stroke reaches 6 pixels to either side of
        // that line.
        Bitmap bitmap = Bitmap.createBitmap(230, 230, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectf = new RectF(30, 30, 170, 170);

        // Full grey ring as the background
        paint.setColor(getResources().getColor(R.color.turn_block_grey_base));
        float strokeWidth = 12;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        float base = 0;
        float maxFill = 360;

        canvas.drawArc(rectf, base, maxFill, false, paint);
        // Both image views receive the same Bitmap object, so the red arc drawn below also lands
        // in the bitmap that circleBackground displays.
        circleBackground.setImageBitmap(bitmap);

        // Red arc from the top, sweeping the current angle
        paint.setColor(getResources().getColor(R.color.turn_block_red_fill));
        // In Android's arc angles 0 is the 3 o'clock position and sweeps run clockwise, so a start
        // of 270 is the top; with the default of 20 the arc runs from 12 o'clock through 20
        // degrees clockwise.
        canvas.drawArc(rectf, 270, getAngleValue(), false, paint);
        circleForeground.setImageBitmap(bitmap);
    }

    public int getAngleValue() {
        return angleValue;
    }

    /**
     * Only stores the value and requests a redraw; the label text and ring bitmaps are built
     * solely in setBlockView, so calling this afterwards does not change what they show.
     */
    public void setAngleValue(int angleValue) {
        this.angleValue = angleValue;
        invalidate();
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return drawBlocks;
    }

    @Override
    public SettingsFragment<TurnBlockFrameLayout> getFragment() {
        TurnBlockFragment turnFragment = new TurnBlockFragment();
        turnFragment.setBlock(this);
        return turnFragment;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return advancedBlocks;
    }
}
