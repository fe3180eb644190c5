/*
 * Holds one fault declaration's detail as read-only fields that are filled by name from the reply
 * and read through getters.
 */
package app.model2;

/**
 * A fault declaration's detail (apply/getApplyDetail.do): who declared it, where, its state and up to five photos.
 */
public class ApplyDetail {

    private boolean isSuccess;
    private String errMsg;
    private String ruser;
    private String phone;
    /**
     * A missing state reads as 0, because the field is a primitive int.
     */
    private int state;
    private String address;
    /**
     * The five photo links are separate fields rather than a list; each one stays null when the
     * reply carries fewer photos.
     */
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRuser() {
        return ruser;
    }

    public String getPhone() {
        return phone;
    }

    public int getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getUrl3() {
        return url3;
    }

    public String getUrl4() {
        return url4;
    }

    public String getUrl5() {
        return url5;
    }
}
