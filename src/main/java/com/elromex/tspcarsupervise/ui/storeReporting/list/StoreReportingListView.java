package com.elromex.tspcarsupervise.ui.storeReporting.list;

import java.util.List;

/**
 * showList gets the stores; showMessage every other request outcome.
 */
public interface StoreReportingListView {
    void showMessage(String msg);

    void showList(List<StoreReportingBean.ListDTO> list);
}
