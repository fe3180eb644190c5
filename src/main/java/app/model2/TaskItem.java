/*
 * Plain row of eight fields, time, type, taskId, state, pk_Id, cno, dealerName and divName,
 * matching CheckableTask's but without its selection fields, each behind a pass-through getter and
 * setter.
 */
package app.model2;

public class TaskItem {

    /**
     * time is kept as the string given, not parsed into a date.
     */
    private String time;
    private int type;
    private int taskId;
    /**
     * type, taskId, state and pk_Id are ints that read 0 until set, and no range is checked on any
     * of them.
     */
    private int state;
    private int pk_Id;
    private String cno;
    private String dealerName;
    private String divName;

     public String getCno() {
        return cno;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getDivName() {
        return divName;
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

    public void setDivName(String divName) {
        this.divName = divName;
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
