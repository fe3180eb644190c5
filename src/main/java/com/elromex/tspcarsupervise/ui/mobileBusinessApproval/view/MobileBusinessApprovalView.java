/*
 * Callback for two loads, each with a success method carrying its result and a failure method
 * carrying a message.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;

public interface MobileBusinessApprovalView {
    void onListLoaded(MobileAuditReq req);
    void onListFailed(String errMsg);

    void onDetailLoaded(MobileAuditDetail detail);
    void onDetailFailed(String errMsg);
}
