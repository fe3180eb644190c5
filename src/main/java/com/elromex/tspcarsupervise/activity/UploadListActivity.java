/*
 * Shows the tasks waiting for upload and starts sending them to the server, with the tv_upload
 * button toggling between start and pause. Upload state is kept in static fields, so it is shared
 * across instances of the activity. onCreate builds the row list from dbQueryAllPhotographed(1) on
 * first entry; once an upload thread has been opened, it reuses the existing list and appends
 * records whose upload status is 0. A button press marks the waiting rows and runs uploadRecord on
 * an xUtils background task. uploadRecord sets the record to status 2, builds a multipart
 * RequestParams from its files, addresses and fields, and posts it with an UploadTaskCallback.
 * progressHandler applies progress and list refreshes on the main thread.
 */
package com.elromex.tspcarsupervise.activity;

import logging.Logger2;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.CommonUtils;

import app.tree.FileSizeUtils;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.GlUtil;
import com.elromex.tspcarsupervise.utils.ImageUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.CBProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.UploadTaskCallback;

import ui.adapter.UploadListAdapter;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.TaskTable;
import app.model.UploadStatusRecord;

import app.base.BaseToolbarActivity;

/**
 * The layout is applied through xUtils when x.view().inject(this) runs in onCreate.
 */
@ContentView(R.layout.activity_upload_list)
public class UploadListActivity extends BaseToolbarActivity {

    @ViewInject(R.id.rl_upload_progress)
    private RelativeLayout rl_upload_progress;

    @ViewInject(R.id.lv_upload_list)
    private ListView mListView;

    @ViewInject(R.id.rl_no_data)
    private RelativeLayout noData;

    @ViewInject(R.id.my_progress)
    private CBProgressBar cbProgress;

    @ViewInject(R.id.tv_upload)
    private TextView tv_upload;

    @ViewInject(R.id.ll_have_data)
    private LinearLayout haveData;

    /**
     * Starts true, so the first accepted press takes the start branch; each later accepted press
     * while uploads are unfinished flips it.
     */
    public static boolean isPaused = true;

    /**
     * Set to true on the background task just before the first uploadRecord call. onCreate checks
     * it to decide between building uploadItems from scratch and reusing the existing list.
     */
    public static boolean isUploadThreadOpen = false;

    /**
     * True from sending a record until its callback finishes; a pause does not cancel that request.
     */
    public static boolean isUploading = false;

    /**
     * Position in uploadItems of the record the start button sends. upLoadOnClick does nothing
     * once it reaches totalCount.
     */
    public static int currentIndex = 0;

    /**
     * Compared with totalCount in uploadRecord to decide whether to post a list-refresh message.
     */
    public static int progressCount = 0;

    /**
     * Instance flag that progressHandler clears when reported progress reaches totalCount; after
     * that the button only shows a toast.
     */
    public boolean uploadNotFinished = true;

    /**
     * Reloaded in both onCreate branches. The button handler only checks it for null or empty; the
     * rows it works on come from uploadItems.
     */
    public List<TaskTable> pendingRecords;

    /**
     * The else branch of onCreate reads uploadItems.size() directly, so the list must already have
     * been built by an earlier instance whenever isUploadThreadOpen is true.
     */
    public static List<UploadStatusRecord> uploadItems;

    public static UploadListAdapter uploadAdapter;

    /**
     * Row count used as the progress bar maximum and as the arg1 value that marks the end of the
     * upload.
     */
    public static int totalCount = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. Messages sent from the upload thread are therefore handled where
     * views may be changed. what 0 carries a progress count in arg1, and what 1 only refreshes the
     * list.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    cbProgress.setProgress(msg.arg1);
                    // With totalCount 3, a message with arg1 3 fills the bar, clears
                    // uploadNotFinished and sets the finished label on the button.
                    if (msg.arg1 == UploadListActivity.totalCount) {
                        uploadNotFinished = false;
                        tv_upload.setText("结束");
                    }

                    break;
                case 1:
                    uploadAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        // uploadRecord writes each record's file data into this directory before attaching the
        // files, so the directory has to exist first.
        FileUtils.createDir(AppConstants.cacheDir);
        // The inherited batch button is relabelled and serves as the link to
        // UploadHistoryActivity.
        batchUploadButton.setVisibility(View.VISIBLE);
        batchUploadButton.setText("历史");

