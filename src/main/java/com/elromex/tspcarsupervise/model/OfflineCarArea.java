/*
 * One area group inside OfflineCar: an area name and a list of VehicleStatus entries, whose sample
 * rows carry the same keys as CarInfo.
 */
package com.elromex.tspcarsupervise.model;

import app.model2.VehicleStatus;

import java.util.List;

public class OfflineCarArea {
    /**
     * Area : 省份
     * List : [{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86409","IsOnline":"false","IssueCount":"3","OfflineTime":"2018-08-18 09:49:30","Status":"1"},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86172","IsOnline":"false","IssueCount":"7","OfflineTime":"2018-08-06 19:35:15","Status":"1"}]
     */

    private String Area;
    /**
     * Named List; getList returns this reference itself, or null until it is set.
     */
    private List<VehicleStatus> List;

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public List<VehicleStatus> getList() {
        return List;
    }

    /**
     * Stores the given list as is, without copying.
     */
    public void setList(List<VehicleStatus> List) {
        this.List = List;
    }

}
