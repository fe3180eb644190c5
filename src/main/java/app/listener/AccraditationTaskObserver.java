/*
 * Receives a page of accreditation task entries from an RxJava stream and rebuilds the activity's
 * item list from it. For each entry, the time string is parsed with the activity's date format and
 * rewritten as year, month, day and hour, each followed by its Chinese unit character. It is then
 * packed with the entry's ids, name, state and type into a TaskRecord. The activity's builder,
 * date and calendar fields serve as scratch state shared across entries. On failure, an error
 * dialog shows the server message instead, and both paths stop the pull refresh.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

import app.model.TaskRecord;
import app.model2.CheckAccraditationListInfo;
import app.model2.CheckListPage;
import app.tree.AppUtils;

import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import logging.Logger2;

public class AccraditationTaskObserver extends DisposableObserver {
    public final AccraditationTaskActivity activity;

    public AccraditationTaskObserver(AccraditationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object p1) {
        CheckListPage info = (CheckListPage) p1;
        if (info.isSuccess()) {
            List<CheckAccraditationListInfo> list = info.getList();
            // Clearing before refilling makes each response replace the list rather than extend
            // it; an empty page leaves the list empty after the adapter is notified.
            activity.items.clear();
            for (int i = 0; i < list.size(); i++) {
                activity.builder.delete(0, activity.builder.length());
                activity.builder.append(list.get(i).getTime());
                // Resetting date means a failed parse leaves it null instead of holding the
                // previous entry's date, which the null check after the catch relies on.
                if (activity.date != null) {
                    activity.date = null;
                }
                try {
                    // The calendar is only moved when parsing succeeds; on a ParseException the
                    // builder still holds the raw time string.
                    activity.date = activity.dateFormat.parse(activity.builder.toString());
                    activity.calendar.setTime(activity.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A time that does not parse is shown as sent.
                if (activity.date != null) {
                    activity.builder.delete(0, activity.builder.length());
                    AppUtils.appendCalendarField(activity.calendar, Calendar.YEAR, activity.builder, "年");
                    // Calendar months are zero-based, so March is stored as 2 and shown as 3.
                    activity.builder.append(activity.calendar.get(Calendar.MONTH) + 1);
                    activity.builder.append("月");
                    AppUtils.appendCalendarField(activity.calendar, Calendar.DATE, activity.builder, "日");
                    AppUtils.appendCalendarField(activity.calendar, Calendar.HOUR_OF_DAY, activity.builder, "时");
                }
                TaskRecord record;
                // The name falls back to the division name when the entry has no dealer name;
                // every other field is the same in both branches.
                if (list.get(i).getDealerName() == null) {
                    record = new TaskRecord(list.get(i).getPk_Id(), list.get(i).getTaskId(), list.get(i).getCno(), list.get(i).getDivName(), activity.builder.toString(), list.get(i).getState(), list.get(i).getType());
                } else {
                    record = new TaskRecord(list.get(i).getPk_Id(), list.get(i).getTaskId(), list.get(i).getCno(), list.get(i).getDealerName(), activity.builder.toString(), list.get(i).getState(), list.get(i).getType());
                }
                activity.items.add(record);
            }
            AccraditationTaskActivity.stopRefresh(activity);
            activity.adapter.notifyDataSetChanged();
        } else {
            // The failure path stops the refresh too, but leaves the items and adapter as they
            // were.
            AccraditationTaskActivity.stopRefresh(activity);
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(info.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new AccraditationTaskErrorDismissListener(this))
                    .show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors are only logged; the loading dialog is closed and the refresh stopped,
        // with no message shown to the user.
        Logger2.log(e);
        activity.dismissDialog();
        AccraditationTaskActivity.stopRefresh(activity);
    }

    @Override
    public void onComplete() {
        // Refresh was already stopped in onNext, so completion only closes the loading dialog.
        activity.dismissDialog();
    }
}
