package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import java.util.List;

public interface TestRunDeclareListView {

    /**
     * On success the view gets the parsed beans, and on failure a message.
     */
    void getVehMoveSuccess(List<TestRunDeclareListBean> lists);
    void getVehMoveFail(String msg);

}
