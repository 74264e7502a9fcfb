/*
 * Draws a joystick knob bitmap inside a given layout and turns touch events into an offset,
 * distance, angle and direction measured from the layout centre. drawStick(MotionEvent) is the
 * entry point: it computes the offset from the centre and decides whether to handle the event. It
 * then moves the knob, kept within a radius of half the width minus OFFSET, and on release
 * animates it back to the centre. The getters read the state that call leaves behind, and report
 * zero or STICK_NONE unless a press is active and beyond the minimum distance. The knob is redrawn
 * by removing and re-adding one inner view, so the layout's LayoutParams must hold pixel sizes.
 */
package com.brivara.codie.UI;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivara.codie.R;
import com.brivara.codie.utils.Constants;

public class JoyStick implements Constants {

    // Current offset position of joystick
    private PointF currentPosition;

    // Canvas of joystick
    private DrawCanvas draw;
    private Paint paint;

    // Stick for Joystick
    private Bitmap stick;
    private int stick_width;
    private int stick_height;
    private int stick_res_id;

    /**
     * Pixels subtracted from half the layout width to get the radius within which a press is
     * accepted and the knob is kept.
     */
    private int OFFSET = 0;

    /**
     * Touch offset from the layout centre in pixels, with y growing downward as on screen.
     */
    private int position_x = 0;
    private int position_y = 0;
    /**
     * Dead zone: while distance is at or below this, the getters report no movement.
     */
    private int min_distance = 0;

    private float distance = 0;
    /**
     * Angle of the offset in degrees, from 0 up to 360, turning clockwise on screen from the
     * right, so 90 is down and 270 is up.
     */
    private float angle = 0;

    /**
     * True only between a press that starts inside the radius and the following ACTION_UP.
     */
    private boolean touch_state = false;

    private ViewGroup mLayout;
    private ViewGroup.LayoutParams params;

    private Context mContext;

    public JoyStick(Context context, ViewGroup layout, int stick_res_id) {
        mContext = context;
        this.stick_res_id = stick_res_id;
        stick = BitmapFactory.decodeResource(mContext.getResources(),
                this.stick_res_id);
        stick_width = stick.getWidth();
        stick_height = stick.getHeight();
        draw = new DrawCanvas(mContext);
        paint = new Paint();
        mLayout = layout;
        // Keeps the live LayoutParams object, so setLayoutSize changes the sizes that the centre
        // and radius are computed from.
        params = mLayout.getLayoutParams();
    }

    /**
     * Places the knob at the layout centre without any touch, for example for the first display.
     */
    public void drawStick() {
        draw.position(params.width / 2, params.height / 2);
        draw();
    }

    public boolean drawStick(MotionEvent event) {
        // With a 200 by 200 layout, a touch at (150, 50) gives the offset (50, -50) and a distance
        // of about 70.7.
        position_x = (int) (event.getX() - (params.width / 2));
        position_y = (int) (event.getY() - (params.height / 2));
        distance = (float) Math.sqrt(Math.pow(position_x, 2)
                + Math.pow(position_y, 2));

        boolean handle = false;

        // A press is accepted only inside the radius, while move and up events are always handled,
        // so a drag that leaves the ring keeps working.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handle = !(distance > (params.width / 2 - OFFSET));
        } else
            handle = true;
        if (handle) {
            mLayout.setBackgroundResource(R.drawable.control_joystick_background_active);
            // The angle is updated for every handled event, so getAngle and the direction methods
            // follow the latest touch.
            angle = (float) cal_angle(position_x, position_y);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (distance <= (params.width / 2 - OFFSET)) {
                    setStickDrawNewPosition(event.getX(), event.getY());
                    touch_state = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE
                    && touch_state) {
                // Moves only follow a press that was accepted; otherwise the event is still
                // consumed but the knob stays where it is.
                setStickPosition(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mLayout.setBackgroundResource(R.drawable.control_joystick_background);
                // Restores the normal knob bitmap, since presses swap in the touch shadow image,
                // and resizes it to 50 dp before animating it home.
                stick = BitmapFactory.decodeResource(mContext.getResources(),
                        this.stick_res_id);
                setStickSize((int) CreateCanvas.dipToPixels(mContext, 50),
                        (int) CreateCanvas.dipToPixels(mContext, 50));
                setAnimation();
                // From here on every getter reports zero until the next accepted press.
                touch_state = false;
            }
            return true;
        } else
            return false;
    }

    public int[] getPosition() {
        // Same gate as the other getters: zero unless pressed and outside the dead zone.
        if (distance > min_distance && touch_state)
            return new int[]{position_x, position_y};
        return new int[]{0, 0};
    }

