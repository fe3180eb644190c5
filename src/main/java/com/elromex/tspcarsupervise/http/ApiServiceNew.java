/*
 * Declares Retrofit endpoints with absolute URLs under the TSPMobile and wljg paths, which
 * Retrofit uses as given instead of its base URL. Several replies here are wrapped in
 * BaseResponse, and those typed as BaseResponse<T> can be consumed by BaseObserver<T> directly.
 */
package com.elromex.tspcarsupervise.http;

import app.model2.UploadTaskResponse;
import app.model2.LocationResponse;

import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.ui.testRunDeclare.add.DeclareAddResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import app.model.CarInspectionRecord;
import app.model.ConnectStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServiceNew {

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/ByChassisNoNew")
    Observable<CarState> getCarStateByChassisNoNew(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/GPSByChassisNo")
    Observable<LocationResponse> getGPSByChassisNo(@Body RequestBody body);

    @POST("https://api.example:9012/TSPMobile/api/Vehicle/TerminalConnectStat")
    Observable<ConnectStatusResponse> getTerminalConnectStat(@Body RequestBody body);

    @POST("https://api.example:9012/wljg/boxing/sendMsg")
    Observable<BaseResponse> wakeup(@Body RequestBody body);

    @POST("https://api.example:9012/wljg/app/uploadTask")
    Observable<UploadTaskResponse> bluetooth(@Body RequestBody body);

    @POST("https://api.example:9012/wljg/app/uploadVehMove")
    Observable<BaseResponse<DeclareAddResponse>> uploadVehMove(@Body RequestBody body);

    /**
     * The data is left as a Gson JsonObject, so the caller reads its fields by name.
     */
    @POST("https://api.example:9012/wljg/app/getVehMove")
    Observable<BaseResponse<JsonObject>> getVehMove(@Body RequestBody body);

    /**
     * This is the only GET here. taskId and cno go into the query string, URL-encoded by Retrofit,
     * and a null argument drops its parameter.
     */
    @GET("https://api.example:9012/wljg/ssi_vehicle_book/getTidByTaskCno")
    Observable<BaseResponse<CarInspectionRecord>> getTidByTaskCno(@Query("taskId") String taskId, @Query("cno") String cno);
}
