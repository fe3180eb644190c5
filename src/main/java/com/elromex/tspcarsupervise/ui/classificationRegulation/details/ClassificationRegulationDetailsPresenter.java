package com.elromex.tspcarsupervise.ui.classificationRegulation.details;

import app.base.BasePresenter;

/**
 * Holds no logic because the details screen only shows data from its intent.
 */
public class ClassificationRegulationDetailsPresenter extends BasePresenter<Object> {

}
