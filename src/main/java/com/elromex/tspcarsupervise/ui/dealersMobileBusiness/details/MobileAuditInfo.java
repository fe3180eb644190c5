package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

/**
 * 详情信息字段
 */
public class MobileAuditInfo {

    /**
     * applicant : 申请人
     * tel : 电话
     * modifyCop : 异动公司
     * cno : 底盘号
     * vary : 异动
     * business : 业务
     * receiptTime : 受理时间
     * submitTime : 提交时间
     * bStartTime : 业务开始时间
     * bEndTime : 业务结束时间
     * startAddr : 出发地
     * destination : 目的地
     * orderNo : 业务单号
     * id : 主键
     * device : 设备
     * carCode : 车型
     * passCity : 途经城市
     */

    public String applicant;
    public String tel;
    public String dlrCode;
    public String dlrName;
    public String divCode;
    public String divName;
    public String area;
    public String prov;
    public String city;
    public String modifyCop;
    public String cno;
    public String vary;
    public String business;
    public String receiptTime;
    public String submitTime;
    public String bStartTime;
    public String bEndTime;
    public String startAddr;
    public String destination;
    public String orderNo;
    public String id;
    /**
     * A primitive, so it reads 0 when never assigned. Every other field here stays null in that
     * case.
     */
    public int auditResult;
    public String device;
    public String carCode;
    public String passCity;
    public Object orderBy;
    public String rowId;
    public String auditOpnion;
    public String auditTime;
    public Object params;
}
