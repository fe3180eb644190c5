/*
 * Receives the whole ReservoirManagementModel on success, including its rc and errMsg, or only a
 * message.
 */
package com.elromex.tspcarsupervise.ui.report.view;

import com.elromex.tspcarsupervise.ui.report.model.ReservoirManagementModel;

public interface ReservoirManagementView {

    void showStorage(ReservoirManagementModel model);
    void showError(String errMsg);
}
