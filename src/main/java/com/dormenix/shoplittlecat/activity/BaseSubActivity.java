/*
 * Hosts a bridged web page as a secondary screen. init reads an InitViewEvent from the "config"
 * extra, hands the title bar, refresh layout and web view to BaseUiUtils.initBaseView, and
 * registers this activity as the JsBridgeCallBack, so page calls land in the *Handler methods.
 * Those handlers open or close screens, toggle back and pull-down handling, download and open
 * files, and start video or image viewers, replying through CallBackFunction with small JSON
 * objects. EventBus subscriptions, registered in onStart and dropped in onDestroy, relay app-wide
 * events (posted messages, pushes, login success, network changes) into the web view or title bar.
 */
package com.dormenix.shoplittlecat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixvevan.client.business.HMViewer;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.aliPushModule.AliClickPushEvent;
import com.dormenix.shoplittlecat.aliPushModule.AliReceiverMessageEvent;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.BaseUiEvent;
import com.dormenix.shoplittlecat.event.ClosePageEvent;
import com.dormenix.shoplittlecat.event.FileEvent;
import com.dormenix.shoplittlecat.event.InformWebViewEvent;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.event.LoginSuccessEvent;
import com.dormenix.shoplittlecat.event.NetworkEvent;
import com.dormenix.shoplittlecat.event.PostMessageEvent;
import com.dormenix.shoplittlecat.event.StatusEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebChromeClient;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.jsbridge.CallBackFunction;
import com.dormenix.shoplittlecat.jsbridge.JsBridgeCallBack;
import com.dormenix.shoplittlecat.utils.BaseUiUtils;
import com.dormenix.shoplittlecat.utils.DialogUtils;
import com.dormenix.shoplittlecat.utils.DownloadFileUtils;
import com.dormenix.shoplittlecat.utils.GeneralUtils;
import com.dormenix.shoplittlecat.utils.KeyBoardUtils;
import com.dormenix.shoplittlecat.utils.ManageBridgeWebViewUtils;
import com.dormenix.shoplittlecat.utils.TakePhotoUtils;
import com.dormenix.shoplittlecat.videoModule.DataEvent;
import com.dormenix.shoplittlecat.videoModule.RealTimeVideoActivity;
import com.dormenix.shoplittlecat.videoModule.ShowBigImageActivity;
import com.dormenix.shoplittlecat.widget.CookieTitleBar;
import com.dormenix.shoplittlecat.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSubActivity extends BaseActivity implements JsBridgeCallBack {
    /**
     * Request code for child screens started by turnPage and playVideoWindowHandler;
     * onActivityResult reloads this page when such a child returns RESULT_OK.
     */
    private static final int SUB_TURN = 2;
    /**
     * These view fields are package-private and never assigned in this class, so a subclass must
     * set them before init runs; init and most handlers dereference them.
     */
    CookieTitleBar titleBar;
    SmartRefreshLayout refreshLayout;
    BridgeWebView webView;
    LinearLayout networkLinear;
    RelativeLayout loadingImage;
    ImageView clickImage;

    //初始化参数
    InitViewEvent initViewEvent;
    //文件管理的回调
    private ValueCallback<Uri[]> fileCallBack;
    /**
     * Set by init when the config URL contains "/login"; it makes the back key go through the
     * double-press exit check instead of leaving the page.
     */
    private boolean isLogin = false;
    /**
     * Timestamp passed to and returned by GeneralUtils.twiceClickExit, carrying the last back
     * press between calls on the login page.
     */
    private long exitTime;
    /**
     * When true, back presses are forwarded to the page's "callBack" handler instead of closing
     * the activity; the page toggles it through registerBackHandler and releaseBackHandler.
     */
    private boolean registerBack;
    /**
     * One-element arrays hold the last accepted call times for the video and big-image handlers;
     * calls that GeneralUtils.isFastDoubleClick judges too close to these are dropped.
     */
    final long[] mLastClickTime = {0L};
    final long[] imageClickTime = {0L};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, and EventBus rejects
        // registering the same subscriber twice, so registration only happens when it is not
        // already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to this activity; the web view manager is
        // then told to remove this page, identified by its InitViewEvent.
        EventBus.getDefault().unregister(this);
        ManageBridgeWebViewUtils.removeWebView(initViewEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only when the navigation bar shows is the refresh layout's bottom margin set to the bar
        // height, lifting its content above the bar; the cast requires RelativeLayout params.
        if (BarUtils.isNavBarVisible(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.setMargins(0, 0, 0, BarUtils.getNavBarHeight());
            refreshLayout.setLayoutParams(params);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is consumed and routed through pressedBack; returning
        // true keeps the default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            pressedBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 触发下拉刷新
     */
    public void startPullDown() {
        // Posted to the UI thread so callers on any thread can use it: it clears the load-more
        // flag, shows the refresh header, then asks the page's "pullDown" handler to reload and
        // ends the spinner once the page answers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.autoRefresh();
                webView.callHandler("pullDown", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        endPullDown();
                    }
                });
            }
        });
    }

    /**
     * 结束下拉刷新
     */
    public void endPullDown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh header stays visible until the page's pullDown reply leads here.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 打开新页面
     */
    public void turnPage(InitViewEvent initViewEvent) {
        // The config travels as the "config" extra that init reads back; isBarLoading picks
        // ProgressSubActivity over SubActivity, and both start for result under SUB_TURN so a
        // RESULT_OK return reloads this page.
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", initViewEvent);
        if (initViewEvent.isBarLoading()) {
            turnForResult(ProgressSubActivity.class, SUB_TURN, bundle);
        } else {
            turnForResult(SubActivity.class, SUB_TURN, bundle);
        }
    }

    /**
     * 关闭页面，step范围是1～n
     */
    public void closePage(ClosePageEvent closePageEvent) {
        // Step 1 finishes only this activity; a larger step finishes that many entries from
        // ActivityUtils' list, e.g. step 3 closes the top three screens. The step must not exceed
        // the number of live activities or get(i) throws, and a step of 0 or below closes nothing.
        if (closePageEvent.getStep() == 1) {
            finish();
        } else {
            List<Activity> activityList = ActivityUtils.getActivityList();
            for (int i = 0; i < closePageEvent.getStep(); i++) {
                // utilcode keeps the top activity first
                ActivityUtils.finishActivity(activityList.get(i));
            }
        }
    }

    /**
     * 注册返回
     */
    public void registerBack() {
        registerBack = true;
    }

    /**
     * 取消注册返回
     */
    public void releaseBack() {
        registerBack = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostMessageEvent postMessageEvent) {
        // Every open BaseSubActivity subscribes, so each live page's web view receives the same
        // data.
        final String data = postMessageEvent.getData();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.send(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInformWebViewEvent(InformWebViewEvent informWebViewEvent) {
        final String data = informWebViewEvent.getData();
        // Unlike PostMessageEvent, only the page whose configured page name equals the event name
        // receives the data; a null initViewEvent here would throw.
        if (!informWebViewEvent.getName().equals(initViewEvent.getPageName())) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.send(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        });
    }

    /**
     * 登录成功，回到首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        // Every live page receives this event, so only the top activity reacts; otherwise several
        // screens would finish or launch MainActivity at once.
        if (!GeneralUtils.isTopActivity(this)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //如果是SplashActivity进去的登录页面，需打开MainActivity
                if (SPStaticUtils.getBoolean("SplashActivity_login", false)) {
                    turnThenFinish(MainActivity.class);
                    // The flag is cleared after use so later logins only finish the login page.
                    SPStaticUtils.put("SplashActivity_login", false);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 接收推送通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPush(AliReceiverMessageEvent aliReceiverMessageEvent) {
        // As with login success, only the top activity handles the push, so a single dialog
        // appears.
        if (!GeneralUtils.isTopActivity(this)) return;
        Log.d("lihua", "onReceiveAliPush: " + GsonUtils.toJson(aliReceiverMessageEvent));
        // Acts only on a "kickout" push whose mtk equals the locally stored "mtk"; a kickout
        // carrying a different mtk is ignored.
        if (StringUtils.equals("kickout", aliReceiverMessageEvent.getHeaders().getBusCode()) && StringUtils.equals(SPStaticUtils.getString("mtk"), aliReceiverMessageEvent.getBody().getMtk())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Tells the page to run its "forceToExit" handler before the native dialog is
                    // shown.
                    webView.callHandler("forceToExit", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
            });
            // An exit dialog already on screen is dismissed first, so only the force-exit dialog
            // remains.
            if (DialogUtils.exitCustomDialog != null && DialogUtils.exitCustomDialog.isShowing()) {
                DialogUtils.exitCustomDialog.dismiss();
            }
            DialogUtils.showForceToExitCustomDialog(this, aliReceiverMessageEvent.getBody().getContent(), new CustomDialog.OnCustomClickListener() {
                @Override
                public void onclick(CustomDialog dialog) {
                    dialog.dismiss();
                    // On confirm, opens the login page as a new SubActivity with navType "3"; init
                    // in that screen marks it as the login page because the URL contains "/login",
                    // and logs the viewer user out.
                    InitViewEvent initViewEvent = new InitViewEvent();
                    initViewEvent.setNavType("3");
                    initViewEvent.setUrl(Constants.HOST_URL + "/auth/login");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("config", initViewEvent);
                    Intent intent = new Intent(BaseSubActivity.this, SubActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 网络状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangePush(NetworkEvent networkEvent) {
        if (!networkEvent.isConnect()) {
            networkLinear.setVisibility(View.VISIBLE);
        } else {
            networkLinear.setVisibility(View.GONE);
        }
    }

    /**
     * 推送点击时
     * 如果当前页面在消息页面，刷新消息；否则打开消息页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickAliPush(AliClickPushEvent aliClickPushEvent) {
        if (!GeneralUtils.isTopActivity(this)) return;
        // The check uses the URL this page was configured with, not whatever URL the web view has
        // since navigated to.
        if (initViewEvent.getUrl().contains("/message")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.callHandler("refreshMessage", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
            });
        } else {
            // The new message page gets navType "1", a back button, pull-down refresh and the
            // message_center string as its title.
            InitViewEvent initViewEvent = new InitViewEvent();
            initViewEvent.setNavType("1");
            initViewEvent.setUrl(Constants.HOST_URL + "/message");
            initViewEvent.setTitle(getString(R.string.message_center));
            initViewEvent.setHasBack(true);
            initViewEvent.setPullDown(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("config", initViewEvent);
            Intent intent = new Intent(BaseSubActivity.this, SubActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 消息页面切换到过滤状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFiltrateStatusChange(StatusEvent statusEvent) {
        // Only the message page reacts; setAsh picks the gray icon, otherwise the light one, and
        // changeReadStatus replaces any title-bar actions with it.
        if (initViewEvent.getUrl().contains("/message")) {
            if (statusEvent.isSetAsh()) {
                changeReadStatus(R.mipmap.all_read_gray);
            } else {
                changeReadStatus(R.mipmap.all_read_light);
            }
        }
    }

    /**
     * Order matters: the login page always uses the double-press exit even if its page registered
     * back; otherwise a registered page receives the key, and only then does the activity go back
     * normally.
     */
    private void pressedBack() {
        if (isLogin) {
            exitTime = GeneralUtils.twiceClickExit(exitTime);
        } else if (registerBack) {
            webView.callHandler("callBack", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        } else {
            onBackPressed();
        }
    }

    /**
     * 子页面基本设置
     */
    protected void init() {
        // getExtras() and the "config" parcelable must both be present. The login check runs
        // before any view setup, so every opening of a login page logs the viewer user out.
        initViewEvent = getIntent().getExtras().getParcelable("config");
        if (initViewEvent.getUrl().contains("/login")) {
            isLogin = true;
            HMViewer.getInstance().getHmViewerUser().logout();
        }
        //返回按钮点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedBack();
            }
        };
        //下拉刷新
        OnRefreshListener onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the load-more-finished flag before starting the refresh; startPullDown
                // clears it once more on the UI thread.
                BaseSubActivity.this.refreshLayout.setLoadmoreFinished(false);
                startPullDown();
            }
        };
        //接口和UI对象
        BaseUiEvent baseUiEvent = new BaseUiEvent();
        baseUiEvent.setInitViewEvent(initViewEvent);
        baseUiEvent.setTitleBar(titleBar);
        baseUiEvent.setRefreshLayout(refreshLayout);
        baseUiEvent.setWebView(webView);
        baseUiEvent.setActivity(this);
        baseUiEvent.setOnClickListener(onClickListener);
        baseUiEvent.setOnRefreshListener(onRefreshListener);
        baseUiEvent.setClickImage(clickImage);
        baseUiEvent.setLoadingImage(loadingImage);
        baseUiEvent.setJsBridgeCallBack(this);
        // The return value is kept for the title callback below: when it is false, the title bar
        // shows the web page's own title.
        boolean hasTitle = BaseUiUtils.initBaseView(baseUiEvent);
        //处理键盘弹出和系统ui冲突
        KeyBoardUtils.getInstance(this).changeForKeyBoard();
        //关于页面设置长按监听
        if (initViewEvent.getUrl().contains("/about")) {
            // Returning false leaves the long press to the web view's default handling; only pages
            // whose URL contains "/about" get this listener.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
        //标题栏分割线
        titleBar.setDividerColor(Color.parseColor("#f0f0f0"));
        titleBar.setDividerHeight(1);
        // Message pages start with the gray all-read icon; StatusEvent later switches it between
        // gray and light.
        if (initViewEvent.getUrl().contains("/message")) {
            changeReadStatus(R.mipmap.all_read_gray);
        }
        // The chrome client both fills the title bar and routes web file inputs to TakePhotoUtils.
        webView.setWebChromeClient(new BridgeWebChromeClient(webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!hasTitle && titleBar != null) {
                    titleBar.setTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored so onActivityResult can answer it later; returning true
                // tells the web view this request has been taken over.
                fileCallBack = filePathCallback;
                TakePhotoUtils.doPhoto(BaseSubActivity.this, BaseSubActivity.this, fileCallBack);
                return true;
            }
        });
    }

    /**
     * Replaces every title-bar action with one icon whose tap calls the page's "clickAllRead"
     * handler.
     */
    private void changeReadStatus(final int filterDrawable) {
        titleBar.removeAllActions();
        titleBar.addAction(new CookieTitleBar.ImageAction(filterDrawable) {
            @Override
            public void performAction(View view) {
                webView.callHandler("clickAllRead", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than SUB_TURN answer the pending file-chooser callback, so fileCallBack must
        // already have been set by onShowFileChooser.
        if (requestCode == SUB_TURN) {
            if (resultCode == Activity.RESULT_OK) {
                webView.reload();
            }
        } else if (requestCode == 0) {
            // Request code 0 answers with a single Uri.EMPTY entry, not a real file.
            fileCallBack.onReceiveValue(new Uri[]{Uri.EMPTY});
        } else if (requestCode == TakePhotoUtils.GALLERY_REQUEST) {
            if (data == null) {
                // A null value tells the web view the chooser was cancelled, so the file input
                // gets no file.
                fileCallBack.onReceiveValue(null);
            } else {
                Log.d(BaseSubActivity.class.getSimpleName(), data.getData() + "");
                // The picked image is decoded to a bitmap and saved again through TakePhotoUtils,
                // so the page receives that new Uri rather than the one the gallery returned.
                Bitmap bitmap = TakePhotoUtils.decodeBitmap(this, data.getData());
                Uri uri = TakePhotoUtils.getUriFromBitmap(this, bitmap);
                fileCallBack.onReceiveValue(new Uri[]{uri});
            }
        } else if (requestCode == TakePhotoUtils.CAMERA_REQUEST) {
            if (data == null || data.getExtras() == null) {
                fileCallBack.onReceiveValue(null);
            } else {
                // The camera result carries its image as a Bitmap in the "data" extra, which is
                // saved and returned the same way.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                Uri uri = TakePhotoUtils.getUriFromBitmap(this, bitmap);
                Log.d(BaseSubActivity.class.getSimpleName(), uri + "");
                fileCallBack.onReceiveValue(new Uri[]{uri});
            }
        }
    }

    /**
     * 默认的名称发送消息
     */
    @Override
    public void defaultHandler(String data, CallBackFunction callBackFunction) {
        // No reply goes through callBackFunction; the data is posted as a PostMessageEvent, which
        // onMessageEvent in every live page sends to its web view, this one included.
        PostMessageEvent postMessageEvent = new PostMessageEvent();
        postMessageEvent.setData(data);
        EventBus.getDefault().post(postMessageEvent);
    }


    /**
     * 打开页面
     */
    @Override
    public void newWindowHandler(String data, CallBackFunction callBackFunction) {
        // Gson maps the page's JSON straight onto InitViewEvent, so its keys must match that
        // class's field names.
        turnPage(GsonUtils.fromJson(data, InitViewEvent.class));
    }

    /**
     * jscall java 关闭当前窗口
     */
    @Override
    public void closeWindowHandler(String data, CallBackFunction callBackFunction) {
        // Parsed into ClosePageEvent, whose step decides how many screens close.
        closePage(GsonUtils.fromJson(data, ClosePageEvent.class));
    }

    /**
     * jscall java 注册返回按键
     */
    @Override
    public void registerBackHandler(String data, CallBackFunction callBackFunction) {
        registerBack();
    }

    /**
     * jscall java 取消注册返回按键
     */
    @Override
    public void releaseBackHandler(String data, CallBackFunction callBackFunction) {
        releaseBack();
    }

    /**
     * jscall java 下载文件
     */
    @Override
    public void downloadFileHandler(String data, final CallBackFunction callBackFunction) {
        // The target path is the external storage root plus the page-given name, used as a
        // relative path.
        FileEvent fileEvent = GsonUtils.fromJson(data, FileEvent.class);
        String url = fileEvent.getUrl();
        final String path = Environment.getExternalStorageDirectory() + "/" + fileEvent.getName();
        // A name that resolves outside external storage gets an immediate {result:false, path}
        // reply and no download; e.g. with root /storage/emulated/0, "../x" resolves to
        // /storage/emulated/x, which fails the prefix check.
        if (!isInsideFolder(Environment.getExternalStorageDirectory(), new File(path))) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", false);
                jsonObject.put("path", path);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackFunction.onCallBack(String.valueOf(jsonObject));
            return;
        }
        DownloadFileUtils downloadFileUtils = new DownloadFileUtils(this);
        // The page gets a reply only from completed (result true) or error (result false), both
        // carrying the same path; pending, progress, paused and warn send nothing.
        downloadFileUtils.startDownload(url, path, new FileDownloadListener() {
            @Override
            protected void pending(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {

            }

            @Override
            protected void progress(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {
            }

            @Override
            protected void paused(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {

            }

            @Override
            protected void completed(final BaseDownloadTask baseDownloadTask) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", true);
                    jsonObject.put("path", path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBackFunction.onCallBack(String.valueOf(jsonObject));
            }

            @Override
            protected void error(final BaseDownloadTask baseDownloadTask, final Throwable throwable) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", false);
                    jsonObject.put("path", path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBackFunction.onCallBack(String.valueOf(jsonObject));
            }

            @Override
            protected void warn(final BaseDownloadTask baseDownloadTask) {

            }
        });
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The separator is
     * appended to the base so a sibling such as "/sdcard2" does not count as inside "/sdcard", and
     * the base itself fails for lack of the trailing separator. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * jscall java 打开文件
     */
    @Override
    public void openFileHandler(String data, CallBackFunction callBackFunction) {
        FileEvent fileEvent = GsonUtils.fromJson(data, FileEvent.class);
        // The reply is {result: openFile's Boolean}, without a path.
        Boolean result = DownloadFileUtils.openFile(this, fileEvent.getPath());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBackFunction.onCallBack(String.valueOf(jsonObject));
    }

    /**
     * jscall java 注册下拉
     */
    @Override
    public void registerPullHandler(String data, CallBackFunction callBackFunction) {
        // While the page has pull registered, native pull-to-refresh, header content translation
        // and overscroll drag are all off; releasePullHandler turns all three back on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableOverScrollDrag(false);
    }

    /**
     * jscall java 取消注册下拉
     */
    @Override
    public void releasePullHandler(String data, CallBackFunction callBackFunction) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * jscall java 播放摄像头视频
     */
    @Override
    public void playVideoWindowHandler(String data, CallBackFunction callBackFunction) {
        // A call judged too soon after the last accepted one is dropped; the time is recorded only
        // for calls that pass.
        if (GeneralUtils.isFastDoubleClick(mLastClickTime[0])) {
            return;
        }
        mLastClickTime[0] = System.currentTimeMillis();
        //保持账号登录状态hm
        if (!HMViewer.getInstance().getHmViewerUser().isLogin()) {
            String dmcUserId = SPStaticUtils.getString("userId");
            HMViewer.getInstance().getHmViewerUser().loginByThirdPlatform(80, dmcUserId, "");
        }
        // The page JSON becomes a DataEvent passed as the "dataEvent" extra; the screen starts
        // under SUB_TURN, so a RESULT_OK return reloads this page.
        DataEvent datasEvent = GsonUtils.fromJson(data, DataEvent.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("dataEvent", datasEvent);
        turnForResult(RealTimeVideoActivity.class, SUB_TURN, bundle);
    }

    /**
     * jscall java 展示大图
     */
    @Override
    public void showBigImageHandler(String data, CallBackFunction callBackFunction) {
        // Uses its own timestamp, so a recent video call does not block an image call, or the
        // other way round.
        if (GeneralUtils.isFastDoubleClick(imageClickTime[0])) {
            return;
        }
        imageClickTime[0] = System.currentTimeMillis();
        try {
            // A missing "url" key throws JSONException, which is printed and nothing opens; the
            // fade pair replaces the default screen transition.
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

    /**
     * jscall java 添加URL右上角图标
     */
    @Override
    public void changeRightIconHandler(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString yields "" for a missing key, and every URL contains "", so a reply without
            // "name" applies to any page.
            String urlName = jsonObject.optString("name");
            String url = jsonObject.optString("url");
            if (initViewEvent.getUrl().contains(urlName)) {
                titleBar.removeAllActions();
                // A tap on the new icon calls the page handler named by the first entry of the
                // config's toolsWay list, so that list must not be empty.
                titleBar.addAction(new CookieTitleBar.UrlAction(url) {
                    @Override
                    public void performAction(View view) {
                        webView.callHandler(initViewEvent.getToolsWay().get(0).getName(), "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * jscall java 检查更新
     * 父类不处理，子类处理
     */
    @Override
    public void checkUpdateHandler(String data, CallBackFunction callBackFunction) {

    }
}
