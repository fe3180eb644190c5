package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The declaration and report jobs of a dealer, from the grid against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeclareTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** xUtils drops a click that comes within 300 ms of the one before. */
    private static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(310);
        activity.findViewById(id).performClick();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView declarations(DeclareRecordActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_declare_record)).getRefreshableView();
    }

    /** Plays the camera app: writes a picture to the EXTRA_OUTPUT file and returns RESULT_OK. */
    private static void shoot(AddDeclareActivity activity, int slot) throws Exception {
        int[] slots = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5};
        int[] states = {R.id.shoot_status_1, R.id.shoot_status_2, R.id.shoot_status_3, R.id.shoot_status_4, R.id.shoot_status_5};
        click(activity, slots[slot - 1]);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the file behind the EXTRA_OUTPUT content uri
        assertEquals(activity.photoUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (OutputStream out = new FileOutputStream(activity.photoFile)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> text(activity, states[slot - 1]).equals("已拍摄"));
        assertEquals("已拍摄", text(activity, states[slot - 1]));
    }

    private static AddDeclareActivity fill(AddDeclareActivity activity, String cno, String phone) {
        ((TextView) activity.findViewById(R.id.et_name)).setText("孙经理");
        ((TextView) activity.findViewById(R.id.et_telephoneNo)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_deviceNo)).setText("60109");
        ((TextView) activity.findViewById(R.id.et_address)).setText("武汉二号库东门");
        ((TextView) activity.findViewById(R.id.et_chassisNo)).setText(cno);
        return activity;
    }

    @Test
    public void faultDeclarationsListDetailAndANewOneWithFivePhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        DeclareRecordActivity list = start(DeclareRecordActivity.class, MainActivityTest.open(main, "故障申报"));
        await(() -> declarations(list).getCount() > 2);
        View first = declarations(list).getAdapter().getView(2, null, declarations(list));
        assertEquals("底盘号:A1010101", ((TextView) first.findViewById(R.id.tv_chassisNo)).getText().toString());
        assertEquals("通过", ((TextView) first.findViewById(R.id.tv_accradition_status)).getText().toString());

        Thread.sleep(310);
        declarations(list).performItemClick(first, 2, 2);
        DeclareDetailsActivity details = start(DeclareDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> text(details, R.id.tv_name).equals("孙经理"));
        assertEquals("通过", text(details, R.id.tv_state));
        assertEquals("13800000004", text(details, R.id.tv_telephoneNo));
        click(details, R.id.img_3);
        Intent zoom = shadowOf(details).getNextStartedActivity();
        assertEquals(ZoomingActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(2, zoom.getIntExtra("currentPosition", -1));
        assertTrue(zoom.getStringExtra("url5").endsWith("/apply/photos/10001_5.jpg"));

        click(list, R.id.tb_toolbar_batch_upload);
        AddDeclareActivity add = fill(start(AddDeclareActivity.class, shadowOf(list).getNextStartedActivity()), "A1010109", "13912345678");
        for (int slot = 1; slot <= 5; slot++) {
            shoot(add, slot);
        }
        click(add, R.id.submit);
        await(add::isFinishing);
        assertEquals("故障申报成功", toast());
        DeclareRecordActivity again = start(DeclareRecordActivity.class, shadowOf(add).getNextStartedActivity());
        await(() -> declarations(again).getCount() > 3);
        View newest = declarations(again).getAdapter().getView(1, null, declarations(again));
        assertEquals("底盘号:A1010109", ((TextView) newest.findViewById(R.id.tv_chassisNo)).getText().toString());
        assertEquals("待处理", ((TextView) newest.findViewById(R.id.tv_accradition_status)).getText().toString());
    }
}
