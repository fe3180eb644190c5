/*
 * Response wrapper carrying one MobileAuditInfo. Because rc starts at -1, isOk is false unless rc
 * becomes 0 or isSuccess is true.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

/**
 * 手机异动详情
 */
public class MobileAuditEntity {

    public int rc = -1;
    public String errMsg;
    public boolean isSuccess;
    public int totalCount;
    public MobileAuditInfo mobileAudit;
    public Object datas;


    public boolean isOk() {
        return rc == 0 || isSuccess;
    }

}
