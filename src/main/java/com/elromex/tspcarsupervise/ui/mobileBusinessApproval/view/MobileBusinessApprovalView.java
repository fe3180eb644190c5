package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;

/**
 * List and detail loads each report success with their own model, or failure with a message.
 */
public interface MobileBusinessApprovalView {
    void getMobileBusinessApprovalSuccess(MobileAuditReq req);
    void getMobileBusinessApprovalFail(String errMsg);

    void getMobileBusinessApprovalDetailSuccess(MobileAuditDetail detail);
    void getMobileBusinessApprovalDetailFail(String errMsg);
}
