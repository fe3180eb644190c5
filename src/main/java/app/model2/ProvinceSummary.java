package app.model2;

/**
 * Holds an area name with NoOnline and Total values, all kept as strings.
 */
public class ProvinceSummary {

    private String Area;
    /**
     * These counts are Strings, so any sum or comparison needs parsing first.
     */
    private String NoOnline;
    private String Total;

    public String getArea() {
        return Area;
    }

    public String getNoOnline() {
        return NoOnline;
    }

    public String getTotal() {
        return Total;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setNoOnline(String noOnline) {
        NoOnline = noOnline;
    }

    public void setTotal(String total) {
        Total = total;
    }

    @Override
    public String toString() {
        // The output is labelled Province and quotes each value. For example, Area "North",
        // NoOnline "3" and Total "10" print as Province{Area='North', NoOnline='3', Total='10'};
        // an unset field prints as 'null'.
        return "Province{" +
                "Area='" + Area + '\'' +
                ", NoOnline='" + NoOnline + '\'' +
                ", Total='" + Total + '\'' +
                '}';
    }
}
