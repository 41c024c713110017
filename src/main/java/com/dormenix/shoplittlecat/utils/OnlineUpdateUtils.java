/*
 * Checks a remote update service for a newer app package, shows a force or optional update dialog,
 * downloads the package into the cache directory, opens it, and posts status codes back to the
 * same service. checkUpdate is the entry point. Its response stores the task id and versions in
 * SPStaticUtils and in static fields, and the download listener and reportResult read them later.
 * All state is static, so a later checkUpdate call replaces the earlier Result callback and
 * directory. Network calls run on the io scheduler and deliver their results on the main thread.
 */
package com.dormenix.shoplittlecat.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.OnlineUpdateEvent;
import com.dormenix.shoplittlecat.event.UpdateReportEvent;
import com.dormenix.shoplittlecat.httpRequestModule.ApiStores;
import com.dormenix.shoplittlecat.httpRequestModule.RetrofitClient;
import com.dormenix.shoplittlecat.widget.CustomDialog;
import com.dormenix.shoplittlecat.widget.ProgressDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineUpdateUtils {

    private static final String TAG = "OnlineUpdateUtils";
    /**
     * Created in the download listener's started callback; progress, error and completed all
     * dereference it.
     */
    private static ProgressDialog progressDialog;
    private static NotificationUtils notificationUtils;
    /**
     * In the app's own storage, where no other app can replace a package before it is installed.
     * checkUpdate sets it, before anything that reads it.
     */
    private static File updateApkDir;
    private static String mFilePath;
    private static String apkUrl;
    /**
     * True from the downloader's started callback until error or completed. Dialog clicks check
     * it, so a second tap shows a toast instead of starting another download.
     */
    private static boolean isDownloading = false;
    /**
     * Holds the callback from the most recent checkUpdate call; each call overwrites it.
     */
    private static Result mResult;
    /**
     * Version string from the latest check response; it names the downloaded file and is persisted
     * for reports.
     */
    private static String appVerision;

    /**
     * Result gets true when the service returns resCode 1 with data, and false for any other
     * answer. On a network error nothing reaches Result, because onError only logs.
     */
    public static void checkUpdate(final Context context, Result result) {
        mResult = result;
        updateApkDir = new File(context.getCacheDir(), "UpdateApk");
        ApiStores apiStores = RetrofitClient.retrofit(Constants.VCP_UPDATE_URL + "/").create(ApiStores.class);
        JSONObject json = new JSONObject();
        try {
            json.put("appVersion", "2.2.0");
            json.put("osType", "android");
            json.put("projectId", Constants.VCP_PROJECT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkHttp encodes the JSON text with the charset named in the media type, here UTF-8.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        apiStores.getOnlineUpdateResult(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineUpdateEvent>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "checkUpdate-onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "checkUpdate-onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(OnlineUpdateEvent onlineUpdateEvent) {
                        Log.d(TAG, "checkUpdate-onNext: onlineUpdateEvent :" + GsonUtils.toJson(onlineUpdateEvent));
                        // showUpdateDialog runs before Result receives true.
                        if (onlineUpdateEvent.getResCode() == 1 && onlineUpdateEvent.getResData() != null) {
                            showUpdateDialog(context, onlineUpdateEvent.getResData());
                            if (mResult != null) {
                                mResult.updateResult(true);
                            }
                        } else {
                            if (mResult != null) {
                                mResult.updateResult(false);
                            }
                            // Only the first entry of resMsg is inspected. When its code equals
                            // "400000", previously downloaded packages are removed and status 2 is
                            // reported.
                            if (StringUtils.equals(onlineUpdateEvent.getResMsg().get(0).getMsgCode(), "400000")) {
                                deleteAndReport(context);
                            }
                            Log.d(TAG, "checkUpdate-onNext:" + onlineUpdateEvent.getResMsg().get(0).getMsgText());
                        }
                    }

                });
    }

    private static void showUpdateDialog(final Context context, OnlineUpdateEvent.ResData resData) {

        // Only the first entry of the list is used; the others are ignored.
        OnlineUpdateEvent.ResData.Data data = resData.getList().get(0);
        apkUrl = data.getUrl();
        String taskId = String.valueOf(data.getTaskId());
        String versionCode = data.getVersionCode();
        appVerision = data.getVersion();
        // Persisting these lets reportResult read them later, including a report from
        // deleteAndReport during a later check that offers no update.
        SPStaticUtils.put("taskId", taskId);
        SPStaticUtils.put("versionCode", versionCode);
        SPStaticUtils.put("appVerision", appVerision);
        // The size goes through Float.valueOf and is then truncated to whole bytes before
        // formatting, so 1048576.7 becomes 1048576.
        final String projectName = "最新版本：" + appVerision + "  版本大小：" + GeneralUtils.formatFileSize(Float.valueOf(data.getFileSize()).longValue());
        // Any update dialog that is already visible is dismissed first, so repeated checks leave a
        // single dialog.
        if (DialogUtils.updateCustomDialog != null && DialogUtils.updateCustomDialog.isShowing()) {
            DialogUtils.updateCustomDialog.dismiss();
        }
        // Type 1 shows a dialog whose confirm button starts the download without dismissing the
        // dialog. Type 2 shows a dialog whose confirm dismisses it and starts the download, and
        // whose cancel only dismisses it. Any other type shows nothing, although Result still gets
        // true.
        if (resData.getType() == 1) {
            DialogUtils.showForceUpdateCustomDialog(context, projectName, data.getVersionDesc(), new CustomDialog.OnCustomClickListener() {
                @Override
                public void onclick(CustomDialog dialog) {
                    // apkUrl is the static field, so the click downloads the URL from the latest
                    // check.
                    if (!isDownloading) {
                        downLoadApkFile(context, apkUrl);
                    } else {
                        ToastUtils.showShort("正在后台下载，请稍后");
                    }
                }
            });
        } else if (resData.getType() == 2) {
            DialogUtils.showOptionUpdateCustomDialog(context, projectName, data.getVersionDesc(), new CustomDialog.OnCustomClickListener() {
                @Override
                public void onclick(CustomDialog dialog) {
                    dialog.dismiss();
                    if (!isDownloading) {
                        downLoadApkFile(context, apkUrl);
                    } else {
                        ToastUtils.showShort("正在后台下载，请稍后");
                    }
                }
            }, new CustomDialog.OnCustomClickListener() {
                @Override
                public void onclick(CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    private static void downLoadApkFile(final Context context, final String downLoadUrl) {
        GeneralUtils.deleteFiles(updateApkDir);
        // For appVerision "2.3.1" this gives <cacheDir>/UpdateApk/app_released_v2.3.1.apk; File's
        // toString supplies the directory path.
        mFilePath = updateApkDir + File.separator + "app_released_v" + appVerision + ".apk";
        new DownloadFileUtils(context).startDownload(GeneralUtils.toUtf8String(downLoadUrl), mFilePath, new FileDownloadSampleListener() {
            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                isDownloading = true;
                // Status 3 is reported when the download starts, 4 on error, 1 on completion, and
                // 5 after the package is opened.
                reportResult(context, 3);
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("正在下载更新包");
                progressDialog.show();
                notificationUtils = new NotificationUtils(context);
                Log.i(TAG, "版本更新开始下载---\n url:" + downLoadUrl);
            }


            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // The percentage comes from the byte counts: 512 of 2048 bytes gives 0.25 × 100 =
                // 25. Dividing as doubles avoids integer division, which would give 0 until the
                // download finished.
                progressDialog.setProgress((int) (((double) soFarBytes / (double) totalBytes) * 100));
                notificationUtils.sendNotificationProgress("APP更新包下载", "", (int) (((double) soFarBytes / (double) totalBytes) * 100), null);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                isDownloading = false;
                reportResult(context, 4);
                progressDialog.dismiss();
                notificationUtils.clearNotificationProgress();
                ToastUtils.showShort("版本更新下载失败,请重试");
                Log.w(TAG, "版本更新下载失败---\n exception:" + e.toString());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                isDownloading = false;
                Log.i(TAG, "版本更新下载完成---\n url:" + downLoadUrl);
                reportResult(context, 1);
                progressDialog.dismiss();
                notificationUtils.clearNotificationProgress();
                // openFile receives the same path the download was written to; status 5 is sent
                // right after it returns.
                DownloadFileUtils.openFile(context, mFilePath);
                reportResult(context, 5);
            }
        });
    }

    /**
     * Package-private. Every field except status comes from the SPStaticUtils keys written by
     * showUpdateDialog, and message is always empty. The service's reply is only logged.
     */
    static void reportResult(Context context, final int status) {
        Log.d(TAG, "reportResult: " + "status = " + status);
        ApiStores apiStores = RetrofitClient.retrofit(Constants.VCP_UPDATE_URL + "/").create(ApiStores.class);
        final JSONObject json = new JSONObject();
        try {
            json.put("versionCode", SPStaticUtils.getString("versionCode"));
            json.put("appVerision", SPStaticUtils.getString("appVerision"));
            json.put("osType", "android");
            json.put("deviceSn", GeneralUtils.getUniquePsuedoID());
            json.put("reportIp", GeneralUtils.readIpAddress(context));
            json.put("taskId", SPStaticUtils.getString("taskId"));
            json.put("status", status);
            json.put("message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "reportResult: " + json.toString());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        apiStores.getUpdateReportResult(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateReportEvent>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "reportResult-onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "reportResult-onError: " + e.getMessage());

                    }

                    @Override
                    public void onNext(UpdateReportEvent updateReportEvent) {

                        // Only the first message text is logged; nothing is passed back to
                        // callers.
                        Log.d(TAG, "reportResult-onNext: " + updateReportEvent.getResMsg().get(0).getMsgText());
                    }
                });

    }

    private static void deleteAndReport(final Context context) {
        // checkUpdate sets updateApkDir before its request, so it is non-null here. listFiles
        // returns null when the path is not a directory or cannot be read, and the method then
        // returns without reporting.
        if (updateApkDir.exists()) {
            File[] files = updateApkDir.listFiles();
            if (files == null) {
                return;
            }
            // Status 2 is reported only when at least one file was present, whatever each delete
            // call returned.
            if (files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
                reportResult(context, 2);
            }
        }
    }

    /**
     * Receives true when the check offered an update and false when the service answered without
     * one.
     */
    public interface Result {
        void updateResult(boolean result);
    }
}
