package ble.scan;

import android.bluetooth.le.ScanRecord;
import android.os.Build;
import android.os.ParcelUuid;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import ble.state.ScanRecordParser;

import java.util.List;

/**
 * Implementation for the {@link ble.scanresult.ScanRecordData} interface.
 * <p>
 * Wraps the framework's {@link ScanRecord} instance and uses the injected parser to obtain the
 * service solicitation UUIDs on devices below API 29, where the framework does not provide them.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ScanRecordData implements ble.scanresult.ScanRecordData {

    public final ScanRecordParser parser;

    public final ScanRecord record;

    public ScanRecordData(ScanRecord record, ScanRecordParser parser) {
        this.record = record;
        this.parser = parser;
    }

    @Override
    public byte[] getBytes() {
        return record.getBytes();
    }

    @Override
    public @Nullable byte[] getManufacturerSpecificData(int manufacturerId) {
        return record.getManufacturerSpecificData(manufacturerId);
    }

    @Override
    public @Nullable String getDeviceName() {
        return record.getDeviceName();
    }

    @Override
    public List<ParcelUuid> getServiceUuids() {
        return record.getServiceUuids();
    }

    @Override
    public @Nullable byte[] getServiceData(ParcelUuid uuid) {
        return record.getServiceData(uuid);
    }

    @Override
    public List<ParcelUuid> getServiceSolicitationUuids(){
        // ScanRecord.getServiceSolicitationUuids exists only from API 29, so older devices must
        // not reach that call.
        if(Build.VERSION.SDK_INT >= 29) {
            return record.getServiceSolicitationUuids();
        }
        // Below API 29 the raw advertisement bytes are parsed again on every call. The cast
        // requires the parser to return a ScanRecordParsed; any other type throws
        // ClassCastException.
        ScanRecordParsed parsed = (ScanRecordParsed) parser.parse(record.getBytes());
        return parsed.serviceSolicitationUuids;
    }
}
