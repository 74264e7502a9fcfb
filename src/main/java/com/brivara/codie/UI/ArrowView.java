/*
 * Draws an arrow: a stroked cubic curve from a start point to an end point, capped by a filled
 * triangular head whose tip sits on the end point. The points come either straight from a
 * constructor or, for views inflated from XML, from the topPosition and bottomPosition fractions
 * of the width. Those fractions become points in onSizeChanged, with the start on the top edge and
 * the end on the bottom edge. init builds both paints and runs in every constructor, before any
 * draw.
 */
package com.brivara.codie.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ArrowView extends View {

    private float topPos = 0;
    private float bottomPos = 0;
    /**
     * Scales the half-width of the head's base: 30 * 0.7 gives 21 pixels either side of the tip's
     * x.
     */
    private static final float HEAD_SIZE_SHARPNESS = 0.7F;
    private static final int HEAD_SIZE = 30;
    private static final int STROKE_WIDTH = 5;
    /**
     * Fraction of the vertical span used to offset the curve's two control points; see onDraw.
     */
    private static final float BORDER_MULTIPLIER = 0.7F;
    private Paint paint;
    private Paint headPaint;
    private Point from, to;
    /**
     * True when a constructor set from and to, so onSizeChanged leaves them alone.
     */
    private boolean givenPoints = false;

    public ArrowView(Context context, int x1, int x2, int height) {
        super(context);
        from = new Point(x1, 0);
        to = new Point(x2, height);
        givenPoints = true;
        init();
    }

    public ArrowView(Context context, Point from, Point to) {
        super(context);
        this.from = from;
        this.to = to;
        givenPoints = true;
        init();
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {

                // Both fractions default to 0.5, the horizontal middle, when the attribute is
                // absent.
                topPos = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "topPosition", 0.5F);
                bottomPos = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "bottomPosition", 0.5F);
            }
        }
        init();
    }

    public void setTopPosition(float topPos) {
        this.topPos = topPos;
        postInvalidate();
    }

    public void setBottomPosition(float bottomPos) {
        this.bottomPos = bottomPos;
        postInvalidate();
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Sets the points from the positions once the view has a size, unless the constructor
        // was given points. For example, w=200 and topPos=0.25 give a start x of 50.
        if (givenPoints) return;
        from = new Point((int) (w * topPos), 0);
        to = new Point((int) (w * bottomPos), h);
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);

        headPaint = new Paint();
        headPaint.setColor(Color.BLACK);
        headPaint.setAntiAlias(true);
        headPaint.setDither(true);

        headPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect newRect = canvas.getClipBounds();
        // Widens the clip by the stroke width on every side so a line along the view edge keeps
        // its full thickness. Android 9 and later refuse a widening clip, so there the view's own
        // bounds stay.
        newRect.inset(-STROKE_WIDTH, -STROKE_WIDTH);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            canvas.clipRect(newRect, Region.Op.REPLACE);
        // For a span of 100 pixels border is 70: the first control point sits 70 below the start
        // and the second 70 above the end, so the curve leaves and enters vertically.
        int border = (int) ((to.y - from.y) * BORDER_MULTIPLIER);

        Path path = new Path();
        path.moveTo(from.x, from.y);
        // The stroke stops half a head height above the end point, so the line's end is hidden
        // under the filled head rather than reaching the tip.
        path.cubicTo(from.x, from.y + border, to.x, to.y - border, to.x, to.y - HEAD_SIZE / 2);
        canvas.drawPath(path, paint);

        Path headPath = new Path();
        // Triangle with its tip on the end point and a 42-pixel base 30 pixels above it.
        headPath.moveTo(to.x, to.y);
        headPath.lineTo(to.x - HEAD_SIZE * HEAD_SIZE_SHARPNESS, to.y - HEAD_SIZE);
        headPath.lineTo(to.x + HEAD_SIZE * HEAD_SIZE_SHARPNESS, to.y - HEAD_SIZE);
        headPath.lineTo(to.x, to.y);
        canvas.drawPath(headPath, headPaint);
    }
}
