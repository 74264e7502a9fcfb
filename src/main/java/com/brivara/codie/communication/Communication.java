/*
 * Builds fixed-layout command packets and writes them to a RobotConnection. Each packet starts
 * with a fixed byte, a two-byte sequence counter (low byte first), a command byte, another fixed
 * byte and a payload length, followed by the payload. The static counter is shared by every send
 * method and wraps after 65000.
 */
package com.brivara.codie.communication;

import android.graphics.Color;

public class Communication {
    /**
     * Static, so one sequence is shared by all packets and all connections.
     */
    private static int counter = 0;

    public static void sendColor(RobotConnection connection, int color) {
        byte[] actionBytes = new byte[12];
        actionBytes[0] = 64;
        // Low byte first, e.g. counter 300 gives byte 1 = 44 and byte 2 = 1.
        actionBytes[1] = (byte) (counter);
        actionBytes[2] = (byte) (counter >> 8);
        actionBytes[3] = 101;
        actionBytes[4] = 16;
        actionBytes[5] = 5;    // Transmit 5 bytes of data.
        actionBytes[6] = 0;
        // Two fixed 0xFF bytes come before the three colour bytes.
        actionBytes[7] = (byte) 0xFF;
        actionBytes[8] = (byte) 0XFF;

        // Calculating HSV.
        float colorHSV[] = new float[3];
        Color.colorToHSV(color, colorHSV);

        // Adding HSV at the LAST 3 bytes of the array.
        actionBytes[9] = (byte) ((colorHSV[0] / 360) * 255);  // [0-255]
        actionBytes[10] = (byte) (colorHSV[1] * 255);         // [0-255]
        actionBytes[11] = (byte) (colorHSV[2] * 255);         // [0-255]

        connection.write(actionBytes);
        counter++;
        // The counter is increased only after the write. Past 65000 it goes back to 0, e.g. 65000
        // becomes 65001 and then 0, so it always fits in the two counter bytes.
        if (counter > 65000) counter = 0;
    }

    public static void sendSpeed(RobotConnection connection, int leftSpeed, int rightSpeed){
        byte[] actionBytes = new byte[9];
        actionBytes[0] = 64;
        actionBytes[1] = (byte) (counter);
        actionBytes[2] = (byte) (counter >> 8);
        actionBytes[3] = 96;
        actionBytes[4] = 16;
        actionBytes[5] = 2;    // transmit 2 bytes of data
        actionBytes[6] = 0;
        // The cast keeps the low 8 bits, so a speed outside -128 to 127 wraps, e.g. 200 is sent as
        // -56.
        actionBytes[7] = (byte) leftSpeed;       //  SPEED [-128 to 127]
        actionBytes[8] = (byte) rightSpeed;       //  SPEED [-128 to 127]

        connection.write(actionBytes);

        counter++;
        if (counter > 65000) counter = 0;
    }

    public static void sendBatteryStatus(RobotConnection connection){
    }
}
