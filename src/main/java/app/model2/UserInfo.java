package app.model2;

import com.elromex.tspcarsupervise.utils.StringUtils;

/**
 * Holds a user's profile as returned with a success flag, an error message and a timestamp: area,
 * dealer, tureName, company, phone, utype, uid, random and firstLogin. getBranchWarehouse derives
 * a flag from the dealer value, which is the only way dealer is read.
 */
public class UserInfo {

    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;
    private String area;
    /**
     * dealer has a setter but no getter; only getBranchWarehouse reads it.
     */
    private String dealer;
    private String tureName;
    private String company;
    private String phone;
    private String utype;
    private int uid;
    private String random;
    /**
     * firstLogin is public with no accessors, so it is read and written directly, and it defaults
     * to 0.
     */
    public int firstLogin;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getArea() {
        return area;
    }

    public String getTureName() {
        return tureName;
    }

    public String getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public String getUtype() {
        return utype;
    }

    public int getUid() {
        return uid;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setTureName(String tureName) {
        this.tureName = tureName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    /**
     * If StringUtils.isEmpty reports dealer as empty, the result is false. If
     * StringUtils.isNumeric accepts it, the result is true unless it is exactly "0". Any other
     * text gives true. For example, "A1" and "12" both give true, and "00" gives true because it
     * is compared with the exact string "0".
     */
    public boolean getBranchWarehouse(){
        if(StringUtils.isEmpty(dealer)){
            return false;
        }
        if(StringUtils.isNumeric(dealer)){
            return !dealer.equals("0");
        }
        return true;
    }
}
