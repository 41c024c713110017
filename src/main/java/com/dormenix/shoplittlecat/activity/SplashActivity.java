/*
 * Shows a splash screen, then routes to MainActivity or to the login page. onCreate asks for
 * storage permission and, in parallel, checks the saved "mtk" value with the server. Once
 * permission is granted, the viewer helper starts and the routing runnable is posted after
 * SPLASH_DISPLAY_DURATION. Whichever finishes last, the delay or the login check, triggers the
 * route, coordinated on the main thread through isLoginChecked and isRouteDue. Without permission
 * no route is scheduled, and a dialog offers to exit or to ask again.
 */
package com.dormenix.shoplittlecat.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.CheckLoginEvent;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.httpRequestModule.ApiStores;
import com.dormenix.shoplittlecat.httpRequestModule.RetrofitClient;
import com.dormenix.shoplittlecat.utils.DialogUtils;
import com.dormenix.shoplittlecat.utils.PermissionUtils;
import com.dormenix.shoplittlecat.videoModule.HMViewerHelperImpl;
import com.dormenix.shoplittlecat.widget.CustomDialog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    /**
     * In milliseconds, so the route comes due two seconds after permission is confirmed.
     */
    private static final int SPLASH_DISPLAY_DURATION = 2000;

    /**
     * Stays false unless the login check returns a non-zero result code, so a failed check leads
     * to the login page.
     */
    private boolean isLogin = false;
    /**
     * Set when the login check has answered or failed. Routing that comes due before that is left
     * to the answer, which runs it.
     */
    private boolean isLoginChecked = false;
    /**
     * Set by the runnable when it finds the check unanswered; the observer then posts the runnable
     * once more.
     */
    private boolean isRouteDue = false;
    private Subscription loginCheck;

    /**
     * Captured while the activity is built on the main thread, so the handler runs the runnable on
     * the same thread as the observer callbacks.
     */
    private Looper looper = Looper.myLooper();
    private Handler handler = new Handler(looper);
    /**
     * Runs once after the delay, or when the login check answers if that is later. A logged-in
     * user goes to MainActivity. Otherwise it clears "mtk", sets the "SplashActivity_login" flag,
     * opens the login URL in SubActivity under "config", and finishes so back does not return here.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: the delay ends at 2 s and the check answers at 3 s. This first run only
            // marks the route due, and the observer's repost at 3 s does the routing.
            if (!isLoginChecked) {
                isRouteDue = true;
                return;
            }
            if (isLogin) {
                turnThenFinish(MainActivity.class);
            } else {
                SPStaticUtils.put("mtk", "");
                SPStaticUtils.put("SplashActivity_login", true);
                InitViewEvent event = new InitViewEvent();
                event.setNavType("3");
                event.setUrl(Constants.HOST_URL + "/auth/login");

                Bundle bundle = new Bundle();
                bundle.putParcelable("config", event);
                turnTo(SubActivity.class, bundle);
                finish();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        checkPermission();

        checkLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Cancels a pending route so that leaving the splash does not open another screen
            // afterwards; the key then goes to default handling.
            handler.removeCallbacks(runnable);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable and unsubscribing keep a late answer from posting the route after
        // destroy.
        handler.removeCallbacks(runnable);
        loginCheck.unsubscribe();
    }

    /**
     * The route is scheduled only here or in the permission result, so without the permission the
     * splash never routes.
     */
    private void checkPermission() {
        if (PermissionUtils.checkPermission(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            HMViewerHelperImpl.getInstance(SplashActivity.this).start(SplashActivity.this);
            handler.postDelayed(runnable, SPLASH_DISPLAY_DURATION);
        } else {
            PermissionUtils.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1110);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, matching the single permission requested. An interrupted
        // request has no results and counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            HMViewerHelperImpl.getInstance(SplashActivity.this).start(SplashActivity.this);
            handler.postDelayed(runnable, SPLASH_DISPLAY_DURATION);
        } else {
            //没有权限回调
            String message = "无存储权限无法正常使用,请在设置中打开相关权限，即将退出APP";
            // The first listener exits the app. The second dismisses the dialog and calls
            // checkPermission, which asks again.
            DialogUtils.showWarningCustomDialog(SplashActivity.this, message, new CustomDialog.OnCustomClickListener() {
                @Override
                public void onclick(CustomDialog dialog) {
                    dialog.dismiss();
                    AppUtils.exitApp();
                }

            }, new CustomDialog.OnCustomClickListener() {
                @Override
                public void onclick(CustomDialog dialog) {
                    dialog.dismiss();
                    checkPermission();
                }
            });
        }
    }

    private void checkLogin() {
        // Retrofit needs a base URL that ends in "/", hence the appended slash.
        ApiStores apiStores = RetrofitClient.retrofit(Constants.HTTP_URL + "/").create(ApiStores.class);

        // The request runs on an IO thread and its callbacks run on the main thread, so the flags
        // shared with the runnable are only touched there.
        loginCheck = apiStores.getCheckLoginResult(SPStaticUtils.getString("mtk"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckLoginEvent>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                        // onCompleted and onError each end the stream, and either one marks the
                        // check done, so a network failure still lets routing go ahead, to the
                        // login page.
                        isLoginChecked = true;
                        if (isRouteDue) {
                            handler.post(runnable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        isLoginChecked = true;
                        if (isRouteDue) {
                            handler.post(runnable);
                        }
                    }

                    @Override
                    public void onNext(CheckLoginEvent checkLoginEvent) {
                        Log.d(TAG, "onNext: " + checkLoginEvent.getResCode());
                        // Example: result code 0 means not logged in; 1, or any other value, means
                        // logged in.
                        if (checkLoginEvent.getResCode() == 0) {
                            isLogin = false;
                        } else {
                            isLogin = true;
                        }
                    }
                });
    }
}
