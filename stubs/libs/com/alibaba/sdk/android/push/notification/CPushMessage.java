// Stand-in for the Alibaba cloud push SDK (not served): a pass-through message delivered to MessageReceiver.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String content;

    public CPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
