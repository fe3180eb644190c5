package com.elromex.tspcarsupervise.ui.testRunDeclare.details;

import app.base.BasePresenter;

/**
 * 试车申报详情
 */
public class TestRunDeclareDetailsPresenter extends BasePresenter<Object> {
}
