/*
 * Holds a count, a taskId and a sendTime string, each behind a plain getter and setter; both ints
 * read 0 until set.
 */
package app.model2;

public class SendRecord {

    private int count;

    private int taskId;

    private String sendTime;

    public int getCount() {
        return count;
    }
    public String getSendTime() {
        return sendTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
