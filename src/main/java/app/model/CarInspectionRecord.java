/*
 * Mutable data holder for one inspection entry. It groups a car location (province, city, area,
 * street, latitude and longitude), a shot location and time, two file URLs, task identifiers and
 * several status values. There is no constructor besides the default, so every field starts null
 * and is filled only through its setter. Accessor names are get or set followed by the field name
 * unchanged, such as getcarArea, so callers and any name-based mapping must use that exact
 * lowercase spelling.
 */
package app.model;

public class CarInspectionRecord {
    
    private String carArea;
    
    
    private String carCity;
    
    
    /**
     * Latitude and longitude are boxed Integers, so they can be null and hold only whole numbers.
     */
    private Integer carLat;
    
    
    private Integer carLon;
    
    
    private String carProv;
    
    
    private String carStreet;
    
    
    /**
     * This field and createTime, endDay, shotTime and uploadTime are plain strings, so this class
     * checks and parses no format.
     */
    private String checkTime;
    
    
    /**
     * Boxed so that an unset value stays null. Unboxing this or any other Integer field into an
     * int without a null check throws NullPointerException.
     */
    private Integer checkType;
    
    
    private String cno;
    
    
    private String createTime;
    
    private String distrib;
    
    /**
     * Declared as Object, so the stored value can be of any type and callers must check or cast
     * before use. The same holds for dynasty, hgzStatus, orderNumber, outTime, servedCode,
     * servedName and vehicleAttr.
     */
    private Object divName;
    
    
    private Object dynasty;
    
    
    private String endDay;
    
    
    /**
     * The two URLs are independent strings: nothing requires either one to be set or links them to
     * each other.
     */
    private String file1Url;
    
    
    private String file2Url;
    
    
    private Object hgzStatus;
    
    
    private Integer isOut;
    
    
    private Object orderNumber;
    
    private Object outTime;
    
    /**
     * Kept side by side with taskId, tid and stockTakingTid, and the class does not relate any of
     * them to the others.
     */
    private Integer pkId;
    
    private String remark;
    
    
    private Object servedCode;
    
    private Object servedName;
    
    private String shotArea;
    
    
    private String shotCity;
    
    /**
     * The shot coordinates mirror carLat and carLon and share the same Integer limits.
     */
    private Integer shotLat;
    
    
    private Integer shotLon;
    
    
    private String shotProv;
    
    
    private String shotStreet;
    
    
    private String shotTime;
    
    
    private Integer state;
    
    
    private String stockTakingTid;
    
    private String storageLocation;
    
    
    private Integer taskId;
    
    
    private Integer taskType;
    
    
    private String tid;
    
    
    private String uploadTime;
    
    
    private Integer userId;
    
    private Object vehicleAttr;
    
    
    /**
     * Getters return the stored value directly and never compute or default anything, so an unset
     * field comes back null.
     */
    public String getcarArea() {
        return carArea;
    }
    
    public String getcarCity() {
        return carCity;
    }
    
    public Integer getcarLat() {
        return carLat;
    }
    
    
    public Integer getcarLon() {
        return carLon;
    }
    
    public String getcarProv() {
        return carProv;
    }
    
    public String getcarStreet() {
        return carStreet;
    }
    
    public String getcheckTime() {
        return checkTime;
    }
    
    public Integer getcheckType() {
        return checkType;
    }
    
    public String getcno() {
        return cno;
    }
    
    public String getcreateTime() {
        return createTime;
    }
    
    public String getdistrib() {
        return distrib;
    }
    
    /**
     * Returns the stored Object as it is; the caller decides how to treat its runtime type.
     */
    public Object getdivName() {
        return divName;
    }
    
    public Object getdynasty() {
        return dynasty;
    }
    
    public String getendDay() {
        return endDay;
    }
    
    public String getfile1Url() {
        return file1Url;
    }
    
    public String getfile2Url() {
        return file2Url;
    }
    
    public Object gethgzStatus() {
        return hgzStatus;
    }
    
    public Integer getisOut() {
        return isOut;
    }
    
    public Object getorderNumber() {
        return orderNumber;
    }
    
    public Object getoutTime() {
        return outTime;
    }
    
    public Integer getpkId() {
        return pkId;
    }
    
    public String getremark() {
        return remark;
    }
    
    public Object getservedCode() {
        return servedCode;
    }
    
    public Object getservedName() {
        return servedName;
    }
    
