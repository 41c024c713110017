/*
 * Plain holder filled by reflection from the pass-through message's JSON; its fields have no
 * setters and match the JSON keys by name.
 */
package com.dormenix.shoplittlecat.aliPushModule;

/**
 * A pass-through push message, parsed from its JSON: {"headers":{"busCode","msgId"},"body":{"mtk","content"}}.
 */
public class AliReceiverMessageEvent {

    /**
     * Null when the JSON lacks the key, so subscribers must check before reading headers or body.
     */
    private Headers headers;
    private Body body;

    public Headers getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    public static class Headers {
        private String busCode;
        private String msgId;

        public String getBusCode() {
            return busCode;
        }

        public String getMsgId() {
            return msgId;
        }
    }

    public static class Body {
        private String mtk;
        private String content;

        public String getMtk() {
            return mtk;
        }

        public String getContent() {
            return content;
        }
    }
}
