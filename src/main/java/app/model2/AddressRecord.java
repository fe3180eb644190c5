package app.model2;

/**
 * Holds one address string with two integer counts, dingZhi and yiChang.
 */
public class AddressRecord {

    private String addr;
    /**
     * Both counts default to 0 when never set.
     */
    private int dingZhi;
    private int yiChang;

    public String getAddr() {
        return addr;
    }

    public int getDingZhi() {
        return dingZhi;
    }

    public int getYiChang() {
        return yiChang;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDingZhi(int dingZhi) {
        this.dingZhi = dingZhi;
    }

    public void setYiChang(int yiChang) {
        this.yiChang = yiChang;
    }
}
