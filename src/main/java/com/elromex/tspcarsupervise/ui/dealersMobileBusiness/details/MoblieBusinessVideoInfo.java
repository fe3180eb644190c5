/*
 * Plain holder for a video record's creation time, media address and audit id.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

/**
 * 异动视频详情字段
 */
public class MoblieBusinessVideoInfo {

    public String createTime;
    public String mediaAddress;
    public int mobileAuditId;
}
