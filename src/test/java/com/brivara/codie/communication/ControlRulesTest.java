/*
 * Checks Communication's packets and JoyStick's readings without Bluetooth. A RobotConnection stub
 * records every written packet in sent, and last returns the newest one. The joystick tests build
 * a 200 px stick around the centre (100, 100) and feed it touch events offset from that centre.
 * They then read its eight-way and four-way directions and the offsets it reports.
 */
package com.brivara.codie.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivara.codie.R;
import com.brivara.codie.UI.JoyStick;
import com.brivara.codie.utils.Constants.STICK_DIRECTION;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the Control jobs rest on: the packet layouts and the counter, and the joystick's
 * direction sectors and dead zone.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {

    private final List<byte[]> sent = new ArrayList<>();

    /**
     * Only write does anything: the other methods are empty, and read returns null.
     */
    private final RobotConnection robot = new RobotConnection() {
        public void startDiscover(OnConnectionStateChange listener) { }
        public void stopDiscover() { }
        public void authenticate() { }
        public void connect(Context context, int id) { }
        public void disconnect() { }
        public void write(byte[] bytes) { sent.add(bytes); }
        public byte[] read(byte[] commandBytes) { return null; }
    };

    private byte[] last() {
        return sent.get(sent.size() - 1);
    }

    private static int counterOf(byte[] packet) {
        // Byte 1 is the low byte and byte 2 the high byte, and & 0xFF undoes Java's sign
        // extension; for example, bytes -24 and -3 give 0xE8 | 0xFD << 8 = 65000.
        return (packet[1] & 0xFF) | (packet[2] & 0xFF) << 8;
    }

    @Test
    public void packetLayoutsShareOneCounter() {
        Communication.sendSpeed(robot, -100, 200);
        byte[] speed = last();
        // Each speed goes in as a single byte: -100 stays -100, and 200 wraps to 200 - 256 = -56.
        assertArrayEquals(new byte[]{64, speed[1], speed[2], 96, 16, 2, 0, -100, -56}, speed);

        Communication.sendColor(robot, Color.BLUE);
        byte[] colour = last();
        // Blue is hue 240, so 240 / 360 * 255 = 170; saturation and value 255.
        assertArrayEquals(new byte[]{64, colour[1], colour[2], 101, 16, 5, 0, -1, -1, (byte) 170, -1, -1}, colour);
        // Each send advances the shared counter by one, modulo 65001, so counters run from 0 to
        // 65000.
        assertEquals((counterOf(speed) + 1) % 65001, counterOf(colour));
    }

    @Test
    public void counterIsLittleEndianAndWrapsAfter65000() {
        Communication.sendSpeed(robot, 0, 0);
        // The loop starts from the counter the first send carried, so it needs no assumption about
        // where earlier sends left the counter; at most 65000 more sends follow.
        for (int n = counterOf(last()); n < 65000; n++)
            Communication.sendSpeed(robot, 0, 0);
        // 65000 is 0xFDE8, low byte first.
        assertEquals((byte) 0xE8, last()[1]);
        assertEquals((byte) 0xFD, last()[2]);

        Communication.sendSpeed(robot, 0, 0);
        assertEquals(0, counterOf(last()));
    }

    private JoyStick stick;

    /** A 200 px joystick with the Control screen's offset 25 and dead zone 40. */
    private void newStick() {
        RelativeLayout layout = new RelativeLayout(RuntimeEnvironment.getApplication());
        layout.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
        stick = new JoyStick(RuntimeEnvironment.getApplication(), layout, R.drawable.touch);
        // Offset 25 narrows the circle a touch may start in, and a dead zone of 40 means only
        // moves farther than 40 px from the centre count.
        stick.setOffset(25);
        stick.setMinimumDistance(40);
    }

    private boolean event(int action, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are given relative to the centre (100, 100) of the 200 px layout.
        return stick.drawStick(MotionEvent.obtain(now, now, action, 100 + dx, 100 + dy, 0));
    }

    /**
     * Moves to the point and then checks both readings; each message names the offset that was
     * tried.
     */
    private void assertDirections(int dx, int dy, STICK_DIRECTION eight, STICK_DIRECTION four) {
        event(MotionEvent.ACTION_MOVE, dx, dy);
        assertEquals("8 at " + dx + "," + dy, eight, stick.get8Direction());
        assertEquals("4 at " + dx + "," + dy, four, stick.get4Direction());
    }

    @Test
    public void joystickSectorsOnScreenAxes() {
        newStick();
        event(MotionEvent.ACTION_DOWN, 0, 0);

        assertDirections(0, -60, STICK_DIRECTION.STICK_UP, STICK_DIRECTION.STICK_UP);
        // Near the diagonal, the four-way reading follows the larger axis: (50, -60) reads UP and
        // (60, -50) reads RIGHT, while both read UPRIGHT in the eight-way reading.
        assertDirections(50, -60, STICK_DIRECTION.STICK_UPRIGHT, STICK_DIRECTION.STICK_UP);
        assertDirections(60, -50, STICK_DIRECTION.STICK_UPRIGHT, STICK_DIRECTION.STICK_RIGHT);
        // (60, -10) lies about 9.5 degrees above the right axis and still reads RIGHT.
        assertDirections(60, -10, STICK_DIRECTION.STICK_RIGHT, STICK_DIRECTION.STICK_RIGHT);
        assertDirections(60, 0, STICK_DIRECTION.STICK_RIGHT, STICK_DIRECTION.STICK_RIGHT);
        assertDirections(60, 50, STICK_DIRECTION.STICK_DOWNRIGHT, STICK_DIRECTION.STICK_RIGHT);
        assertDirections(0, 60, STICK_DIRECTION.STICK_DOWN, STICK_DIRECTION.STICK_DOWN);
        assertDirections(-60, 50, STICK_DIRECTION.STICK_DOWNLEFT, STICK_DIRECTION.STICK_LEFT);
        assertDirections(-60, 0, STICK_DIRECTION.STICK_LEFT, STICK_DIRECTION.STICK_LEFT);
        assertDirections(-60, -50, STICK_DIRECTION.STICK_UPLEFT, STICK_DIRECTION.STICK_LEFT);
        // Beyond the rim the offset is still reported in full.
        assertDirections(0, -150, STICK_DIRECTION.STICK_UP, STICK_DIRECTION.STICK_UP);
        assertEquals(-150, stick.getY());
    }

    @Test
    public void joystickDeadZoneRejectedTouchAndRelease() {
        newStick();
        event(MotionEvent.ACTION_DOWN, 0, 0);
        // A move exactly 40 px out is still inside the dead zone and reports no offset; a move of
        // 41 px passes.
        assertDirections(0, -40, STICK_DIRECTION.STICK_NONE, STICK_DIRECTION.STICK_NONE);
        assertEquals(0, stick.getY());
        assertDirections(0, -41, STICK_DIRECTION.STICK_UP, STICK_DIRECTION.STICK_UP);
        assertEquals(-41, stick.getY());

        // Lifting the touch resets both the direction and the offset.
        event(MotionEvent.ACTION_UP, 0, -41);
        assertEquals(STICK_DIRECTION.STICK_NONE, stick.get8Direction());
        assertEquals(0, stick.getY());

        // A new touch outside the inner circle (radius 100 - 25) is refused, and the drag that
        // follows moves nothing.
        assertFalse(event(MotionEvent.ACTION_DOWN, 76, 0));
        assertDirections(76, 0, STICK_DIRECTION.STICK_NONE, STICK_DIRECTION.STICK_NONE);
        assertEquals(0, stick.getX());
    }
}
