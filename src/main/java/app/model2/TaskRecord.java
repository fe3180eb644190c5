package app.model2;

/**
 * Holds one task row with long ids pkId and taskId, company and createTime strings, and boxed Byte
 * taskType and state.
 */
public class TaskRecord {

    private long pkId;
    private long taskId;
    private String company;
    private String createTime;
    /**
     * taskType and state are boxed Byte values limited to -128..127. They stay null when unset,
     * and unboxing a null one into a byte throws NullPointerException, unlike the long ids, which
     * default to 0.
     */
    private Byte taskType;
    private Byte state;

    public long getPkId() {
        return pkId;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getCompany() {
        return company;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Byte getTaskType() {
        return taskType;
    }

    public Byte getState() {
        return state;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTaskType(Byte taskType) {
        this.taskType = taskType;
    }

    public void setState(Byte state) {
        this.state = state;
    }
}
