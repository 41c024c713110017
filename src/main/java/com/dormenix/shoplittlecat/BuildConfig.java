package com.dormenix.shoplittlecat;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dormenix.shoplittlecat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "released";
  public static final int VERSION_CODE = 220;
  public static final String VERSION_NAME = "2.2.0";
  public static final String MI_APP_ID = "YOUR_MI_APP_ID";
  public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
}
