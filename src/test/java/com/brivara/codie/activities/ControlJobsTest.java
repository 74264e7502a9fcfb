/*
 * Plays the robot through Robolectric's Bluetooth shadows. scanFinds hands a device to the
 * launcher's registered scan callback and keeps the GATT the launcher opens; robotAnswers then
 * adds the robot's service and reports the connection. Tests drive the Control screen with timed
 * touches and read the last bytes written to that GATT, so every packet check comes after
 * robotAnswers.
 */
package com.brivara.codie.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivara.codie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * The robot link and the Control screen, driven as the user does. The robot is played by
 * Robolectric's Bluetooth shadows: it answers the scan, offers its service and reads the writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    /**
     * uuid(n) puts n in place of %d, giving the service (1), the written characteristic (2) and
     * the notifying characteristic (3).
     */
    private static final String ROBOT_UUID = "52af000%d-978a-628d-c845-0a104ca2b8dd";

    private MainActivity main;
    /**
     * The GATT the launcher opened to the scanned device; scanFinds sets it and it stays null
     * until then, so robotGatt and lastPacket need a scan first.
     */
    private BluetoothGatt gatt;

    @Before
    public void startLauncher() {
        // Granted before the launcher is built, so its setup runs with scan and connect
        // permission; scanFinds expects a scan callback to be registered by the time setup
        // returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The robot answers the scan, accepts the connection and offers its service. */
    private void robotAnswers() {
        BluetoothDevice robot = scanFinds("00:11:22:AA:BB:CC");

        BluetoothGattService service = new BluetoothGattService(uuid(1), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // uuid(2) takes writes; uuid(3) notifies and carries the standard Client Characteristic
        // Configuration descriptor, where the launcher writes ENABLE_NOTIFICATION_VALUE.
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid(2),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic request = new BluetoothGattCharacteristic(uuid(3),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        request.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(request);
        // The service is made discoverable before the connection is reported, so that discovery
        // finds it.
        robotGatt().addDiscoverableService(service);
        robotGatt().notifyConnection(robot.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A device answers the scan, and the launcher connects to it. */
    private BluetoothDevice scanFinds(String address) {
        BluetoothAdapter adapter = main.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        // The callbacks are copied into a list so the first one can be taken; it gets rssi -40 and
        // an empty scan record, and get(0) fails if no scan is running.
        new ArrayList<>(shadowOf(adapter).getLeScanCallbacks()).get(0).onLeScan(device, -40, new byte[0]);
        // The launcher is expected to open a GATT to the device from within onLeScan; get(0) fails
        // if it did not.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        return device;
    }

    private static UUID uuid(int n) {
        return UUID.fromString(String.format(ROBOT_UUID, n));
    }

    private ShadowBluetoothGatt robotGatt() {
        return shadowOf(gatt);
    }

    /** Clicks Control on the launcher and starts the screen it asks for. */
    private ControlActivity openControl() {
        // The click only records the start intent, so ControlActivity is built from that intent;
        // if no view shows the Control string, withText returns null and the click throws.
        withText(main.getWindow().getDecorView(), main.getString(R.string.control)).performClick();
        return Robolectric.buildActivity(ControlActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A touch 300 ms after the previous one, so no throttle holds it back. */
    private static void touch(View v, int action, float x, float y) {
        touchAfter(300, v, action, x, y);
    }

    private static void touchAfter(long millis, View v, int action, float x, float y) {
        // Advancing the main looper's clock also advances SystemClock.uptimeMillis under
        // Robolectric, so each event is stamped millis later than the one before and any tasks
        // that fell due have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private byte[] lastPacket() {
        return robotGatt().getLatestWrittenBytes();
    }

    private void assertSpeeds(int left, int right) {
        byte[] packet = lastPacket();
        // A speed packet is nine bytes long, with 96 at index 3 and the left and right speeds at
        // indices 7 and 8 as signed bytes.
        assertEquals(9, packet.length);
        assertEquals(96, packet[3]);
        assertArrayEquals(new byte[]{(byte) left, (byte) right}, Arrays.copyOfRange(packet, 7, 9));
    }

    /**
     * Drags the wheel's pointer from the top of the ring to its left side, which is cyan. The ring
     * lies inside the wheel's edge by its thickness (8dp) and the pointer's halo (18dp).
     */
    private static void turnWheelToCyan(View picker) {
        float centre = picker.getWidth() / 2f;
        // For example, a picker 300 px wide at density 2 gives centre 150 and radius 150 - 52 =
        // 98.
        float radius = centre - 26 * picker.getResources().getDisplayMetrics().density;
        touch(picker, MotionEvent.ACTION_DOWN, centre, centre - radius);
        touch(picker, MotionEvent.ACTION_MOVE, centre - radius, centre);
        touch(picker, MotionEvent.ACTION_UP, centre - radius, centre);
    }

    @Test
    public void launcherFindsRobotConnectsAndShowsConnected() {
        robotAnswers();

        assertTrue(robotGatt().isConnected());
        // Scanning stops once the robot is found, so no scan callback is left registered.
        assertTrue(shadowOf(main.getSystemService(BluetoothManager.class).getAdapter()).getLeScanCallbacks().isEmpty());
        // Notifications are enabled on the request characteristic's descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, lastPacket());
        assertEquals(main.getString(R.string.connected),
                ((TextView) main.findViewById(R.id.txt_connection_state)).getText().toString());
    }

    @Test
    public void aDeviceWithoutTheRobotServiceIsDroppedAndShownDisconnected() {
        BluetoothDevice other = scanFinds("00:11:22:DD:EE:FF");
        // It offers a battery service only.
        robotGatt().addDiscoverableService(new BluetoothGattService(
                UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        robotGatt().notifyConnection(other.getAddress());
        shadowOf(Looper.getMainLooper()).idle();

        // Once discovery shows no robot service, the device is no longer connected and the
        // launcher shows the disconnected string.
        assertFalse(robotGatt().isConnected());
        assertEquals(main.getString(R.string.disconnected),
                ((TextView) main.findViewById(R.id.txt_connection_state)).getText().toString());
    }

    @Test
    public void joystickPushSendsTrackSpeedsAndReleaseSendsStop() {
        robotAnswers();
        View stick = openControl().findViewById(R.id.layout_joystick);
        // The centre of the stick lies at half its layout width, so (size/2, 0) is a full push up
        // and (size, size/2) a full push right.
        int size = stick.getLayoutParams().width;

        // The touch goes down at the centre. A full push up gives both tracks 100, a full push
        // right gives left 100 and right -100, and lifting the touch sends 0 and 0.
        touch(stick, MotionEvent.ACTION_DOWN, size / 2, size / 2);
        touch(stick, MotionEvent.ACTION_MOVE, size / 2, 0);
        assertSpeeds(100, 100);
        touch(stick, MotionEvent.ACTION_MOVE, size, size / 2);
        assertSpeeds(100, -100);
        touch(stick, MotionEvent.ACTION_UP, size, size / 2);
        assertSpeeds(0, 0);
    }

    @Test
    public void colourWheelSendsHsvAndTintsSwatch() {
        robotAnswers();
        ControlActivity control = openControl();

        turnWheelToCyan(control.findViewById(R.id.picker));

        byte[] packet = lastPacket();
        // Cyan is hue 180, so 180 / 360 * 255 = 127.5 is sent as 127; saturation and value are
        // 255, sent as -1. The counter bytes are copied from the packet itself because only the
        // layout is checked.
        assertArrayEquals(new byte[]{64, packet[1], packet[2], 101, 16, 5, 0, -1, -1, 127, -1, -1}, packet);
        assertEquals(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY),
                control.findViewById(R.id.choosenColor).getBackground().getColorFilter());
    }

    @Test
    public void backReturnsToLauncher() {
        ControlActivity control = openControl();

        control.findViewById(R.id.control_back).performClick();

        assertTrue(control.isFinishing());
    }

    @Test
    public void withNoRobotControlSendsNothingAndStillWorks() {
        // gatt is still null here, so nothing may call lastPacket before robotAnswers below.
        ControlActivity control = openControl();
        View stick = control.findViewById(R.id.layout_joystick);
        int size = stick.getLayoutParams().width;

        touch(stick, MotionEvent.ACTION_DOWN, size / 2, size / 2);
        touch(stick, MotionEvent.ACTION_MOVE, size / 2, 0);
        touch(stick, MotionEvent.ACTION_UP, size / 2, 0);
        turnWheelToCyan(control.findViewById(R.id.picker));
        assertEquals(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY),
                control.findViewById(R.id.choosenColor).getBackground().getColorFilter());

        // A robot found later has received nothing but the notification switch.
        robotAnswers();
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, lastPacket());
    }

    /** Each quadrant blends the tracks; sends closer than 250 ms apart are dropped. */
    @Test
    public void trackMixingInEachQuadrantAndThrottle() {
        robotAnswers();
        View stick = openControl().findViewById(R.id.layout_joystick);
        // c is both the centre of the stick and a full deflection, so pushes of ±c reach the rim
        // and -c/2 goes halfway.
        int c = stick.getLayoutParams().width / 2;
        int[][] pushes = {
                // dx, dy (screen axes), left, right
                {c, -c, 100, 0}, {-c, -c, 0, 100}, {-c, 0, -100, 100}, {-c, c, -100, 0},
                {0, c, -100, -100}, {c, c, 0, -100}, {0, -c / 2, 50, 50}};

        // Each quadrant slows one track: up-right gives left 100 and right 0, while down-left
        // gives left -100 and right 0. A half push up gives 50 and 50.
        touch(stick, MotionEvent.ACTION_DOWN, c, c);
        for (int[] push : pushes) {
            touch(stick, MotionEvent.ACTION_MOVE, c + push[0], c + push[1]);
            assertSpeeds(push[2], push[3]);
        }
        // This comes only 100 ms after the last send. A full push up would give 100 and 100, but
        // it is dropped, so the last packet still shows 50 and 50.
        touchAfter(100, stick, MotionEvent.ACTION_MOVE, c, 0);
        assertSpeeds(50, 50);
    }
}
