package app.model2;

import java.util.List;

/**
 * Pairs an area name with a list of DealerSummary entries.
 */
public class AreaDealerGroup {

    private String Area;
    /**
     * A field named List hides the imported type inside this class, so the accessors must spell
     * out java.util.List.
     */
    private List<DealerSummary> List;

    public String getArea() {
        return Area;
    }

    public java.util.List<DealerSummary> getList() {
        return List;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setList(java.util.List<DealerSummary> list) {
        List = list;
    }
}
