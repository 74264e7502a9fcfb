/*
 * Sets a turn through a rotary dial that follows the finger, plus a speed from 0 to 100. Each move
 * on the rotary layout yields the finger's angle about the layout centre, and setCurAngle folds
 * successive readings into a signed total in curAngle. That total drives the angle label, the
 * angle field, the dial rotation and a pink wedge drawn by turnFill. It is tracked past the ±180
 * jump of the raw reading and stops at ±360, with two flags holding it there until the finger
 * comes back near the top. OK leaves through the activity's back handling.
 */
package com.brivara.codie.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.TurnBlockFrameLayout;
import com.brivara.codie.utils.Constants;

import java.io.Serializable;

public class TurnBlockFragment extends SettingsFragment<TurnBlockFrameLayout> implements Serializable ,Constants{
    private ImageView vehicle;
    private ImageView okButton;
    private TextView angleValue;
    private TextView speedValue;
    private ImageView circle;
    private ImageView turnFill;
    private ImageView background;
    private RelativeLayout rotarylayout;
    private SeekBar speedSeekbar;
    private int speed;
    private int angle;
    /**
     * Raw finger readings from atan2(x - xc, yc - y) in degrees: 0 at the top, 90 at the right,
     * -90 at the left and ±180 at the bottom, so clockwise motion increases them.
     */
    private double mCurrAngle = 0;
    private double mPrevAngle = 0;
    /**
     * curAngle is the accumulated signed turn, positive clockwise and kept within -360 to 360.
     * prevAngle copies it after each update and is the base for steps past the bottom.
     */
    private double curAngle = 0;
    private double prevAngle = 0;
    /**
     * Set when the total locks at 360 or -360. Each is cleared only when the finger moves back
     * across the top to within 10 degrees on the side it came from.
     */
    private boolean isRightFullRotation = false;
    private boolean isLeftFullRotation = false;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_turn_block,container,false);
        vehicle = (ImageView) view.findViewById(R.id.img_vehicle);
        speedSeekbar = (SeekBar)view.findViewById(R.id.seekbar_speed);
        okButton = (ImageView)view.findViewById(R.id.ok_button);
        speedValue = (TextView) view.findViewById(R.id.speed_value);
        angleValue = (TextView)view.findViewById(R.id.angle_value);
        circle = (ImageView)view.findViewById(R.id.circle);
        turnFill = (ImageView)view.findViewById(R.id.turn_fill);
        background = (ImageView) view.findViewById(R.id.img_background);
        rotarylayout = (RelativeLayout) view.findViewById(R.id.rotaryLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        speedSeekbar.setMax(100);
        initListeners();
    }

    private void initListeners() {

        rotarylayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Centre in view coordinates. The int halves are truncated, so a width of 301
                // pixels gives 150.
                final float xc = rotarylayout.getWidth() / 2;
                final float yc = rotarylayout.getHeight() / 2;
                final float x = event.getX();
                final float y = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Removing the held animation drops the dial back to unrotated until the
                        // next move redraws it, while the total in curAngle is kept.
                        rotarylayout.clearAnimation();
                        mCurrAngle = Math.toDegrees(Math.atan2(x - xc, yc - y));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The previous reading is saved before the new one is taken, so
                        // setCurAngle can tell which way the finger moved.
                        mPrevAngle = mCurrAngle;
                        mCurrAngle = Math.toDegrees(Math.atan2(x - xc, yc - y));
                        setCurAngle();
                        angleValue.setText(" " + (int)(Math.abs(curAngle)));
                        angle = (int)(curAngle);
                        // At a full turn in either direction the dial is held at 360, which looks
                        // the same as unrotated, instead of following the finger.
                        if((int)(Math.abs(curAngle)) == 360){
                            animate(360, 360, 0);
                        }
                        else {
                            // Zero duration with fill-after jumps the dial straight to the
                            // finger's current reading and holds it there.
                            animate(mPrevAngle, mCurrAngle, 0);
                        }
                        // angle is the truncated total, so 215.7 becomes 215 for both the field
                        // and the wedge.
                        turnFill(angle);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only the raw readings are reset, while curAngle and the flags persist,
                        // so the next drag continues from the last total.
                        mCurrAngle = mPrevAngle = 0;
                        break;
                }
                // Returning true consumes the down event, which keeps the move and up events of
                // the same gesture coming to this listener.
                return true;
            }
        });

        speedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedValue.setText(" " + progress + "%");
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    // Accumulates the turn angle across the +/-180 wrap of atan2, locking at a full turn of +/-360
    private void setCurAngle(){
        // The reading rose, meaning either clockwise motion or a counterclockwise pass across the
        // bottom where -180 flips to 180.
        if(mPrevAngle<mCurrAngle){
            if(mCurrAngle<0.0){
                // Past the bottom on a clockwise turn: a reading of -150 means 210 degrees round,
                // so with prevAngle 200 the total grows by |200 - 210| to 210. Nothing changes
                // while locked at 360.
                if(curAngle>0.0){
                    if(!isRightFullRotation){
                        curAngle+=Math.abs(prevAngle-(360.0 - Math.abs(mCurrAngle)));
                        prevAngle = curAngle;
                    }

                }
                else if(!isLeftFullRotation){
                    // Within a counterclockwise turn of under 180, the total is the reading
                    // itself. A reading that truncates to 0, such as -0.4, becomes 0.01 so that
                    // the total counts as positive from here.
                    curAngle = mCurrAngle;
                    prevAngle = curAngle;
                    if((int)Math.abs(curAngle) == 0){
                        curAngle = 0.01;
                        prevAngle = curAngle;
                    }
                }
            }
            else{
                if(curAngle>=0.0){
                    // A total of 181 or more with a positive reading means the finger crossed the
                    // top after most of a clockwise circle, so the total locks at 360. For
                    // example, a total of 350 followed by a reading of 5 does this.
                    if(curAngle>=181.0){
                        curAngle = 360.0;
                        prevAngle = curAngle;
                        isRightFullRotation = true;
                    }
                    else{
                        curAngle = mCurrAngle;
                        prevAngle = curAngle;
                    }
                }
                else{
                    // Undoing a counterclockwise turn past the bottom, where a reading of 170 maps
                    // to -190. While locked at -360, the total stays until the reading lies in (0,
                    // 10].
                    if(isLeftFullRotation){
                        if(mCurrAngle>0&&mCurrAngle<=10.0){
                            curAngle = -(360.0 - mCurrAngle);
                            prevAngle = curAngle;
                            isLeftFullRotation = false;
                        }
                    }
                    else {
                        curAngle = -(360.0 - mCurrAngle);
                        prevAngle = curAngle;
                    }
                }
            }
        }
        else{
            // The reading fell or held still, meaning either counterclockwise motion or a
            // clockwise pass across the bottom where 180 flips to -180.
            if(mCurrAngle<0.0){
                if(curAngle>0.0){
                    // Undoing a clockwise turn past the bottom. When locked at 360, the total
                    // resumes only once the reading is in (-10, 0]. Otherwise, prevAngle 210 and a
                    // reading of -160 give 210 - (210 - 200) = 200.
                    if(isRightFullRotation){
                        if(mCurrAngle<=0.0&&mCurrAngle>-10.0){
                            curAngle = 360.0 - Math.abs(mCurrAngle);
                            prevAngle = curAngle;
                            isRightFullRotation = false;
                        }
                    }
                    else {
                        curAngle -= (prevAngle -(360.0 - Math.abs(mCurrAngle)));
                        prevAngle = curAngle;
                    }
                }
                else{
                    // A total below -181 with a negative reading means the finger crossed the top
                    // after most of a counterclockwise circle, so the total locks at -360.
                    if(curAngle<-181.0){
                        curAngle = -360.0;
                        prevAngle = curAngle;
                        isLeftFullRotation = true;
                    }
                    else{
                        curAngle = mCurrAngle;
                        prevAngle = curAngle;
                    }
                }
            }
            else{
                // Counterclockwise past the bottom with the finger on the right: a reading of 100
                // gives -260, unless the total is locked at -360.
                if(curAngle<0.0){
                    if(!isLeftFullRotation){
                        curAngle = -(360.0 - mCurrAngle);
                        prevAngle = curAngle;
                    }
                }
                else {
                    // Totals of 180 or more are left unchanged here. Below that, the total follows
                    // the reading, and a reading that truncates to 0 becomes exactly 0.
                    if(curAngle<180.0){
                        curAngle = mCurrAngle;
                        prevAngle = curAngle;
                        if((int)Math.abs(curAngle) == 0){
                            curAngle = 0;
                            prevAngle = curAngle;
                        }
                    }
                }
            }
        }
    }

    private void turnFill(int currAngle){
        // A new bitmap the size of background is made on every move event. background must already
        // be laid out with a nonzero size, since createBitmap rejects zero.
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paintRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF ring = new RectF(0,0,background.getWidth(),background.getHeight());
        paintRing.setColor(getActivity().getResources().getColor(R.color.pink));
        // A start of 360 equals 0, the 3 o'clock direction in drawArc. The sweep is the signed
        // total, clockwise when positive, and useCenter true fills a wedge rather than drawing a
        // bare arc.
        canvas.drawArc(ring,360,currAngle,true,paintRing);
        turnFill.setImageBitmap(bitmap);
    }

    private void animate(double fromDegrees, double toDegrees, long durationMillis) {
        // Pivots at the layout's own centre, 0.5 of its size on each axis.
        final RotateAnimation rotate = new RotateAnimation((float)fromDegrees,(float)toDegrees,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotate.setDuration(durationMillis);
        // Fill-after keeps the end rotation applied after the zero-length animation finishes;
        // without it the dial would snap back at once.
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        rotarylayout.startAnimation(rotate);
    }
}
