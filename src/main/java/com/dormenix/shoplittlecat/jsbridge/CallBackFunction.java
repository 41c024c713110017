/*
 * Receives the string reply a bridge handler sends back to JavaScript.
 */
package com.dormenix.shoplittlecat.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);


}
