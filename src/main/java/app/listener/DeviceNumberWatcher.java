/*
 * Checks the device-number input after each edit and copies it into the activity's deviceNo only
 * when it is 1 to 20 ASCII letters or digits. Otherwise it shows a toast.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * description：设备编号输入框监听
 */
public class DeviceNumberWatcher implements TextWatcher {

    public final AddDeclareActivity activity;

    public DeviceNumberWatcher(AddDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // matches() tests the whole string. "AB12" passes, but "AB-12", a 21-character value or an
        // empty field fails.
        String pattern = "[A-Za-z0-9]{1,20}";
        String deviceNo = AddDeclareActivity.getDeviceNoInput(activity).getText().toString();
        boolean isFlag = Pattern.compile(pattern)
                .matcher(deviceNo)
                .matches();
        // On failure deviceNo is not updated, so it keeps the last valid value. The toast appears
        // on every invalid edit, including when the field is cleared.
        if (!isFlag) {
            ToastUtils.showToast("请输入合法的设备编号");
        }else {
            activity.deviceNo = AddDeclareActivity.getDeviceNoInput(activity).getText().toString();
        }
    }
}
