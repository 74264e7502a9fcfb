package com.brivara.codie.communication;

import android.content.Context;

/**
 * A robot link that doesn't depend on the transport.
 */
public interface RobotConnection {
    public void startDiscover(OnConnectionStateChange listener);
    public void stopDiscover();
    public void authenticate();
    /**
     * id is the robotID reported by onRobotFound.
     */
    public void connect(Context context, int id);
    public void disconnect();
    public void write(byte[] bytes);
    public byte[] read(byte [] commandBytes);

    //callbacks for connection events
    public interface OnConnectionStateChange {
        /**
         * These are called from the connection's callbacks, which may not run on the UI thread.
         */
        public void onConnected();
        public void onDisconnected();
        //when a robot has been found
        public void onRobotFound(String robotName, int robotID);
        //when information is brought back
        public void onDataReceived(byte[] data);
    }
}
