/*
 * Read-only view of one BLE advertisement, giving its name, service UUIDs, per-manufacturer and
 * per-service data, and the raw record bytes.
 */
package ble.scanresult;

import android.os.ParcelUuid;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Holds scan record data.
 */
public interface ScanRecordData {

    @Nullable
    String getDeviceName();

    List<ParcelUuid> getServiceUuids();

    List<ParcelUuid> getServiceSolicitationUuids();

    @Nullable
    byte[] getManufacturerSpecificData(int manufacturerId);

    @Nullable
    byte[] getServiceData(ParcelUuid serviceDataUuid);

    byte[] getBytes();
}
