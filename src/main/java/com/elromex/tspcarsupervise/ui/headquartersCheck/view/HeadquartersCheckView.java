package com.elromex.tspcarsupervise.ui.headquartersCheck.view;

/**
 * Search callback: showError(null) reports success, a message reports a failure.
 */
public interface HeadquartersCheckView {

    void showError(String msg);
}
