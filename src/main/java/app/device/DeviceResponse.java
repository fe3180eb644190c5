package app.device;

import java.util.List;

/**
 * A list of results handed on as one item.
 */
public class DeviceResponse {

    public final List list;

    public DeviceResponse(List list) {
        this.list = list;
    }
}
