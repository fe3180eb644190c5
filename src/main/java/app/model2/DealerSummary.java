/*
 * Holds a dealer name with NoOnline and Total values; AreaDealerGroup lists these per area.
 */
package app.model2;

/**
 * 经销树形图
 */

public class DealerSummary {

    private String Dealer;
    /**
     * NoOnline and Total are Strings, so any arithmetic or comparison first needs parsing.
     */
    private String NoOnline;
    private String Total;

    public String getDealer() {
        return Dealer;
    }

    public String getNoOnline() {
        return NoOnline;
    }

    public String getTotal() {
        return Total;
    }

    public void setDealer(String dealer) {
        Dealer = dealer;
    }

    public void setNoOnline(String noOnline) {
        NoOnline = noOnline;
    }

    public void setTotal(String total) {
        Total = total;
    }
}
