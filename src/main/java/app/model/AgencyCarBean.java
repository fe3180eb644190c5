/*
 * Holds one agency's name with its total and offline car counts, all kept as strings exactly as
 * set, with plain getters and setters and a text form for logging.
 */
package app.model;

public class AgencyCarBean {
    private String agencyName;
    private String totalCarNum;
    private String offLineCarNum;

    public AgencyCarBean() {
    }

    /**
     * Stores the three values as given: the counts are strings, so no parsing or range check
     * happens here, and null or non-numeric text passes through.
     */
    public AgencyCarBean(String agencyName, String totalCarNum, String offLineCarNum) {
        this.agencyName = agencyName;
        this.totalCarNum = totalCarNum;
        this.offLineCarNum = offLineCarNum;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getOffLineCarNum() {
        return offLineCarNum;
    }

    public String getTotalCarNum() {
        return totalCarNum;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setOffLineCarNum(String offLineCarNum) {
        this.offLineCarNum = offLineCarNum;
    }

    public void setTotalCarNum(String totalCarNum) {
        this.totalCarNum = totalCarNum;
    }

    @Override
    public String toString() {
        // The text starts with the label AllAgencyExlistBean rather than this class name, so
        // searches in log output must use that label.
        return "AllAgencyExlistBean{" +
                "agencyName='" + agencyName + '\'' +
                ", totalCarNum='" + totalCarNum + '\'' +
                ", offLineCarNum='" + offLineCarNum + '\'' +
                '}';
    }
}
