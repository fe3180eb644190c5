/*
 * Empty view interface; it declares no callback methods at all.
 */
package com.elromex.tspcarsupervise.ui.account.login.view;

public interface SupervisorPhotoView {
}
