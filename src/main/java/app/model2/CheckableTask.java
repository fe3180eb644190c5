/*
 * Holds the same eight fields as TaskItem, each behind a getter and setter, plus two public
 * fields, checkState and isSelected, that code reads and writes directly.
 */
package app.model2;

import com.elromex.tspcarsupervise.entity.TaskList;

public class CheckableTask {
      /**
       * taskId, type, state and pk_Id are ints and read 0 until set.
       */
      private int taskId;
    private int type;
    private String time;
    private int state;
    private int pk_Id;
    private String cno;
    private String dealerName;
    private String divName;


    // 自己的扩展
    public TaskList.State checkState = TaskList.State.IDLE;
    /**
     * This and checkState start at fixed defaults, false and TaskList.State.IDLE, on every new
     * instance, whatever the other fields hold.
     */
    public boolean isSelected = false;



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
