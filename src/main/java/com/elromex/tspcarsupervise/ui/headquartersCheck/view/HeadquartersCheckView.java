package com.elromex.tspcarsupervise.ui.headquartersCheck.view;

import com.elromex.tspcarsupervise.ui.headquartersCheck.model.HeadquartersInventory;

/**
 * Search callback: showSearchInfo gets the checked vehicle, showError a failure's message.
 */
public interface HeadquartersCheckView {

    void showError(String msg);

    void showSearchInfo(HeadquartersInventory info);
}
