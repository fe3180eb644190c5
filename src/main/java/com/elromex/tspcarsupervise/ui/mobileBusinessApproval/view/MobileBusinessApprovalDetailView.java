package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoEntity;

/**
 * Two independent callback pairs: the approval action, and loading its video.
 */
public interface MobileBusinessApprovalDetailView {
    void mobileBusinessApprovalSuccess();
    void mobileBusinessApprovalFail(String errMsg);

    void getMobileVideoFail(String errMsg);
    void getMobileVideoSuccess(MoblieBusinessVideoEntity entity);

}
