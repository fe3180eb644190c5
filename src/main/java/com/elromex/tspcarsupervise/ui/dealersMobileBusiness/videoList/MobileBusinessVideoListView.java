/*
 * Success and failure callbacks for the mobile business video list request.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList;

public interface MobileBusinessVideoListView {

    void getMobileVideoListSuccess(MobileBusinessVideoListEntity req);

    void getMobileVideoListFail(String msg);
}
