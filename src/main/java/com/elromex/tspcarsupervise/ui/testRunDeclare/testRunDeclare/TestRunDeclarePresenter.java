/*
 * Empty presenter with Object as its type argument; all of its behaviour comes from BasePresenter.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.testRunDeclare;

import com.elromex.tspcarsupervise.base.BasePresenter;

public class TestRunDeclarePresenter extends BasePresenter<Object> {
}