    public int getX() {
        if (distance > min_distance && touch_state)
            return position_x;
        return 0;
    }

    public int getY() {
        if (distance > min_distance && touch_state)
            return position_y;
        return 0;
    }

    public float getAngle() {
        if (distance > min_distance && touch_state)
            return angle;
        return 0;
    }

    public float getDistance() {
        return (distance > min_distance && touch_state) ? distance : 0;
    }

    public void setMinimumDistance(int minDistance) {
        min_distance = minDistance;
    }

    public int getMinimumDistance() {
        return min_distance;
    }


    /**
     * Splits the circle into eight 45 degree sectors, each centred on its direction; the offset
     * (10, -10) gives angle 315, which lies in 292.5 to 337.5 and returns STICK_UPRIGHT. Right
     * wraps around 0, so it is tested with or.
     */
    public Constants.STICK_DIRECTION get8Direction() {
        if (distance > min_distance && touch_state) {
            if (angle >= 247.5 && angle < 292.5) {
                return Constants.STICK_DIRECTION.STICK_UP;
            } else if (angle >= 292.5 && angle < 337.5) {
                return Constants.STICK_DIRECTION.STICK_UPRIGHT;
            } else if (angle >= 337.5 || angle < 22.5) {
                return Constants.STICK_DIRECTION.STICK_RIGHT;
            } else if (angle >= 22.5 && angle < 67.5) {
                return Constants.STICK_DIRECTION.STICK_DOWNRIGHT;
            } else if (angle >= 67.5 && angle < 112.5) {
                return Constants.STICK_DIRECTION.STICK_DOWN;
            } else if (angle >= 112.5 && angle < 157.5) {
                return Constants.STICK_DIRECTION.STICK_DOWNLEFT;
            } else if (angle >= 157.5 && angle < 202.5) {
                return Constants.STICK_DIRECTION.STICK_LEFT;
            } else if (angle >= 202.5 && angle < 247.5) {
                return Constants.STICK_DIRECTION.STICK_UPLEFT;
            }
        } else if (distance <= min_distance && touch_state) {
            return Constants.STICK_DIRECTION.STICK_NONE;
        }
        return Constants.STICK_DIRECTION.STICK_NONE;
    }

    /**
     * Four 90 degree sectors; an angle of exactly 315 sits on a boundary and returns STICK_RIGHT.
     */
    public Constants.STICK_DIRECTION get4Direction() {
        if (distance > min_distance && touch_state) {
            if (angle >= 225 && angle < 315) {
                return Constants.STICK_DIRECTION.STICK_UP;
            } else if (angle >= 315 || angle < 45) {
                return Constants.STICK_DIRECTION.STICK_RIGHT;
            } else if (angle >= 45 && angle < 135) {
                return Constants.STICK_DIRECTION.STICK_DOWN;
            } else if (angle >= 135 && angle < 225) {
                return Constants.STICK_DIRECTION.STICK_LEFT;
            }
        } else if (distance <= min_distance && touch_state) {
            return Constants.STICK_DIRECTION.STICK_NONE;
        }
        return Constants.STICK_DIRECTION.STICK_NONE;
    }

    public void setOffset(int offset) {
        OFFSET = offset;
    }

    public int getOffset() {
        return OFFSET;
    }

    /**
     * Set joystick position during touch event
     *
     * @param x
     * @param y
     */
    private void setStickPosition(float x, float y) {
        // Inside the radius the knob follows the finger directly.
        if (distance <= (params.width / 2 - OFFSET)) {
            setStickDrawNewPosition(x, y);
            setStickSize((int) CreateCanvas.dipToPixels(mContext, 50),
                    (int) CreateCanvas.dipToPixels(mContext, 50));
        } else if (distance > (params.width / 2 - OFFSET)) {
            // Outside, the knob is put on the rim at the same angle, using width for x and height
            // for y; with width 200, OFFSET 20 and an offset of (120, 0), the angle is 0 and x =
            // 80 + 100 = 180.
            x = (float) (Math.cos(Math.toRadians(cal_angle(position_x,
                    position_y))) * (params.width / 2 - OFFSET));
            y = (float) (Math.sin(Math.toRadians(cal_angle(position_x,
                    position_y))) * (params.height / 2 - OFFSET));
            // cos and sin give an offset from the centre, so the centre is added back to get
            // layout coordinates.
            x += params.width / 2;
            y += params.height / 2;
            setStickDrawNewPosition(x, y);
            setStickSize((int) CreateCanvas.dipToPixels(mContext, 50),
                    (int) CreateCanvas.dipToPixels(mContext, 50));
        }
    }

