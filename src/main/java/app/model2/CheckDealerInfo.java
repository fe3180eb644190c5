package app.model2;

/**
 * A dealer with the number of its check tasks (check/getCheckDealerList.do).
 */
public class CheckDealerInfo {

    private String dealerId;
    private String dealerName;
    private int count;

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public int getCount() {
        return count;
    }
}
