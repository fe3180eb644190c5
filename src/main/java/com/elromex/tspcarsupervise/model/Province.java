/*
 * One area row with a name and two counts, all Strings, used as the element of CarTotalDis; the
 * numbers must be parsed before comparing.
 */
package com.elromex.tspcarsupervise.model;

public class Province {
    /**
     * Area : 湖北
     * NoOnline : 22
     * Total : 3456
     */

    private String Area;
    private String NoOnline;
    private String Total;

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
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

    /**
     * Quotes every value, so a null shows as 'null' in quotes and an empty area as ''.
     */
    @Override
    public String toString() {
        return "Province{" +
                "Area='" + Area + '\'' +
                ", NoOnline='" + NoOnline + '\'' +
                ", Total='" + Total + '\'' +
                '}';
    }
}
