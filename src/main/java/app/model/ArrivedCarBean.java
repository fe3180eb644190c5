/*
 * Holds one car's id, underpan number, work state and online state as a mutable record, with
 * getters, setters and a text form.
 */
package app.model;

public class ArrivedCarBean {
    private int id;
    private String underpanNo;
    private String workState;
    private String onlineState;

    public ArrivedCarBean() {
    }

    /**
     * Full constructor: every argument is stored unchanged.
     */
    public ArrivedCarBean(int id, String underpanNo, String workState, String onlineState) {
        this.id = id;
        this.underpanNo = underpanNo;
        this.workState = workState;
        this.onlineState = onlineState;
    }

    /**
     * Leaves id at its default of 0, so records built here cannot be told apart by id until setId
     * is called.
     */
    public ArrivedCarBean(String underpanNo, String workState, String onlineState) {
        this.underpanNo = underpanNo;
        this.workState = workState;
        this.onlineState = onlineState;
    }

    public int getId() {
        return id;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public String getUnderpanNo() {
        return underpanNo;
    }

    public String getWorkState() {
        return workState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public void setUnderpanNo(String underpanNo) {
        this.underpanNo = underpanNo;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    @Override
    public String toString() {
        // The states are printed inside quotes, so a null field shows as 'null' with the quotes.
        return "ArrivedCarBean{" +
                "id=" + id +
                ", underpanNo='" + underpanNo + '\'' +
                ", workState='" + workState + '\'' +
                ", onlineState='" + onlineState + '\'' +
                '}';
    }
}
