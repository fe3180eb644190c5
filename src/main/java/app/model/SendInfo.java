/*
 * Mutable record used in two shapes: a task shape with taskId, count and sendTime, and a dealer
 * shape with dealerId, dealerName and count.
 */
package app.model;

public class SendInfo {
    private int taskId;
    private int count;
    private String sendTime;

    private String dealerId;
    private String dealerName;

    public SendInfo() {
    }

    /**
     * Leaves dealerId and dealerName null.
     */
    public SendInfo(int taskId, int count, String sendTime) {
        this.taskId = taskId;
        this.count = count;
        this.sendTime = sendTime;
    }

    /**
     * Leaves taskId at 0 and sendTime null; count is the only field that both constructors set.
     */
    public SendInfo(String dealerId, String dealerName, int count) {
        this.dealerId = dealerId;
        this.dealerName = dealerName;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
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

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
