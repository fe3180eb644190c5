/*
 * Copies the address input into the activity's address field on every text change and logs the new
 * value. The other two TextWatcher callbacks are empty.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;

import static logging.Logger2.logger;

/**
 * description：地址输入框监听
 */
public class AddDeclareAddressWatcher implements TextWatcher {

    public final AddDeclareActivity activity;

    public AddDeclareAddressWatcher(AddDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The value is read from the activity's input view, not from the s argument. After each
        // keystroke, address holds the full current text, including "" when the field is cleared.
        activity.address = AddDeclareActivity.getAddressInput(activity).getText().toString();
        logger.info(new StringBuilder("address=").append(activity.address).toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
