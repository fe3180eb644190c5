package com.elromex.tspcarsupervise.ui.testRunDeclare.add;

/**
 * Each addDeclare argument is a plain string, and nothing here parses or checks it.
 */
public interface TestRunDeclareAddView {

    void addDeclare(String ordNo,String startDt,String endDt,String reqPh);

    void addDeclareSucess();

    void addDeclareFail(String msg);


    void initListener();
}
