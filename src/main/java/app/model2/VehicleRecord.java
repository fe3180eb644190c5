/*
 * Flat record mixing the success, error message and timeStamp envelope with one vehicle's data:
 * two file URLs, cno, sap, an address, several time strings, int state, taskId, type and outState,
 * and served, division and attribute strings. Each getter returns its field unchanged and each
 * setter overwrites it, so nothing is parsed, defaulted or cross-checked.
 */
package app.model2;

public class VehicleRecord {

    /**
     * The two URLs are stored as plain strings and are not checked for form, so a null or empty
     * value reaches callers as given.
     */
    private String file1Url ;
    private String file2Url ;


    /**
     * Envelope and record fields live in one object, so the record getters return null or 0 when
     * only the envelope was filled in.
     */
    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;

    private String cno         ;
    private String sap         ;
    private String addr        ;
    /**
     * state, taskId, type and outState are ints that read 0 until set; 0 cannot be told apart from
     * an unset value.
     */
    private int state        ;
    private int taskId       ;
    private int type         ;
    /**
     * sendTime, uploadTime, outTime and shotTime are raw strings, so ordering or comparing them
     * depends on their text format, not on parsed dates.
     */
    private String sendTime    ;
    private String uploadTime  ;
    private int outState     ;
    private String outTime     ;
    /**
     * hgzState is held as a string although state and outState are ints, so code that reads it
     * gets text, or null when unset.
     */
    private String hgzState    ;
    private String shotTime  ;
    private String servedCode  ;
    private String servedName  ;
    private String divName     ;
    private String vehicleAttr ;


    public String getTimeStamp() {
        return timeStamp;
    }

    public String getFile1Url() {
        return file1Url;
    }

    public String getFile2Url() {
        return file2Url;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getCno() {
        return cno;
    }

    public String getDivName() {
        return divName;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getAddr() {
        return addr;
    }

    public String getHgzState() {
        return hgzState;
    }

    public String getOutTime() {
        return outTime;
    }

    public int getOutState() {
        return outState;
    }

    public String getSap() {
        return sap;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getServedCode() {
        return servedCode;
    }

    public String getServedName() {
        return servedName;
    }

    public String getShotTime() {
        return shotTime;
    }

    public int getState() {
        return state;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getVehicleAttr() {
        return vehicleAttr;
    }

    public void setFile1Url(String file1Url) {
        this.file1Url = file1Url;
    }

    public void setFile2Url(String file2Url) {
        this.file2Url = file2Url;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setHgzState(String hgzState) {
        this.hgzState = hgzState;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setOutState(int outState) {
        this.outState = outState;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setServedCode(String servedCode) {
        this.servedCode = servedCode;
    }

    public void setServedName(String servedName) {
        this.servedName = servedName;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the isSuccess field; with the isSuccess getter near the top of the class, the bean
     * property takes the name success.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVehicleAttr(String vehicleAttr) {
        this.vehicleAttr = vehicleAttr;
    }

    public void setSap(String sap) {
        this.sap = sap;
    }
}
