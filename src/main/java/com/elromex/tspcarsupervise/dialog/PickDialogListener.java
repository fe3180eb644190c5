/*
 * Callback contract for a pick dialog, covering list item clicks and long clicks, the two buttons,
 * and cancellation.
 */
package com.elromex.tspcarsupervise.dialog;

/**
 * 选择弹出框实现此接口
 * 用于点击列表项或按钮后回调
 */
public interface PickDialogListener {
    void onListItemClick(int checkedPosition, String item);
    void onListItemLongClick(int cb, String col);
    void onLeftBtnClick();
    void onRightBtnClick();
    void onCancel();
}
