/*
 * Presenter with an Object view type and no members, created by the search activity.
 */
package com.elromex.tspcarsupervise.ui.carStateSearch;

import com.elromex.tspcarsupervise.base.BasePresenter;

public class CarStateSearchPresenter extends BasePresenter<Object> {
}
