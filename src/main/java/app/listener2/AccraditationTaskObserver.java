/*
 * Turns a task-count response into the display rows of AccraditationTaskFragment and then ends
 * that fragment's refresh. On success each TaskCount becomes a SendInfo, and its send time is
 * reformatted into year, month, day and hour text. This reuses the fragment's shared timeBuilder,
 * dateFormat, date and calendar fields for every row, so the steps in each loop pass must run in
 * order. On failure the items stay as they were and an error dialog shows the server's message.
 */
package app.listener2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.fragment.AccraditationTaskFragment;

import logging.Logger2;
import app.model.SendInfo;
import app.model2.TaskCount;
import app.model2.TaskCountResponse;
import app.tree.AppUtils;

import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class AccraditationTaskObserver extends DisposableObserver{
    public final AccraditationTaskFragment accraditationFragment;
    public AccraditationTaskObserver(AccraditationTaskFragment accraditationFragment) {
        this.accraditationFragment = accraditationFragment;
    }

    @Override
    public void onNext(Object o) {
        // The stream is expected to emit TaskCountResponse, and any other type fails this cast.
        TaskCountResponse taskCountResponse = (TaskCountResponse) o;
        if(taskCountResponse.isSuccess()){
            Logger2.instance.info("任务列表读取成功", new Object[0]);
            List<TaskCount> list = taskCountResponse.getList();
            // The rows are rebuilt from scratch, so a successful response fully replaces the old
            // items, even when its list is empty.
            accraditationFragment.items.clear();
            for(int i = 0; i < list.size(); i++){
                // timeBuilder is shared by every row, so it must be cleared before each reuse, or
                // one row's text would carry into the next.
                accraditationFragment.timeBuilder.delete(0, accraditationFragment.timeBuilder.length());
                accraditationFragment.timeBuilder.append(list.get(i).getSendTime());
                // Clearing date first means a failed parse leaves it null rather than holding the
                // previous row's value.
                if(accraditationFragment.date != null){
                    accraditationFragment.date = null;
                }
                try {
                    accraditationFragment.date =  accraditationFragment.dateFormat.parse(accraditationFragment.timeBuilder.toString());
                    accraditationFragment.calendar.setTime(accraditationFragment.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparseable send time is kept as the raw string, and continue skips the
                    // reformatting for that row.
                    accraditationFragment.items.add(new SendInfo(list.get(i).getTaskId(),list.get(i).getCount(),accraditationFragment.timeBuilder.toString()));
                    continue;
                }


                // The builder is emptied again so the formatted text replaces the raw send time
                // that was used for parsing.
                accraditationFragment.timeBuilder.delete(0, accraditationFragment.timeBuilder.length());
                AppUtils.appendCalendarField(accraditationFragment.calendar, Calendar.YEAR, accraditationFragment.timeBuilder,"年");
                // Calendar.MONTH counts from zero, so one is added: January gives 0, which becomes
                // "1月".
                accraditationFragment.timeBuilder.append(accraditationFragment.calendar.get(Calendar.MONTH) + 1);
                accraditationFragment.timeBuilder.append("月");
                AppUtils.appendCalendarField(accraditationFragment.calendar, Calendar.DATE, accraditationFragment.timeBuilder,"日");
                // HOUR_OF_DAY runs from 0 to 23, and minutes and seconds are left out, so 14:35
                // becomes "14时".
                accraditationFragment.timeBuilder.append(accraditationFragment.calendar.get(Calendar.HOUR_OF_DAY)).append("时");
                SendInfo sendInfo = new SendInfo(list.get(i).getTaskId(),list.get(i).getCount(),accraditationFragment.timeBuilder.toString());
                accraditationFragment.items.add(sendInfo);
            }
            // The refresh indicator is completed before the adapter is told to redraw the rebuilt
            // rows.
            AccraditationTaskFragment.completeRefresh(accraditationFragment);
            accraditationFragment.adapter.notifyDataSetChanged();
        }else{
            AccraditationTaskFragment.completeRefresh(accraditationFragment);
            new SweetAlertDialog(accraditationFragment.getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(taskCountResponse.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation())
                    .show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and the refresh is completed. The list is not touched here.
        Logger2.error(e);
        AccraditationTaskFragment.completeRefresh(accraditationFragment);
    }

    @Override
    public void onComplete() {

    }

}
