/*
 * Holds a vehicle address, a boxed Byte state and a description alongside success, error message
 * and timestamp fields, all reached through plain accessors.
 */
package app.model2;

public class TaskDetailResponse {

    private String vehicleAddr;
    /**
     * Boxed, so it is null until set; unboxing it into a byte or int while null throws
     * NullPointerException.
     */
    private Byte state;
    private String desc;

    private boolean isSuccess;
    private String errMsg;
    /**
     * Spelled timestamp here, unlike timeStamp in several sibling holders.
     */
    private String timestamp;

    public String getDesc() {
        return desc;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Byte getState() {
        return state;
    }

    public String getTimestamp() {
        return timestamp;
    }


    public String getVehicleAddr() {
        return vehicleAddr;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVehicleAddr(String vehicleAddr) {
        this.vehicleAddr = vehicleAddr;
    }
}
