// Page side of the bridge, injected by BridgeWebView when a page has loaded.
// Calls to Java go to window.WebViewJavascriptBridgeNative; Java calls WebViewJavascriptBridge._dispatch.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var nativeBridge = window.WebViewJavascriptBridgeNative;
    var messageHandlers = {};
    var responseCallbacks = {};
    var defaultHandler;
    var uniqueId = 1;

    function toText(data) {
        if (data === undefined || data === null) return '';
        return typeof data === 'string' ? data : JSON.stringify(data);
    }

    function doSend(handlerName, data, responseCallback) {
        var callbackId = '';
        if (responseCallback) {
            callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
        }
        nativeBridge.onJsCall(handlerName, toText(data), callbackId);
    }

    function _dispatch(message) {
        setTimeout(function () {
            if (message.responseId) {
                var callback = responseCallbacks[message.responseId];
                delete responseCallbacks[message.responseId];
                if (callback) callback(message.responseData);
                return;
            }
            var handler = message.handlerName ? messageHandlers[message.handlerName] : defaultHandler;
            if (!handler) return;
            handler(message.data, function (responseData) {
                if (message.callbackId) nativeBridge.onJsResponse(message.callbackId, toText(responseData));
            });
        });
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) { defaultHandler = handler; },
        registerHandler: function (handlerName, handler) { messageHandlers[handlerName] = handler; },
        callHandler: function (handlerName, data, responseCallback) { doSend(handlerName, data, responseCallback); },
        send: function (data, responseCallback) { doSend('', data, responseCallback); },
        _dispatch: _dispatch
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
