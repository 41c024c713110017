package com.dormenix.shoplittlecat.jsbridge;

/**
 * Default handler ,handle messages sent by JavaScript without a handler name. The default handler always be used when no handler name matched in JavaScript,
 * if you specified, when the js message handler is not specified, the default handler will be used for processing 默认的handler ,
 * 处理JavaScript 没有指定handler 的消息，当 js 没有指定handler 时，将启用默认的handler处理
 */
public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        // A call may arrive with no callback, and then nothing is replied.
        if (function != null) {
            // The reply is the same fixed text whatever data holds.
            function.onCallBack("DefaultHandler response data");
        }
    }

}
