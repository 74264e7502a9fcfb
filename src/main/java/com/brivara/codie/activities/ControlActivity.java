/*
 * Full-screen remote-control screen that turns the joystick position into left and right track
 * speeds and color picks into color commands, both sent over the connection returned by
 * ConnectionFactory. Each kind of send is throttled to at most one per 250 ms, tracked by its own
 * timestamp. A pulsing image shows while the stick is idle and hides during driving; releasing the
 * stick sends a stop when the last speeds sent were not zero.
 */
package com.brivara.codie.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivara.codie.R;
import com.brivara.codie.UI.ColorPicker;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.JoyStick;
import com.brivara.codie.communication.Communication;
import com.brivara.codie.communication.ConnectionFactory;
import com.brivara.codie.utils.Constants;

public class ControlActivity extends AppCompatActivity implements Constants {

    private ObjectAnimator scaleDown;
    private ImageView pulseImageView;
    private ImageView choosenImage;

    private JoyStick joyStick;
    private ColorPicker colorPicker;

    private boolean connected = false;

    private RelativeLayout layoutJoyStick;

    private long lastJoyStickTouchTime;
    private long lastColourSetTouchTime;

    /**
     * Last speeds sent, used only to decide whether a release needs a stop command.
     */
    private int lastLeftSpeed, lastRightSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_control);

        // Both timestamps start at creation, so input in the first 250 ms is not sent.
        lastJoyStickTouchTime = SystemClock.elapsedRealtime();
        lastColourSetTouchTime = SystemClock.elapsedRealtime();

        lastLeftSpeed = lastRightSpeed = 0;

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is set again on each resume, since the system can clear full-screen mode while
        // the activity is in the background.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * initialize class variables
     */
    private void init() {

        layoutJoyStick = (RelativeLayout) findViewById(R.id.layout_joystick);
        pulseImageView = (ImageView) findViewById(R.id.pulse_imageview);

        colorPicker = (ColorPicker) findViewById(R.id.picker);
        choosenImage = (ImageView) findViewById(R.id.choosenColor);
        // Multiplying the swatch background by the picker's current color makes it show that color
        // from the start.
        choosenImage.getBackground().setColorFilter(colorPicker.getColor(), PorterDuff.Mode.MULTIPLY);

        setPulseAnimation();
        initJoyStick();
        initListeners();
    }

    private void initJoyStick() {
        joyStick = new JoyStick(this, layoutJoyStick, R.drawable.touch);
        // Sizes are given in dp and converted to pixels so the stick looks the same on any screen
        // density.
        joyStick.setStickSize(
                (int) CreateCanvas.dipToPixels(this, 50),
                (int) CreateCanvas.dipToPixels(this, 50));

        joyStick.setOffset((int) CreateCanvas.dipToPixels(this, 25));
        joyStick.setMinimumDistance((int) CreateCanvas.dipToPixels(this, 40));

        joyStick.drawStick();
    }

    /**
     * Initialize listener events
     */
    private void initListeners() {

        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Changes within 250 ms of the last sent color are dropped, not queued.
                if (SystemClock.elapsedRealtime() - lastColourSetTouchTime > 250) {
                    choosenImage.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    Communication.sendColor(ConnectionFactory.getConnection(), color);
                    lastColourSetTouchTime = SystemClock.elapsedRealtime();
                }
            }
        });

        layoutJoyStick.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Events the joystick does not accept are left unconsumed.
                if (!joyStick.drawStick(event))
                    return false;

                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

                    // throttle speed updates
                    if (SystemClock.elapsedRealtime() - lastJoyStickTouchTime > 250) {
                        setVisibilityPulseAnimation(false);

                        double maxRadius = (joyStick.getLayoutWidth()) / 2;

                        double position_x = joyStick.getX();
                        double position_y = joyStick.getY();

                        // Negated because screen y grows downward, so pushing up gives a positive
                        // angle: x 0, y -r gives atan2 of -pi/2, so teta is pi/2.
                        double teta = -Math.atan2(position_y, position_x);
                        double radius = Math.hypot(position_x, position_y);
                        // The distance is capped at half the layout width and then scaled to 0..1.
                        if (radius > maxRadius) radius = maxRadius;
                        radius = radius / maxRadius;

                        double leftTrack = 1;
                        double rightTrack = 1;
                        // Up-left quarter: the right track stays 1 while the left falls from 1 at
                        // pi/2 to -1 at pi; at 3pi/4 the left is 0, turning on the spot around it.
                        if (teta > Math.PI / 2) {
                            rightTrack = 1;
                            leftTrack = (Math.PI - teta) / (Math.PI / 2) * 2 - 1;

                        } else if (teta > 0) {
                            // Up-right quarter: at exactly pi/2 both tracks are 1 (straight
                            // ahead), and at teta just above 0 the right nears -1, spinning right.
                            rightTrack = teta / (Math.PI / 2) * 2 - 1;
                            leftTrack = 1;

                        } else if (teta > -Math.PI / 2) {
                            rightTrack = -1;
                            // Down-right quarter: at teta 0 the left is 1 and the right -1; at
                            // -pi/2 the left reaches -1.
                            leftTrack = teta / (Math.PI / 2) * 2 + 1;


                        } else {
                            // Down-left quarter: at -pi/2 both tracks are -1 (straight back), and
                            // toward -pi the right rises to 1.
                            rightTrack = (Math.PI + teta) / (Math.PI / 2) * -2 + 1;
                            leftTrack = -1;
                        }

                        rightTrack *= radius;
                        leftTrack *= radius;

                        // Scales to the -100..100 range sent to the device; the int casts drop the
                        // fraction toward zero.
                        rightTrack *= 100;
                        leftTrack *= 100;

                        lastLeftSpeed = (int) leftTrack;
                        lastRightSpeed = (int) rightTrack;

                        Communication.sendSpeed(ConnectionFactory.getConnection(), (int) leftTrack, (int) rightTrack);
                        lastJoyStickTouchTime = SystemClock.elapsedRealtime();
                    }

                } else {
                    // if joystick has been released
                    if (lastLeftSpeed != 0 || lastRightSpeed != 0)
                        Communication.sendSpeed(ConnectionFactory.getConnection(), 0, 0);

                    // The pulse is shown again whenever the stick is let go.
                    setVisibilityPulseAnimation(true);
                }
                return true;
            }
        });
    }


    public void OnBackClick(View v){
        onBackPressed();
    }


    /**
     * Set pulse enabled or disabled
     *
     * @param enabled
     *            enable pulse if true
     */
    private void setVisibilityPulseAnimation(boolean enabled) {
        if (enabled)
            pulseImageView.setVisibility(View.VISIBLE);
        else
            pulseImageView.setVisibility(View.GONE);
    }

    /**
     * Set up animations related to drawables
     */
    private void setPulseAnimation() {
        // The pulse grows to 1.2 over 310 ms and back, repeating until the activity is destroyed.
        scaleDown = ObjectAnimator.ofPropertyValuesHolder(pulseImageView,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleDown.setDuration(310);

        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDown.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The pulse repeats without end, so it ends with the screen.
        scaleDown.cancel();
        super.onDestroy();
    }

}
