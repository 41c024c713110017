/*
 * Plays a live device video stream above a web page joined by a JS bridge. It lets the user mute,
 * go fullscreen, open playback and take screenshots that are uploaded and handed to the page.
 * onCreate binds views, reads the "dataEvent" extra, sizes the player to a 16:9 box and loads the
 * page, then sets up the stream; its first frame triggers an automatic screenshot upload of type
 * 2, while manual screenshots upload as type 1. The flags isFullView, isDismiss and isPlaying are
 * shared by the click handlers, the back key and the configuration callback to decide which
 * controls show and what actions do. Network changes arrive over EventBus between onStart and
 * onDestroy and stop the stream, resume it, or ask before resuming on mobile data.
 */
package com.dormenix.shoplittlecat.videoModule;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.VRMode;
import com.jakewharton.rxbinding.view.RxView;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.activity.BaseActivity;
import com.dormenix.shoplittlecat.activity.ProgressSubActivity;
import com.dormenix.shoplittlecat.activity.SubActivity;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.ClosePageEvent;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.event.NetworkEvent;
import com.dormenix.shoplittlecat.event.PostMessageEvent;
import com.dormenix.shoplittlecat.httpRequestModule.ApiStores;
import com.dormenix.shoplittlecat.httpRequestModule.RetrofitClient;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.jsbridge.CallBackFunction;
import com.dormenix.shoplittlecat.jsbridge.InitJsBridge;
import com.dormenix.shoplittlecat.jsbridge.JsBridgeCallBack;
import com.dormenix.shoplittlecat.utils.DialogUtils;
import com.dormenix.shoplittlecat.utils.GeneralUtils;
import com.dormenix.shoplittlecat.utils.NetWorkSpeedUtils;
import com.dormenix.shoplittlecat.widget.CustomDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 实时视频页面
 */
public class RealTimeVideoActivity extends BaseActivity implements JsBridgeCallBack {

    /**
     * ButterKnife fills these view fields in onCreate and sets them back to null on unbind in
     * onDestroy, which is why late callbacks check them for null.
     */
    @BindView(R.id.back)
    ImageView     back;
    @BindView(R.id.title)
    TextView      title;
    @BindView(R.id.play_back)
    ImageView     playBack;
    @BindView(R.id.close_mute)
    ImageView     closeMute;
    @BindView(R.id.open_mute)
    ImageView     openMute;
    @BindView(R.id.screen_shot)
    ImageView     screenShot;
    @BindView(R.id.full_screen)
    ImageView     fullScreen;
    @BindView(R.id.zoom)
    ImageView     zoom;
    @BindView(R.id.r1)
    RelativeLayout       r1;
    @BindView(R.id.obscuration_relative)
    RelativeLayout       obscurationRelative;
    @BindView(R.id.know)
    ImageView            know;
    @BindView(R.id.bridge_webView)
    BridgeWebView        bridgeWebView;
    @BindView(R.id.videoView)
    HMMediaRenderView    videoView;
    @BindView(R.id.loading_image)
    ImageView            loadingImage;
    @BindView(R.id.loading)
    RelativeLayout       loading;
    @BindView(R.id.inside_back)
    ImageView            insideBack;
    @BindView(R.id.inside_title)
    TextView             insideTitle;
    @BindView(R.id.gif)
    GifImageView         gif;
    @BindView(R.id.hide_relative)
    RelativeLayout       hideRelative;
    @BindView(R.id.image1)
    ImageView            image1;
    @BindView(R.id.speed)
    TextView             speed;

