/*
 * Mirrors the reporter-name input into the activity's reporterName field on every text change and
 * logs each new value. The before and after callbacks do nothing.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;

import static logging.Logger2.logger;

/**
 * description：申报人输入框监听
 */
public class AddDeclareUserWatcher implements TextWatcher {

    public final AddDeclareActivity activity;

    public AddDeclareUserWatcher(AddDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The name is read again from the input view on each change, so reporterName always holds
        // the field's full text, even when it is empty.
        activity.reporterName = AddDeclareActivity.getNameInput(activity).getText().toString();
        logger.info(new StringBuilder("ruser=").append(activity.reporterName).toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
