/*
 * Every dialog goes through show, which fills the title, message and buttons, blocks cancelling
 * and shows the dialog. The logout and update dialogs are also kept in static fields, replaced on
 * each call, so other code can reach the latest one.
 */
package com.dormenix.shoplittlecat.utils;

import android.content.Context;
import android.view.View;

import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.widget.CustomDialog;

/**
 * The app's dialogs, all on R.layout.dialog_custom: title, message, a left and a right button
 * (a null left listener hides the left button).
 */
public class DialogUtils {
    //被踢下线的弹窗
    public static CustomDialog exitCustomDialog;
    //版本更新的弹窗
    public static CustomDialog updateCustomDialog;

    /**
     * 无权限提示：左边退出，右边重试
     */
    public static void showWarningCustomDialog(Context context, String message, CustomDialog.OnCustomClickListener exitListener, CustomDialog.OnCustomClickListener retryListener) {
        // Not kept in a field; each call makes a new dialog.
        show(new CustomDialog(context, R.layout.dialog_custom), "提示", message, "退出", exitListener, "重试", retryListener);
    }

    public static void showForceToExitCustomDialog(Context context, String content, CustomDialog.OnCustomClickListener listener) {
        // With no left button, "重新登录" is the only choice.
        exitCustomDialog = show(new CustomDialog(context, R.layout.dialog_custom), "下线通知", content, null, null, "重新登录", listener);
    }

    public static void showForceUpdateCustomDialog(Context context, String projectName, String versionDesc, CustomDialog.OnCustomClickListener updateListener) {
        updateCustomDialog = show(new CustomDialog(context, R.layout.dialog_custom), projectName, versionDesc, null, null, "立即更新", updateListener);
    }

    public static void showOptionUpdateCustomDialog(Context context, String projectName, String versionDesc, CustomDialog.OnCustomClickListener updateListener, CustomDialog.OnCustomClickListener cancelListener) {
        // Shares updateCustomDialog with the forced update dialog, so the field holds whichever
        // was shown last.
        updateCustomDialog = show(new CustomDialog(context, R.layout.dialog_custom), projectName, versionDesc, "以后再说", cancelListener, "立即更新", updateListener);
    }

    /**
     * 非WIFI播放提示：右边继续播放，左边取消
     */
    public static void showVideoWarningCustomDialog(CustomDialog dialog, String message, CustomDialog.OnCustomClickListener continueListener, CustomDialog.OnCustomClickListener cancelListener) {
        // Fills a dialog the caller owns, so the same instance can be shown again.
        show(dialog, "提示", message, "取消", cancelListener, "继续播放", continueListener);
    }

    private static CustomDialog show(CustomDialog dialog, String title, String message, String leftText, CustomDialog.OnCustomClickListener left, String rightText, CustomDialog.OnCustomClickListener right) {
        dialog.setText(R.id.dialog_title, title).setText(R.id.dialog_message, message)
                .setText(R.id.dialog_right, rightText).setOnCustomClickListener(R.id.dialog_right, right);
        // leftText is ignored whenever the left listener is null.
        if (left != null) {
            dialog.setText(R.id.dialog_left, leftText).setOnCustomClickListener(R.id.dialog_left, left);
        } else {
            dialog.findViewById(R.id.dialog_left).setVisibility(View.GONE);
        }
        // The back key cannot dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show();
        // Returns the same instance so callers can store it.
        return dialog;
    }
}
