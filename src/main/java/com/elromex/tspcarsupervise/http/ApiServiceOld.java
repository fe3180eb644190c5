/*
 * Declares vehicle endpoints on the TSPMobile API as absolute URLs, each posting a caller-built
 * RequestBody and parsing the reply into its own model class. getCarStateByChassisNoNew has the
 * same name and CarState reply as in ApiServiceNew but posts to the path ending in Old, so the
 * interface a caller uses decides which endpoint answers.
 */
package com.elromex.tspcarsupervise.http;

import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingBean;

import app.model2.AreaListResponse;
import app.model2.CarDetailsResponse;
import app.model2.CarTotalDisResponse;
import app.model2.ListResponse;
import app.model2.LocationResponse;
import app.model2.PagedListResponse;
import app.model2.PagedTaskResponse;
import app.model2.ResultFlags;
import app.model.ApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiServiceOld {
    /**
     * getCarListInfo and carList post to the same VehicleList URL but parse the reply into
     * different types, CarDetailsResponse and PagedListResponse. The method a caller picks
     * therefore decides which fields it can read.
     */
    @POST("https://api.example:9012/TSPMobile/api/Vehicle/VehicleList")
    Observable<CarDetailsResponse> getCarListInfo(@Body RequestBody body);

    // 获取车辆状态根据车架号
    @POST("https://api.example:9012/TSPMobile/api/Vehicle/ByChassisNoNewOld")
    Observable<CarState> getCarStateByChassisNoNew(@Body RequestBody body);

    // GPS位置
    @POST("https://api.example:9012/TSPMobile/api/Vehicle/GPSByChassisNoOld")
    Observable<LocationResponse> getGPSByChassisNoOld(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/CheckOut")
    Observable<ResultFlags> checkOut(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/ByDealer")
    Observable<StoreReportingBean> saleroomByDealer(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/UpdateSaleroom")
    Observable<ApiResponse> updateSaleroom(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/NotOnlineList")
    Observable<AreaListResponse> carOfflineList(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/BySupervisor")
    Observable<ListResponse> carTotalSupervisor(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/VehicleList")
    Observable<PagedListResponse> carList(@Body RequestBody body);

    /**
     * carList and carIssueList both return paged types, PagedListResponse and PagedTaskResponse.
     */
    @POST("https://api.example:9012/TSPMobile/api/Vehicle/IssueList")
    Observable<PagedTaskResponse> carIssueList(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/ByDispatcher")
    Observable<CarTotalDisResponse> carTotalDispatcher(@Body RequestBody body);

}
