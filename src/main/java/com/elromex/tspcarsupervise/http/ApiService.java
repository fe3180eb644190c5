/*
 * Declares the Retrofit endpoints of the main back end. Each method posts one caller-built okhttp3
 * RequestBody to a relative .do path, which Retrofit resolves against the base URL of whatever
 * Retrofit instance creates this interface, and returns an RxJava Observable of the parsed reply.
 * The interface keeps no state, and the body's fields, encoding and media type are set by the
 * caller. Many endpoints come in pairs, a plain path and one with an extra T, such as
 * getTaskDetail and getTTaskDetail. Most pairs share one reply type, but getCheckTaskDetailList
 * and getCheckTTaskDetailList do not.
 */
package com.elromex.tspcarsupervise.http;

import app.model2.AccreditItemListResponse;
import app.model2.AckResponse;
import app.model2.AddressListResponse;
import app.model2.ApplyDetail;
import app.model2.AppVersionResponse;
import app.model2.CheckListPage;
import app.model2.CheckListResponse;
import app.model2.CountListResponse;
import app.model2.DealerListResponse;
import app.model2.InOutWarehouseResponse;
import app.model2.OperationResponse;
import app.model2.PhotoRecord;
import app.model2.RawResponse;
import app.model2.RequestListResponse;
import app.model2.ResultResponse;
import app.model2.StatusResponse;
import app.model2.TaskCountResponse;
import app.model2.TaskListResponse;
import app.model2.TaskHistoryListResponse;
import app.model2.UserInfo;
import app.model2.VehicleRecord;
import app.model2.TaskDetailResponse;

import com.elromex.tspcarsupervise.ui.classificationRegulation.ClassificationRegulationEntity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MobileAuditEntity;
import ui.listeners.DetailsHelper;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverEntity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordEntity;
import com.elromex.tspcarsupervise.ui.carStateSearch.FlagEntity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList.MobileBusinessVideoListEntity;
import com.elromex.tspcarsupervise.ui.headquartersCheck.model.HeadquartersInventory;
import app.model.ApiResult;
import com.elromex.tspcarsupervise.ui.report.model.ReservoirManagementModel;

/**
 * With Retrofit's RxJava call adapter, calling a method only builds the Observable. The request is
 * sent when it is subscribed, and a non-2xx status or an I/O failure reaches the subscriber
 * through onError, not onNext.
 */
public interface ApiService {

    //账号登录
    @POST("Account/Login2.do")
    Observable<UserInfo> login(@Body RequestBody body);

    //获取登录验证随机字符串
    @POST("Account/getRandom.do")
    Observable<UserInfo> getRandom(@Body RequestBody body);

    //修改密码
    @POST("Account/ChangePWD2.do")
    Observable<AckResponse> changePwd(@Body RequestBody body);

    //获取APP升级版本信息（最新的）
    @POST("task/getAppVersion.do")
    Observable<AppVersionResponse> getAppVersion(@Body RequestBody body);

    //厂家列表
    @POST("task/getDealerList.do")
    Observable<AccreditItemListResponse> carDealerStatistics(@Body RequestBody body);

    /**
     * Shares TaskDetailResponse with checkTaskDetail below, so one detail screen can parse the reply
     * of either endpoint.
     */
    @POST("task/getTaskDetail.do")
    Observable<TaskDetailResponse> carTaskDetail(@Body RequestBody body);

    /**
     * This parses into the same TaskDetailResponse as carTaskDetail, so code that reads the result
     * cannot tell from its type which endpoint answered.
     */
    @POST("task/getTTaskDetail.do")
    Observable<TaskDetailResponse> checkTaskDetail(@Body RequestBody body);

    /**
     * The TID pair here, and the CNO, DID and Addr lookups below with a U, B or no prefix, all
     * reply with CheckListResponse, so one result type serves each of these task list lookups.
     */
    @POST("task/getTaskByTID.do")
    Observable<CheckListResponse> carTaskDetailList(@Body RequestBody body);

    @POST("task/getTTaskByTID.do")
    Observable<CheckListResponse> checkTaskDetailList(@Body RequestBody body);

    /**
     * The path has a U, getUTaskByCNO, while its T counterpart below posts to getTTaskByCNO.
     */
    @POST("task/getUTaskByCNO.do")
    Observable<CheckListResponse> searchGarvoRioByCno(@Body RequestBody body);

    @POST("task/getTTaskByCNO.do")
    Observable<CheckListResponse> searchCheckTaskByCno(@Body RequestBody body);

