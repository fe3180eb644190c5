package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model;

import java.io.Serializable;

/**
 * One mobile audit record plus the reply status fields. It is Serializable, so any field added
 * here must be serializable too.
 */
public class MobileAuditDetail implements Serializable
{
	public String rowId;
	public String id;
	public String orderNo;
	public String receiptTime;//接单时间
	public String bStartTime;//业务开始时间
	public String bEndTime;//业务截止时间
	public String startAddr;//出车地点
	public String destination;//路线
	public String business;//具体业务
	public String device;//施救设备
	public String submitTime;//提交审批时间
	public String dlrName;//经销商名称
	public String dlrCode;//经销商代码
	public String carCode;//区域负责人手机号码
	public String applicant;//申请人
	public String cno;//底盘号
	public int auditResult;//审核结果
	public String auditOpnion;//审核意见
	public String auditTime;//审核时间
	public String area;//大区
	public String vary;//车系
	public String datas;//数据
	public String prov;//省
	public String city;//市
	public String tel;//电话
	public String passCity;//途经
	public String modifyCop;//修改权限
	public String divCode;//区域负责人代码
	public String divName;//区域负责人名称

	public boolean isSuccess;
	/**
	 * rc starts at -1 so that a reply which never sets it does not count as success in isOk().
	 */
	public int rc=-1;
	public String errMsg;
	/**
	 * True when rc is 0 or isSuccess is set; either one alone is enough.
	 */
	public boolean isOk(){
		if (rc == 0 || isSuccess) {
			return true;
		}else {
			return false;
		}
	}
}
