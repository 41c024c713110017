/*
 * Lists the bridge calls that InitJsBridge passes to the host screen instead of handling them
 * itself. Each receives the raw JSON string from JavaScript and the reply function, and
 * newWindowHandler is reached only after InitJsBridge's repeat-page check lets the call through.
 */
package com.dormenix.shoplittlecat.jsbridge;

public interface JsBridgeCallBack {

    void newWindowHandler(String data, CallBackFunction function);
    void registerBackHandler(String data, CallBackFunction function);
    void releaseBackHandler(String data, CallBackFunction function);
    void defaultHandler(String data, CallBackFunction function);
    void closeWindowHandler(String data, CallBackFunction function);
    void downloadFileHandler(String data, CallBackFunction function);
    void openFileHandler(String data, CallBackFunction function);
    void registerPullHandler(String data, CallBackFunction function);
    void releasePullHandler(String data, CallBackFunction function);
    void playVideoWindowHandler(String data, CallBackFunction function);
    void showBigImageHandler(String data, CallBackFunction function);
    void checkUpdateHandler(String data, CallBackFunction function);
    void changeRightIconHandler(String data, CallBackFunction function);
}
