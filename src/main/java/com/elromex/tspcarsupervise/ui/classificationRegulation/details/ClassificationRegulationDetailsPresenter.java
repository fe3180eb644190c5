/*
 * Presenter for the classification details screen; it adds nothing to BasePresenter.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation.details;

import com.elromex.tspcarsupervise.base.BasePresenter;

public class ClassificationRegulationDetailsPresenter extends BasePresenter<Object> {

}
