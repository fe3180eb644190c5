package com.elromex.tspcarsupervise.ui.testRunDeclare.details;

import com.elromex.tspcarsupervise.base.BasePresenter;

/**
 * 试车申报详情
 */
public class TestRunDeclareDetailsPresenter extends BasePresenter<Object> {
}
