/*
 * Keeps the activity's chassisNo field equal to the chassis-number input's current text. It
 * overwrites the field on every change, and the other callbacks do nothing.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;

/**
 * description：车架号输入框监听
 */
public class AddDeclareNumberWatcher implements TextWatcher {

    public final AddDeclareActivity activity;

    public AddDeclareNumberWatcher(AddDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No validation happens here. Any text, including an empty string, is stored as typed, and
        // the value is re-read from the input view each time.
        activity.chassisNo = AddDeclareActivity.getChassisNoInput(activity).getText().toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
