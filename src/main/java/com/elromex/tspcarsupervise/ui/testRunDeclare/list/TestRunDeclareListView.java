/*
 * Callback contract for list loading, giving records on success and a message on failure.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import java.util.List;

public interface TestRunDeclareListView {

    void onRecordsLoaded(List<TestRunDeclareListBean> lists);
    void onLoadFailed(String msg);

}