    /**
     * Returned by ButterKnife.bind; onDestroy unbinds it only after the stream, handlers and speed
     * display are stopped.
     */
    private Unbinder    unbinder;
    /*视频以及拍照的图片的内容*/
    private DataEvent   dataEvent;
    /*是否为全屏*/
    private boolean isFullView      = false;
    /*布局的隐藏的显示*/
    private boolean isDismiss       = false;
    /*是否自动获取方向*/
    private boolean isAccelerometerRotation = false;
    /*视频播放的Height*/
    private int     mHeight;
    /*是否是实时正在播放*/
    private boolean isPlaying = false;
    /**
     * Static, so it is shared by every instance and by the static dismissDialog;
     * onNetworkChangePush replaces it and onDestroy dismisses it and sets it to null.
     */
    private static CustomDialog dialog;
    /**
     * Started in onCreate with mHandler and stopped in onDestroy.
     */
    private NetWorkSpeedUtils  netWorkSpeedUtils;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_video);
        // Views must be bound before initView, which reads and resizes them.
        unbinder = ButterKnife.bind(this);
        initView();
        initClickEvent();
        // mHandler is a field initialized when the activity is constructed, so it already exists
        // here; it shows the text of messages with what 100 in the speed view.
        netWorkSpeedUtils = new NetWorkSpeedUtils(RealTimeVideoActivity.this,mHandler);
        netWorkSpeedUtils.startShowNetSpeed();
        // Runs after initView because it needs dataEvent and mHeight, which showSmallScreen uses
        // for the player height.
        initHmGLMediaView();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // The launching intent must carry a Parcelable under "dataEvent"; its title, url and
        // deviceId drive the whole page.
        dataEvent = getIntent().getExtras().getParcelable("dataEvent");
        /*标题栏的显示*/
        title.setText(dataEvent.getTitle());
        insideTitle.setText(dataEvent.getTitle());
        /*计算视频的高度*/
        mHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        // mHeight is a 16:9 height for the full screen width, by integer arithmetic: a 1080 px
        // wide screen gives 1080 * 9 / 16 = 607. The player keeps this height in portrait, and
        // showSmallScreen uses it again.
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        viewParams.height = mHeight;
        videoView.setLayoutParams(viewParams);
        BarUtils.setStatusBarLightMode(this, true);
        // The hint image sits 60 px below the player, so with mHeight 607 its top margin is 667.
        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) image1.getLayoutParams();
        hintParams.topMargin = mHeight + 60;
        image1.setLayoutParams(hintParams);

        // The gif shows until the first video frame arrives, when the callback in
        // initHmGLMediaView hides it.
        gif.setVisibility(View.VISIBLE);
        // The overlay is shown once per installation: the stored flag is set on first display, so
        // later visits skip it and free the orientation to follow the sensor at once. On the first
        // visit the orientation stays as it is until the know button hides the overlay.
        if (!SPStaticUtils.getBoolean("obscurationRelative", false)) {
            obscurationRelative.setVisibility(View.VISIBLE);
            SPStaticUtils.put("obscurationRelative", true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Returning true consumes long presses, so the web view's own long-press handling does not
        // run.
        bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The existing user agent is kept and a fixed suffix appended; a fixed 100 percent text
        // zoom keeps system font scaling from resizing the page text.
        final String ua = bridgeWebView.getSettings().getUserAgentString();
        bridgeWebView.getSettings().setUserAgentString(ua + ";dormenix");
        bridgeWebView.getSettings().setUseWideViewPort(true);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page loads no http resources, which a network could alter to reach the bridge.
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Without a connection the page is not loaded here, and no other code in this class loads
        // it later.
        if (NetworkUtils.isConnected()) {
            bridgeWebView.loadUrl(Constants.HOST_URL + dataEvent.getUrl());
        }
        //webview初始化
        InitJsBridge.init(bridgeWebView, this);

        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; releaseScreen only hands the
        // orientation back to the sensor in that case. If the setting is missing, the flag stays
        // false.
        try {
            /*是否打开旋转*/
            isAccelerometerRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化视频控件
     */
    private void initHmGLMediaView() {
        // initStream prepares the stream for the device id with VRMode.None; playback itself
        // starts in onStart through startRealTimeStream.
        Log.d(TAG, "id :" + dataEvent.getDeviceId());
        videoView.initStream(dataEvent.getDeviceId(), 0, 0
                , VRMode.None);
        // The thread of the first-frame callback is not assumed, so its UI work is posted to the
        // main looper. Unmuting here makes sound start with the first picture.
        videoView.setFirstVideoFrameShowCallback(new HMMediaRenderView.FirstVideoFrameShowCallback() {
            @Override
            public void onFirstVideoFrameShow() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //第一帧图像显示出来回调
                        videoView.stopMute();
                        gif.setVisibility(View.GONE);
                        //模拟点击截图的事件
                        Bitmap bitmap = videoView.captureVideoImage();
                        // The screenshot button stays unclickable while this automatic type 2
                        // upload runs; uploadImage re-enables it in onCompleted or onError, and
                        // only for type 2.
                        screenShot.setClickable(false);
                        uploadImage(bitmap, 2);
                        // From here manual screenshots are allowed; onDestroy clears the flag.
                        isPlaying = true;
                    }
                });
            }
        });


        //视频播放页面的布局的大小
        Configuration mConfiguration = getResources().getConfiguration();
        /*获取屏幕方向 横屏/竖屏*/
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The initial layout follows the current orientation; any other orientation value
            // leaves the layout as initView set it.
            showFullScreen();
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSmallScreen();
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvent() {

        //截屏
        RxView.clicks(screenShot).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // throttleFirst passes the first click and drops the others for two seconds. A manual
            // screenshot shows the loading overlay, which uploadImage hides on error or once the
            // page answers setImageUrl, and uploads as type 1.
            @Override
            public void call(Void aVoid) {
                /*是否是实时视频*/
                if (!isPlaying) {
                    ToastUtils.showShort("未检测到视频播放，无法截图");
                    return;
                }
                loading.setVisibility(View.VISIBLE);
                ((Animatable) loadingImage.getDrawable()).start();
                Bitmap bitmap = videoView.captureVideoImage();
                uploadImage(bitmap, 1);

            }
        });
        //回放
        RxView.clicks(playBack).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // Opens playback for the same device, passing title and deviceId in a Bundle.
            @Override
            public void call(Void aVoid) {
                /*打开视频回放的页面*/
                Bundle bundle = new Bundle();
                bundle.putString("title", RealTimeVideoActivity.this.dataEvent.getTitle());
                bundle.putString("deviceId", RealTimeVideoActivity.this.dataEvent.getDeviceId());
                turnTo(VideoPlayBackActivity.class, bundle);
            }
        });
        //全屏
        RxView.clicks(fullScreen).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // The requested landscape orientation overrides the sensor; releaseScreen gives
            // control back to the sensor two seconds later if auto-rotate is on.
            @Override
            public void call(Void aVoid) {
                /*横屏*/
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showFullScreen();
                releaseScreen();
            }
        });
        //退出全屏
        RxView.clicks(zoom).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // Mirror of the fullscreen button: it locks portrait before the same two-second
            // release.
            @Override
            public void call(Void aVoid) {
                /*竖屏*/
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showSmallScreen();
                releaseScreen();
            }
        });

        RxView.clicks(know).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // Closing the first-visit overlay is what frees the orientation on that visit, as
            // initView does on later visits.
            @Override
            public void call(Void aVoid) {
                //关闭提示框
                obscurationRelative.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
        //返回
        RxView.clicks(back).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onBackPressed();
            }
        });
        //全屏返回键
        RxView.clicks(insideBack).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // In fullscreen this button leaves fullscreen the way zoom does; otherwise it leaves
            // the page.
            @Override
            public void call(Void aVoid) {
                if (isFullView) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    showSmallScreen();
                    releaseScreen();
                } else {
                    onBackPressed();
                }

            }
        });
        //静音
        RxView.clicks(openMute).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // The two mute icons swap visibility so only the one for the next action shows;
            // tapping openMute mutes and reveals closeMute, and closeMute does the reverse.
            @Override
            public void call(Void aVoid) {
                closeMute.setVisibility(View.VISIBLE);
                openMute.setVisibility(View.GONE);
                videoView.startMute();
            }
        });
        //取消静音
        RxView.clicks(closeMute).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openMute.setVisibility(View.VISIBLE);
                closeMute.setVisibility(View.GONE);
                videoView.stopMute();
            }
        });
        //点击屏幕时
        RxView.clicks(videoView).subscribe(new Action1<Void>() {
            // No throttle here, so each tap on the video toggles the controls. isDismiss records
            // whether they are hidden: hidden ones are shown, shown ones hidden. In fullscreen the
            // inside back button and title change together with hideRelative, while in portrait
            // only hideRelative changes.
            @Override
            public void call(Void aVoid) {
                if (isDismiss) {
                    if (isFullView) {
                        insideBack.setVisibility(View.VISIBLE);
                        insideTitle.setVisibility(View.VISIBLE);
                        hideRelative.setVisibility(View.VISIBLE);
                    } else {
                        hideRelative.setVisibility(View.VISIBLE);
                    }
                    isDismiss = false;
                } else {
                    if (isFullView) {
                        insideBack.setVisibility(View.GONE);
                        insideTitle.setVisibility(View.GONE);
                        hideRelative.setVisibility(View.GONE);
                    } else {
                        hideRelative.setVisibility(View.GONE);
                    }
                    isDismiss = true;
                }
            }
        });

    }

    // 上传图片
    private void uploadImage(Bitmap bitmap, int type) {
        // type is 1 for a manual screenshot and 2 for the automatic first-frame one; it decides
        // whether the screenshot button is re-enabled and is sent to the page as shotType. The
        // bitmap is written to a file named test.png, wrapped in a multipart part under the form
        // field "file", and posted with the token stored under "mtk". The request runs on the io
        // scheduler and results come back on the main thread, so the callbacks may touch views.
        String baseUrl = Constants.HTTP_URL + "/";
        // 创建文件，打包成一个壳，说明它是一个文件
        File file = GeneralUtils.saveFile(bitmap, "test.png");
        // 将文件打包成一个表单实体
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 给这个表单起一个名字
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "test.png", requestBody);
        //调取okhttp请求retrofit
        RetrofitClient.retrofit(baseUrl).create(ApiStores.class)
                .getUploadResult(SPStaticUtils.getString("mtk"), part)
                .subscribeOn(Schedulers.io())//切换所在线程环境（子线程）
                .observeOn(AndroidSchedulers.mainThread())//切换主线程
                .subscribe(new Observer<UploadResponseEvent>() {
                    // Re-enables the screenshot button only after an automatic upload. The null
                    // check covers a response that arrives after onDestroy has unbound the views.
                    // The loading overlay is not hidden here.
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                        if (screenShot != null && type == 2) {
                            screenShot.setClickable(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both the button and the loading overlay are restored, because
                        // no page reply will come.
                        Log.d(TAG, "onError: " + e.getMessage());
                        ToastUtils.showShort("截图上传失败");
                        if (screenShot != null && type == 2) {
                            screenShot.setClickable(true);
                        }
                        if (loading != null && loadingImage != null) {
                            loading.setVisibility(View.GONE);
                            ((Animatable) loadingImage.getDrawable()).stop();
                        }


                    }

                    @Override
                    public void onNext(UploadResponseEvent uploadResponseEvent) {
                        // The page receives a JSON string through its setImageUrl handler; a
                        // manual screenshot, for example, gives shotType 1 with shotImgUrl set to
                        // the returned file url.
                        Log.d(TAG, "onResponse: " + uploadResponseEvent.getResData().getFileUrl());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("shotType", type);
                            jsonObject.put("shotImgUrl", uploadResponseEvent.getResData().getFileUrl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "jsonObject :" + jsonObject);
                        if (bridgeWebView != null) {
                            bridgeWebView.callHandler("setImageUrl", String.valueOf(jsonObject), new CallBackFunction() {
                                @Override
                                public void onCallBack(String response) {
                                    // After an upload the loading overlay is hidden once the
                                    // page answers setImageUrl.
                                    if (loading != null && loadingImage != null) {
                                        loading.setVisibility(View.GONE);
                                        ((Animatable) loadingImage.getDrawable()).stop();
                                    }
                                }
                            });
                        }

                    }
                });


    }

    /**
     * 显示全屏
     */
    private void showFullScreen() {
        // Hides r1 and shows the inside title and back button over the video. fullScreen becomes
        // INVISIBLE rather than GONE, so it keeps its layout space, and zoom takes its place.
        r1.setVisibility(View.GONE);
        insideTitle.setVisibility(View.VISIBLE);
        insideBack.setVisibility(View.VISIBLE);
        fullScreen.setVisibility(View.INVISIBLE);
        zoom.setVisibility(View.VISIBLE);

        // The player fills its parent in both directions; FLAG_FULLSCREEN hides the status bar,
        // and the navigation bar is hidden as well.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView.setLayoutParams(params);
        // isFullView decides what the inside back button, the back key and video taps do.
        isFullView = true;
        BarUtils.setNavBarVisibility(this, false);
    }

    /**
     * 显示非全屏
     */
    private void showSmallScreen() {
        // Reverses showFullScreen: the player returns to the 16:9 mHeight box, for example 607 px
        // tall on a 1080 px wide screen, and the status and navigation bars come back.
        r1.setVisibility(View.VISIBLE);
        insideTitle.setVisibility(View.GONE);
        insideBack.setVisibility(View.GONE);
        fullScreen.setVisibility(View.VISIBLE);
        zoom.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        mHeight);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView.setLayoutParams(params);
        isFullView = false;
        BarUtils.setNavBarVisibility(this, true);
    }

    /**
     * 两秒后释放屏幕旋转
     */
    Handler  releaseScreenHandle = new Handler();
    /**
     * Holds the latest delayed release so onDestroy can remove it.
     */
    Runnable releaseScreenRun;

    /**
     * When auto-rotate is on, an orientation forced by a button or the back key returns to
     * UNSPECIFIED after 2000 ms, so the sensor can rotate the screen again; when auto-rotate is
     * off, the forced orientation stays.
     */
    private void releaseScreen() {
        if (!isAccelerometerRotation) {
            return;
        }
        releaseScreenRun = new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };
        releaseScreenHandle.postDelayed(releaseScreenRun, 2000);

    }


    /**
     * Android calls this instead of recreating the activity only for changes the manifest
     * declares; a sensor rotation then switches the layout the same way the buttons do.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /*如果屏幕是横着的*/
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen();
        } else {
            showSmallScreen();
        }
    }

    /**
     * Stopping in onStop and restarting in onStart means the stream runs only while the page is
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.stopStream();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoView != null) {
            videoView.startRealTimeStream();
        }
        // onStart runs on each return to the page, so registration is checked to avoid registering
        // twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending retries, the stream, the delayed orientation release and speed messages are all
        // stopped before the views are unbound, so none of them runs against a finished page.
        if (continueHandler != null && continueRun != null) {
            continueHandler.removeCallbacks(continueRun);
        }

        if (videoView != null) {
            videoView.stopStream();
            videoView.destroy();
            isPlaying = false;
        }
        if (releaseScreenHandle != null && releaseScreenRun != null) {
            releaseScreenHandle.removeCallbacks(releaseScreenRun);
        }
        if (mHandler!=null){
            mHandler.removeMessages(100);
        }
        netWorkSpeedUtils.stopShowNetSpeed();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // The static dialog would otherwise keep this screen alive.
        dismissDialog();
        dialog = null;
    }

    /**
     * Any page message without a named handler is forwarded as a PostMessageEvent over EventBus;
     * the bridge callback function is not answered.
     */
    @Override
    public void defaultHandler(String data, CallBackFunction function) {
        PostMessageEvent event = new PostMessageEvent();
        event.setData(data);
        EventBus.getDefault().post(event);
    }


    /**
     * 启动新的显示页面
     *
     * @param page
     */
    public void turnPage(InitViewEvent page) {
        // The page's config object is passed on, and isBarLoading picks ProgressSubActivity over
        // SubActivity; both open with request code 2.
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", page);
        if (page.isBarLoading()) {
            turnForResult(ProgressSubActivity.class, 2, bundle);
        } else {
            turnForResult(SubActivity.class, 2, bundle);
        }
    }

    /**
     * 关闭页面
     */
    public void closePage(ClosePageEvent closePageEvent) {
        // Step 1 finishes only this activity; other steps finish entries from the activity list.
        if (closePageEvent.getStep() == 1) {
            finish();
        } else {
            final List<Activity> activityList = ActivityUtils.getActivityList();
            // utilcode keeps the top activity first, so the newest activities finish first. For
            // example, step 3 with 5 activities finishes indices 0, 1 and 2. Step 0 or below
            // finishes nothing. A step larger than the list size makes get() throw.
            for (int i = 0; i < closePageEvent.getStep(); i++) {
                ActivityUtils.finishActivity(activityList.get(i));
            }

        }
    }


    /**
     * 关闭弹窗
     */
    public static void dismissDialog() {
        // Static, so it can be called without an instance; it does nothing while no dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }


    }

    /**
     * Runs on the main thread, and in every case a showing dialog is dismissed first. No
     * connection stops the stream, Wi-Fi restarts it, and any other connection stops it and asks
     * before playing on mobile data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    // 将在主线程执行响应方法
    public void onNetworkChangePush(NetworkEvent networkEvent) {
        if (!(networkEvent.isConnect())) {
            // 无网络，视频暂停播放提示
            if (dialog != null) {
                dialog.dismiss();
            }
            if (null != videoView) {
                videoView.stopStream();
            }
        } else if (networkEvent.isWifiConnect()) {
            //有网且为wifi网络，继续播放,并关闭弹窗
            if (dialog != null) {
                dialog.dismiss();
            }
            if (null != videoView) {
                videoView.startRealTimeStream();
            }
        } else {
            //有网但为移动网络，提示
            if (dialog != null) {
                dialog.dismiss();
            }
            // A new dialog replaces the static field each time a mobile-data event arrives.
            dialog = new CustomDialog(this, R.layout.dialog_custom);
            //检测视频播放暂停
            if (null != videoView) {
                videoView.stopStream();
            }
            DialogUtils.showVideoWarningCustomDialog(dialog, "当前网络非WIFI，是否继续播放", new CustomDialog.OnCustomClickListener() {
                // On confirm, the stream start is retried every 3000 ms up to three times, at 3, 6
                // and 9 seconds; after the third attempt times[0] is 3 and no further post is
                // made. The counter sits in a one-element array because the anonymous Runnable can
                // only capture final locals, and the listener's dialog parameter hides the static
                // field.
                @Override
                public void onclick(CustomDialog dialog) {
                    /*最多尝试三次继续播放*/
                    final int[] times = {0};
                    dialog.dismiss();
                    //继续播放
                    continueRun = new Runnable() {
                        @Override
                        public void run() {
                            if (RealTimeVideoActivity.this.videoView != null) {
                                times[0] = times[0] + 1;
                                RealTimeVideoActivity.this.videoView.startRealTimeStream();
                                if (times[0] < 3) {
                                    continueHandler.postDelayed(this, 3000);
                                }
                            }

                        }
                    };
                    continueHandler.postDelayed(continueRun, 3000);


                }
            }, new CustomDialog.OnCustomClickListener() {
                // Cancel only closes the dialog, so the stream stays stopped until a Wi-Fi event
                // or onStart restarts it.
                @Override
                public void onclick(CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * continueRun holds the retry runnable so onDestroy can remove it; continueHandler is created
     * with the activity on the main thread, so it uses the main looper.
     */
    Runnable continueRun;
    Handler continueHandler = new Handler();

    /**
     * The back key is consumed in both cases: in fullscreen it returns to portrait with a delayed
     * release, and otherwise it leaves the page. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullView) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showSmallScreen();
                releaseScreen();
            } else {
                //非全屏状态下点击返回键跳转之前界面
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The page sends JSON that Gson maps to InitViewEvent or ClosePageEvent before turnPage or
     * closePage runs.
     */
    @Override
    public void newWindowHandler(String data, CallBackFunction function) {
        this.turnPage(GsonUtils.fromJson(data, InitViewEvent.class));
    }

    @Override
    public void closeWindowHandler(String data, CallBackFunction function) {
        this.closePage(GsonUtils.fromJson(data, ClosePageEvent.class));
    }

    /**
     * This handler and the other empty bridge handlers below accept such page calls, ignore them
     * and send no reply.
     */
    @Override
    public void changeRightIconHandler(String data, CallBackFunction function) {

    }

    @Override
    public void checkUpdateHandler(String data, CallBackFunction function) {

    }

    @Override
    public void openFileHandler(String data, CallBackFunction function) {

    }

    @Override
    public void downloadFileHandler(String data, CallBackFunction function) {

    }

    @Override
    public void playVideoWindowHandler(String data, CallBackFunction function) {

    }

    @Override
    public void registerBackHandler(String data, CallBackFunction function) {

    }

    @Override
    public void releaseBackHandler(String data, CallBackFunction function) {

    }


    /**
     * A one-element final array, so the stored time can be updated; it records the last accepted
     * showBigImage call.
     */
    final long[] imageClickTime = {0};

    @Override
    public void showBigImageHandler(String data, CallBackFunction function) {
        // Calls that isFastDoubleClick judges too soon after the last accepted one are dropped,
        // and the time is stored only after the check passes. Data without a "url" string throws
        // JSONException, which is printed, and nothing opens.
        if (GeneralUtils.isFastDoubleClick(imageClickTime[0])) {
            return;
        }
        imageClickTime[0] = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            turnTo(ShowBigImageActivity.class, bundle);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void registerPullHandler(String data, CallBackFunction function) {

    }

    @Override
    public void releasePullHandler(String data, CallBackFunction function) {

    }

    /**
     * Created with the activity on the main looper, it writes the text of messages with what 100
     * into the speed view and skips them once unbinding has set that view to null. onDestroy
     * removes pending messages with what 100.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100 && speed != null) {
                speed.setText(msg.obj.toString());
            }
            super.handleMessage(msg);
        }
    };


}
