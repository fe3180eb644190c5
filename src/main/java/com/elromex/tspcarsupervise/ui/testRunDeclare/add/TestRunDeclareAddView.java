package com.elromex.tspcarsupervise.ui.testRunDeclare.add;

/**
 * Result of an add request: success, or failure with a message.
 */
public interface TestRunDeclareAddView {

    void onAddSuccess();

    void onAddFailure(String msg);
}
