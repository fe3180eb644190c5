/*
 * Holds server endpoint addresses as public static strings, built once when the class is first
 * loaded. Two bases, TSP_URL and URL, pass through at(), and most endpoints are one base plus a
 * path, so a tsp.server override reaches them too. Static fields initialise in textual order, so
 * the bases must stay declared above every field that concatenates them. The fields are not final,
 * and reassigning a base later does not change strings already built from it. The property must be
 * set before the class is first touched.
 */
package com.elromex.tspcarsupervise.utils;

public class Urls {
    /**
     * The system property tsp.server (e.g. http://127.0.0.1:8080), when set, replaces the scheme,
     * host and port of an address; without it the address stays as written.
     */
    public static String at(String address) {
        // The property is read on each call, but at() only runs from the static initialisers, so
        // only its value at class load counts.
        String server = System.getProperty("tsp.server");
        return server == null ? address : server + address.replaceFirst("^[a-z]+://[^/]+", "");
    }

/**
 * Both bases end with '/', so the endpoint paths below are appended without a leading slash.
 */
public static String TSP_URL=at("https://mobile-api.example/TSPMobileAPI/api/");

    public static String URL=at("https://supervise-server.example:8081/");

    /**
     * Fields built on URL use .do paths on the supervise server, and fields built on TSP_URL use
     * the mobile API paths.
     */
    public static String GET_RANDOM = URL + "Account/getRandom.do";
    public static String LOGIN = URL + "Account/Login2.do";
    public static String MODIFY_PWD = URL + "Account/ChangePWD2.do";
    public static String CAR_STATE_SEARCH=TSP_URL+"Vehicle/ByChassisNoNew";
    /**
     * This has its own host and port, so it calls at() directly. Under an override it shares the
     * single tsp.server host with every other rewritten address.
     */
    public static String CAR_STATE_SEARCH_NEW=at("https://mobile-api-cs.example:9012/TSPMobile/api/Vehicle/ByChassisNoNew");
    public static String CAR_ISSUE_LIST=TSP_URL+"Vehicle/IssueList";
    public static String CAR_TOTAL_DISPATCHER=TSP_URL+"Vehicle/ByDispatcher";
    public static String CAR_TOTAL_SUPERVISOR=TSP_URL+"Vehicle/BySupervisor";
    public static String CAR_DETAIL=TSP_URL+"Vehicle/VehicleList";
    public static String CAR_OFFLINE_LIST=TSP_URL+"Vehicle/NotOnlineList";
    public static String CAR_GPS=TSP_URL+"Vehicle/GPSByChassisNo";

