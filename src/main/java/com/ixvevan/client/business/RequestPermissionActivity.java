/*
 * Shows a title-less activity that asks for external storage write permission as soon as it is
 * created and then finishes. A grant is announced by a local broadcast of
 * HMViewerHelper.REQUEST_PERMISSION_SUCCESS; a denial is only logged.
 */
package com.ixvevan.client.business;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Window;

public class RequestPermissionActivity extends Activity {
    private String TAG = RequestPermissionActivity.class.getSimpleName();
    private String[] allPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e(TAG, "RequestPermissionActivity onCreate: ");
        // The window feature has to be requested before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The request code is not checked in the result, since this activity makes only this one
        // request.
        ActivityCompat.requestPermissions(this, allPermissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty results; treat it as a failure
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only element 0 is checked, which matches the single permission in allPermissions.
            this.requestSuccess();
        } else {
            this.requestFail();
        }
    }

    private void requestSuccess() {
        // LocalBroadcastManager delivers only to receivers registered in this process. Nothing is
        // sent on failure, so listeners hear only about success.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(new Intent(HMViewerHelper.REQUEST_PERMISSION_SUCCESS));
        this.finish();
    }

    private void requestFail() {
        Log.e(TAG, "request permissions fail!");
        this.finish();
    }
}
