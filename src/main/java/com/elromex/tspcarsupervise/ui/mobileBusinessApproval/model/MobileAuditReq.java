/*
 * Carries a status (rc, isSuccess, errMsg), a list of ListBean and a datas payload; isOk passes
 * when rc is 0 or isSuccess is set.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model;

import java.io.Serializable;
import java.util.List;



public class MobileAuditReq implements Serializable
{
	public boolean isSuccess;
	public int rc=-1;
	public String errMsg;
	public List<ListBean> list;
	public Object datas;
	public boolean isOk(){
		if (rc == 0 || isSuccess) {
			return true;
		}else {
			return false;
		}
	}
}
