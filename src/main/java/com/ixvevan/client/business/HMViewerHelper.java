/*
 * Adapts the native viewer SDK to an app: a subclass supplies three identity strings and handles
 * the device, config and auth callbacks. start() loads the native libraries, initialises the
 * shared HMViewer singleton with storage paths, region and credentials, registers itself for every
 * callback and starts it. The initialized and destroyed flags are static and shared by all
 * instances, so only the first start() after launch, or after destroy(), runs that setup. Later
 * instances only pick up the singleton. destroy() clears the flags so the next start() sets
 * everything up again.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

import java.io.File;

public abstract class HMViewerHelper implements DeviceConfigUpdateCallback,
		DeviceStateListener, SelfAuthStateListener, UserCfgUpdateCallback {

	public static final String REQUEST_PERMISSION_SUCCESS = "com.ixvevan.REQUEST_PERMISSION_SUCCESS";
	public static final String REQUEST_PERMISSION_FAIL = "com.ixvevan.REQUEST_PERMISSION_FAIL";
	/**
	 * Static, so a second helper instance sees the SDK as already set up and neither reloads the
	 * libraries nor registers itself for callbacks.
	 */
	private static boolean initialized;
	private static boolean running;
	private static boolean destroyed;
	private Context context;
	private HMViewer viewer;
	private final String logTag = HMViewerHelper.class.getSimpleName();

	private String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE" };

	public abstract String getCompanyID();

	public abstract String getProductID();

	public abstract String getAppID();

	@Override
	public abstract void onDeviceConfigUpdate(String deviceId, DeviceCfgItem deviceCfgItem);

	@Override
	public abstract void onDeviceStateChange(String deviceId, String groupId, DevicePresenceState presenceState);

	@Override
	public abstract void onOwnerCfgUpdate(UserCfgItem userCfgItem);

	@Override
	public abstract void onSelfAuthStateChange(ServerStatus serverStatus, HmError error);

	@Override
	public abstract void onUserCfgUpdate(String userId, UserCfgItem userCfgItem);

	public void start(Context context) {
		this.context = context;
		ensureInitialized();
	};

	private void ensureInitialized() {
		if (!initialized) {
			initSdk();
			initialized = true;
			destroyed = false;
		}
		// Covers an instance created after another one already initialised the SDK: it skips
		// initSdk and only fetches the singleton.
		if (viewer == null) {
			viewer = HMViewer.getInstance();
		}
	}

	private void initSdk() {
		loadLibraries();
		viewer = HMViewer.getInstance();
		viewer.initViewer(context, getConfigPath(), getCachePath());
		viewer.setRegion(HMUtil.getCountryID(context));
		viewer.setAuthInfo(getCompanyID(), getProductID(), getAppID());
		viewer.setLogEnabled(true);
		// All four listeners are set before start() is called, so callbacks reach this helper from
		// the moment the viewer runs.
		viewer.setDeviceConfigUpdateCallback(this);
		viewer.setSelfAuthStateListener(this);
		viewer.setUserCfgUpdateCallback(this);
		viewer.setDeviceStateListener(this);
		viewer.start();
		HmLog.i(logTag, "device : " + Build.BRAND + " " + Build.MODEL
				+ " sdk : " + Build.VERSION.RELEASE + " abi : "
				+ Build.CPU_ABI.toLowerCase());
	}

	public void destroy() {
		// A second call only logs, so viewer.destroy() runs once per start cycle.
		if (destroyed) {
			HmLog.w(logTag, "Has destroy");
			return;
		}
		initialized = false;
		running = false;
		destroyed = true;
		viewer.destroy();
	}

	private void loadLibraries() {
		// Libraries load in the listed order; an exception from one skips the rest and is only
		// printed.
		try {
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("avcodec");
			System.loadLibrary("avdevice");
			System.loadLibrary("avfilter");
			System.loadLibrary("avformat");
			System.loadLibrary("avutil");
			System.loadLibrary("swresample");
			System.loadLibrary("swscale");
			System.loadLibrary("hm_sdk");
			System.loadLibrary("vr360");
			System.loadLibrary("hm_sa");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getConfigPath() {
		return context.getFilesDir().getAbsolutePath();
	}

	public String getCachePath() {
		String path;
		String dirName = "/HMViewer_" + context.getPackageName();
		// With external storage mounted, the cache sits under the storage root; for example,
		// package com.example.app gives root/HMViewer_com.example.app. Otherwise it is the app's
		// external HMViewer directory, or the internal files directory when that is null.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ dirName;

		} else {
			File appCacheDir = context.getExternalFilesDir("HMViewer");
			if (appCacheDir == null) {
				appCacheDir = new File(getConfigPath());
			}
			path = appCacheDir.getAbsolutePath();
		}

		Log.i(logTag, "getCachePath: " + path);
		return path;

	}

}
