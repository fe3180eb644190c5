/*
 * Mutable record of one task entry: its pk_Id and taskId, a cno, a dealer name, a time string and
 * two int codes, state and type.
 */
package app.model;

public class TaskRecord {

    private int pk_Id;
    private int taskId;
    private String cno;
    private String dealerName;
    private String time;

    /**
     * Plain int codes: the class attaches no meaning or range to state or type.
     */
    private int state;

    private int type;

    public TaskRecord() {
    }

    /**
     * Takes all seven fields in declaration order. pk_Id and taskId are adjacent ints, and so are
     * state and type, so swapped arguments compile without error.
     */
    public TaskRecord(int pk_Id, int taskId, String cno, String dealerName, String time,int state,int type) {
        this.pk_Id = pk_Id;
        this.taskId = taskId;
        this.cno = cno;
        this.dealerName = dealerName;
        this.time = time;
        this.state = state;
        this.type = type;
    }

    public String getCno() {
        return cno;
    }

    public String getDealerName() {
        return dealerName;
    }

    public int getPk_Id() {
        return pk_Id;
    }

    public int getState() {
        return state;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setPk_Id(int pk_Id) {
        this.pk_Id = pk_Id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
