package com.dormenix.shoplittlecat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads a URL to a file through FileDownloader and opens a file with a viewer app.
 */
public class DownloadFileUtils {

    private static final String AUTHORITY = "com.dormenix.shoplittlecat.fileprovider";

    public DownloadFileUtils(Context context) {
        FileDownloader.setup(context);
    }

    public void startDownload(String url, String path, FileDownloadListener listener) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(listener).start();
    }

    /**
     * Opens the file with the app that views its type (an APK opens the installer); false when the
     * file is missing, outside the shared paths or nothing can open it.
     */
    public static boolean openFile(Context context, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            String name = file.getName();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type == null ? "*/*" : type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
