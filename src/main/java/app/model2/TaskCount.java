package app.model2;

/**
 * Holds a task id, a count and the send time as a string.
 */
public class TaskCount {

    private int taskId;
    /**
     * taskId and count default to 0 when never set, and sendTime is kept as unparsed text.
     */
    private int count;
    private String sendTime;

    public int getTaskId() {
        return taskId;
    }

    public int getCount() {
        return count;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
