/*
 * Rebuilds the fragment's accreditation taskList from a task-count response, one SendInfo row per
 * entry. Each send time is parsed with the fragment's dateFormat and rewritten as year, month, day
 * and hour with suffix characters. The fragment's timeBuffer, calendar and selectedDate serve as
 * shared scratch space for this. Both onNext branches and onError call completeRefresh; the
 * adapter is redrawn only on success, and a failed response shows an error dialog with the server
 * message.
 */
package app.checktask.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.Logger2;
import app.model.SendInfo;
import app.model2.TaskCount;
import app.model2.TaskCountResponse;
import app.tree.AppUtils;

import com.elromex.tspcarsupervise.ui.checkTask.AccraditationCheckFragment;

import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class AccraditationTaskObserver extends DisposableObserver<TaskCountResponse> {

    public final AccraditationCheckFragment fragment;

    public AccraditationTaskObserver(AccraditationCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(TaskCountResponse response) {
        if (response.isSuccess()) {
            List<TaskCount> taskCountList = response.getList();
            // The list is cleared before the loop, so it holds only this response's rows.
            fragment.taskList.clear();
            for (int i = 0; i < taskCountList.size(); i++) {
                // timeBuffer is shared scratch text. It is emptied at the start of each entry and
                // again before the formatted date is written.
                fragment.timeBuffer.delete(0, fragment.timeBuffer.length());
                fragment.timeBuffer.append(taskCountList.get(i).getSendTime());
                if (fragment.selectedDate != null)
                    fragment.selectedDate = null;
                try {
                    fragment.selectedDate = fragment.dateFormat.parse(fragment.timeBuffer.toString());
                    fragment.calendar.setTime(fragment.selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    fragment.taskList.add(new SendInfo(taskCountList.get(i).getTaskId(),
                            taskCountList.get(i).getCount(),
                            fragment.timeBuffer.toString()));
                    continue;
                }
                fragment.timeBuffer.delete(0, fragment.timeBuffer.length());
                AppUtils.appendCalendarField(fragment.calendar, Calendar.YEAR, fragment.timeBuffer, "\u5e74");
                // Calendar.MONTH counts from 0, so the +1 turns January's 0 into 1.
                fragment.timeBuffer.append(fragment.calendar.get(Calendar.MONTH) + 1).append("\u6708");
                AppUtils.appendCalendarField(fragment.calendar, Calendar.DAY_OF_MONTH, fragment.timeBuffer, "\u65e5");
                // HOUR_OF_DAY runs from 0 to 23, so 2 PM is written as 14.
                fragment.timeBuffer.append(fragment.calendar.get(Calendar.HOUR_OF_DAY)).append("\u65f6");
                SendInfo sendInfo = new SendInfo(taskCountList.get(i).getTaskId(),
                        taskCountList.get(i).getCount(),
                        fragment.timeBuffer.toString());
                fragment.taskList.add(sendInfo);
            }
            AccraditationCheckFragment.completeRefresh(fragment);
            fragment.accreditationAdapter.notifyDataSetChanged();
        } else {
            AccraditationCheckFragment.completeRefresh(fragment);
            new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(response.getErrMsg())
                    .setConfirmText("\u786e\u8ba4")
                    .setConfirmClickListener(new DialogDismissListener(AccraditationTaskObserver.this))
                    .show();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
        AccraditationCheckFragment.completeRefresh(fragment);
    }

    @Override
    public void onComplete() {

    }
}
