package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.carStateSearch.CarStateSearchActivity;
import com.elromex.tspcarsupervise.view.CarStateView;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The vehicle state jobs, from the grid against the stand-in server's vehicles LGA70001–LGA70037. */
@RunWith(RobolectricTestRunner.class)
public class VehicleStateTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CarStateSearchActivity search() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("diaodu70", "dd70pass");
        return Robolectric.buildActivity(CarStateSearchActivity.class, MainActivityTest.open(main, "车辆状态查询")).setup().get();
    }

    @Test
    public void aTypedChassisNumberShowsTheVehiclesStateFlagAndAddressAndDialsCopiesAndNavigates() throws Exception {
        CarStateSearchActivity activity = search();
        CarStateView card = activity.carStateView;
        activity.etSearchNumber.setText("LGA70001");
        activity.findViewById(R.id.ll_search).performClick();
        await(() -> card.tvLocation.getText().length() > 0 && card.tvFlag.getText().length() > 0
                && card.tvCno.getText().toString().equals("LGA70001") && card.tvAgencyName.getText().length() > 0);
        assertEquals("成都汽贸有限公司", card.tvAgencyName.getText().toString());
        assertEquals("跛行激活", card.tvLimpState.getText().toString());
        assertEquals("不在线", card.tvOnlineState.getText().toString());
        assertEquals("休眠", card.tvSleepState.getText().toString());
        assertEquals("重点监管", card.tvFlag.getText().toString());
        assertEquals("四川省成都市锦江区红星路", card.tvLocation.getText().toString());
        assertEquals("异常信息(23条)", activity.tvAbnormalInfoNum.getText().toString());

        card.tvPhone.performClick();
        Intent dial = LoginActivityTest.next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13870000001", dial.getDataString());

        card.tvStorageLocationAddress.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("成都一号库1号车位", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(amap);
        card.ivDaohang.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NavigationDialog);
    }
}
