/*
 * Callbacks for a dealer mobile-business list screen: audit list results, opening one audit's
 * detail, and two error callbacks.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;

public interface DealersMobileBusinessListView {

    void showAuditList(MobileAuditReq req);

    void showErrorAndRefresh(String msg);

    void openDetail(MobileAuditDetail req);

    void showError(String msg);
}
