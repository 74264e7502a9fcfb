/*
 * Connects to the robot over Bluetooth LE. startDiscover stores the listener and starts a scan
 * that adds every reported device to a list and tells the listener its index. connect(id) stops
 * the scan and opens GATT on the device at that index. The GATT callback then discovers services,
 * keeps the action characteristic for write, enables notifications on the request characteristic
 * and calls onConnected. Notifications are passed on as onDataReceived. startDiscover must run
 * first, because it sets the listener and fills the device list that connect indexes into.
 */
package com.brivara.codie.communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class CodieBleConnection implements RobotConnection, BluetoothAdapter.LeScanCallback {

    BluetoothAdapter btAdapter;
    BluetoothLeScanner btLeScanner;
    BluetoothGatt bluetoothGatt;
    /**
     * Outgoing commands are written here; it stays null until service discovery succeeds.
     */
    BluetoothGattCharacteristic actionCharacteristic;
    /**
     * Incoming data arrives as notifications on this characteristic.
     */
    BluetoothGattCharacteristic requestCharacteristic;
    UUID[] uuids;

    //used to handle callbacks
    OnConnectionStateChange listener;

    private class CodieBluetoothGattCallback extends BluetoothGattCallback {

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(UUID.fromString("52af0001-978a-628d-c845-0a104ca2b8dd"));
            // The scan lists every device, and one without the service is not a robot. Then, as
            // after a failed discovery, the link is dropped and reported as disconnected.
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                disconnect();
                listener.onDisconnected();
                return;
            }
            actionCharacteristic = service.getCharacteristic(UUID.fromString("52af0002-978a-628d-c845-0a104ca2b8dd"));
            requestCharacteristic = service.getCharacteristic(UUID.fromString("52af0003-978a-628d-c845-0a104ca2b8dd"));
            // Notifications need both the local switch and the descriptor write to the device; the
            // first descriptor of the characteristic is taken as the one to write.
            gatt.setCharacteristicNotification(requestCharacteristic, true);
            BluetoothGattDescriptor descriptor = requestCharacteristic.getDescriptors().get(0);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);

            //invoke callback to the activity
            listener.onConnected();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Characteristics can only be looked up after discovery, which ends in
            // onServicesDiscovered.
            super.onConnectionStateChange(gatt, status, newState);

            //if connected discover services
            if (newState == BluetoothProfile.STATE_CONNECTED)
                bluetoothGatt.discoverServices();

            //if disconnected
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (listener != null)
                    listener.onDisconnected();
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.d("BLE", "characteristics changed");
            super.onCharacteristicChanged(gatt, characteristic);

            //notify listener that data has been received
            if(characteristic == requestCharacteristic && listener != null) {
                listener.onDataReceived(characteristic.getValue());
            }
        }
    }

    public CodieBleConnection(Context context){
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is switched on here if it is off, before any scan is started.
        btAdapter = bluetoothManager.getAdapter();

        if (btAdapter != null && !btAdapter.isEnabled()) {
            btAdapter.enable();
        }

        // Filled by onLeScan; an entry's index is the id handed to the listener and later to
        // connect.
        devices = new LinkedList<BluetoothDevice>();
    }

    @Override
    public void startDiscover(OnConnectionStateChange listener) {
        this.listener = listener;
        // A null UUID filter reports every nearby LE device, not only robots.
        btAdapter.startLeScan(null, this);
    }

    @Override
    public void stopDiscover() {
        btAdapter.stopLeScan(this);
    }

    @Override
    public void authenticate() {

    }

    @Override
    public void connect(Context context, int id) {
        // Stopping the scan first also keeps the device list, and so the ids already reported,
        // from growing during the connect.
        stopDiscover();
        // An id outside the list is ignored and no connection is attempted. autoConnect is passed
        // as true to connectGatt.
        if (devices.size() > id)
            bluetoothGatt = devices.get(id).connectGatt(context, true, new CodieBluetoothGattCallback());
    }

    @Override
    public void disconnect() {
        if( bluetoothGatt != null)
        {
            bluetoothGatt.disconnect();
            // close releases the GATT client after the disconnect request.
            bluetoothGatt.close();
        }
    }

    @Override
    public void write(byte[] data) {
        // Writes are dropped until service discovery has set the action characteristic.
        if(actionCharacteristic != null)
        {
            actionCharacteristic.setValue(data);
            bluetoothGatt.writeCharacteristic(actionCharacteristic);
        }
    }

    @Override
    public byte[] read(byte [] data) {
        Log.d("BLE", "read");
        // Returns an empty array without contacting the device; incoming data comes through
        // onDataReceived instead.
        return new byte[0];
    }

    List<BluetoothDevice> devices;

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // There is no duplicate check, so a device reported several times by the scan gets several
        // ids.
        devices.add(device);

        // The id is the device's index in the list, which is what connect expects.
        listener.onRobotFound(device.getName(), devices.size() - 1);
    }
}
