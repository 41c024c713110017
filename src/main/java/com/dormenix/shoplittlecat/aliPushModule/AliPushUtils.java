/*
 * Starts the cloud push channel at app start and stores the push device id once registration
 * succeeds.
 */
package com.dormenix.shoplittlecat.aliPushModule;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.SPStaticUtils;

public class AliPushUtils {

    /**
     * 初始化阿里云推送，注册成功后保存deviceId，供deviceInfo读取
     */
    public static void initCloudChannel(Context context) {
        // The factory must be initialised before the push service is fetched from it.
        PushServiceFactory.init(context);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Runs later, after registration succeeds; this is the only code shown that writes
                // "aliDeviceId".
                SPStaticUtils.put("aliDeviceId", pushService.getDeviceId());
            }
        });
    }
}
