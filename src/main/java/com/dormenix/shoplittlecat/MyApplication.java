package com.dormenix.shoplittlecat;

import android.app.Application;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.dormenix.shoplittlecat.aliPushModule.AliPushUtils;
import com.dormenix.shoplittlecat.event.NetworkEvent;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up utilcode and FileDownloader, and posts each connectivity change as a NetworkEvent.
 * The camera SDK is started by SplashActivity once storage permission is granted.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AliPushUtils.initCloudChannel(this);
        FileDownloader.setup(this);
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new NetworkEvent(false, false));
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                EventBus.getDefault().post(new NetworkEvent(true, networkType == NetworkUtils.NetworkType.NETWORK_WIFI));
            }
        });
    }
}