    /**
     * Set new joystick position
     *
     * @param x
     * @param y
     */
    private void setStickDrawNewPosition(float x, float y) {
        // Each placement reloads the touch shadow bitmap at its resource size; the drag path then
        // rescales it to 50 dp.
        stick = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.touch_shadow);
        // position turns the centre point into the knob's top-left and stores it for the release
        // animation.
        currentPosition = draw.position(x, y);
        draw();
    }

    /**
     * Set joystick position after touch action
     */
    private void setAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Adding half the knob size turns the stored top-left back into the knob centre, the same
        // kind of point as the layout centre it animates to.
        ValueAnimator xAnimator = ValueAnimator.ofFloat(currentPosition.x + stick_width/2, params.width / 2);
        ValueAnimator yAnimator = ValueAnimator.ofFloat(currentPosition.y + stick_height/2, params.height / 2);

        // Both axes run together for 300 ms, each listener updating one coordinate and redrawing.
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setDuration(300);

        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPosition.x = (float) animation.getAnimatedValue();
                draw.position(currentPosition.x, currentPosition.y);
                draw();
            }
        });
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPosition.y = (float) animation.getAnimatedValue();
                draw.position(currentPosition.x, currentPosition.y);
                draw();
            }
        });
        animatorSet.start();
    }

    /**
     * Set the size of Joystick
     *
     * @param newWidth
     * @param newHeight
     */
    public void setStickSize(int newWidth, int newHeight) {
        // Scales whatever bitmap stick holds now and refreshes the cached size that position uses
        // to centre it.
        stick = Bitmap.createScaledBitmap(stick, newWidth, newHeight, false);
        stick_width = stick.getWidth();
        stick_height = stick.getHeight();
    }

    /**
     * Set the width of Joystick
     *
     * @param width
     */
    public void setStickWidth(int width) {
        stick = Bitmap.createScaledBitmap(stick, width, stick_height, false);
        stick_width = stick.getWidth();
    }

    /**
     * Set the height of Joystick
     *
     * @param height
     */
    public void setStickHeight(int height) {
        stick = Bitmap.createScaledBitmap(stick, stick_width, height, false);
        stick_height = stick.getHeight();
    }

    /**
     * Get the width of Joystick
     */
    public int getStickWidth() {
        return stick_width;
    }

    /**
     * Get the height of Joystick
     */
    public int getStickHeight() {
        return stick_height;
    }

    /**
     * Set the size of layout
     */
    public void setLayoutSize(int newWidth, int newHeight) {
        // Writes into the shared LayoutParams, which drawStick, the radius checks and the release
        // animation read for the centre and radius.
        params.width = newWidth;
        params.height = newHeight;
    }

    /**
     * Get the width of layout
     */
    public int getLayoutWidth() {
        return params.width;
    }

    /**
     * Get the height of layout
     */
    public int getLayoutHeight() {
        return params.height;
    }

    /**
     * Calculate current angle
     */
    private double cal_angle(float x, float y) {
        // Arctangent corrected by quadrant into 0 to 360 degrees: (10, 10) gives 45, (-10, 10)
        // gives -45 + 180 = 135, (-10, -10) gives 45 + 180 = 225 and (10, -10) gives -45 + 360 =
        // 315. With x = 0 and y > 0 the float division gives infinity, so the result is 90.
        double angle = 0;
        if (x >= 0 && y >= 0)
            angle = Math.toDegrees(Math.atan(y / x));
        else if (x < 0 && y >= 0)
            angle = Math.toDegrees(Math.atan(y / x)) + 180;
        else if (x < 0 && y < 0)
            angle = Math.toDegrees(Math.atan(y / x)) + 180;
        else if (x >= 0 && y < 0)
            angle = Math.toDegrees(Math.atan(y / x)) + 360;
        return angle;
    }

    /**
     * Draw joystick
     */
    private void draw() {
        // Removing and re-adding the single DrawCanvas makes the layout draw it again at its new x
        // and y.
        try {
            mLayout.removeView(draw);
        } catch (Exception e) {
        }
        mLayout.addView(draw);
    }

    /**
     * Canvas for joystick
     */
    private class DrawCanvas extends View {
        /**
         * Top-left corner where onDraw paints the knob.
         */
        float x, y;

        private DrawCanvas(Context mContext) {
            super(mContext);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws whatever bitmap stick refers to now, so replacing that field changes the knob
            // image on the next redraw.
            canvas.drawBitmap(stick, x, y, paint);
        }

        private PointF position(float pos_x, float pos_y) {
            // Subtracts half the cached knob size so the bitmap is centred on the given point.
            x = pos_x - (stick_width / 2);
            y = pos_y - (stick_height / 2);
            return new PointF(x, y);
        }
    }
}