    /**
     * The check/ list endpoints getCheckTaskList and getCheckTTaskList return TaskCountResponse,
     * while the task/ lists carTaskStatistics and checkTaskList return CountListResponse. The path
     * prefix therefore decides the reply shape.
     */
    @POST("check/getCheckTaskList.do")
    Observable<TaskCountResponse> getCheckTaskList(@Body RequestBody body);

    @POST("task/getTaskList.do")
    Observable<CountListResponse> carTaskStatistics(@Body RequestBody body);

    @POST("task/getTTaskList.do")
    Observable<CountListResponse> checkTaskList(@Body RequestBody body);

    /**
     * This plain form returns TaskListResponse, the same type as getCheckDealerDetailList, while
     * its T counterpart getCheckTTaskDetailList returns CheckListPage. Switching a caller between
     * them also means changing how it reads the result.
     */
    @POST("check/getCheckTaskDetailList.do")
    Observable<TaskListResponse> getCheckTaskDetailList(@Body RequestBody body);

    /**
     * The single-record lookups, plain and T, both return PhotoRecord.
     */
    @POST("check/getCheckTaskDetail.do")
    Observable<PhotoRecord> getCheckTaskDetail(@Body RequestBody body);

    @POST("check/getCheckTTaskList.do")
    Observable<TaskCountResponse> getCheckTTaskList(@Body RequestBody body);

    @POST("check/getCheckTTaskDetailList.do")
    Observable<CheckListPage> getCheckTTaskDetailList(@Body RequestBody body);

    @POST("check/getCheckTTaskDetail.do")
    Observable<PhotoRecord> getCheckTTaskDetail(@Body RequestBody body);

    @POST("check/getCheckDealerList.do")
    Observable<DealerListResponse> getCheckDealerList(@Body RequestBody body);

    @POST("check/getCheckDealerDetailList.do")
    Observable<TaskListResponse> getCheckDealerDetailList(@Body RequestBody body);

    /**
     * carAreaStatistics returns the address list, and the ByAddr and ByDID endpoints below return
     * the task lists for one entry as CheckListResponse.
     */
    @POST("task/getAreaList.do")
    Observable<AddressListResponse> carAreaStatistics(@Body RequestBody body);

    /**
     * This returns a type from the ui package rather than from app.model2, as several Crm and
     * driver endpoints below also do.
     */
    @POST("task/getErrorVehicle.do")
    Observable<ClassificationRegulationEntity> getErrorVehicle(@Body RequestBody body);

    /**
     * It uses the same reply type, MobileAuditReq, as mobileAuditList further down.
     */
    @POST("Crm/getFinishList.do")
    Observable<MobileAuditReq> getFinishList(@Body RequestBody body);

    @POST("task/getBTaskByAddr.do")
    Observable<CheckListResponse> carAreaCustomizationDetail(@Body RequestBody body);

    @POST("task/getBTaskByCNO.do")
    Observable<CheckListResponse> searchCustomizationTaskByCno(@Body RequestBody body);

    @POST("task/getUTaskByDID.do")
    Observable<CheckListResponse> carDealerAbnormalDetail(@Body RequestBody body);

    @POST("task/getTaskByDID.do")
    Observable<CheckListResponse> carDealerDetail(@Body RequestBody body);

    @POST("task/getUTaskByAddr.do")
    Observable<CheckListResponse> carAreaAbnormalDetail(@Body RequestBody body);

    /**
     * In the apply group, getApplyList gives the list and getApplyDetail gives one entry, while
     * uploadApply reports its outcome as OperationResponse.
     */
    @POST("apply/getApplyDetail.do")
    Observable<ApplyDetail> getApplyDetail(@Body RequestBody body);

    @POST("apply/getApplyList.do")
    Observable<RequestListResponse> getApplyList(@Body RequestBody body);

    @POST("apply/uploadApply.do")
    Observable<OperationResponse> uploadApply(@Body RequestBody body);

    /**
     * The T and plain vehicle lookups by CNO share ResultResponse.
     */
    @POST("check/getTVehicleByCno.do")
    Observable<ResultResponse> getTVehicleByCno(@Body RequestBody body);

    @POST("check/getVehicleByCno.do")
    Observable<ResultResponse> getVehicleByCno(@Body RequestBody body);

    /**
     * Uploads of plain and T check tasks both report back as StatusResponse.
     */
    @POST("check/uploadCheckTask.do")
    Observable<StatusResponse> uploadCheckTask(@Body RequestBody body);

