/*
 * Hosts a bridged web page described by the InitViewEvent passed as the "config" argument, and
 * wires the title bar, pull-to-refresh layout and offline banner around it. onCreateView binds the
 * views, then initView reads the config, hands the views to BaseUiUtils and chooses one of three
 * title-bar setups by testing the page URL for "/my" and "/workbench". Page-to-native calls arrive
 * through the JsBridgeCallBack handlers, which forward to the host MainActivity or reshape the
 * refresh layout; native-to-page calls go through webView.callHandler or webView.send. EventBus
 * subscriptions, registered in onStart and dropped in onDestroyView, update the title bar, banner
 * and page from push, login and network events.
 */
package com.dormenix.shoplittlecat.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.ixvevan.client.business.HMViewer;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.activity.MainActivity;
import com.dormenix.shoplittlecat.activity.SubActivity;
import com.dormenix.shoplittlecat.aliPushModule.AliClickPushEvent;
import com.dormenix.shoplittlecat.aliPushModule.AliReceiverMessageEvent;
import com.dormenix.shoplittlecat.aliPushModule.AliReceiverPushEvent;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.BaseUiEvent;
import com.dormenix.shoplittlecat.event.InformWebViewEvent;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.event.LoginSuccessEvent;
import com.dormenix.shoplittlecat.event.NetworkEvent;
import com.dormenix.shoplittlecat.event.PostMessageEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.jsbridge.CallBackFunction;
import com.dormenix.shoplittlecat.jsbridge.JsBridgeCallBack;
import com.dormenix.shoplittlecat.utils.BaseUiUtils;
import com.dormenix.shoplittlecat.utils.DialogUtils;
import com.dormenix.shoplittlecat.utils.GeneralUtils;
import com.dormenix.shoplittlecat.utils.ManageBridgeWebViewUtils;
import com.dormenix.shoplittlecat.utils.OnlineUpdateUtils;
import com.dormenix.shoplittlecat.widget.CookieTitleBar;
import com.dormenix.shoplittlecat.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SubFragment extends Fragment implements JsBridgeCallBack {
    @BindView(R.id.web)
    BridgeWebView webView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    CookieTitleBar titleBar;
    @BindView(R.id.click_image)
    ImageView clickImage;
    @BindView(R.id.loading_image)
    RelativeLayout loadingImage;
    @BindView(R.id.network_linear)
    LinearLayout networkLinear;
    /**
     * Page config read back from the arguments in initView; its URL is substring-tested throughout
     * to tell the "/my", "/workbench" and default page variants apart.
     */
    InitViewEvent initViewEvent;

    Unbinder unbinder;
    /**
     * Assigned in initView, so every handler that calls into the activity relies on initView
     * having run first.
     */
    MainActivity activity;

    /**
     * Time of the last accepted video-play request; kept in a one-element array so the field stays
     * final while its value changes.
     */
    final long[] mLastClickTime = {0};

    final Gson gson = new Gson();

    /**
     * Stores the config under "config", the same key initView reads; a fragment created without
     * these arguments would give initView a null Bundle.
     */
    public static SubFragment newInstance(InitViewEvent initViewEvent) {
        SubFragment subFragment = new SubFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", initViewEvent);
        subFragment.setArguments(bundle);
        return subFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through the activity's context makes the layout use the activity's theme.
        LayoutInflater localInflater = inflater.cloneInContext(getActivity());
        View view = localInflater.inflate(R.layout.fragment_sub, container, false);
        // Binding must come before initView, which reads every bound view.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, and EventBus throws if the
        // same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放Unbinder
        unbinder.unbind();

        // Unregistering here rather than in onStop keeps events arriving while the fragment is
        // stopped but its view still exists.
        EventBus.getDefault().unregister(this);
        ManageBridgeWebViewUtils.removeWebView(initViewEvent);
    }

    /**
     * Re-posts page data as a PostMessageEvent, so onMessageEvent in every registered SubFragment,
     * this one included, sends it on to its own page.
     */
    @Override
    public void defaultHandler(String data, CallBackFunction function) {
        //前端主动发来的消息
        PostMessageEvent event = new PostMessageEvent();
        event.setData(data);
        EventBus.getDefault().post(event);
    }

    /**
     * The page sends a JSON page config; Gson maps it onto InitViewEvent and the activity opens
     * that page.
     */
    @Override
    public void newWindowHandler(String data, CallBackFunction function) {
        //打开新页面
        InitViewEvent initViewEvent = gson.fromJson(data, InitViewEvent.class);
        activity.turnPage(initViewEvent);
    }

    @Override
    public void closeWindowHandler(String data, CallBackFunction function) {
    }

    @Override
    public void registerBackHandler(String data, CallBackFunction function) {
        //注册返回全局事件
        activity.registerBack();
    }

    @Override
    public void releaseBackHandler(String data, CallBackFunction function) {
        //释放返回全局事件
        activity.releaseBack();
    }

    /**
     * Turns off native pull-to-refresh, header content shift and overscroll drag so the page
     * handles the gesture itself; releasePullHandler turns all three back on.
     */
    @Override
    public void registerPullHandler(String data, CallBackFunction function) {
        //注册下拉上分页事件
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableOverScrollDrag(false);
    }

    @Override
    public void releasePullHandler(String data, CallBackFunction function) {
        //释放下拉上分页事件
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * The refresh header stays visible until the page answers "pullDown": its reply callback calls
     * endPullDown, which closes the header.
     */
    public void startPullDown() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.autoRefresh();
                webView.callHandler("pullDown", "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                endPullDown();
                            }
                        }
                );
            }
        });
    }

    /**
     * Posts to the UI thread, so it can be called from the bridge reply callback whatever thread
     * that runs on.
     */
    public void endPullDown() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        });
    }

    public void endPullUp() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Calls the page's "callBack" handler with an empty payload and ignores the reply.
     */
    public void callRegisterBack() {
        //主动给前端发信息
        webView.callHandler("callBack", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void playVideoWindowHandler(String data, CallBackFunction function) {
        //播放实时视频
        if (GeneralUtils.isFastDoubleClick(mLastClickTime[0])) {
            return;
        }
        mLastClickTime[0] = System.currentTimeMillis();
        //未登录
        if (!HMViewer.getInstance().getHmViewerUser().isLogin()) {
            HMViewer.getInstance().getHmViewerUser().loginByThirdPlatform(80, SPStaticUtils.getString("userId"), "");
        }
        activity.turnToRealTimeActivity(data);
    }

    @Override
    public void downloadFileHandler(String data, CallBackFunction function) {
    }

    @Override
    public void showBigImageHandler(String data, CallBackFunction function) {
    }

    @Override
    public void openFileHandler(String data, CallBackFunction function) {
    }

    @Override
    public void checkUpdateHandler(String data, CallBackFunction function) {
        // Replies to the page with the update result as JSON, e.g. {"isUpdate":true}.
        OnlineUpdateUtils.checkUpdate(activity
                , new OnlineUpdateUtils.Result() {

                    @Override
                    public void updateResult(boolean isUpdate) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("isUpdate", isUpdate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        function.onCallBack(String.valueOf(obj));
                    }
                });
    }

    @Override
    public void changeRightIconHandler(String data, CallBackFunction function) {
        try {
            // Expects {"name":..., "url":...}; optString yields "" for a missing name, and
            // contains("") is true, so a payload without a name matches any page.
            JSONObject iconJsonObject = new JSONObject(data);
            String iconName = iconJsonObject.optString("name");
            String iconUrl = iconJsonObject.optString("url");
            // Only a page whose URL contains the given name swaps its right action for the icon at
            // the given URL.
            if (initViewEvent.getUrl().contains(iconName)) {
                titleBar.removeAllActions();
                titleBar.addAction(new CookieTitleBar.UrlAction(iconUrl) {
                    @Override
                    public void performAction(View view) {
                        // A tap calls the page handler named by the first toolsWay entry, so the
                        // config needs at least one.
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
     * Builds the message-center page config (navType "1", HOST_URL + "/message", back button,
     * pull-down) and opens it in a SubActivity under the same "config" key.
     */
    private void turnToMessageActivity() {
        InitViewEvent initViewEvent = new InitViewEvent();
        initViewEvent.setNavType("1");
        initViewEvent.setUrl(Constants.HOST_URL + "/message");
        initViewEvent.setTitle(getString(R.string.message_center));
        initViewEvent.setHasBack(true);
        initViewEvent.setPullDown(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", initViewEvent);
        Intent intent = new Intent(getActivity(), SubActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Marks messages as read by putting back the "read" icon, whose tap opens the message center.
     */
    private void changeMessageStatus() {
        titleBar.removeAllActions();
        titleBar.addAction(new CookieTitleBar.ImageAction(R.mipmap.read) {
            @Override
            public void performAction(View view) {
                turnToMessageActivity();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        Bundle arguments = getArguments();
        // getArguments() is null unless the fragment came from newInstance.
        initViewEvent = arguments.getParcelable("config");
        //事件监听
        OnRefreshListener onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshLayout.setLoadmoreFinished(false);
                startPullDown();
            }

        };
        BaseUiEvent baseUiEvent = new BaseUiEvent();
        baseUiEvent.setInitViewEvent(initViewEvent);
        baseUiEvent.setTitleBar(titleBar);
        baseUiEvent.setRefreshLayout(refreshLayout);
        baseUiEvent.setWebView(webView);
        baseUiEvent.setActivity(getActivity());
        baseUiEvent.setOnClickListener(null);
        baseUiEvent.setOnRefreshListener(onRefreshListener);
        baseUiEvent.setClickImage(clickImage);
        baseUiEvent.setLoadingImage(loadingImage);
        baseUiEvent.setJsBridgeCallBack(this);
        // BaseUiUtils receives the views, the refresh listener and this fragment as the bridge
        // callback.
        BaseUiUtils.initBaseView(baseUiEvent);

        // The cast requires the host to be a MainActivity.
        activity = (MainActivity) getActivity();

        // Variant 0 is the default; "/workbench" is tested after "/my", so a URL containing both,
        // e.g. ".../my/workbench", ends as variant 1.
        int innerViewWay = 0;
        if (initViewEvent.getUrl().contains("/my")) {
            innerViewWay = 2;
        }
        if (initViewEvent.getUrl().contains("/workbench")) {
            innerViewWay = 1;
        }
        switch (innerViewWay) {
            // The default page gets a divider, a date drop-down, the message icon and an update
            // check whose result goes to both the page and the activity's tabs.
            case 0:
                // 需要判断是否需要更新
                titleBar.setDividerColor(Color.parseColor("#f0f0f0"));
                titleBar.setDividerHeight(1);
                // Created once and captured by the drop-down listener, which rewrites its "date"
                // before each use.
                JSONObject jsonObject = new JSONObject();
                //中间日期下拉选择框
                try {
                    jsonObject.put("date", SPStaticUtils.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A tap asks the page to pick a date via "chooseDate"; the date in the page's
                // reply becomes the title and is stored under "title", so later views start from
                // it.
                titleBar.addCenterDropDown(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击时间框
                        try {
                            // The date chosen last, not the one at view creation.
                            jsonObject.put("date", SPStaticUtils.getString("title"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webView.callHandler("chooseDate", String.valueOf(jsonObject), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    titleBar.setTitle(jsonObject.optString("date"));
                                    //sharePreference存储当前title
                                    SPStaticUtils.put("title", jsonObject.optString("date"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                // Restores the last chosen date as the title; with nothing stored the title from
                // BaseUiUtils is kept.
                if (!StringUtils.isEmpty(SPStaticUtils.getString("title"))) {
                    titleBar.setTitle(SPStaticUtils.getString("title"));
                }
                titleBar.removeAllActions();
                titleBar.addAction(new CookieTitleBar.ImageAction(R.mipmap.read) {
                    @Override
                    public void performAction(View view) {
                        turnToMessageActivity();
                    }
                });
                // Sends {"isUpdate":..., "appVersion":...} to the page's "checkUpdateResult"
                // handler without awaiting its reply, then lets the activity mark its tabs.
                OnlineUpdateUtils.checkUpdate(activity
                        , new OnlineUpdateUtils.Result() {

                            @Override
                            public void updateResult(boolean isUpdate) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("isUpdate", isUpdate);
                                    obj.put("appVersion", "2.2.0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                webView.callHandler("checkUpdateResult", String.valueOf(obj), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                                activity.changeTab(isUpdate);
                            }
                        });

                break;
            case 1:
                titleBar.setDividerColor(Color.parseColor("#f0f0f0"));
                titleBar.setDividerHeight(1);
                break;
            case 2:
                // The "/my" page resets the activity's tab marker and uses a yellow title bar.
                activity.changeTab(false);
                titleBar.setBackgroundColor(Color.parseColor("#FFD63A"));
                break;
        }
    }

    /**
     * Fires in every registered SubFragment for each posted message, so each page receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostMessageEvent event) {
        String data = event.getData();
        webView.send(data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Unlike onMessageEvent, only the fragment whose page name equals the event name forwards the
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInformWebViewEvent(InformWebViewEvent event) {
        String data = event.getData();
        if (!event.getName().equals(initViewEvent.getPageName())) return;
        webView.send(data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Only default-variant pages show the login title; an empty title leaves the current one.
        if (initViewEvent.getUrl().contains("/my")
                || initViewEvent.getUrl().contains("/workbench")) return;
        String title = event.getTitle();
        if (StringUtils.isEmpty(title)) return;
        titleBar.setTitle(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPush(AliReceiverMessageEvent event) {
        // Only the fragment whose activity is on top reacts.
        if (!GeneralUtils.isTopActivity(getActivity())) return;
        Log.d("PushLog", "onReceiveAliPush: " + GsonUtils.toJson(event));
        // Handles a "kickout" push once: a message whose id equals the last handled "msgId" is
        // ignored.
        if (StringUtils.equals("kickout", event.getHeaders().getBusCode()) && !StringUtils.equals(SPStaticUtils.getString("msgId"), event.getHeaders().getMsgId())) {
            Log.d("PushLog", "onReceiveAliPush: kickout");
            // Only when the push's mtk matches the stored "mtk" is the page told "forceToExit",
            // any open exit dialog closed, and a forced-exit dialog shown whose confirm button
            // opens the login page (navType "3").
            if (StringUtils.equals(SPStaticUtils.getString("mtk"), event.getBody().getMtk())) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.callHandler("forceToExit", "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                });
                if (DialogUtils.exitCustomDialog != null && DialogUtils.exitCustomDialog.isShowing()) {
                    DialogUtils.exitCustomDialog.dismiss();
                }
                DialogUtils.showForceToExitCustomDialog(getActivity(), event.getBody().getContent(), new CustomDialog.OnCustomClickListener() {
                    @Override
                    public void onclick(CustomDialog customDialog) {
                        customDialog.dismiss();
                        InitViewEvent initViewEvent = new InitViewEvent();
                        initViewEvent.setNavType("3");
                        initViewEvent.setUrl(Constants.HOST_URL + "/auth/login");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("config", initViewEvent);
                        Intent intent = new Intent(getActivity(), SubActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            // Stored even when the mtk did not match, so a repeat of the same message is ignored
            // either way.
            SPStaticUtils.put("msgId", event.getHeaders().getMsgId());
        }
    }

    /**
     * On default pages a new push swaps in the "no_read" icon; tapping it restores the "read" icon
     * and opens the message center.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPush(AliReceiverPushEvent event) {
        if (initViewEvent.getUrl().contains("/my")
                || initViewEvent.getUrl().contains("/workbench")) return;
        titleBar.removeAllActions();
        titleBar.addAction(new CookieTitleBar.ImageAction(R.mipmap.no_read) {
            @Override
            public void performAction(View view) {
                changeMessageStatus();
                turnToMessageActivity();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickAliPush(AliClickPushEvent event) {
        // Top activity only, and a notification id equal to the stored "notificationId" is skipped
        // so the same click is handled once.
        if (!GeneralUtils.isTopActivity(getActivity())) return;
        if (StringUtils.equals(event.getId(), SPStaticUtils.getString("notificationId")))
            return;
        changeMessageStatus();
        turnToMessageActivity();
        SPStaticUtils.put("notificationId", event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangePush(NetworkEvent event) {
        // The offline banner shows while disconnected and hides on reconnect, except on the "/my"
        // page.
        if (initViewEvent.getUrl().contains("/my")) return;
        if (!event.isConnect()) {
            networkLinear.setVisibility(View.VISIBLE);
        } else {
            networkLinear.setVisibility(View.GONE);
        }

    }
}
