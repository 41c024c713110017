// Stand-in for the Alibaba cloud push SDK (not served): result callback of CloudPushService.register.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);
}
