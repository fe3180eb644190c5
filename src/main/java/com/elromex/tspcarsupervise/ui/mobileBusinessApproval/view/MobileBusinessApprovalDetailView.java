package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoInfo;

/**
 * The approval action reports success or a message; the video load reports the latest video or a message.
 */
public interface MobileBusinessApprovalDetailView {
    void onApprovalSuccess();
    void onApprovalFailure(String errMsg);

    void onMobileVideoResult(String errMsg);

    void onMobileVideoLoaded(MoblieBusinessVideoInfo video);

}
