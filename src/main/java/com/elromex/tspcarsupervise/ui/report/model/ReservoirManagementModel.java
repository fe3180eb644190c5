/*
 * Response passed to ReservoirManagementView.showStorage, with rows of the adapter's item type
 * plus rc, errMsg and datas.
 */
package com.elromex.tspcarsupervise.ui.report.model;

import java.util.List;

public class ReservoirManagementModel {

    public List<ReservoirManagementModelInfo> fetchStorageVos;
    public String errMsg;
    public String datas;
    public int rc;
}