        //如果上传线程没有开启
        if (!isUploadThreadOpen) {
            pendingRecords = Database.getDatabase().dbQueryAllPhotographed(1);
            if (pendingRecords == null || pendingRecords.size() == 0) {
                rl_upload_progress.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            } else {
                haveData.setVisibility(View.VISIBLE);
                uploadItems = new ArrayList<>();
                // Each row keeps the record's pk id, which the button handler and uploadRecord use
                // for database status updates.
                for (int i = 0; i < pendingRecords.size(); i++) {
                    uploadItems.add(new UploadStatusRecord(pendingRecords.get(i).getPk_id(),
                            pendingRecords.get(i).getTask_id(),
                            pendingRecords.get(i).getTask_chassis_no(),
                            pendingRecords.get(i).getShotTime(),
                            pendingRecords.get(i).getUploading_status()));

                    Logger2.logger.debug("数据" + i + "    " + pendingRecords.get(i).getTask_id());
                }
                totalCount = pendingRecords.size();
                if (totalCount > 0) {
                    cbProgress.setMax(totalCount);
                }
                uploadAdapter = new UploadListAdapter(this, uploadItems);
                mListView.setAdapter(uploadAdapter);
            }
        } else {
            // pendingRecords is reloaded here only so the button's empty check has current data;
            // the rows themselves come from the static list.
            pendingRecords = Database.getDatabase().dbQueryAllPhotographed(1);
            totalCount = uploadItems.size();
            if (totalCount > 0) {
                cbProgress.setMax(totalCount);
            }
            // The new adapter replaces the static one, so later refreshes from progressHandler and
            // uploadRecord update the list this instance shows.
            uploadAdapter = new UploadListAdapter(this, uploadItems);
            mListView.setAdapter(uploadAdapter);

            // Records with upload status 0 are appended after the existing rows and totalCount
            // grows by their number. For example, 5 reused rows plus 2 new records give a maximum
            // of 7.
            List<TaskTable> datas = Database.getDatabase().dbQueryAllPhotographedByUploadStatus(1, 0);
            if (datas != null && datas.size() != 0) {
                for (int i = 0; i < datas.size(); i++) {
                    uploadItems.add(new UploadStatusRecord(datas.get(i).getPk_id(),
                            datas.get(i).getTask_id(),
                            datas.get(i).getTask_chassis_no(),
                            datas.get(i).getShotTime(),
                            datas.get(i).getUploading_status()));

                    Logger2.logger.debug("数据" + i + "    " + datas.get(i).getTask_id());
                }
                totalCount += datas.size();
                if (totalCount > 0) {
                    cbProgress.setMax(totalCount);
                }
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResultReceived(String result) {

    }

    @Override
    public String getTitleText() {
        return "上传列表";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.view_null);
    }

    @Event(R.id.tb_toolbar_batch_upload)
    private void uploadHistory(View view) {
        // Opens the upload history screen through the inherited jumpTo helper.
        jumpTo(this, UploadHistoryActivity.class);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Event(type = View.OnClickListener.class, value = R.id.tv_upload)
    private void upLoadOnClick(View view) {
        // Nothing happens once currentIndex has reached totalCount; with no rows this means 0 < 0,
        // so presses are ignored.
        if (currentIndex < totalCount) {
            //统一防快速双击
            boolean flag;
            long currentTime = System.currentTimeMillis();
            long lastTime = GlUtil.lastCheckTime;
            // GlUtil.lastCheckTime and currentProgram are static values in GlUtil. A press within
            // 1000 ms of the last recorded one is dropped only while currentProgram is still -1.
            // For example, a press recorded at 10000 ms makes a press at 10600 ms be ignored and
            // one at 11200 ms be accepted and recorded.
            if (GlUtil.currentProgram == -1 && lastTime > 0 && currentTime - lastTime < 1000) {
                //1秒内按钮多次触发
                flag = true;
                Logger2.logger.debug("isFastDoubleClick : 短时间内按钮多次触发");
            } else {
                //时间已记录
                GlUtil.lastCheckTime = currentTime;
                GlUtil.currentProgram = -1;
                flag = false;
            }
            //没有快速双击时检验
            if (!flag) {
                String buttonTxt;
                //判断是否没有上传结束？
                if (uploadNotFinished) {
                    if (isPaused) {
                        if (pendingRecords == null || pendingRecords.size() == 0) {
                            ToastUtils.showToast("无待上传数据");
                        } else {
                            isPaused = false;
                            buttonTxt = "暂停";
                            tv_upload.setText(buttonTxt);
                            // Rows that are still at status 0 are updated in both the database and
                            // the adapter's list. The row at position 0 gets status 2, the same
                            // value uploadRecord writes for the record being sent, and every later
                            // waiting row gets 1. Rows with any other status are left unchanged.
                            for (int i = 0; i < uploadItems.size(); i++) {
                                if (uploadItems.get(i).getUploadStatus() == 0) {
                                    if (i == 0) {
                                        //数据库
                                        Database.getDatabase().updateUploadStatusById(uploadItems.get(i).getPkId(), 2);
                                        //适配器
                                        uploadItems.get(i).setUploadStatus(2);
                                    } else {
                                        //数据库
                                        Database.getDatabase().updateUploadStatusById(uploadItems.get(i).getPkId(), 1);
                                        //适配器
                                        uploadItems.get(i).setUploadStatus(1);
                                    }

                                }
                                uploadAdapter.notifyDataSetChanged();
                            }

                            Logger2.logger.debug("开始上传   isPause = " + isPaused);
                            // A record sent before the pause is still under way: its callback goes
                            // on with the next one, so it is not sent a second time here.
                            if (isUploading) {
                                return;
                            }
                            // The database read and the building of the request run on an xUtils
                            // background thread, not on the main thread.
                            x.task().run(new Runnable() {

                                @Override
                                public void run() {
                                    // currentIndex is read when the task runs, not when the button
                                    // was pressed.
                                    final TaskTable record = Database.getDatabase().dbQueryOneById(uploadItems.get(currentIndex).getPkId());

                                    isUploadThreadOpen = true;
                                    Logger2.logger.debug("开启线程    isOpenThread" + isUploadThreadOpen);

                                    uploadRecord(UploadListActivity.this, record, currentIndex);
                                }
                            });
                        }
                    } else {
                        // Pausing only flips the flag and the button label.
                        isPaused = true;
                        buttonTxt = "上传";
                        tv_upload.setText(buttonTxt);
                    }
                } else {
                    ToastUtils.showToast("任务已上传完");
                }
            }
        }
    }

    /**
     * Static and given the activity so it can reach progressHandler. record must be non-null and
     * currentIndex must be a valid index into uploadItems. The record's status is set to 2 before
     * anything is sent.
     */
    public static void uploadRecord(final UploadListActivity self, final TaskTable record, final int currentIndex) {
        //1.修改数据库中当前记录的状态
        Database.getDatabase().updateUploadStatusById(record.getPk_id(), 2);
        //2.修改Adapter中当前记录的状态
        uploadItems.get(currentIndex).setUploadStatus(2);

        // The message targets progressHandler, and sendToTarget queues it for the main thread;
        // what 1 only refreshes the list there, so arg1 plays no part.
        Message msg = self.progressHandler.obtainMessage();
        if (progressCount < totalCount) {
            Logger2.logger.debug("progress = " + progressCount);
            msg.what = 1;
            msg.arg1 = 1;
            msg.sendToTarget();
        }

        RequestParams params;
        // Records whose source type is 11 go to uploadTTaskUrl; every other source type goes to
        // uploadTaskUrl.
        if (record.getSource_type() == 11) {
            params = new RequestParams(CommonUtils.uploadTTaskUrl);
        } else {
            params = new RequestParams(CommonUtils.uploadTaskUrl);
        }
        params.setMultipart(true);
        params.addHeader("Content-Type", "multipart/from-data");
        // A missing uid preference is sent as "0" and a missing utype as an empty string.
        params.addBodyParameter("uid", "" + LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
        params.addBodyParameter("utype", "" + LoginPreferences.getInstance().preferences.getString("utype", ""));

        params.addBodyParameter("pk_Id", "" + record.getPk_id());
        params.addBodyParameter("type", "" + record.getTask_type());

        // Task type 0 sends two files and task type 1 sends one. Any other task type skips both
        // branches and is posted with only the common fields, no files and no addresses.
        if (record.getTask_type() == 0) {

            // The stored file data is written into the cache directory under a name built from the
            // file number and the pk id, and the returned path is attached below.
            String path1 = FileUtils.writeFile(record.getFile1(), AppConstants.cacheDir, ImageUtils.createPhotoFileName(1, record.getPk_id()));
            String path2 = FileUtils.writeFile(record.getFile2(), AppConstants.cacheDir, ImageUtils.createPhotoFileName(2, record.getPk_id()));

            Logger2.logger.debug("path1 = " + path1);
            Logger2.logger.debug("path2 = " + path2);

            File file1 = new File(path1);
            File file2 = new File(path2);

            // Sizes are cast to long, so they are sent as whole numbers without any fraction.
            String fileSize1 = "" + (long) FileSizeUtils.getFileSize(file1.getAbsolutePath(), 1);
            String fileSize2 = "" + (long) FileSizeUtils.getFileSize(file2.getAbsolutePath(), 1);
            params.addBodyParameter("fileSize1", "" + fileSize1);
            params.addBodyParameter("fileSize2", "" + fileSize2);

            // Both files go under the same "files" part name, file1 first and then file2.
            params.addBodyParameter("files", file1);
            params.addBodyParameter("files", file2);

            //地址
            Address addr1 = (Address) CommonUtils.deserialize(record.getAddress1());
            Address addr2 = (Address) CommonUtils.deserialize(record.getAddress2());

            Logger2.logger.debug("Address1 = " + addr1);
            Logger2.logger.debug("Address2 = " + addr2);

            // A missing address is sent as a placeholder province with empty text fields and 0 for
            // both coordinates. The server therefore always gets all six address1 keys, and the
            // same holds for address2 below.
            if (addr1 == null) {
                params.addParameter("address1.province", "未定位");
                params.addParameter("address1.city", "");
                params.addParameter("address1.area", "");
                params.addParameter("address1.street", "");
                params.addParameter("address1.lon", 0);
                params.addParameter("address1.lat", 0);
            } else {
                params.addParameter("address1.province", addr1.getProvince());
                params.addParameter("address1.city", addr1.getCity());
                params.addParameter("address1.area", addr1.getArea());
                params.addParameter("address1.street", addr1.getStreet());
                params.addParameter("address1.lon", addr1.getLon());
                params.addParameter("address1.lat", addr1.getLat());
            }

            if (addr2 == null) {
                params.addParameter("address2.province", "未定位");
                params.addParameter("address2.city", "");
                params.addParameter("address2.area", "");
                params.addParameter("address2.street", "");
                params.addParameter("address2.lon", 0);
                params.addParameter("address2.lat", 0);
            } else {
                params.addParameter("address2.province", addr2.getProvince());
                params.addParameter("address2.city", addr2.getCity());
                params.addParameter("address2.area", addr2.getArea());
                params.addParameter("address2.street", addr2.getStreet());
                params.addParameter("address2.lon", addr2.getLon());
                params.addParameter("address2.lat", addr2.getLat());
            }

        } else if (record.getTask_type() == 1) {
            // The single video file is named from the pk id alone, unlike the numbered photo
            // files.
            String path1 = FileUtils.writeFile(record.getFile1(), AppConstants.cacheDir, FileUtils.createVideoFileName(record.getPk_id()));

            Logger2.logger.debug("path1 = " + path1);

            File file1 = new File(path1);

            String fileSize1 = "" + (long) FileSizeUtils.getFileSize(file1.getAbsolutePath(), 1);

            params.addBodyParameter("fileSize1", "" + fileSize1);
            // The video part is given an explicit MIME type instead of the library's default.
            params.addBodyParameter("files", file1, "video/mpeg4");

            //地址
            Address addr1 = (Address) CommonUtils.deserialize(record.getAddress1());
            if (addr1 == null) {
                params.addParameter("address1.province", "未定位");
                params.addParameter("address1.city", "");
                params.addParameter("address1.area", "");
                params.addParameter("address1.street", "");
                params.addParameter("address1.lon", 0);
                params.addParameter("address1.lat", 0);
            } else {
                params.addParameter("address1.province", addr1.getProvince());
                params.addParameter("address1.city", addr1.getCity());
                params.addParameter("address1.area", addr1.getArea());
                params.addParameter("address1.street", addr1.getStreet());
                params.addParameter("address1.lon", addr1.getLon());
                params.addParameter("address1.lat", addr1.getLat());
            }

            // Both addresses are sent for a video record as well, using the same placeholder rule.
            Address addr2 = (Address) CommonUtils.deserialize(record.getAddress2());
            if (addr2 == null) {
                params.addParameter("address2.province", "未定位");
                params.addParameter("address2.city", "");
                params.addParameter("address2.area", "");
                params.addParameter("address2.street", "");
                params.addParameter("address2.lon", 0);
                params.addParameter("address2.lat", 0);
            } else {
                params.addParameter("address2.province", addr2.getProvince());
                params.addParameter("address2.city", addr2.getCity());
                params.addParameter("address2.area", addr2.getArea());
                params.addParameter("address2.street", addr2.getStreet());
                params.addParameter("address2.lon", addr2.getLon());
                params.addParameter("address2.lat", addr2.getLat());
            }

        }
        // Shot time and return status are sent for every task type.
        params.addBodyParameter("shotTime", record.getShotTime());
        params.addBodyParameter("state", "" + record.getReture_status());
        Logger2.logger.error("urls=" + params.getUri() + ",json=" + params.toString(), new Object[0]);
        // Set just before the post, so a resume press that arrives while this request is
        // outstanding returns early in upLoadOnClick.
        isUploading = true;
        // The post is asynchronous; the callback receives the activity, the record and its index
        // in uploadItems.
        x.http().post(params, new UploadTaskCallback(self, record, currentIndex));
    }

}
