/*
 * Holds one authorization entry returned by the server: a task id, a primary key, a cno, dealer
 * and division names, a time string, a type and a state. TaskListResponse carries a list of these.
 * Each field is read and written only through its getter and setter.
 */
package app.model2;

/**
 * 授权信息
 */

public class AccreditationInfo {

    private String divName;
    /**
     * The int fields pk_Id, taskId, type and state default to 0, and the strings default to null,
     * until their setters run. An unset value therefore cannot be told apart from one explicitly
     * set to 0.
     */
    private int pk_Id;
    private int taskId;
    private String cno;
    private String dealerName;
    private String time;
    private int type;
    private int state;


    public String getDivName() {
        return divName;
    }

    public int getPk_Id() {
        return pk_Id;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getCno() {
        return cno;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }


    public int getState() {
        return state;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public void setPk_Id(int pk_Id) {
        this.pk_Id = pk_Id;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The output is labelled AccraditationListInfo rather than the class name and leaves out
        // divName, so log searches must use that label.
        return "AccraditationListInfo{" +
                "pk_Id=" + pk_Id +
                ", taskId=" + taskId +
                ", cno='" + cno + '\'' +
                ", dealerName='" + dealerName + '\'' +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", state=" + state +
                '}';
    }
}
