/*
 * Holds a vehicle's chassis number, status and online value, all kept as strings.
 */
package app.model2;

/**
 * 车况信息
 */

public class VehicleStatus {

    private String ChassisNo;
    private String Status;
    /**
     * IsOnline is a String, not a boolean, so callers compare text. Its getter is named
     * getIsOnline.
     */
    private String IsOnline;

    public String getChassisNo() {
        return ChassisNo;
    }

    public String getStatus() {
        return Status;
    }

    public String getIsOnline() {
        return IsOnline;
    }

    public void setChassisNo(String chassisNo) {
        ChassisNo = chassisNo;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setIsOnline(String isOnline) {
        IsOnline = isOnline;
    }
}
