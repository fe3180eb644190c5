/*
 * Logs in through LoginActivity and checks what follows: the main screen and saved account, server
 * refusals, empty-field toasts, the update prompt and a first-login password change. Its static
 * helpers await, toast, alert, login and next are shared with DeclareTest. await pumps the main
 * looper between short sleeps until a condition holds. login resets ButterKnife's click flag and
 * drains earlier started intents before clicking, so next() sees only that login's outcome. The
 * update test changes shared server data and restores it in finally.
 */
package com.elromex.tspcarsupervise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.LoginPreferences;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import standin.StandInServer;

/** Logging in through LoginActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Polls at most 250 times, idling then sleeping 20 ms, so it gives up after about five seconds
     * of sleep without failing; callers assert afterward. The final idle runs tasks posted after
     * the last check, even when the condition held from the start.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    public static Intent next(Activity activity) {
        // peek leaves the intent queued, unlike getNextStartedActivity, so repeated next calls
        // return the same intent.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The text of the app's toast, whose own view holds it. */
    public static String toast() {
        // Throws NullPointerException when no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    public static LoginActivity login(String user, String password, boolean save) throws Exception {
        // ButterKnife's click debouncer is one static flag whose posted reset dies with an earlier test's looper
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Setting the static field back to true re-enables clicks before this login's button is
        // pressed.
        enabled.setBoolean(null, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each call pops one intent, and the loop stops once the queue returns null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier starts are not this login's
        }
        activity.mEtUserName.setText(user);
        activity.mEtUserPwd.setText(password);
        activity.mChbSavePwd.setChecked(save);
        activity.findViewById(R.id.btn_login).performClick();
        // Either a started screen on success or a SweetAlertDialog on refusal ends the wait.
        await(() -> next(activity) != null || ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a SweetAlertDialog, which is what await(() ->
        // alert() != null) waits on.
        return dialog instanceof SweetAlertDialog ? ((SweetAlertDialog) dialog).getContentText() : null;
    }

    @Test
    public void loginOpensTheMainScreenKeepsTheAccountAndRefillsTheSavedPassword() throws Exception {
        LoginActivity activity = login("supervisor", "super123", true);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After login the user's type, uid and company are in LoginPreferences.
        assertEquals("3", LoginPreferences.getInstance().preferences.getString("utype", ""));
        assertEquals(4, LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
        assertEquals("总部", LoginPreferences.getInstance().preferences.getString("company", ""));

        // Because save was true, a new login screen refills both name and password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("supervisor", again.mEtUserName.getText().toString());
        assertEquals("super123", again.mEtUserPwd.getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        LoginActivity activity = login("supervisor", "nope", false);
        assertEquals("用户名或密码错误", alert());
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mEtUserName.setText("supervisor");
        activity.findViewById(R.id.btn_login).performClick();
        // With a name but no password, the password toast shows. Clearing the name then shows the
        // name toast, so the name is checked first, and neither case starts a screen.
        assertEquals("请输入密码", toast());
        activity.mEtUserName.setText("");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", toast());
        assertNull(next(activity));
    }

    @Test
    public void aNewerVersionAsksForTheUpdateItsStateRequires() throws Exception {
        StandInServer.AppVersion version = StandInServer.shared().data.appVersion;
        // version is shared server data, so finally restores appVer and state for later tests.
        // state 1 asks for the forced update and state 0 for the normal one.
        version.appVer = "2";
        try {
            version.state = 1;
            Robolectric.buildActivity(LoginActivity.class).setup();
            await(() -> alert() != null);
            assertEquals("强制更新", alert());

            version.state = 0;
            Robolectric.buildActivity(LoginActivity.class).setup();
            // The first alert is still the latest dialog when the second activity starts, so this
            // wait matches the exact text rather than any non-null alert.
            await(() -> "正常更新".equals(alert()));
            assertEquals("正常更新", alert());
        } finally {
            version.appVer = "1";
            version.state = 0;
        }
    }

    @Test
    public void aFirstLoginChangesThePasswordAndOnlyTheNewOneWorksAfterwards() throws Exception {
        LoginActivity first = login("newuser", "123456", false);
        assertEquals(ModifyPwdActivity.class.getName(), next(first).getComponent().getClassName());

        // The user name is written to preferences by hand before the change-password screen opens.
        LoginPreferences.getInstance().preferences.edit().putString("uname", "newuser").apply();
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_modify_pwd_pre)).setText("123456");
        ((EditText) modify.findViewById(R.id.et_modify_pwd_new)).setText("654321");
        ((EditText) modify.findViewById(R.id.et_modify_pwd_new_confirm)).setText("654321");
        modify.findViewById(R.id.btn_modify_pwd).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修改成功，请重新登陆！", done.getTitleText());
        // Confirming the success dialog starts LoginActivity again.
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(LoginActivity.class.getName(), next(modify).getComponent().getClassName());

        // The old password now gets the wrong-password alert, and only the new one reaches
        // MainActivity.
        login("newuser", "123456", false);
        assertEquals("用户名或密码错误", alert());
        LoginActivity fresh = login("newuser", "654321", false);
        assertEquals(MainActivity.class.getName(), next(fresh).getComponent().getClassName());
    }
}
