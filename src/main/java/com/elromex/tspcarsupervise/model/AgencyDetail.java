/*
 * One dealer row with a name and two counts. The sample sends the counts as quoted text, so they
 * stay Strings and must be parsed before any arithmetic.
 */
package com.elromex.tspcarsupervise.model;

public class AgencyDetail {
    private String Dealer;
    private String NoOnline;
    private String Total;

    public String getDealer() {
        return Dealer;
    }

    public void setDealer(String Dealer) {
        this.Dealer = Dealer;
    }

    public String getNoOnline() {
        return NoOnline;
    }

    public void setNoOnline(String NoOnline) {
        this.NoOnline = NoOnline;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }
}
