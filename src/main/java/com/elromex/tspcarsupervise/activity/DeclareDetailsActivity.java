/*
 * Shows one declaration: chassis, device, address, contact, time, approval state and five photos.
 * Views are injected by xUtils from the annotations when onCreate calls x.view().inject. onCreate
 * reads the request id and a few values from the intent, posts the id to getApplyDetail and gives
 * the reply to DeclareDetailsObserver along with this activity. bindDetails copies the public
 * fields into the views and loads the photos with Glide. Tapping a photo opens ZoomingActivity
 * with all five URLs and the tapped index.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import app.base.BaseToolbarActivity;
import app.listener.DeclareDetailsObserver;
import app.model2.ApplyDetail;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 申报详情
 */
@ContentView(R.layout.activity_declare_details)
public class DeclareDetailsActivity
        extends BaseToolbarActivity {
    @ViewInject(R.id.tv_chassisNo)
    private TextView tv_chassisNo;// 车架号
    @ViewInject(R.id.tv_deviceNo)
    private TextView tv_deviceNo;// 设备号
    @ViewInject(R.id.tv_address)
    private TextView tv_address;// 地址
    @ViewInject(R.id.tv_name)
    private TextView tv_name;// 联系人
    @ViewInject(R.id.tv_telephoneNo)
    private TextView tv_telephoneNo;// 联系电话
    @ViewInject(R.id.tv_time)
    private TextView tv_time;// 时间
    @ViewInject(R.id.tv_state)
    private TextView tv_state;// 状态
    @ViewInject(R.id.img_1)
    private ImageView img_1;// 图片1
    @ViewInject(R.id.img_2)
    private ImageView img_2;// 图片2
    @ViewInject(R.id.img_3)
    private ImageView img_3;// 图片3
    @ViewInject(R.id.img_4)
    private ImageView img_4;// 图片4
    @ViewInject(R.id.img_5)
    private ImageView img_5;// 图片5

    public ApplyDetail detail;

    /**
     * These are the fields bindDetails reads; onCreate sets chassisNo, deviceNo, time and
     * requestId from the intent, and nothing else in this class assigns the rest.
     */
    public String chassisNo;         // chassis num
    public String deviceNo;        // device num
    public String address;     // Address
    public String name;        // Contact Person
    public String telephone;   // Contact way
    public String time;        // Time
    public int state;          // State
    public int requestId;

    public String imageUrl1;   // Image1
    public String imageUrl2;   // Image2
    public String imageUrl3;   // Image3
    public String imageUrl4;   // Image4
    public String imageUrl5;   // Image5

    /**
     * Static and given the activity, so code outside the class that holds an instance can fill the
     * fields and then call it; the injected views must already exist.
     */
    public static void bindDetails(DeclareDetailsActivity activity) {
        activity.tv_chassisNo.setText(activity.chassisNo);
        activity.tv_deviceNo.setText(activity.deviceNo);
        activity.tv_address.setText(activity.address);
        activity.tv_name.setText(activity.name);
        activity.tv_telephoneNo.setText(activity.telephone);
        activity.tv_time.setText(activity.time);
        // State 0, 1 and 2 map to the three labels; any other value leaves the state text
        // unchanged.
        if (activity.state == 0) {
            activity.tv_state.setText("待审批");
        } else if (activity.state == 1) {
            activity.tv_state.setText("通过");
        } else if (activity.state == 2) {
            activity.tv_state.setText("拒绝");
        }

        activity.loadImage(activity.img_1, activity.imageUrl1);
        activity.loadImage(activity.img_2, activity.imageUrl2);
        activity.loadImage(activity.img_3, activity.imageUrl3);
        activity.loadImage(activity.img_4, activity.imageUrl4);
        activity.loadImage(activity.img_5, activity.imageUrl5);
    }

    /**
     * Glide skips the memory cache, chooses the disk cache strategy itself, requests the view's
     * current width and height, and center-crops the image into the view.
     */
    public final void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .asDrawable().load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(imageView.getWidth(), imageView.getHeight())
                .centerCrop()
                .into(imageView);
    }

    /**
     * OnCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection also sets the layout from @ContentView, so it must run before initViews or
        // anything else that touches the views.
        x.view().inject(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        Intent intent = getIntent();
        // A missing "Reqid" extra gives 0, which is then sent as reqid.
        requestId = intent.getIntExtra("Reqid", 0);
        deviceNo = intent.getStringExtra("Did");
        chassisNo = intent.getStringExtra("CNO");
        time = intent.getStringExtra("time");

        JSONObject detailJo = new JSONObject();
        try {
            detailJo.put("reqid", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), detailJo.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class).getApplyDetail(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DeclareDetailsObserver(this));
    }

    @Override
    public void onResultReceived(String requestResult) {
    }

    @Override
    public String getTitleText() {
        return "申报详情";
    }

    /**
     * xUtils attaches this handler as the click listener of the five image views.
     */
    @Event(value = {
            R.id.img_1, R.id.img_2, R.id.img_3,
            R.id.img_4, R.id.img_5
    })
    private void imageEnlarge(View view) {
        // The view id selects index 0 to 4 for the five images; any other id returns without
        // opening the viewer.
        int currentPos = 0;
        switch (view.getId()) {
            case R.id.img_1:
                currentPos = 0;
                break;
            case R.id.img_2:
                currentPos = 1;
                break;
            case R.id.img_3:
                currentPos = 2;
                break;
            case R.id.img_4:
                currentPos = 3;
                break;
            case R.id.img_5:
                currentPos = 4;
                break;
            default:
                return;
        }
        openImageViewer(currentPos);
    }

    /**
     * The viewer always receives all five URL extras and a count of 5, even when some URLs were
     * never set.
     */
    public final void openImageViewer(int position) {
        Intent intent = new Intent(this, ZoomingActivity.class);
        intent.putExtra("currentPosition", position);
        intent.putExtra("url1", imageUrl1);
        intent.putExtra("url2", imageUrl2);
        intent.putExtra("url3", imageUrl3);
        intent.putExtra("url4", imageUrl4);
        intent.putExtra("url5", imageUrl5);
        intent.putExtra("num", 5);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling and deletes xUtils' cached image files.
        x.image().clearCacheFiles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
