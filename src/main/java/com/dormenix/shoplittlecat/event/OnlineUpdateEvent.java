/*
 * Reply of the update check, shaped like its JSON: a result code, the release data and a list of
 * messages. The fields are private and have no setters, so a reflective JSON parser fills them by
 * matching key names.
 */
package com.dormenix.shoplittlecat.event;

import java.util.List;

/**
 * Answer of the update check (vcp/v/check): resCode 1 with the newest release in resData (type 1
 * forced, 2 optional); otherwise resMsg says why ("400000": already up to date).
 */
public class OnlineUpdateEvent {

    private int resCode;
    /**
     * Read it only when resCode is 1; otherwise it may be absent.
     */
    private ResData resData;
    /**
     * Several messages may come back, and the code to compare against sits in each entry's
     * msgCode.
     */
    private List<ResMsg> resMsg;

    public int getResCode() {
        return resCode;
    }

    public ResData getResData() {
        return resData;
    }

    public List<ResMsg> getResMsg() {
        return resMsg;
    }

    public static class ResData {

        private int type;
        /**
         * Entries for the release; null when the JSON has no such key.
         */
        private List<Data> list;

        public int getType() {
            return type;
        }

        public List<Data> getList() {
            return list;
        }

        public static class Data {

            private String url;
            private long taskId;
            /**
             * versionCode and fileSize are strings, so any numeric comparison must parse them
             * first.
             */
            private String versionCode;
            private String version;
            private String fileSize;
            private String versionDesc;

            public String getUrl() {
                return url;
            }

            public long getTaskId() {
                return taskId;
            }

            public String getVersionCode() {
                return versionCode;
            }

            public String getVersion() {
                return version;
            }

            public String getFileSize() {
                return fileSize;
            }

            public String getVersionDesc() {
                return versionDesc;
            }
        }
    }

    public static class ResMsg {

        private String msgCode;
        private String msgText;

        public String getMsgCode() {
            return msgCode;
        }

        public String getMsgText() {
            return msgText;
        }
    }
}
