/*
 * Launcher screen that also drives the robot link. onCreate builds the shared connection and
 * starts discovery with this activity as the listener. onRobotFound connects to the robot that was
 * found, and onConnected and onDisconnected update the status label.
 */
package com.brivara.codie.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.communication.ConnectionFactory;
import com.brivara.codie.communication.RobotConnection;

/**
 * Launcher: starts the robot link and opens the Create, Load, Control and Videos screens.
 */
public class MainActivity extends AppCompatActivity implements RobotConnection.OnConnectionStateChange {

    private TextView connectionState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        connectionState = (TextView) findViewById(R.id.txt_connection_state);

        // The connection must exist before getConnection is called on the next line.
        ConnectionFactory.initConnection(this);
        ConnectionFactory.getConnection().startDiscover(this);
    }

    public void OnCreateClick(View view) {
        startActivity(new Intent(this, CreateActivity.class));
    }

    public void OnLoadClick(View view) {
        startActivity(new Intent(this, LoadActivity.class));
    }

    public void OnControlClick(View view) {
        startActivity(new Intent(this, ControlActivity.class));
    }

    public void OnVideosClick(View view) {
        startActivity(new Intent(this, GamificationActivity.class));
    }

    @Override
    public void onRobotFound(String robotName, int robotID) {
        // Connects by robot id alone; the name is not used.
        ConnectionFactory.getConnection().connect(getApplicationContext(), robotID);
    }

    @Override
    public void onConnected() {
        showConnectionState(R.string.connected);
    }

    @Override
    public void onDisconnected() {
        showConnectionState(R.string.disconnected);
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    /**
     * Connection callbacks may arrive off the main thread, so the label update is posted to the UI
     * thread. text is a string resource id, not literal text.
     */
    private void showConnectionState(final int text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectionState.setText(text);
            }
        });
    }
}
