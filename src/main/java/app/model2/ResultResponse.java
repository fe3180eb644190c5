/*
 * Holds detection results: an integer result code rc, an error message, a datas string and a list
 * of TaskRecord entries.
 */
package app.model2;

import java.util.List;

/**
 * 检测结果信息
 */

public class ResultResponse {

    /**
     * Success here is a numeric rc rather than the boolean flag used by the sibling response
     * classes, so callers must compare codes. rc defaults to 0 when never set.
     */
    private int rc;
    private String errMsg;
    private String datas;
    private List<TaskRecord> list;


    public int getRc() {
        return rc;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDatas() {
        return datas;
    }

    public List<TaskRecord> getList() {
        return list;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public void setList(List<TaskRecord> list) {
        this.list = list;
    }
}
