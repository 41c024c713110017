package com.dormenix.shoplittlecat.constant;

/**
 * Server addresses come from the "shoplittlecat.server" setting (the stub server for runs here).
 */
public class Constants {
    public static final String SERVER_URL = System.getProperty("shoplittlecat.server", "http://localhost:8090");
    //H5页面
    public static final String HOST_URL = SERVER_URL + "/h5";
    //APP接口
    public static final String HTTP_URL = SERVER_URL;
    //在线升级
    public static final String VCP_UPDATE_URL = SERVER_URL;
    public static final String VCP_PROJECT_ID = "shoplittlecat";
    //固定的推送设备id，为空时用注册推送时保存的aliDeviceId
    public static final String ALI_DEVICE_ID = "";
}
