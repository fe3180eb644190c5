/*
 * Plain holder for one list row: int taskId, type and state, an int pk_Id, and strings for time,
 * cno, dealerName and divName; getters and setters pass values through and toString prints every
 * field.
 */
package app.model2;

public class CheckAccraditationListInfo {
      /**
       * Ints default to 0 when never set, so a missing value cannot be told apart from a real 0.
       */
      private int taskId;
    private int type;
    private String time;
    private int state;

    private int pk_Id;
    private String cno;
    private String dealerName;
    private String divName;


    /**
     * Quotes the four string fields and prints ints bare, in the order pk_Id, taskId, cno,
     * dealerName, time, type, state, divName, which differs from declaration order.
     */
    @Override
    public String toString() {
        return "CheckAccraditationListInfo{" +
                "pk_Id=" + pk_Id +
                ", taskId=" + taskId +
                ", cno='" + cno + '\'' +
                ", dealerName='" + dealerName + '\'' +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", state=" + state +
                ", divName='" + divName + '\'' +
                '}';
    }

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
