/*
 * Sends a string to JavaScript, optionally with a callback for its reply.
 */
package com.dormenix.shoplittlecat.jsbridge;

/**
 * 向js 发送消息的接口，可传入回调
 */
public interface WebViewJavascriptBridge {

	void send(String data);

	void send(String data, CallBackFunction responseCallback);

}
