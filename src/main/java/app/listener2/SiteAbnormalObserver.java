/*
 * Merges a connection-status response into SiteAbnormalFragment's allTasks and refreshes its
 * adapter once. Only a successful, non-empty response is applied, and only while allTasks, adapter
 * and data are all non-null. Each task takes the status of the first item that matches it, and
 * unmatched tasks keep their old status. onError and onComplete do nothing, so a failed request
 * leaves the list as it was.
 */
package app.listener2;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;
import com.elromex.tspcarsupervise.utils.StringUtils;

import app.model.ConnectStatusResponse;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class SiteAbnormalObserver extends DisposableObserver<ConnectStatusResponse> {
    public final SiteAbnormalFragment fragment;
    public final List tasks;

    public SiteAbnormalObserver(SiteAbnormalFragment fragment, List tasks) {
        super();
        this.fragment = fragment;
        this.tasks = tasks;
    }

    @Override
    public void onNext(ConnectStatusResponse response) {
        //把接口返回的车牌和status set 到cno中
        if (response.getIsSuccess() && StringUtils.isNotEmpty(response.getData())) {
            SiteAbnormalFragment siteFragment = this.fragment;
            List<ConnectStatusResponse.ConnectStatusItem> data = response.getData();
            List<TaskList> allTasks = siteFragment.allTasks;
            if (allTasks != null && siteFragment.adapter != null && data != null) {
                for (TaskList task : allTasks) {
                    for (ConnectStatusResponse.ConnectStatusItem item : data) {
                        // Substring match: the plate number may appear anywhere inside
                        // getChassisNew(), so when several items match, the first in response
                        // order wins.
                        if (item.getChassisNew().contains(task.getCno())) {
                            task.setConnectStatus(item.getConnectStatus());
                            break;
                        }
                    }
                }
                siteFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
