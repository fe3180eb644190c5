package app.model2;

/**
 * Holds one dealer's name and id together with two integer counts, dingZhi and yiChang.
 */
public class DealerInfo {

    private  String dealerName;
    /**
     * dealerId is a String, so it is kept exactly as given, including leading zeros or non-digit
     * text. The two counts default to 0.
     */
    private  String dealerId;
    private  int dingZhi;
    private  int yiChang;

    public String getDealerName() {
        return dealerName;
    }

    public String getDealerId() {
        return dealerId;
    }

    public int getDingZhi() {
        return dingZhi;
    }

    public int getYiChang() {
        return yiChang;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDingZhi(int dingZhi) {
        this.dingZhi = dingZhi;
    }

    public void setYiChang(int yiChang) {
        this.yiChang = yiChang;
    }
}
