/*
 * Mutable record whose constructors each fill a different subset of fields: id, num and time; or
 * data and num, with or without id; or data with dingZhi and yiChang, optionally with a dealerId.
 * Any field a constructor does not take stays at 0 or null.
 */
package app.model;

public class CarDataRecord {

    private int id;
    private int num;
    private String time;
    private String data;
    private int dingZhi;
    private int yiChang;
    private String dealerId;

    public CarDataRecord() {
    }

    /**
     * Sets id, num and time only, while data, dealerId, dingZhi and yiChang stay 0 or null.
     */
    public CarDataRecord(int id, int num, String time) {
        this.id = id;
        this.num = num;
        this.time = time;
    }

    public CarDataRecord(int id, String data, int num) {
        this.id = id;
        this.data = data;
        this.num = num;
    }

    public CarDataRecord(String data, int num) {
        this.data = data;
        this.num = num;
    }

    /**
     * Leaves num and id at 0, so getNum on a record built this way returns 0, not a count.
     */
    public CarDataRecord(String data, int dingZhi, int yiChang) {
        this.data = data;
        this.dingZhi = dingZhi;
        this.yiChang = yiChang;
    }

    /**
     * The only constructor that sets dealerId. Both dealerId and data are strings, so swapping
     * them compiles without error.
     */
    public CarDataRecord(String dealerId, String data, int dingZhi, int yiChang) {
        this.dealerId = dealerId;
        this.data = data;
        this.dingZhi = dingZhi;
        this.yiChang = yiChang;
    }

    public String getData() {
        return data;
    }

    public String getDealerId() {
        return dealerId;
    }

    public int getDingZhi() {
        return dingZhi;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public int getYiChang() {
        return yiChang;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDingZhi(int dingZhi) {
        this.dingZhi = dingZhi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setYiChang(int yiChang) {
        this.yiChang = yiChang;
    }
}
