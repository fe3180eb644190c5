/*
 * Callbacks paired as success and failure for three operations: loading audit details, loading
 * video information and uploading a task. Each failure callback passes only a message string.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

import com.elromex.tspcarsupervise.entity.BaseEntity;

public interface DealersMobileBusinessDetailsView {

    void getMobileBusinessApprovalDetailSuccess(MobileAuditInfo checkMobileBusinessInfo);

    void getMobileBusinessApprovalDetailFail(String message);

    void getMobileVideoSuccess(MoblieBusinessVideoInfo checkMobileBusinessInfo);

    void getMobileVideoFail(String message);

    void uploadTaskSuccess(BaseEntity checkMobileBusinessInfo);

    void uploadTaskFail(String message);

}
