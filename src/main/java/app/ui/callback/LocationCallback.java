/*
 * Receives location results: a resolved address, an error text, a plain message, or task details.
 */
package app.ui.callback;

import com.elromex.tspcarsupervise.entity.Address;

import app.model.ApiResult;

public interface LocationCallback {

    void showAddress(Address address);

    void showError(String error);

    void showMessage(String msg);

    void showTaskDetail(ApiResult task);
}
