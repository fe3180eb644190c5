/*
 * Callback for one record upload in a chain of uploads that runs one record at a time. onSuccess
 * or onError records the outcome in Database and in the shared uploadItems list. onFinished, which
 * xUtils calls after the outcome callback, then advances the shared progress and starts the next
 * record unless the chain is paused. All of the chain's state lives in UploadListActivity's static
 * fields, so each callback reads and writes the same counters.
 */
package app.listener;

import static com.elromex.tspcarsupervise.activity.UploadListActivity.currentIndex;
import static com.elromex.tspcarsupervise.activity.UploadListActivity.isPaused;
import static com.elromex.tspcarsupervise.activity.UploadListActivity.isUploadThreadOpen;
import static com.elromex.tspcarsupervise.activity.UploadListActivity.isUploading;
import static com.elromex.tspcarsupervise.activity.UploadListActivity.progressCount;
import static com.elromex.tspcarsupervise.activity.UploadListActivity.totalCount;
import static com.elromex.tspcarsupervise.activity.UploadListActivity.uploadAdapter;
import static com.elromex.tspcarsupervise.activity.UploadListActivity.uploadItems;

import android.annotation.SuppressLint;
import android.os.Message;

import app.model.TaskTable;
import app.model2.UploadTaskResponse;

import com.elromex.tspcarsupervise.activity.UploadListActivity;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;

import logging.Logger2;

@SuppressLint("SimpleDateFormat")
public class UploadTaskCallback implements Callback.CommonCallback<String> {

    public final UploadListActivity activity;
    public final TaskTable task;
    /**
     * Index of this record in uploadItems. It decides which row is updated and which row is
     * uploaded next.
     */
    public final int position;

    public UploadTaskCallback(UploadListActivity activity, TaskTable task, int position) {
        this.activity = activity;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onSuccess(String result) {
        String res = (String) result;
        Logger2.logger.debug("result: " + res);
        // The server reply is JSON that is parsed into UploadTaskResponse before its success flag
        // is checked.
        UploadTaskResponse baseResponse = GsonUtils.fromJson(res, UploadTaskResponse.class);
        if (baseResponse.isSuccess()) {
            long time = System.currentTimeMillis();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = format.format(new Date(time));
            // On success the upload time is stored as "yyyy-MM-dd HH:mm:ss" in local time, and the
            // status becomes 4 in both the database and the list row.
            Database.getDatabase().updateUploadedById(task.getPk_id(), date);
            Database.getDatabase().updateUploadStatusById(task.getPk_id(), 4);
            uploadItems.get(position).setUploadStatus(4);
        } else {
            // An error message of "99" or "60" deletes the local record and stores that code as
            // the row status. Any other failure marks the row with status 3.
            if ("99".equals(baseResponse.getErrMsg())) {
                Database.getDatabase().deleteAData(task.getPk_id());
                uploadItems.get(position).setUploadStatus(99);
            } else if("60".equals(baseResponse.getErrMsg())){
                Database.getDatabase().deleteAData(task.getPk_id());
                uploadItems.get(position).setUploadStatus(60);
            }else {
                Database.getDatabase().updateUploadStatusById(task.getPk_id(), 3);
                uploadItems.get(position).setUploadStatus(3);
            }
        }
        // The adapter is refreshed after every outcome, so the row shows its new status.
        uploadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Logger2.logger.error("异常" + ex);
        // A transport error is treated like a server failure. The status is set to 3 in the
        // database and in the list.
        Database.getDatabase().updateUploadStatusById(task.getPk_id(), 3);
        uploadItems.get(position).setUploadStatus(3);
        uploadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Logger2.logger.debug("Cancelled");
    }

    @Override
    public void onFinished() {
        // Cleared here so that the next upload in the chain can start.
        isUploading = false;
        Message message = activity.progressHandler.obtainMessage();
        // progressCount is capped at totalCount. For example, with totalCount 3 it stops at 3, and
        // each step sends message 0 carrying the new count to progressHandler.
        if (progressCount < totalCount) {
            progressCount++;
            Logger2.logger.debug("progress = " + progressCount);
            message.what = 0;
            message.arg1 = progressCount;
            message.sendToTarget();
        }
        // The end of the chain is decided by position rather than by progressCount. When position
        // 2 finishes with totalCount 3, all chain state is reset and temporary files are deleted,
        // and the method returns before chaining further.
        if ( position + 1 == totalCount) {
            //        上传流程结束重置
            isUploadThreadOpen = false;
            activity.uploadNotFinished = true;
            currentIndex = 0;
            // isPaused is set to true so that a new run has to be started explicitly.
            isPaused = true;
            progressCount = 0;
            Logger2.logger.debug("完成所有任务    isOpenThread = " + isUploadThreadOpen);
            FileUtils.deleteFile(AppConstants.TEMP_DIR, false);
            return;
        }
        Logger2.logger.debug("结束" + (position + 1));
        // If not paused and a next row exists, the next record is read fresh from the database by
        // its pk id and uploaded at position + 1. If paused, only currentIndex is stored, so a
        // resume starts from that row.
        if (!isPaused) {
            // Guards against reading beyond the last row when uploadItems is shorter than
            // totalCount.
            if (position < uploadItems.size() - 1) {
                Logger2.logger.debug("上传下一个");
                TaskTable nextTask = Database.getDatabase().dbQueryOneById(uploadItems.get(position + 1).getPkId());
                Logger2.logger.debug("上传" + uploadItems.get(position + 1).getTaskId());
                currentIndex = position + 1;
                UploadListActivity.uploadRecord(activity, nextTask, position + 1);
            }
        }else {
            currentIndex = position + 1;
        }

    }
}
