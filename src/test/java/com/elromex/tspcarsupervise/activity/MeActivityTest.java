/*
 * Robolectric tests for MeActivity, the account screen. The first test opens it from the grid's
 * toolbar button, then checks that the account screen shows the logged-in user's data, that change
 * password opens ModifyPwdActivity, and that confirming log out starts LoginActivity and finishes
 * both the grid and MeActivity. The second test shows that a successful password change finishes
 * every open screen, including ones not started from each other.
 */
package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的, opened from the grid's toolbar button: account information, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    @Test
    public void theMeScreenShowsTheAccountChangesThePasswordAndLogsOut() throws Exception {
        Intent main = LoginActivityTest.next(LoginActivityTest.login("supervisor", "super123", false));
        MainActivity grid = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The toolbar button starts MeActivity for a result, so the Intent is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        grid.findViewById(R.id.tb_toolbar_scan).performClick();
        Intent me = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(MeActivity.class.getName(), me.getComponent().getClassName());

        MeActivity activity = Robolectric.buildActivity(MeActivity.class, me).setup().get();
        activity.findViewById(R.id.tv_me_account).performClick();
        Intent account = shadowOf(activity).getNextStartedActivity();
        // The account screen is built from the Intent MeActivity started. Every checked field must
        // match the supervisor account returned at login.
        AccountActivity info = Robolectric.buildActivity(AccountActivity.class, account).setup().get();
        assertEquals("钱监管", text(info, R.id.tv_me_account_uname));
        assertEquals("13800000003", text(info, R.id.tv_me_account_contact));
        assertEquals("总部", text(info, R.id.tv_me_account_orga));
        assertEquals("supervisor", text(info, R.id.tv_me_account_account));
        assertEquals("监管员", text(info, R.id.tv_me_account_utype));

        activity.findViewById(R.id.tv_me_modify_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_me_logout).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The grid was never asked to close directly, yet it must be finishing after log out.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aPasswordChangedFromTheMeScreenClosesEveryOpenScreen() throws Exception {
        Intent main = LoginActivityTest.next(LoginActivityTest.login("driver", "driver123", false));
        MainActivity grid = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MeActivity and ModifyPwdActivity are built on their own here, without the grid starting
        // them, so closing them must not depend on any chain of starts.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_modify_pwd_pre)).setText("driver123");
        ((EditText) modify.findViewById(R.id.et_modify_pwd_new)).setText("driver456");
        ((EditText) modify.findViewById(R.id.et_modify_pwd_new_confirm)).setText("driver456");
        modify.findViewById(R.id.btn_modify_pwd).performClick();
        // The change completes asynchronously, so the test waits for the confirmation dialog
        // before pressing its button.
        LoginActivityTest.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(modify.isFinishing());
        assertTrue(me.isFinishing());
        assertTrue(grid.isFinishing());
    }
}