    public static String CAR_AREA_STATISTICS= URL + "task/getAreaList.do";
    public static String CAR_TASK_STATISTICS=URL + "task/getTaskList.do";
    public static String CAR_DEALER_STATISTICS= URL + "task/getDealerList.do";
    public static String SEARCH_CUSTOMIZATION_TASK_BY_CNO= URL + "task/getBTaskByCNO.do";
    public static String SEARCH_ABNORMAL_TASK_BY_CNO= URL + "task/getUTaskByCNO.do";
    public static String CAR_AREA_CUSTOMIZATION_DETAIL= URL + "task/getBTaskByAddr.do";
    public static String CAR_AREA_ABNORMAL_DETAIL= URL + "task/getUTaskByAddr.do";
    public static String CAR_DEALER_CUSTOMIZATION_DETAIL= URL + "task/getTaskByDID.do";
    public static String CAR_DEALER_ABNORMAL_DETAIL= URL + "task/getUTaskByDID.do";
    public static String CAR_TASK_DETAIL_LIST= URL + "task/getTaskByTID.do";
    /**
     * This is the same address as CAR_DEALER_CUSTOMIZATION_DETAIL, since both append
     * task/getTaskByDID.do to URL.
     */
    public static String CAR_DEALER_DETAIL= URL + "task/getTaskByDID.do";
    public static String CAR_TASK_DETAIL=URL + "task/getTaskDetail.do";
    public static String UPLOAD_TASK= URL + "task/uploadTask.do";
    public static String CHECHK_TASK_LIST=URL+"check/getCheckTaskList.do";
    public static String CHECHK_DEALER_LIST=URL+"check/getCheckDealerList.do";
    public static String CHECHK_TASK_DETAIL_LIST=URL+"check/getCheckTaskDetailList.do";
    public static String CHECHK_DEALER_DETAIL_LIST=URL+"check/getCheckDealerDetailList.do";
    public static String CHECK_BY_CNO=URL+"check/getVehicleByCno.do";
    public static String CHECHK_DETAIL=URL+"check/getCheckTaskDetail.do";
    public static String UPLOAD_CHECHK= URL + "check/uploadCheckTask.do";
    public static String APPLY_LIST= URL + "apply/getApplyList.do";
    public static String APPLY_DETAIL= URL + "apply/getApplyDetail.do";
    public static String UPLOAD_APPLY= URL + "apply/uploadApply.do";
    public static String UPLOAD_ORG_CHECK= URL + "check/uploadOrgCheck.do";
    public static String UPLOAD_TASK_HISTORY_LIST= URL + "task/getTaskHistoryList.do";
    public static String UPLOAD_TASK_HISTORY_DETAIL= URL + "task/getTaskHistoryDetail.do";
    public static String APP_VERSION= URL + "task/getAppVersion.do";
    /**
     * This is not passed through at(), so tsp.server leaves it unchanged.
     */
    public  static String updateUrl="https://app-store.example/appstore/jkc/index.html";
    public static String SEARCH_CAR= URL + "check/getInStoreLimp.do";
    public static String UPLOAD_STORAGE= URL + "storage/uploadStorage.do";
    public static String FETCH_STORAGE= URL + "storage/fetchStorage.do";
    public static String DELETE_STORAGE= URL + "storage/deleteStorage.do";
    public static String CHECK_OUT= TSP_URL + "Vehicle/CheckOut";
    public static String IN_OUT_WAREHOUSE= URL + "vehicle/inOutWarehouse.do";
    public static String GET_IN_OUT_WAREHOUSE= URL + "vehicle/getInOutWarehouse.do";
    /**
     * The CHECK_TASK_* names use task/ paths, while the CHECHK_TASK_* names above use check/
     * paths. The two groups are separate endpoints whose names differ by one letter.
     */
    public static String CHECK_TASK_LIST=URL+"task/getTTaskList.do";
    public static String CHECK_TASK_DETAIL_LIST=URL+"task/getTTaskByTID.do";
    public static String CHECK_TASK_DETAIL=URL+"task/getTTaskDetail.do";
    public static String CHECK_UPLOAD_TASK=URL+"task/uploadTTask.do";
    public static String SEARCH_CHECK_TASK_BY_CNO=URL+"task/getTTaskByCNO.do";
    public static String CHECK_CTASK_BY_CNO=URL+"check/getTVehicleByCno.do";
    public static String CHECHK_CTASK_LIST=URL+"check/getCheckTTaskList.do";
    public static String CHECHK_CHECK_DETAIL_LIST=URL+"check/getCheckTTaskDetailList.do";
    public static String CHECHK_CTASK_DETAIL=URL+"check/getCheckTTaskDetail.do";
    public static String UPLOAD_TCHECHK= URL + "check/uploadCheckTTask.do";
    public static String UPLOAD_TTASK_HISTORY_LIST= URL + "task/getTTaskHistoryList.do";
    public static String UPLOAD_TTASK_HISTORY_DETAIL= URL + "task/getTTaskHistoryDetail.do";
    public static String MOBILE_AUDIT_LIST= URL + "Crm/mobileAuditList.do";
    public static String MOBILE_AUDIT_LIST_2= URL + "Crm/getFinishList.do";
    public static String MOBILE_SCAN_CNO= URL + "Crm/scanCno.do";
    public static String MOBILE_AUDIT_DETAIL= URL + "Crm/getMobileAuditDetail.do";
    public static String MOBILE_AUDIT_UPLOAD_TASK= URL + "Crm/onceAgain/uploadTask.do";
    public static String MOBILE_NEW_VIDEO= URL + "Crm/getMobileNew.do";
    public static String MOBILE_VIDEO_LIST= URL + "Crm/getMobile.do";
    public static String MOBILE_AUDIT= URL + "Crm/mobileAudit.do";
    public static String QUERY_DEALER= TSP_URL + "storage/dealerbykey";
    public static String STORAGE_TYPES= TSP_URL + "Vehicle/StorageTypes";
    public static String DRIVER_LIST= URL + "driver/fetchList.do";
    public static String DRIVER_ADD= URL + "driver/add.do";
    public static String DRIVER_DELETE= URL + "driver/delete.do";
    public static String DRIVER_EDIT= URL + "driver/edit.do";
    public static String DRIVER_ADD_TASK= URL + "driver/task/add.do";
    public static String DRIVER_TASK_LIST= URL + "driver/task/fetchList.do";
    public static String DRIVER_EDIT_TASK= URL + "driver/task/edit.do";
    public static String DRIVER_TASK_SUBMIT= URL + "driver/task/submit.do";
    public static String GET_DRIVER_TASK= URL + "task/getDriverTask.do";
    public static String GET_ERROR_VEHICLE= URL + "task/getErrorVehicle.do";
    public static String GET_SALEROOM_BY_DEALER=TSP_URL+"Saleroom/ByDealer";
    public static String UPDATE_SALEROOM=TSP_URL+"Saleroom/UpdateSaleroom";

    /**
     * This is also kept out of at(), so its host and fixed query parameters stay as written
     * whatever tsp.server holds.
     */
    public static String GEO_ADDRESS_API= "https://203.0.113.10:9081/sisserver?highLight=false&config=SPAS&ver=2.0&resType=xml&enc=utf-8&a_k=YOUR_API_KEY&ctx=1963623&a_nocache=115206361104";

}