    public String getshotArea() {
        return shotArea;
    }
    
    public String getshotCity() {
        return shotCity;
    }
    
    public Integer getshotLat() {
        return shotLat;
    }
    
    public Integer getshotLon() {
        return shotLon;
    }
    
    public String getshotProv() {
        return shotProv;
    }
    
    public String getshotStreet() {
        return shotStreet;
    }
    
    public String getshotTime() {
        return shotTime;
    }
    
    public Integer getstate() {
        return state;
    }
    
    public String getstockTakingTid() {
        return stockTakingTid;
    }
    
    public String getstorageLocation() {
        return storageLocation;
    }
    
    public Integer gettaskId() {
        return taskId;
    }
    
    public Integer gettaskType() {
        return taskType;
    }
    
    public String gettid() {
        return tid;
    }
    
    public String getuploadTime() {
        return uploadTime;
    }
    
    public Integer getuserId() {
        return userId;
    }
    
    public Object getvehicleAttr() {
        return vehicleAttr;
    }
    
    
    /**
     * Setters store the argument as given, with no validation, so null or any other value replaces
     * the previous one.
     */
    public void setcarArea(String carArea) {
        this.carArea = carArea;
    }
    
    public void setcarCity(String carCity) {
        this.carCity = carCity;
    }
    
    public void setcarLat(Integer carLat) {
        this.carLat = carLat;
    }
    
    
    public void setcarLon(Integer carLon) {
        this.carLon = carLon;
    }
    
    public void setcarProv(String carProv) {
        this.carProv = carProv;
    }
    
    public void setcarStreet(String carStreet) {
        this.carStreet = carStreet;
    }
    
    public void setcheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
    
    
    public void setcheckType(Integer checkType) {
        this.checkType = checkType;
    }
    
    public void setcno(String cno) {
        this.cno = cno;
    }
    
    public void setcreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setdistrib(String distrib) {
        this.distrib = distrib;
    }
    
    public void setdivName(Object divName) {
        this.divName = divName;
    }
    
    public void setdynasty(Object dynasty) {
        this.dynasty = dynasty;
    }
    
    public void setendDay(String endDay) {
        this.endDay = endDay;
    }
    
    public void setfile1Url(String file1Url) {
        this.file1Url = file1Url;
    }
    
    public void setfile2Url(String file2Url) {
        this.file2Url = file2Url;
    }
    
    public void sethgzStatus(Object hgzStatus) {
        this.hgzStatus = hgzStatus;
    }
    
    public void setisOut(Integer isOut) {
        this.isOut = isOut;
    }
    
    
    public void setorderNumber(Object orderNumber) {
        this.orderNumber = orderNumber;
    }
    
    public void setoutTime(Object outTime) {
        this.outTime = outTime;
    }
    
    public void setpkId(Integer pkId) {
        this.pkId = pkId;
    }
    
    public void setremark(String remark) {
        this.remark = remark;
    }
    
    
    public void setservedCode(Object servedCode) {
        this.servedCode = servedCode;
    }
    
    public void setservedName(Object servedName) {
        this.servedName = servedName;
    }
    
    public void setshotArea(String shotArea) {
        this.shotArea = shotArea;
    }
    
    public void setshotCity(String shotCity) {
        this.shotCity = shotCity;
    }
    
    public void setshotLat(Integer shotLat) {
        this.shotLat = shotLat;
    }
    
    public void setshotLon(Integer shotLon) {
        this.shotLon = shotLon;
    }
    
    
    public void setshotProv(String shotProv) {
        this.shotProv = shotProv;
    }
    
    public void setshotStreet(String shotStreet) {
        this.shotStreet = shotStreet;
    }
    
    public void setshotTime(String shotTime) {
        this.shotTime = shotTime;
    }
    
    public void setstate(Integer state) {
        this.state = state;
    }
    
    
    public void setstockTakingTid(String stockTakingTid) {
        this.stockTakingTid = stockTakingTid;
    }
    
    public void setstorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }
    
    public void settaskId(Integer taskId) {
        this.taskId = taskId;
    }
    
    
    public void settaskType(Integer taskType) {
        this.taskType = taskType;
    }
    
    public void settid(String tid) {
        this.tid = tid;
    }
    
    public void setuploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
    
    
    public void setuserId(Integer userId) {
        this.userId = userId;
    }
    
    public void setvehicleAttr(Object vehicleAttr) {
        this.vehicleAttr = vehicleAttr;
    }
}
