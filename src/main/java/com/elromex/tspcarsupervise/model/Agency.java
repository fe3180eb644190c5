/*
 * Holds one area label and its list of AgencyDetail rows, mirroring the Area and List keys of the
 * sample above.
 */
package com.elromex.tspcarsupervise.model;

public class Agency {
    /**
     * Area : area
     * List : [{"Dealer":"testdealer","NoOnline":"77","Total":"205"}]
     */


    private String Area;

    /**
     * Named List, so its type must be spelled java.util.List.
     */
    private java.util.List<AgencyDetail> List;

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public java.util.List<AgencyDetail> getList() {
        return List;
    }

    public void setList(java.util.List<AgencyDetail> List) {
        this.List = List;
    }

}
