/*
 * Describes one scale found by a Bluetooth scan. getBleDevice fills the fields from a ScanResult:
 * it decodes the model id and screen state from the raw scan record, then looks up the display
 * name and method in ScaleModelRegistry. The object can then travel between Android components as
 * a Parcelable, and writeToParcel and the Parcel constructor share one field order.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.yolanda.health.qnblesdk.device.ScaleModelRegistry;

/**
 * 设备model
 */
public class QNBleDevice implements Parcelable {

    /**
     * These starting values stay until getBleDevice overwrites them.
     */
    private String name = "Scale";
    private String modeId = "0000";
    private String mac;
    private String bluetoothName;
    private int rssi;
    private boolean isScreenOn;



    private int method;

    int getMethod() {
        return method;
    }

    public QNBleDevice(){


    }

    /**
     * Changes and returns this same instance, so a caller can write new
     * QNBleDevice().getBleDevice(result).
     */
    public QNBleDevice getBleDevice(ScanResult result){

        this.mac = result.getMac();
        this.modeId = ScaleBleUtils.decodeInternalModel(result.getScanRecord());
        // The model id has to be decoded first, because the registry lookups for name and method
        // use it as the key.
        this.name = ScaleModelRegistry.find(modeId).getName();

        String tempName = result.getDevice().getName();
        // When the system device reports no name, the local name carried in the scan result is
        // used instead.
        this.bluetoothName = tempName == null ? result.getTruthLocalName() : tempName;

        this.rssi = result.getRssi();
        this.isScreenOn = ScaleBleUtils.decodeState(result.getScanRecord());
        this.method = ScaleModelRegistry.find(modeId).getMethod();
        return this;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getMac() {
        return mac;
    }

    public String getModeId() {
        return modeId;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isScreenOn() {
        return isScreenOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in exactly this order, so adding or
        // reordering a field means changing both places.
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.bluetoothName);
        dest.writeInt(this.rssi);
        // The flag is stored as one byte, 1 for true and 0 for false, and the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.isScreenOn ? (byte) 1 : (byte) 0);
        dest.writeString(this.modeId);
        dest.writeInt(this.method);
    }

    protected QNBleDevice(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.bluetoothName = in.readString();
        this.rssi = in.readInt();
        this.isScreenOn = in.readByte() != 0;
        this.modeId = in.readString();
        this.method = in.readInt();
    }

    public static final Parcelable.Creator<QNBleDevice> CREATOR = new Parcelable.Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel source) {
            return new QNBleDevice(source);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
}
