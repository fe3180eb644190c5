/*
 * Pairs an area name with a list of VehicleStatus entries.
 */
package app.model2;

import java.util.List;

/**
 * 地区树形模型
 */

public class AreaGroup {

    private String Area;
    /**
     * A field named List hides the imported type inside this class, so the accessors must spell
     * out java.util.List.
     */
    private List<VehicleStatus> List;

    public String getArea() {
        return Area;
    }

    public java.util.List<VehicleStatus> getList() {
        return List;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setList(java.util.List<VehicleStatus> list) {
        List = list;
    }
}
