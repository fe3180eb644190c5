package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view;

/**
 * The approval action reports success or a message; the video load reports null on success or a message.
 */
public interface MobileBusinessApprovalDetailView {
    void onApprovalSuccess();
    void onApprovalFailure(String errMsg);

    void onMobileVideoResult(String errMsg);

}
