package com.elromex.tspcarsupervise.ui.headquartersCheck.view;

import com.elromex.tspcarsupervise.ui.headquartersCheck.model.HeadquartersInventory;

/**
 * Search callbacks: success hands over the whole record, failure only a message.
 */
public interface HeadquartersCheckView {

    void getSearchInfoSuccess(HeadquartersInventory headquartersInventory);

    void getSearchInfoFail(String msg);
}
