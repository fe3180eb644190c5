/*
 * Holds the driver list response; isOk passes when rc is 0 or isSuccess is set, and rc defaults to
 * -1.
 */
package com.elromex.tspcarsupervise.ui.driverManagement.list;

import java.util.List;

public class DriverEntity {

    public Object datas;
    public boolean isSuccess;
    public String errMsg;
    public int totalCount;

    public List<DriverInfo> carrierResList;

    public int rc=-1;

    public boolean isOk(){
        return rc==0||isSuccess;
    }
}
