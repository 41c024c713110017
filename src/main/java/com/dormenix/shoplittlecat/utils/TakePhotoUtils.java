/*
 * Lets a web page pick an image: a dialog offers the camera or the gallery and starts the matching
 * activity under request code 1000 or 1001, whose result the hosting activity handles. Each path
 * that ends without starting an activity returns null to the web callback, so the page is not left
 * waiting. decodeBitmap reads a picked image URI into a Bitmap. getUriFromBitmap saves a bitmap as
 * a JPEG in the cache directory and returns a FileProvider URI for it.
 */
package com.dormenix.shoplittlecat.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 网页选择文件：拍照(请求码1000)或相册(请求码1001)，结果由 BaseSubActivity.onActivityResult 交回网页
 */
public class TakePhotoUtils {
    public static final int CAMERA_REQUEST = 1000;
    public static final int GALLERY_REQUEST = 1001;

    /**
     * Item index 0 is the camera and any other index is the gallery. The callback must get a value
     * for every selection, so the dialog's cancel path and the missing-permission path pass null.
     */
    public static void doPhoto(final Activity activity, Context context, final ValueCallback<Uri[]> callback) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Without camera permission the runtime request is made instead of
                            // launching, and null releases the page's chooser; the user has to
                            // pick again once permission is granted.
                            if (!PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA)) {
                                PermissionUtils.requestPermissions(activity, Manifest.permission.CAMERA, CAMERA_REQUEST);
                                callback.onReceiveValue(null);
                                return;
                            }
                            // No output URI is supplied to the capture intent, so the camera's
                            // result comes back through onActivityResult under CAMERA_REQUEST.
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                        } else {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        //网页要求每次选择都回调，取消时传null
                        callback.onReceiveValue(null);
                    }
                })
                .show();
    }

    public static Bitmap decodeBitmap(Context context, Uri uri) {
        try {
            // Returns null when the URI cannot be opened; decodeStream also returns null when the
            // data is not a decodable image.
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri getUriFromBitmap(Context context, Bitmap bitmap) {
        // The millisecond timestamp gives each save its own file name, so an earlier photo is not
        // overwritten.
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        // The authority must match a FileProvider declared as packageName + ".fileprovider" whose
        // paths cover the cache directory, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
