/*
 * Display callbacks for a details screen; setPresenter receives an ApiResult.
 */
package ui.listeners;

import app.model.ApiResult;

public interface DetailsView {
    void showTitle(String title);

    void showPhone(String phone);

    void showMessage(String message);

    void setPresenter(ApiResult model);
}
