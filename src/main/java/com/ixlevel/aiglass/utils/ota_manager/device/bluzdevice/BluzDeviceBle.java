/*
 * Drives a BLE link to a device through one GATT service: it opens the GATT connection, finds a
 * read characteristic and a write characteristic in the same service, enables notifications on the
 * read one, and then reports readiness to the service-connect listener. Outgoing bytes take one of
 * two paths. They either queue in writeBuffer, which hands out chunks that writeFromBuffer sends
 * one per completed write callback, or, once an OnBleListener is set, go straight out through
 * writeDirect. Incoming notifications land in readBuffer, which the read methods drain, or go to
 * that listener. gattCallback drives the whole sequence, disconnect tears it down, and in stress
 * mode a dropped link is retried on a one-second timer.
 */
package com.ixlevel.aiglass.utils.ota_manager.device.bluzdevice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.elleno.ble_lib.manager.GlassBtConnectManager;
import com.ixlevel.aiglass.utils.LogUtils;
import com.ixlevel.aiglass.utils.ota_manager.device.DataBuffer;
import com.ixlevel.aiglass.utils.ota_manager.device.IBluzGetMTUListener;
import com.ixlevel.aiglass.utils.ota_manager.factory.IBluzDevice;
import com.ixlevel.aiglass.utils.ota_manager.util.OtaUtils;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BluzDeviceBle extends BluzDeviceBase {
    /**
     * The active connection. connectGatt, the stress-mode retry and
     * connectServiceAndCharacteristic replace it; disconnect sets it to null, which turns
     * writeFromBuffer, writeDirect and closeNotify into no-ops.
     */
    public BluetoothGatt gatt;
    /**
     * Set by findCharacteristics. Notifications are buffered or forwarded only when they arrive on
     * this exact object.
     */
    public BluetoothGattCharacteristic readCharacteristic;
    /**
     * Forced to write-without-response by findCharacteristics and writeDirect. Writes without
     * response are reported to bleListener from write, and writes with response from
     * onCharacteristicWrite.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902), written to turn
     * notifications on and off. These four UUIDs are static, so setUUID on any instance changes
     * them for all instances.
     */
    public static UUID configDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static UUID serviceUuid = UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
    public static UUID writeCharacteristicUuid = UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
    public static UUID readCharacteristicUuid = UUID.fromString("e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
    public String logTag = "BluzDeviceBle  ";
    public int connectAttempts = 0;//链接次数
    /**
     * Used only while bleListener is null. It queues commands and hands out chunks no longer than
     * its write max length, which onMtuChanged, setMtu and onDescriptorWrite adjust.
     */
    public DataBuffer.WriteDataBuffer writeBuffer = null;
    /**
     * Receives notification payloads while bleListener is null; the read methods drain it.
     */
    public DataBuffer.ReadDataBuffer readBuffer = null;


    public BluetoothDevice device = null;
    /**
     * Counts stress-mode reconnects; once it reaches 10, the next drop gives up and disconnects.
     * It is reset when a connect success is reported.
     */
    public int retryCount = 0;

    /**
     * Set by connectServiceAndCharacteristic and cleared by enableNotifications, which uses it to
     * decide whether to report success itself.
     */
    public boolean serviceConnecting = false;
    /**
     * While a listener is set, write sends bytes only when this is true.
     */
    public volatile boolean speedMode = false;
    /**
     * True from connectGatt until closeNotify. While it is true, onDescriptorWrite finishes setup
     * and reports success.
     */
    public volatile boolean connectInProgress = false;
    /**
     * When set, reads and writes bypass readBuffer and writeBuffer and go through this listener.
     */
    public OnBleListener bleListener;
    public IBluzGetMTUListener mMtuListener;

    public BluzDeviceBle() {

        Log.i(logTag, "Create");
        retryCount = 0;
        // mContext comes from the base class and is dereferenced here, so it must be non-null when
        // the object is built.
        BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        readBuffer = new DataBuffer.ReadDataBuffer();
        writeBuffer = new DataBuffer.WriteDataBuffer(new DataBuffer.WriteCallback() {
            @Override
            public void onStart() {
                Log.i(logTag, "writeCharacteristic 1");
                // Sends the first chunk; each later chunk is sent from onCharacteristicWrite after
                // the previous write completes.
                writeFromBuffer();
            }
        });

        serviceConnecting = false;
        speedMode = false;
    }

    @Override
    public void connect() {
        super.connect();
        // If the base class has set no device, nothing is attempted and no listener is told.
        if (mBluetoothDevice == null) {
            Log.e("ble", "ble == null");
            return;
        }
        device = mBluetoothDevice;

        connectGatt();
    }

    @Override
    public void connectBle(BluetoothGatt bluetoothGatt) {
        // Only the device is taken from the given gatt; connectGatt then opens a fresh connection
        // and overwrites this.gatt.
        this.gatt = bluetoothGatt;
        device = gatt.getDevice();
        connectGatt();
    }

    @Override
    public void connectServiceAndCharacteristic(HashMap<String, UUID> uuidMap, BluetoothGatt gatt, IBluzDevice.OnServiceConnectListener mServiceConnectListener) {
        this.mServiceConnectListener=mServiceConnectListener;
        // A gatt with no discovered services fails at once, before any state changes.
        if (gatt.getServices().isEmpty()) {
            mServiceConnectListener.onServiceConnectFail();
            return;
        }
        // Marks this path so that enableNotifications reports success itself, unless connectGatt
        // setup is still active.
        serviceConnecting = true;
        this.gatt = gatt;
        // The UUIDs must be applied before the search, because findCharacteristics matches against
        // them.
        setUUID(uuidMap);
        findCharacteristics(gatt);
    }

    @Override
    public void write(byte[] buffer) throws Exception {
        Log.i(logTag, "ble write   "+bleListener);
        // When GlassBtConnectManager reports disabled, the bytes are dropped and the connect
        // listener is told of a failure instead.
        if(!GlassBtConnectManager.INSTANCE.isEnable()){
            Log.i(logTag,"BluetoothConnectManager is not enabled");
            mConnectListener.onConnectFail();
            return;
        }
        if (bleListener == null) {
            // When add returns false the queue refused the command, and it is dropped without
            // raising an error.
            if (!writeBuffer.add(buffer)) {
                Log.i(logTag, "too much command, dump:" + buffer.toString());
                return;
            }
        } else {
            // In speed mode the bytes go out whole, bypassing the queue. Without speed mode this
            // branch sends nothing.
            if (speedMode) {
                writeDirect(buffer);
            }
            // Writes without response are reported here. onCharacteristicWrite reports only writes
            // with response, so each write reaches the listener once.
            if (writeCharacteristic.getWriteType() == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
                bleListener.onDataWrite(buffer);

            }
        }
    }
    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws Exception {

        Log.e(logTag, "buffer len:" + buffer.length + ";byteoffset:" + byteOffset + ";byteCount:" + byteCount);

        return readBuffer.read(buffer, byteOffset, byteCount);
    }
    @Override
    public int read() throws Exception {
        Log.e(logTag, "read");
        byte[] buffer = new byte[1];
        // The returned count is ignored, so a short read leaves the byte at zero.
        read(buffer, 0, buffer.length);
        // Masks to 0–255, so a received 0xFF returns 255 rather than -1.
        return buffer[0] & 0xFF;
    }
    @Override
    public short readShort() throws Exception {
        byte[] buffer = new byte[2];
        read(buffer, 0, 2);
        // ByteBuffer defaults to big-endian, so bytes 0x01 0x02 give 258.
        return ByteBuffer.wrap(buffer).getShort();
    }

    @Override
    public int readInt() throws Exception {
        byte[] buffer = new byte[4];
        read(buffer, 0, 4);
        // Also big-endian: bytes 00 00 01 00 give 256.
        return ByteBuffer.wrap(buffer).getInt();
    }

    @Override
    public void flush() throws Exception {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void closeNotify() {
        if (gatt != null) {
            if (readCharacteristic != null) {
                Log.d(logTag, "read");
                // Cleared first so that the descriptor write below does not run
                // onDescriptorWrite's connection-complete path again.
                connectInProgress=false;
                BluetoothGattDescriptor descriptor =
                        readCharacteristic.getDescriptor(configDescriptorUuid);
                // Writes the disable value to the device's descriptor, then stops local delivery
                // of notifications.
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
                gatt.setCharacteristicNotification(readCharacteristic, false);
            }
            if (writeCharacteristic != null) {
                Log.d(logTag, "write");
                // Turned off only locally; no descriptor write is made for the write
                // characteristic.
                gatt.setCharacteristicNotification(writeCharacteristic, false);
            }
        }
    }

    /**
     * Sends one chunk from writeBuffer. If the link or the characteristic is missing, the chunk is
     * not sent and the chain of chunks stops.
     */
    public final void writeFromBuffer() {
        Log.v(logTag, "writeCharacteristic()");
        if (gatt != null && writeCharacteristic != null) {
            byte[] data = writeBuffer.getBuffer();
            OtaUtils.printHexBuffer(logTag, data);
            Log.e(logTag, "writeCharacteristic buffer.length:" + data.length);
            writeCharacteristic.setValue(data);
            gatt.writeCharacteristic(writeCharacteristic);
        } else {
            Log.v(logTag, "gatt == null");
        }
    }

    public final void connectGatt() {
        LogUtils.INSTANCE.info(logTag, "connectBle", null);
        connectInProgress = true;;

        // 12: connecting
        updateConnectionState(12);
        connectAttempts = 0;
        // autoConnect false makes a single direct attempt, with LE transport and the 1M PHY fixed;
        // this overload needs API 26.
        gatt = device.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
    }

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            Log.d(logTag, "onConnectionStateChange() called with: gatt = [" + gatt + "], status = [" + status + "], newState = [" + newState + "]");
            // Only connected and disconnected are handled; other states are logged and ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
               if(mConnectListener!=null) {
                    retryCount = 0;
                    if (gatt != null) {
                        retryCount = 0;
                        // This branch does not start service discovery itself.
                        mConnectListener.onConnectSuccess(gatt);
                    } else {
                        Log.i(logTag, "onConnectionStateChange gatt == null");
                    // With no callback gatt, stress mode starts discovery on the stored handle,
                    // which leads to onServicesDiscovered.
                    if(mIsStress){
                        BluzDeviceBle.this.gatt.discoverServices();
                            }
                        }
                }else{
                   Log.i(logTag, "mConnectListener == null");
                   // With no connect listener, stress mode still starts discovery on the stored
                   // handle.
                   if(mIsStress){
                       BluzDeviceBle.this.gatt.discoverServices();
                   }
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                Log.i(logTag, "onConnectionStateChange mIsStress:" + mIsStress);
                // Stress mode reconnects after one second instead of failing. Starting from
                // retryCount 0, each drop makes another attempt; after ten attempts, the eleventh
                // drop disconnects for good and resets the count.
                if (mIsStress) {
                    Log.i(logTag, "re connect time:" + retryCount);
                    // Each drop starts a new Timer, and the retry runs on that timer's thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Log.w(logTag, "gatt null or device mismatch");
                            if (retryCount == 10) {
                                retryCount = 0;
                                closeNotify();
                                // disconnect also clears mIsStress, which ends the retry loop.
                                disconnect();
                            } else {
                                if (BluzDeviceBle.this.gatt != null) {
                                    // Both the stored handle and the callback handle are closed
                                    // before a fresh connectGatt replaces the stored one.
                                    BluzDeviceBle.this.gatt.close();
                                }
                                if (gatt != null) {
                                    gatt.close();
                                }
                                retryCount = retryCount + 1;
                                // Unlike connectGatt, this does not set connectInProgress or the
                                // connecting state.
                                BluzDeviceBle.this.gatt = device.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
                            }
                        }
                    }, 1000);

                } else {
                    Log.i(logTag, "Disconnected from GATT server.");
                    if (mConnectListener != null) {
                        // Outside stress mode, a drop is reported as a failure and not retried.
                        mConnectListener.onConnectFail();
                    }
                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(logTag, "onServicesDiscovered status:" + status);
            // Success moves on to the characteristic search; failure goes to the service-connect
            // listener, which must already be set.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                findCharacteristics(gatt);
            } else {
                Log.e(logTag, "onServicesDiscovered received: " + status);
                mServiceConnectListener.onServiceConnectFail();
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs only while connectGatt setup is active. closeNotify clears the flag, so its
            // disable write is ignored here.
            if(connectInProgress) {
                Log.d(logTag,"onDescriptorWrite() called with: gatt = [" + gatt + "], descriptor = [" + descriptor + "], status = [" + status + "]");
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.w(logTag, "onDescriptorWrite received:" + status);
                    mServiceConnectListener.onServiceConnectFail();
                    return;
                }
                String phoneMode = Build.MODEL;
                String phoneFactory = Build.MANUFACTURER;
                Log.v(logTag, "android.os.Build.MANUFACTURER: " + phoneFactory + " "
                        + phoneMode);
                // The manufacturer and model choose the payload handling. One manufacturer caps
                // writeBuffer chunks at 20 bytes with no MTU request, and two specific models
                // request an MTU of 20. Every other device asks for high connection priority and
                // an MTU of 512, whose answer arrives in onMtuChanged.
                if ("Meizu".equals(phoneFactory)) {
                    writeBuffer.setWriteMaxLength(20);
                } else if ("Xiaomi".equals(phoneFactory)) {
                    if ("Mi-4c".equals(phoneMode)) {
                        BluzDeviceBle.this.gatt.requestMtu(20);
                    } else {
                        BluzDeviceBle.this.gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                        BluzDeviceBle.this.gatt.requestMtu(512);
                    }
                } else if ("QiKU".equals(phoneFactory)) {
                    if ("8692-M02".equals(phoneMode)) {
                        BluzDeviceBle.this.gatt.requestMtu(20);
                    } else {
                        BluzDeviceBle.this.gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                        BluzDeviceBle.this.gatt.requestMtu(512);
                    }
                } else {
                    BluzDeviceBle.this.gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    BluzDeviceBle.this.gatt.requestMtu(512);
                }

                try {
                    // Blocks this GATT callback thread for one second before success is reported.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Marks the device connected, so that disconnect later reports it to
                // mConnectionListener.
                mDeviceConnected = mBluetoothDevice;
                // 11: service found
                updateConnectionState(11);
                Log.i(logTag, "onDescriptorWrite");
                mServiceConnectListener.onServiceConnected();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Log.i(logTag, "onCharacteristicWrite: characteristic = [" + characteristic.getUuid() + "], status = [" + status);
            // Status 13 is accepted as success. Any other failure stops here, so a queued transfer
            // does not advance and no listener hears of it.
            if (status != BluetoothGatt.GATT_SUCCESS && status != 13) {
                Log.w(logTag, "onCharacteristicWrite received: " + status);
                return;
            } else {
                Log.i(logTag, "write success");
                if (mWriteListener != null) {
                    // Reports the byte length of the value just written.
                    mWriteListener.onWriteSuccess(characteristic.getValue().length);
                }
            }
            if (characteristic == writeCharacteristic) {
                // Without a listener, the queue advances: when isEnd is true the buffer's next is
                // called, otherwise the next chunk goes out.
                if (bleListener == null) {
                    if (writeBuffer.isEnd()) {
                        writeBuffer.next();
                    } else {
                        Log.i(logTag, "writeCharacteristic 2");
                        writeFromBuffer();
                    }
                } else {
                    // With a listener, writes with response are confirmed here; writes without
                    // response were already reported in write.
                    if (characteristic.getWriteType() != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
                        bleListener.onDataWrite(characteristic.getValue());
                    }
                }
            }

        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Log.i(logTag, "onCharacteristicChanged: characteristic = [" + characteristic.getUuid() + "]");
            // Every notification passes through the inner readIndicator, which ignores any
            // characteristic other than readCharacteristic.
            readIndicator(characteristic);

        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d("mtu","onMtuChanged() called with: gatt = [" + gatt + "], mtu = [" + mtu + "], status = [" + status + "]");
            // Falls back to 20 bytes when negotiation fails.
            int mtuSendValue = 20;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The usable payload is the MTU less 5, so an answer of 512 gives 507 bytes per
                // write.
                mtuSendValue = mtu - 5;
                if(bleListener != null){

                bleListener.onWriteMtuChanged(mtuSendValue);
                }
            }

            // mtuSize takes the value even on failure, so a later setSpeedListener call reports
            // 20.
            mtuSize = mtuSendValue;
            Log.v(logTag, "onMtuChanged: " + mtuSendValue);
            // While a run is active, the new size is kept only in mtuSize. It is not applied to
            // writeBuffer, so chunk length stays the same mid-transfer, and mMtuListener is not
            // told.
            if (mIsRunning) {
                Log.e(logTag, "onMtuChanged is running!");
                return;
            }
            writeBuffer.setWriteMaxLength(mtuSendValue);
            if (mMtuListener != null) {
                // The MTU listener gets the raw MTU, not the reduced payload size.
                mMtuListener.getMtu(mtu);
            }
        }

        public void readIndicator(BluetoothGattCharacteristic characteristic) {
            Log.i(logTag, "readIndicator1 = [" + characteristic.getUuid() + "]");
            if (characteristic == readCharacteristic) {

                byte[] data = characteristic.getValue();
                if (bleListener == null) {
                    // Each notification's length goes into readBuffer before its bytes.
                    readBuffer.add(data.length);
                    readBuffer.write(data);
                } else {
                    bleListener.onDataRead(data);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i(logTag, "readCharacteristicSuccess");

            if (bleListener == null) {
                // Without a listener, read responses go to the default callback, which does
                // nothing.
                super.onCharacteristicRead(gatt, characteristic, status);
            } else {

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (characteristic == readCharacteristic) {
                        Log.i(logTag, "readCharacteristicSuccess");
                        byte[] messageBytes = characteristic.getValue();

                        if (bleListener != null) {
                            bleListener.onDataRead(messageBytes);
                        }
                    }


                }
            }

        }
    };

    /**
     *  Looks for the supported characteristics of supported services on the devices
     *  Once found for both read and write it enables the CCC (notifications)
     */
    public final void findCharacteristics(BluetoothGatt gatt) {


        // read and write are reset for each service, so both must be found in the same service.
        // The first service holding both wins, and later services are not examined.
        for (BluetoothGattService service : gatt.getServices()) {
            Log.i(logTag,"service uuid:"+service.getUuid().toString());
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            BluetoothGattCharacteristic read = null;
            BluetoothGattCharacteristic write = null;
            if (service.getUuid().equals(serviceUuid)) {
                Log.e(logTag,"service.getUuid():"+service.getUuid());
                Log.e(logTag,"service"+serviceUuid);
                for (BluetoothGattCharacteristic c : characteristics) {
                    Log.i(logTag,"read characteristic uuid:"+c.getUuid().toString());
                    UUID uuid = c.getUuid();
                    // If a UUID appears twice, the last match is kept. The fields are set even
                    // when the pair turns out to be incomplete.
                    if (uuid.equals(readCharacteristicUuid)) {
                        read = c;
                        readCharacteristic = read;
                        continue;
                    }
                    if (uuid.equals(writeCharacteristicUuid)) {
                        // Forcing write-without-response here decides whether write or
                        // onCharacteristicWrite reports to bleListener.
                        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        write = c;
                        writeCharacteristic = write;
                    }
                }


            }

            if (read != null && write != null) {
                Log.i(logTag, "write fifo type:" + write.getWriteType());
                Log.i(logTag, "read fifo type:" + read.getWriteType());
                Log.i(logTag, "write fifi property:" + write.getProperties());
                Log.i(logTag, "read fifo property:" + read.getProperties());
                // Only the read characteristic gets notifications. Success is reported later by
                // enableNotifications or onDescriptorWrite.
                enableNotifications(read, gatt);
                return;
            }

        }
            // Reached when no service has both characteristics, including when no service matches
            // serviceUuid.
            mServiceConnectListener.onServiceConnectFail();
    }

    /**
     * Enables Client Characteristic Config Notifications for the given characteristics on the given {@code bluetoothGatt}
     * @param readCharacteristic The characteristic that will be used to enable notifications against
     * @param bluetoothGatt The GATT services that the characteristic is associated with
     */
    @SuppressLint("MissingPermission")
    public final void enableNotifications(BluetoothGattCharacteristic readCharacteristic, BluetoothGatt bluetoothGatt) {
        Log.i(logTag, "enableCCC");
        readCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        bluetoothGatt.setCharacteristicNotification(readCharacteristic, true);
        BluetoothGattDescriptor descriptor = readCharacteristic.getDescriptor(configDescriptorUuid);
        // Enables notifications only, not indications.
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        Log.i(logTag, "enableCCC writeDescriptor");
        // The write is asynchronous; its result arrives in onDescriptorWrite.
        bluetoothGatt.writeDescriptor(descriptor);

        // When started from connectServiceAndCharacteristic, success is reported here after one
        // second without waiting for the descriptor callback, unless connectGatt setup is still in
        // progress, in which case onDescriptorWrite reports it.
        boolean reportHere = serviceConnecting && !connectInProgress;
        // Cleared in every case, so a later setup started from connectGatt does not also report
        // here.
        serviceConnecting = false;
        if (reportHere) {
            Log.i(logTag, "sleep");
            try {
                // Blocks the calling thread for one second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i(logTag, "service connected");
            // 11: service found
            updateConnectionState(11);
            mServiceConnectListener.onServiceConnected();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void disconnect() {
        Log.i(logTag, "disconnect!");
        if (gatt != null) {
            // Reported at most once per connection, because mDeviceConnected is then cleared, and
            // only if onDescriptorWrite had marked the device connected.
            if (mConnectionListener != null && mDeviceConnected != null) {
                Log.i(logTag, "handleMessage: mConnectionListener");
                mConnectionListener.onDisconnected(mDeviceConnected);
                mDeviceConnected = null;
                // 13: idle
                updateConnectionState(13);
            }
            // The cache is refreshed and notifications are disabled while the link is still up;
            // only then is the link dropped and the client closed.
            refreshGattCache(gatt);
            closeNotify();
            gatt.disconnect();
            gatt.close();
            // Clearing stress mode ends any retry loop in onConnectionStateChange.
            mIsStress = false;

            // With gatt null, a second call to disconnect does nothing.
            gatt = null;
        }
    }


    /**
     * Clears the GATT cache through the hidden {@code refresh} method.
     */
    public final boolean refreshGattCache(BluetoothGatt gatt) {
        Log.i(logTag, "清理gatt缓存");
        if (gatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = gatt;
                // refresh is not public API, so it is looked up by reflection. getMethod throws
                // rather than returning null when the method is absent, and any failure lands in
                // the catch and returns false.
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    boolean result = ((Boolean) localMethod.invoke(localBluetoothGatt))
                            .booleanValue();
                    return result;
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        return false;
    }

    public final void writeDirect(byte[] buffer) {
        // Sends the whole array as one write, without writeBuffer, so it is not split to the chunk
        // length. writeCharacteristic must already have been found.
        if (gatt != null ) {
            OtaUtils.printHexBuffer(logTag, buffer);
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            writeCharacteristic.setValue(buffer);
            gatt.writeCharacteristic(writeCharacteristic);
        }
    }

    @Override
    public void setMtu(int mtu) {
        // Sets writeBuffer's chunk length directly, without changing mtuSize.
        writeBuffer.setWriteMaxLength(mtu);
    }

    public void setMtuListener(IBluzGetMTUListener mtuListener) {
        this.mMtuListener = mtuListener;
    }


    @Override
    public void setUUID(Map<String, UUID> map) {
        Log.i(logTag,"setUUID");
        int size = map.size();
        Iterator<Map.Entry<String, UUID>> it = map.entrySet().iterator();
        // Keys other than the four known ones are ignored. The UUIDs are static, so the change
        // applies to every instance and to later searches.
        for (int i = 0; i < size; i++) {
            Map.Entry<String, UUID> entry = it.next();
            String key = entry.getKey();
            Log.i(logTag,"setUUID key:"+key);
            UUID uuid = entry.getValue();
            if (key.equals("keyConfigurationUUID")) {
                configDescriptorUuid = uuid;
                Log.d(logTag, "setUUID keyConfigurationUUID: " + uuid.toString());
            } else if (key.equals("keyServiceUUID")) {
                serviceUuid = uuid;
                Log.d(logTag, "setUUID keyServiceUUID: " + uuid.toString());
            } else if (key.equals("keyReadCharacteristicUUID")) {
                readCharacteristicUuid = uuid;
                Log.d(logTag, "setUUID keyReadCharacteristicUUID: " + uuid.toString());
            } else if (key.equals("keyWriteCharacteristicUUID")) {
                writeCharacteristicUuid = uuid;
                Log.d(logTag, "setUUID keyWriteCharacteristicUUID: " + uuid.toString());
            }
        }

    }

    /**
     * Set through setSpeedListener. Once it is set, notifications and read responses go to
     * onDataRead instead of readBuffer, and writes skip writeBuffer.
     */
    public interface OnBleListener {
        void onDataRead(byte[] bytes);

        void onDataWrite(byte[] bytes);

        /**
         * Receives the write payload size, which is the MTU less 5.
         */
        void onWriteMtuChanged(int i);
    }

    public void setSpeedMode(boolean enable) {
        speedMode = enable;
    }

    public void setSpeedListener(OnBleListener listener) {
        bleListener = listener;
        // The listener is told the current payload size at once: 512 before any MTU answer,
        // otherwise the last value from onMtuChanged.
        bleListener.onWriteMtuChanged(mtuSize);
    }

    /**
     * Advances the queued transfer the same way as onCharacteristicWrite's no-listener branch, but
     * without checking bleListener.
     */
    public final void onCharacteristicWritten(BluetoothGattCharacteristic characteristic) {
        if (characteristic == writeCharacteristic) {
            if (writeBuffer.isEnd()) {
                writeBuffer.next();
            } else {
                Log.i(logTag, "writeCharacteristic 2");
                writeFromBuffer();
            }
        }
    }

    /**
     * Payload size per write. It starts at 512 and onMtuChanged sets it to the MTU minus 5, or to
     * 20 on failure.
     */
    public int mtuSize = 512;

    @Override
    public void readIndicator(BluetoothGattCharacteristic characteristic) {
        // Same as the callback's readIndicator, but it always buffers, even when bleListener is
        // set.
        if (characteristic == readCharacteristic) {
            byte[] data = characteristic.getValue();
            readBuffer.add(data.length);
            readBuffer.write(data);
        }
    }


    @Override
    public void onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.i(logTag, "onCharacteristicWrite: characteristic = [" + characteristic.getUuid() + "], status = [" + status);
        // Same status filter as onCharacteristicWrite, but neither mWriteListener nor bleListener
        // is told.
        if (status != BluetoothGatt.GATT_SUCCESS && status != 13) {
            Log.w(logTag, "onCharacteristicWrite received: " + status);
            return;
        } else {
            Log.i(logTag, "write success");
        }
        onCharacteristicWritten(characteristic);
    }
}