    @POST("check/uploadCheckTTask.do")
    Observable<StatusResponse> uploadCheckTTask(@Body RequestBody body);

    /**
     * History lists share TaskHistoryListResponse and history details share VehicleRecord, in both the
     * plain and TTask forms.
     */
    @POST("task/getTaskHistoryList.do")
    Observable<TaskHistoryListResponse> getTaskHistoryList(@Body RequestBody body);

    @POST("task/getTaskHistoryDetail.do")
    Observable<VehicleRecord> getTaskHistoryDetail(@Body RequestBody body);

    @POST("task/getTTaskHistoryList.do")
    Observable<TaskHistoryListResponse> getTTaskHistoryList(@Body RequestBody body);

    @POST("task/getTTaskHistoryDetail.do")
    Observable<VehicleRecord> getTTaskHistoryDetail(@Body RequestBody body);

    @POST("task/getFlagByCno.do")
    Observable<FlagEntity> getFlagByCno(@Body RequestBody body);

    @POST("task/getDriverTask.do")
    Observable<CheckListResponse> getDriverTask(@Body RequestBody body);

    /**
     * The warehouse read parses into InOutWarehouseResponse. The write, inOutWarehouse, parses
     * into RawResponse, as uploadStorage and mobileAudit do.
     */
    @POST("vehicle/getInOutWarehouse.do")
    Observable<InOutWarehouseResponse> getInOutWarehouse(@Body RequestBody body);

    @POST("vehicle/inOutWarehouse.do")
    Observable<RawResponse> inOutWarehouse(@Body RequestBody body);

    @POST("storage/fetchStorage.do")
    Observable<ReservoirManagementModel> fetchStorage(@Body RequestBody body);

    @POST("storage/uploadStorage.do")
    Observable<RawResponse> uploadStorage(@Body RequestBody body);

    /**
     * The reply to this upload is parsed as HeadquartersInventory, not as a bare status type.
     */
    @POST("check/uploadOrgCheck.do")
    Observable<HeadquartersInventory> uploadOrgCheck(@Body RequestBody body);

    /**
     * getMobile and getMobileNew post to separate paths and parse into unrelated types,
     * MobileBusinessVideoListEntity and DetailsHelper.
     */
    @POST("Crm/getMobile.do")
    Observable<MobileBusinessVideoListEntity> getMobile(@Body RequestBody body);

    @POST("Crm/getMobileNew.do")
    Observable<DetailsHelper> getMobileNew(@Body RequestBody body);

    @POST("Crm/getMobileAuditDetail.do")
    Observable<MobileAuditDetail> getMobileAuditDetail(@Body RequestBody body);

    @POST("Crm/mobileAuditList.do")
    Observable<MobileAuditReq> mobileAuditList(@Body RequestBody body);

    @POST("Crm/scanCno.do")
    Observable<MobileAuditEntity> crmScanCno(@Body RequestBody body);

    @POST("Crm/mobileAudit.do")
    Observable<RawResponse> mobileAudit(@Body RequestBody body);

    /**
     * The path has an extra onceAgain segment under Crm. The reply is the generic ApiResult that
     * the driver endpoints below also use.
     */
    @POST("Crm/onceAgain/uploadTask.do")
    Observable<ApiResult> mobileAuditUploadTask(@Body RequestBody body);

    /**
     * The driver writes (add, delete, edit, and task add, edit and submit) reply with ApiResult.
     * The two fetchList reads reply with their own list entity types, DriverEntity and
     * AllotRecordEntity.
     */
    @POST("driver/add.do")
    Observable<ApiResult> driverAdd(@Body RequestBody body);

    @POST("driver/delete.do")
    Observable<ApiResult> driverDelete(@Body RequestBody body);

    @POST("driver/edit.do")
    Observable<ApiResult> driverEdit(@Body RequestBody body);

    @POST("driver/fetchList.do")
    Observable<DriverEntity> driverFetchList(@Body RequestBody body);

    @POST("driver/task/add.do")
    Observable<ApiResult> driverTaskAdd(@Body RequestBody body);

    @POST("driver/task/edit.do")
    Observable<ApiResult> driverTaskEdit(@Body RequestBody body);

    @POST("driver/task/fetchList.do")
    Observable<AllotRecordEntity> driverTaskFetchList(@Body RequestBody body);

    @POST("driver/task/submit.do")
    Observable<ApiResult> driverTaskSubmit(@Body RequestBody body);
}
