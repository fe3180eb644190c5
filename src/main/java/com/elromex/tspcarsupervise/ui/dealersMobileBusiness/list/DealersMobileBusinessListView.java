package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;

/**
 * Callbacks for the approval list request and the detail request. Each has a success and a failure
 * callback.
 */
public interface DealersMobileBusinessListView {

    void getMobileBusinessApprovalSuccess(MobileAuditReq req);

    void getMobileBusinessApprovalFail(String msg);

    void getMobileBusinessApprovalDetailSuccess(MobileAuditDetail req);

    void getMobileBusinessApprovalDetailFail(String msg);
}
