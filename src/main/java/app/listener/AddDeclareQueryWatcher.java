/*
 * Keeps the activity's phoneNo field equal to the telephone input's current text. It copies the
 * text on every change, and the other callbacks are empty.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;

/**
 * description：手机号输入框监听
 */
public class AddDeclareQueryWatcher implements TextWatcher {

    public final AddDeclareActivity activity;

    public AddDeclareQueryWatcher(AddDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole field is copied on each change with no format check. Typing "13" after "1"
        // leaves phoneNo as "13", and clearing the field stores "".
        activity.phoneNo = AddDeclareActivity.getTelephoneNoInput(activity).getText().toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
