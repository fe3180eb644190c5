/*
 * Presenter with no members of its own, typed on Object for its view.
 */
package com.elromex.tspcarsupervise.ui.account.login.presenter;

import com.elromex.tspcarsupervise.base.BasePresenter;

public class SupervisorPhotoPresenter extends BasePresenter<Object> {
}
