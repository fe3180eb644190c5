package app.model2;

/**
 * Holds one request: an integer reqid, cno, did and reqTime strings, and an integer state.
 */
public class RequestRecord {

    /**
     * reqid and state are primitives, so they read 0 when never set. The strings read null, and
     * reqTime is kept as text, not parsed.
     */
    private int reqid;
    private String cno;
    private String did;
    private String reqTime;
    private int state;

    public int getReqid() {
        return reqid;
    }

    public String getCno() {
        return cno;
    }

    public String getDid() {
        return did;
    }

    public String getReqTime() {
        return reqTime;
    }

    public int getState() {
        return state;
    }

    public void setReqid(int reqid) {
        this.reqid = reqid;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public void setState(int state) {
        this.state = state;
    }

}
