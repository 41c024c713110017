package com.dormenix.shoplittlecat.jsbridge;

/**
 * Handler of a call from JavaScript
 * 处理js调用java方法的请求
 */
public interface BridgeHandler {

    /**
     * Receives the raw string the page sent; the reply, if any, goes back through function.
     */
    void handler(String data, CallBackFunction function);

}
