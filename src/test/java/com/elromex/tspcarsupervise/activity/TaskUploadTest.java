/*
 * Drives the task photo, task video and upload-queue flows under Robolectric against the shared
 * StandInServer, and checks both what the screens show and what the server received, read back
 * through UploadApi and TaskApi. The helpers build a path: openTask goes from the main grid
 * through the chassis-number search and the task list to a task screen. shoot walks one photo slot
 * through CameraActivity and its save fragment and hands the result back by hand. shootAndKeep
 * leaves a task in the local Database for the queue that openQueue opens. Local rows and server
 * tasks outlive a single test, so freshStart empties the task table first, and the test that swaps
 * a server handler puts the previous one back.
 */
package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.text;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.next;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.view.SegmentControl;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.listener2.PhotoSaveFragment;
import standin.StandInServer;
import standin.TaskApi;
import standin.UploadApi;

/** Task photos and video from a task of the list, and the queue of tasks kept for a later upload. */
@RunWith(RobolectricTestRunner.class)
public class TaskUploadTest {

    @Before
    public void freshStart() {
        // no task kept on the phone (the database object outlives a test here)
        Database.getDatabase().deleteTaskTableData();
        // Camera, audio, location and storage permissions are granted before each test, so the
        // screens opened later already hold them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A task's screen as 任务列表 opens it: the chassis-number search, then the task's row (on 盘点任务 for inventory). */
    private static <T extends Activity> T openTask(MainActivity main, Class<T> screen, int taskId, String cno,
                                                   boolean inventory) throws Exception {
        // The task list is reached as a user reaches it: the grid's "任务列表" entry gives the intent
        // for PartitionTaskActivity, which is fully set up before its search field is used.
        PartitionTaskActivity partition = Robolectric.buildActivity(PartitionTaskActivity.class,
                MainActivityTest.open(main, "任务列表")).setup().get();
        EditText search = partition.findViewById(R.id.et_partition_search);
        search.setText(cno);
        // The search IME action, not a button, is what starts TaskListActivity for the typed
        // chassis number.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TaskListActivity tasks = TaskListsTest.next(partition, TaskListActivity.class);
        // The second segment switches the list to inventory tasks, so taskId and cno are then
        // looked for among those rows.
        if (inventory) {
            ((SegmentControl) tasks.findViewById(R.id.segment_control_c_a)).getChildAt(1).performClick();
        }
        // The row exists only after the list has loaded, so it is awaited first; clicking it
        // starts the requested screen class, which next builds.
        await(() -> TaskListsTest.row(tasks, taskId, cno) != null);
        TaskListsTest.row(tasks, taskId, cno).performClick();
        return TaskListsTest.next(tasks, screen);
    }

    /** Waits for the vehicle's state, its address and the phone's address. */
    private static void awaitAddresses(Activity screen) throws InterruptedException {
        // Each field fills in asynchronously, so callers can assert any of the three only after
        // all are non-empty.
        await(() -> text(screen, R.id.tv_phone_address).length() > 0 && text(screen, R.id.tv_car_address).length() > 0
                && text(screen, R.id.tv_storage_name).length() > 0);
    }

    /** Taps a photo slot, takes and saves the picture in CameraActivity and hands its result back. */
    private static void shoot(SendImagesActivity screen, int slot) throws Exception {
        // Draining Robolectric's record of activities started for result ensures the next one read
        // is the camera intent started by the tap below.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // what was started before this tap is not this photo's
        }
        tap(screen.findViewById(slot));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // CameraActivity is built from the very intent the screen started, so the camera gets that
        // intent's extras.
        CameraActivity shooter = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // The capture location arrives asynchronously; the expected text is the phone address the
        // task screen shows.
        await(() -> shooter.location != null);
        assertEquals("拍照地址:湖北省武汉市江岸区解放大道", shooter.location);
        tap(shooter.findViewById(R.id.tack_pic));
        // Running the main looper lets the capture add PhotoSaveFragment before it is looked up by
        // its tag.
        ShadowLooper.idleMainLooper();
        PhotoSaveFragment save = (PhotoSaveFragment) shooter.getSupportFragmentManager().findFragmentByTag(PhotoSaveFragment.TAG);
        tap(save.getView().findViewById(R.id.save_photo));
        assertTrue(shooter.isFinishing());
        // Saving finishes the camera; its result code and intent are delivered back to the task
        // screen through receiveResult, as a return from the camera would deliver them.
        shadowOf(screen).receiveResult(camera, shadowOf(shooter).getResultCode(), shadowOf(shooter).getResultIntent());
    }

