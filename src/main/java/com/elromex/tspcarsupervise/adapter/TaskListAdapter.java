/*
 * Builds a sectioned task list: list_event holds every row, and a row is a section header when
 * list_group contains its entry. Header rows show a title and report themselves disabled. Task
 * rows show task details and a navigation icon. Tapping the icon opens a progress dialog and
 * requests GPS coordinates by chassis number. If that fails, errors or reports a "0" coordinate, a
 * second GPS endpoint is tried. Coordinates are then turned into an address through GeoClient, and
 * a NavigationDialog opens. myDialog is the shared state that carries the progress dialog through
 * these asynchronous callbacks.
 */
package com.elromex.tspcarsupervise.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.dialog.MyProgressDialog;
import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.http.RetrofitClient;
import com.elromex.tspcarsupervise.model.CarGPS;
import com.elromex.tspcarsupervise.utils.RxToast;
import com.elromex.tspcarsupervise.utils.RxUtils;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TaskListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Only list_event is counted and shown, so header entries must also be present in list_event.
     * The contains checks rely on TaskList equality.
     */
    private List<TaskList> list_group, list_event;
    protected MyProgressDialog myDialog;
    private LayoutInflater mInflater;
    private int type;//1：使用 item_task_2 布局，其他：使用 item_task 布局

    public TaskListAdapter(Context context, List<TaskList> datas_group, List<TaskList> datas_event, int type) {
        mContext = context;
        list_group = datas_group;
        list_event = datas_event;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list_event.size();
    }

    @Override
    public TaskList getItem(int position) {
        return list_event.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        RelativeLayout ll_list_items, rl_group_items;
        TextView tv_dealer, tv_title, tv_task_id, tv_chassisNo, tv_task_time, tv_task_state;
        ImageView ivDaoHang;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // The layout is chosen only when a view is inflated. A reused view keeps its layout, and
        // type never changes after construction.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 1) {
                v = mInflater.inflate(R.layout.item_task_2, null);
            } else {
                v = mInflater.inflate(R.layout.item_task, null);
                //商名称
                holder.tv_dealer = (TextView) v.findViewById(R.id.tv_dealer);
            }
            holder.ll_list_items = (RelativeLayout) v.findViewById(R.id.ll_list_items);
            holder.tv_task_id = (TextView) v.findViewById(R.id.tv_item_task_id);
            holder.tv_chassisNo = (TextView) v.findViewById(R.id.tv_chassisNo);
            holder.tv_task_time = (TextView) v.findViewById(R.id.tv_task_time);
            holder.tv_task_state = (TextView) v.findViewById(R.id.tv_task_state);
            holder.rl_group_items = (RelativeLayout) v.findViewById(R.id.rl_group_items);
            holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            holder.ivDaoHang = (ImageView) v.findViewById(R.id.iv_daohang);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // A reused view may have been either a header or a task row, so each branch sets the
        // visibility of both parts.
        if (list_group.contains(getItem(position))) {
            holder.ll_list_items.setVisibility(View.GONE);
            holder.rl_group_items.setVisibility(View.VISIBLE);
            holder.tv_title.setText(getItem(position).getTitle());
        } else {
            holder.ll_list_items.setVisibility(View.VISIBLE);
            holder.rl_group_items.setVisibility(View.GONE);
            //商名称
            if(type==0){
                // tv_dealer is looked up only when item_task was inflated (type not 1), and it is
                // written here only when type is 0.
                holder.tv_dealer.setText(getItem(position).getDealerName());
            }
            holder.tv_task_id.setText("任务单号:" + getItem(position).getTaskId());
            holder.tv_chassisNo.setText("底盘号:" + getItem(position).getCno());
            holder.tv_task_time.setText("任务时间:" + getItem(position).getTime());
            // State 1 shows a not-approved label and state 6 an expired label. Every other state
            // hides the label, so a reused row does not carry one over.
            if (getItem(position).getState() == 1) {
                holder.tv_task_state.setVisibility(View.VISIBLE);
                holder.tv_task_state.setText("审批未通过");
            } else if (getItem(position).getState() == 6) {
                holder.tv_task_state.setVisibility(View.VISIBLE);
                holder.tv_task_state.setText("任务已过期");
            } else {
                holder.tv_task_state.setVisibility(View.GONE);
            }
            // A new listener replaces the previous one on each bind, so a tap uses the position
            // captured for this bind.
            holder.ivDaoHang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGPSByChassisNo(getItem(position).getCno());
                }
            });
        }
        return v;
    }

    /**
     * 逐步缩小字号，直到文字宽度不超过给定宽度
     *
     * @param tv
     * @param str
     * @param width
     */

    private void reSizeTextView(TextView tv, String str, float width) {
        // If str does not fit at the current size, the size steps down from 20 dip by 1 dip until
        // measureText fits width. It stops at 1 dip even if the text still overflows. Example:
        // text 150 px wide at 20 dip against a width of 120 scales to about 120 px at 16 dip and
        // stops there.
        float maxRowWidth = width;
        float orginTextSize = 20;//设置默认大小
        if (tv.getPaint().measureText(str) > maxRowWidth) {
            for (int i = 20; i > 0; i--) {
                orginTextSize = i;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, orginTextSize);
                float scale = tv.getPaint().measureText(str);
                if (scale <= maxRowWidth) {
                    break;
                }
            }
        }
        tv.invalidate();
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report disabled, so the ListView does not treat them as selectable items.
        if (list_group.contains(list_event.get(position))) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * GPS 经纬度信息
     *
     * @param vid
     */
    private void getGPSByChassisNo(final String vid) {
        // The dialog opened here is closed by getAddress or by the fallback request's callbacks;
        // this request's own callbacks never close it.
        showDialog("正在获取位置");
        JSONObject object = new JSONObject();
        try {
            object.put("VID", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitClient.getInstance().create(ApiService.class)
                .getGPSByChassisNo(body)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new DisposableObserver<CarGPS>() {
                    @Override
                    public void onNext(CarGPS carGPS) {
                        if (carGPS.isSuccess()) {
                            // A "0" string in either coordinate counts as no fix and triggers the
                            // fallback request, as do an unsuccessful response and any error.
                            if (carGPS.getLon().equals("0") || carGPS.getLat().equals("0")) {
                                getGPSByChassisNoOld(vid);
                            } else {
                                double mLatitude = Double.parseDouble(carGPS.getLat());
                                double mLongitude = Double.parseDouble(carGPS.getLon());
                                getAddress(mLatitude, mLongitude);
                            }
                        } else {
                            getGPSByChassisNoOld(vid);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getGPSByChassisNoOld(vid);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * GPS 经纬度信息
     *
     * @param vid
     */
    private void getGPSByChassisNoOld(final String vid) {
        // Sends the same VID body to the second endpoint. This is the last attempt, so its
        // failures end in a toast, not another request.
        JSONObject object = new JSONObject();
        try {
            object.put("VID", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitClient.getInstance().create(ApiService.class)
                .getGPSByChassisNoOld(body)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new DisposableObserver<CarGPS>() {
                    @Override
                    public void onNext(CarGPS carGPS) {
                        if (carGPS.isSuccess()) {
                            if (carGPS.getLon().equals("0") || carGPS.getLat().equals("0")) {
                                // After this return, no address lookup runs; the dialog is left
                                // for onComplete or onError to close.
                                RxToast.normal("未获取到车辆经纬度");
                                return;
                            }
                            double mLatitude = Double.parseDouble(carGPS.getLat());
                            double mLongitude = Double.parseDouble(carGPS.getLon());
                            getAddress(mLatitude, mLongitude);
                        } else
                            RxToast.normal("未获取到车辆经纬度");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        dismissDialog();
                        RxToast.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog where onNext only showed a toast. The isShowing check
                        // in dismissDialog makes it harmless if getAddress has already closed it.
                        dismissDialog();
                    }
                });
    }

    //获取中文地址
    private void getAddress(final double mLatitude, final double mLongitude) {
        // The geocode request runs on the io scheduler, and its result is handled on the main
        // thread, where the dialogs and toasts are shown.
        GeoClient.makeRequestAddress(mLatitude, mLongitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The dialog is closed before parsing, so a parse failure shows an error toast
                    // and no navigation dialog.
                    dismissDialog();
                    Address address = null;
                    try {
                        // The response body is read once as a string and parsed with the
                        // coordinates. Any exception, including a null address, ends in the catch
                        // and shows the failure toast.
                        address = GeoClient.parseXMLWithPull(response.body().string(), mLatitude, mLongitude);
                        NavigationDialog navigationDialog = new NavigationDialog(mContext, mLatitude, mLongitude, address.getAddress());
                        navigationDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        RxToast.showToast("获取位置信息失败");
                    }

                }, throwable -> {
                    dismissDialog();
                    RxToast.showToast("获取位置信息失败");
                });
    }

    /**
     * 自定义View加载
     *
     * @param msg
     */
    protected void showDialog(String msg) {
        // Each call creates a new dialog and overwrites myDialog, so dismissDialog can only reach
        // the most recent one.
        myDialog = new MyProgressDialog(mContext);
        myDialog.setMsg(msg);
        myDialog.show();
    }

    /**
     * 取消自定义加载
     */
    protected void dismissDialog() {
        // The null and isShowing checks make repeated calls harmless, since more than one callback
        // in the location chain may call this for one tap.
        if (null != myDialog && myDialog.isShowing())
            myDialog.dismiss();
    }

}
