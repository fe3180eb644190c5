/*
 * Row data for MobileBusinessApprovalListAdapter, which reads every field except id and status.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model;

public class ListBean {

    public String submitTime;
    public String cno;
    public String id;
    public String dlrName;
    public int status;
}
