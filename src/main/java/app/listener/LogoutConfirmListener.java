/*
 * Runs when the user confirms the post-password-change dialog. It dismisses the dialog and
 * finishes any LoginActivity and MeActivity through CommonUtils. Then it starts a new
 * LoginActivity from the password screen, finishes that screen and finally finishes and clears
 * every activity left in CommonUtils.activityStack.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.LoginActivity;
import com.elromex.tspcarsupervise.activity.MeActivity;
import com.elromex.tspcarsupervise.utils.StringUtils;

import app.device.CommonUtils;

import java.util.Stack;

import static logging.Logger2.logger;

/**
 * description：登出回调
 */
public class LogoutConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    /**
     * The password-change observer. Its activity is used both as the context that starts the new
     * login screen and as the screen that is closed.
     */
    public final ModifyPwdObserver dismissOwner;

    public LogoutConfirmListener(ModifyPwdObserver dismissOwner) {
        this.dismissOwner = dismissOwner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        final CommonUtils carDeviceUtils = CommonUtils.getInstance();
        //查找栈中的登录页
        Stack stack = CommonUtils.activityStack;
        Activity activity = null;
        // The stack is scanned for the first LoginActivity instance, and activity stays null if
        // there is none.
        if (stack != null) {
            for (Object item : stack) {
                Activity candidate = (Activity) item;
                if (candidate.getClass().equals(LoginActivity.class)) {
                    activity = candidate;
                    break;
                }
            }
        }
        // The finish call is made only when a login screen was found, as judged by
        // StringUtils.isNotEmpty.
        if (StringUtils.isNotEmpty(activity)) {
            carDeviceUtils.finishActivityOfClass(LoginActivity.class);
        }

        carDeviceUtils.finishActivityOfClass(MeActivity.class);

        // The new login screen is started before the current screen and the rest of the stack are
        // finished, so the task never runs out of activities.
        Intent intent = new Intent(dismissOwner.activity, LoginActivity.class);
        dismissOwner.activity.startActivity(intent);
        dismissOwner.activity.finish();
        Stack activities = CommonUtils.activityStack;
        if (activities != null) {
            int size = activities.size();
            // The stack is walked from the top down, calling finishActivity on each non-null entry
            // and logging it.
            for (int i = size - 1; i >= 0; i--) {
                if (CommonUtils.activityStack.get(i) != null) {
                    logger.info(new StringBuilder("finishAllActivity: ").append(CommonUtils.activityStack.get(i)).toString());
                    carDeviceUtils.finishActivity((Activity) CommonUtils.activityStack.get(i));
                }
            }
            // The stack is cleared afterwards so no references remain once all activities are
            // finished.
            CommonUtils.activityStack.clear();
        }
    }
}
