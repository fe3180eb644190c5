/*
 * View contract for passing a list of records or a message string to the screen.
 */
package app.garvorio;

import java.util.List;

import app.model.CarDataRecord;

public interface ClassificationView {
    void showList(List<CarDataRecord> taskList);
    void showMessage(String str);
}
