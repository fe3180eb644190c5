/*
 * Empty interface that declares no callbacks for this details view.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation.details;

public interface ClassificationRegulationDetailsView {
}
