/*
 * Holds latitude and longitude as strings plus the usual success, error and timestamp fields; the
 * coordinate getters substitute "0" for a missing value, so they always return a non-null string.
 */
package app.model2;

public class LocationResponse {

    private String Lat;
    private String Lon;
    private boolean IsSuccess;
    private String ErrMsg;
    private String Timestamp;

    public String getErrMsg() {
        return ErrMsg;
    }

    /**
     * Null or empty Lat gives "0"; "31.2" is returned as is; a blank " " is not empty and passes
     * through unchanged.
     */
    public String getLat() {
        String result = Lat;
        if (result == null || result.isEmpty()) {
            result = "0";
        }
        return result;
    }

    public String getLon() {
        String result = Lon;
        if (result == null || result.isEmpty()) {
            result = "0";
        }
        return result;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public void setLon(String Lon) {
        this.Lon = Lon;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

}
