/*
 * Holds one shared RobotConnection, created as a BLE connection by initConnection; getConnection
 * returns null until then.
 */
package com.brivara.codie.communication;

import android.content.Context;

public class ConnectionFactory {

    private static RobotConnection instance = null;

    public static void initConnection(Context context){
        instance = new CodieBleConnection(context);
    }

    public static RobotConnection getConnection(){
        return instance;
    }

}
