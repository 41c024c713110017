/*
 * Declares four Retrofit POST endpoints whose paths resolve against the base URL of the Retrofit
 * instance, each returning an RxJava Observable of the parsed response. The update check and
 * report post a prepared RequestBody, while login check and upload send the mtk value as a header,
 * and upload is multipart with one file part.
 */
package com.dormenix.shoplittlecat.httpRequestModule;

import com.dormenix.shoplittlecat.event.CheckLoginEvent;
import com.dormenix.shoplittlecat.event.OnlineUpdateEvent;
import com.dormenix.shoplittlecat.event.UpdateReportEvent;
import com.dormenix.shoplittlecat.videoModule.UploadResponseEvent;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiStores {
    // 在线升级
    @POST("vcp/v/check")
    Observable<OnlineUpdateEvent> getOnlineUpdateResult(@Body RequestBody body);

    // 升级情况上报
    @POST("vcp/v/report")
    Observable<UpdateReportEvent> getUpdateReportResult(@Body RequestBody body);

    // 检查登录状态
    @POST("app-agw/rbacUser/checkLogin")
    Observable<CheckLoginEvent> getCheckLoginResult(@Header("mtk") String mtk);

    // 上传文件
    @Multipart
    @POST("app-agw/rbacUser/upload")
    Observable<UploadResponseEvent> getUploadResult(@Header("mtk") String mtk, @Part MultipartBody.Part file);

}
