/*
 * Receives the partition task list on success, or an error message on failure.
 */
package com.elromex.tspcarsupervise.ui.garvoRio.classificationList;

import com.elromex.tspcarsupervise.entity.PartitionTask;

import java.util.List;

public interface GarvoRioClassificationListView {
    void getTaskListSuccess(List<PartitionTask> listEntity);

    void getTaskListFail(String errMsg);
}
