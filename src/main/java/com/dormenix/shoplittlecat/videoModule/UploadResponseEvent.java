package com.dormenix.shoplittlecat.videoModule;

/**
 * Answer of the file upload (app-agw/rbacUser/upload): resData.fileUrl is where the stored file
 * is served.
 */
public class UploadResponseEvent {

    private ResData resData;

    public ResData getResData() {
        return resData;
    }

    public static class ResData {

        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
