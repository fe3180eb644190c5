/*
 * Immutable value holding one BLE scan hit: the device, its RSSI, a timestamp, the callback type,
 * the parsed advertisement, whether it is connectable, and an advertising set id. Everything is
 * set once in the constructor, and toString shows the raw record as hex.
 */
package ble.scanresult;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;

import hex.HexString;

/**
 * A BLE scan result containing device info as well as advertising information.
 */
public class ScanResult {

    public final RxBleDevice device;
    public final int rssi;
    public final long timestampNanos;
    public final ScanCallbackType callbackType;
    public final ScanRecordData scanRecord;
    public final IsConnectable isConnectable;
    /**
     * Boxed so that it can be null when no advertising set id is supplied.
     */
    public final Integer advertisingSid;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ScanResult(RxBleDevice device, int rssi, long timestampNanos,
                      ScanCallbackType callbackType, ScanRecordData scanRecord,
                      IsConnectable isConnectable, Integer advertisingSid) {
        this.device = device;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
        this.callbackType = callbackType;
        this.scanRecord = scanRecord;
        this.isConnectable = isConnectable;
        this.advertisingSid = advertisingSid;
    }

    @NonNull
    @Override
    public String toString() {
        // Calls scanRecord.getBytes() and formats the bytes with HexString, so this needs a
        // non-null scanRecord.
        return "ScanResult{" +
                "bleDevice=" + device +
                ", rssi=" + rssi +
                ", timestampNanos=" + timestampNanos +
                ", callbackType=" + callbackType +
                ", scanRecord=" + HexString.format(scanRecord.getBytes()) +
                ", isConnectable=" + isConnectable +
                ", advertisingSid=" + advertisingSid +
                '}';
    }
}
