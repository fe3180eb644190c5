/*
 * Callbacks the presenter uses to deliver loaded records or error text.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation;

import java.util.List;

public interface ClassificationRegulationView {
    void showVehicles(List<ClassificationRegulationEntity.ListDTO> list);
    void showError(String msg);
}