    /** The task's state as task/getTaskDetail.do (getTTaskDetail.do) answers it. */
    private static int serverState(int pkId, boolean inventory) throws IOException {
        // Inventory tasks are asked through getTTaskDetail.do, the others through
        // getTaskDetail.do; pk_Id goes in a JSON body.
        HttpURLConnection http = (HttpURLConnection) new URL(StandInServer.shared().url()
                + (inventory ? "/task/getTTaskDetail.do" : "/task/getTaskDetail.do")).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"pk_Id\":" + pkId + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // A regex cuts the state out of the raw reply; because the leading .* is greedy, it
            // takes the last "state" number, so {"pk_Id":8101,"state":1} becomes "1" and parses to
            // 1.
            return Integer.parseInt(reply.replaceFirst(".*\"state\":(\\d+).*", "$1"));
        }
    }

    /** xUtils drops a click that comes within 300 ms of the one before. */
    private static void tap(View view) throws InterruptedException {
        // 310 ms keeps each tap just outside that window, even when two taps follow directly.
        Thread.sleep(310);
        view.performClick();
    }

    private static void back(Activity activity) {
        // The back key reaches the activity as a key-down event, so the screen's own back handling
        // runs rather than a bare finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The upload queue, opened from 异常任务's upload button. */
    private static UploadListActivity openQueue(MainActivity main) throws Exception {
        GarvoRioClassificationListActivity abnormal = Robolectric.buildActivity(GarvoRioClassificationListActivity.class,
                MainActivityTest.open(main, "异常任务")).setup().get();
        // The upload icon starts UploadListActivity; next reads that started intent, and the queue
        // is built from it.
        tap(abnormal.findViewById(R.id.img_upload));
        return Robolectric.buildActivity(UploadListActivity.class, next(abnormal)).setup().get();
    }

    private static String status(UploadListActivity queue, int row) {
        ListView list = queue.findViewById(R.id.lv_upload_list);
        // The row view is built through the adapter, so a row's status can be read without the
        // ListView laying it out.
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(R.id.tv_upload_status)).getText().toString();
    }

    @Test
    public void photoTaskShowsTheVehicleTakesViewsDeletesAndUploadsBothPhotos() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        // Task 810 with chassis LGA81001; what this task sends is looked up under 8101.
        SendImagesActivity screen = openTask(main, SendImagesActivity.class, 810, "LGA81001", false);
        awaitAddresses(screen);
        assertEquals("在库", text(screen, R.id.tv_car_state));
        assertEquals("武汉二号库", text(screen, R.id.tv_storage_name));
        assertEquals("湖北省武汉市洪山区珞喻路", text(screen, R.id.tv_car_address));
        assertEquals("湖北省武汉市江岸区解放大道", text(screen, R.id.tv_phone_address));

        shoot(screen, R.id.img_girder_code);
        // with the first photo and its delete icon shown, the second slot still stands beside it, on the screen
        ShadowLooper.idleMainLooper();
        View full = screen.findViewById(R.id.img_full);
        int[] at = new int[2];
        full.getLocationInWindow(at);
        // The slot's right edge, its x in the window plus its width, must lie within the window's
        // width, and a zero width would fail as well.
        assertTrue(full.getWidth() > 0 && at[0] + full.getWidth() <= screen.getWindow().getDecorView().getWidth());
        shoot(screen, R.id.img_full);
        // Tapping the second photo opens ImageZoomActivity over both pictures, placed at index 1,
        // the one tapped.
        tap(screen.findViewById(R.id.img_full));
        Intent zoom = next(screen);
        ImageZoomActivity viewer = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Deleting the full photo hides its delete icon; with a photo missing, the upload tap
        // sends nothing, so no upload exists for 8101.
        tap(screen.findViewById(R.id.ivFullDelete));
        assertEquals(View.GONE, screen.findViewById(R.id.ivFullDelete).getVisibility());
        tap(screen.findViewById(R.id.tv_upload_images));
        ShadowLooper.idleMainLooper();
        assertNull(UploadApi.upload(8101, false));

        shoot(screen, R.id.img_full);
        // The shot time kept in the local row is read before uploading, so the server's copy can
        // be compared with it.
        String shotTime = Database.getDatabase().dbQueryOneById(8101).getShotTime();
        tap(screen.findViewById(R.id.tv_upload_images));
        // The upload counts as done only when the server holds it and the screen is closing.
        await(() -> UploadApi.upload(8101, false) != null && screen.isFinishing());
        assertEquals("上传成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        UploadApi.Upload upload = UploadApi.upload(8101, false);
        assertEquals(2, upload.files.size());
        assertEquals(shotTime, upload.shotTime);
        assertEquals("珞喻路", upload.address1.get("street"));
        assertEquals("解放大道", upload.address2.get("street"));
        assertEquals("5", upload.uid);
        // After an upload the server task is at state 1 and the local row at status 2, while
        // shootAndKeep shows that a kept, unsent task stays at status 1.
        assertEquals(1, serverState(8101, false));
        assertEquals(2, Database.getDatabase().dbQueryOneById(8101).getStatus());
    }

    @Test
    public void anUploadedPhotoTaskAwaitsTheSupervisorWithWhatWasShotAndLeavesTheListWhenPassed() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        SendImagesActivity screen = openTask(main, SendImagesActivity.class, 820, "LGA82001", false);
        awaitAddresses(screen);
        shoot(screen, R.id.img_girder_code);
        shoot(screen, R.id.img_full);
        String shotTime = Database.getDatabase().dbQueryOneById(8201).getShotTime();
        tap(screen.findViewById(R.id.tv_upload_images));
        await(screen::isFinishing);

        // A separate supervisor login opens "任务审批" and searches the uploaded chassis number.
        AccraditationActivity approvals = ApprovalTest.start(AccraditationActivity.class,
                MainActivityTest.open(ApprovalTest.grid("supervisor", "super123"), "任务审批"));
        approvals.etInputSearchNumber.setText("LGA82001");
        tap(approvals.findViewById(R.id.rl_btn_search));
        AccraditationTaskActivity found = ApprovalTest.items(shadowOf(approvals).getNextStartedActivity());
        ApprovalTest.tap(ApprovalTest.list(found), "底盘号:LGA82001");
        // Tapping the found row starts AccraditationDetailsActivity for result, built from that
        // intent.
        Intent open = shadowOf(found).getNextStartedActivityForResult().intent;
        AccraditationDetailsActivity photo = ApprovalTest.start(AccraditationDetailsActivity.class, open);
        // Details are read only once state reaches 2; the texts are joined as shot time, vehicle
        // address and phone address.
        await(() -> photo.state == 2);
        assertEquals(shotTime + " 湖北省武汉市洪山区珞喻路 湖北省武汉市江岸区解放大道", text(photo, R.id.tv_time) + " "
                + text(photo, R.id.tv_carPosition) + " " + text(photo, R.id.tv_photoPosition));
        ImageView picture = photo.findViewById(R.id.img_chassisNo);
        await(() -> picture.getDrawable() != null);
        tap(picture);
        // Tapping the chassis picture starts a viewer whose "url1" extra serves the file, and its
        // bytes must equal the first file the server received for 8201.
        try (InputStream served = new URL(shadowOf(photo).getNextStartedActivity().getStringExtra("url1")).openStream()) {
            assertArrayEquals(UploadApi.upload(8201, false).files.get(0), served.readAllBytes());
        }

        // Passing the task closes the details; a new search then shows the "列表为空" toast, so a
        // passed task no longer appears.
        tap(photo.findViewById(R.id.btn_pass));
        await(photo::isFinishing);
        tap(approvals.findViewById(R.id.rl_btn_search));
        ApprovalTest.start(AccraditationTaskActivity.class, shadowOf(approvals).getNextStartedActivity());
        await(() -> ShadowToast.getLatestToast() != null && "列表为空".equals(toast()));
    }

    @Test
    public void videoTaskRecordsPlaysBackAndUploadsTheVideo() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        SendVideoActivity screen = openTask(main, SendVideoActivity.class, 810, "LGA81002", false);
        awaitAddresses(screen);
        await(() -> screen.carAddress != null && screen.returnStatus != null);
        assertEquals("武汉一号库", text(screen, R.id.tv_storage_name));
        assertEquals("在库", text(screen, R.id.tv_car_state));
        assertEquals("湖北省武汉市江岸区解放大道", text(screen, R.id.tv_phone_address));
        // Same draining as in shoot, so the recorder's intent is the next one read.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // earlier starts are not the recorder's
        }
        tap(screen.findViewById(R.id.transcribe_video));
        Intent record = shadowOf(screen).getNextStartedActivityForResult().intent;
        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class, record).setup().get();
        // Robolectric creates no real surface, so the test itself calls each registered callback's
        // surfaceCreated with the fake holder.
        SurfaceHolder holder = shadowOf(recorder.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(recorder.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder); // the preview's surface appears on screen
        }
        // The first click starts recording and relabels the button "停止"; the second stops it,
        // leaving the file at videoPath, read now for comparison with the upload.
        recorder.btnVideoRecord.performClick();
        assertEquals("停止", recorder.btnVideoRecord.getText().toString());
        recorder.btnVideoRecord.performClick();
        byte[] video = Files.readAllBytes(Paths.get(recorder.videoPath));
        // Play shows videoView on the recorded path, and OK returns RESULT_VIDEO, which is handed
        // back to the task screen.
        recorder.findViewById(R.id.btn_video_play).performClick();
        assertEquals(View.VISIBLE, recorder.videoView.getVisibility());
        assertEquals(recorder.videoPath, shadowOf(recorder.videoView).getVideoPath());
        assertTrue(recorder.videoView.isPlaying());
        recorder.findViewById(R.id.btn_video_ok).performClick();
        assertEquals(VideoActivity.RESULT_VIDEO, shadowOf(recorder).getResultCode());
        shadowOf(screen).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(View.VISIBLE, screen.videoPlayer.getVisibility());

        tap(screen.findViewById(R.id.tv_upload_video));
        await(() -> screen.isFinishing());
        assertEquals("上传成功", toast());
        UploadApi.Upload upload = UploadApi.upload(8102, false);
        assertEquals(1, upload.files.size());
        // The single file sent equals the recorded bytes, so the upload carries the recording
        // itself.
        assertArrayEquals(video, upload.files.get(0));
        assertEquals("珞喻路", upload.address1.get("street"));
        assertEquals("解放大道", upload.address2.get("street"));
        assertEquals(1, serverState(8102, false));
    }

    /** Takes both photos of a task and goes back without uploading: the task is kept for the upload queue. */
    private static void shootAndKeep(MainActivity main, int pkId, int taskId, String cno, boolean inventory)
            throws Exception {
        SendImagesActivity screen = openTask(main, SendImagesActivity.class, taskId, cno, inventory);
        // locationReady is awaited here instead of the address texts.
        await(() -> screen.locationReady);
        shoot(screen, R.id.img_girder_code);
        shoot(screen, R.id.img_full);
        // Going back with both photos taken finishes with RESULT_OK and leaves the local row at
        // status 1, the state the queue lists.
        back(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, Database.getDatabase().dbQueryOneById(pkId).getStatus());
    }

    private static void tapUpload(UploadListActivity queue) throws InterruptedException {
        Thread.sleep(1000); // the button takes one tap a second
        tap(queue.findViewById(R.id.tv_upload));
    }

    @Test
    public void savedTasksUploadInABatchThatPausesAndResumesAndTheirHistoryClears() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        SendImagesActivity rejected = openTask(main, SendImagesActivity.class, 811, "LGA81003", false);
        // Task 811 comes back with returnState 3 and the remark shown before its photos are
        // retaken and kept.
        await(() -> rejected.returnState == 3);
        assertEquals("大梁码不清晰，请重拍", text(rejected, R.id.tv_approve_remark));
        shootAndKeep(main, 8103, 811, "LGA81003", false);
        // The second kept task is an inventory one, so the queue holds one of each kind.
        shootAndKeep(main, 8104, 812, "LGA81004", true);

        UploadListActivity queue = openQueue(main);
        assertEquals(2, ((ListView) queue.findViewById(R.id.lv_upload_list)).getAdapter().getCount());
        assertEquals("已拍照", status(queue, 1));
        // The first tap starts the batch: the button reads "暂停" and the second row waits as "待上传".
        tapUpload(queue);
        assertEquals("暂停", text(queue, R.id.tv_upload));
        assertEquals("待上传", status(queue, 1));
        // The second tap pauses: the button reads "上传" again, yet the first row's upload, already
        // under way, still ends as "已完成".
        tapUpload(queue);
        assertEquals("上传", text(queue, R.id.tv_upload));
        await(() -> status(queue, 0).equals("已完成"));
        // The wait and looper run give a paused batch the chance to go on; the second row staying
        // "待上传" with no upload for 8104 shows it stopped.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("待上传", status(queue, 1));
        assertNull(UploadApi.upload(8104, true));

        // the queue opened again while its batch is paused resumes the batch
        UploadListActivity reopened = openQueue(main);
        // One tap on the reopened queue completes it: both server tasks end at state 1, and the
        // inventory one holds both files.
        tapUpload(reopened);
        await(() -> status(reopened, 1).equals("已完成"));
        assertEquals("结束", text(reopened, R.id.tv_upload));
        assertEquals(1, serverState(8103, false));
        assertEquals(1, serverState(8104, true));
        assertEquals(2, UploadApi.upload(8104, true).files.size());

        // a second batch in the same session starts on its first tap and counts its progress from 0;
        // paused and resumed while its upload is under way, it sends that upload once
        shootAndKeep(main, 8106, 813, "LGA81003", false);
        // Counts every request that reaches uploadTask.do during the second batch.
        AtomicInteger sent = new AtomicInteger();
        // A one-element array lets the lambda reach the handler that on returns, which is assigned
        // only after the lambda exists.
        StandInServer.Handler[] upload = new StandInServer.Handler[1];
        // on returns the handler it replaces; the wrapper counts and delegates to it, and that
        // handler is put back once the batch is over.
        upload[0] = StandInServer.shared().on("/task/uploadTask.do", request -> {
            sent.incrementAndGet();
            return upload[0].handle(request);
        });
        UploadListActivity second = openQueue(main);
        tapUpload(second);
        assertEquals("暂停", text(second, R.id.tv_upload));
        // A pause and a resume while the upload runs must still lead to "结束" with exactly one
        // request sent.
        tapUpload(second);
        tapUpload(second);
        await(() -> status(second, 0).equals("已完成"));
        await(() -> text(second, R.id.tv_upload).equals("结束"));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        StandInServer.shared().on("/task/uploadTask.do", upload[0]);
        assertEquals("结束", text(second, R.id.tv_upload));
        assertEquals(1, sent.get());
        assertEquals(1, serverState(8106, false));

        // The queue's toolbar button opens UploadHistoryActivity, built from the intent it
        // started.
        tap(queue.findViewById(R.id.tb_toolbar_batch_upload));
        UploadHistoryActivity history = Robolectric.buildActivity(UploadHistoryActivity.class, next(queue)).setup().get();
        ListView uploaded = history.findViewById(R.id.listview);
        StringBuilder chassisNos = new StringBuilder();
        // Each chassis number is followed by a space, so "LGA81003 " cannot match inside a longer
        // number.
        for (int i = 0; i < uploaded.getAdapter().getCount(); i++) {
            View row = uploaded.getAdapter().getView(i, null, uploaded);
            chassisNos.append(((TextView) row.findViewById(R.id.tv_chassisNo)).getText()).append(' ');
        }
        assertTrue(chassisNos.toString(), chassisNos.toString().contains("底盘号:LGA81003 ")
                && chassisNos.toString().contains("底盘号:LGA81004 "));
        // The same toolbar id on the history screen clears it: the list hides, the empty view
        // shows, and no local row with status 2 remains.
        tap(history.findViewById(R.id.tb_toolbar_batch_upload));
        assertEquals(View.GONE, uploaded.getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.rl_upload_history).getVisibility());
        assertTrue(Database.getDatabase().dbQueryAllPhotographed(2).isEmpty());
    }

    @Test
    public void aTaskUploadedAlreadyOrGoneFromTheServerLeavesTheQueue() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        shootAndKeep(main, 8105, 811, "LGA81005", false);
        shootAndKeep(main, 8199, 811, "LGA81006", false);
        // meanwhile another phone uploads the first, and the second is withdrawn
        TaskApi.task(StandInServer.shared(), 8105, false).state = 1;
        TaskApi.tasks(StandInServer.shared()).remove(TaskApi.task(StandInServer.shared(), 8199, false));

        UploadListActivity queue = openQueue(main);
        tapUpload(queue);
        // One tap settles both rows: 8199 shows "任务不存在" and 8105 "已被上传", both local rows are
        // deleted, and nothing is sent for 8105.
        await(() -> status(queue, 1).equals("任务不存在"));
        assertEquals("已被上传", status(queue, 0));
        assertNull(Database.getDatabase().dbQueryOneById(8105));
        assertNull(Database.getDatabase().dbQueryOneById(8199));
        assertNull(UploadApi.upload(8105, false));
    }
}
