/*
 * Shows a non-cancellable dialog built from the download-progress layout with a title, a progress
 * bar and a percentage text, which setTitle and setProgress update.
 */
package com.dormenix.shoplittlecat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormenix.shoplittlecat.R;

/**
 * Dialog showing a title, a progress bar and the percentage; it cannot be cancelled by the user.
 */
public class ProgressDialog extends Dialog {

    private final TextView titleText;
    private final ProgressBar progressBar;
    private final TextView percentText;

    public ProgressDialog(Context context) {
        super(context);
        // Drops the window title before setContentView, as Android requires, and setTitle below
        // writes into the layout's own TextView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_progress);
        // Back presses and touches outside do not close it, so the owner must call dismiss when
        // the work ends.
        setCancelable(false);
        titleText = findViewById(R.id.download_progress_title);
        progressBar = findViewById(R.id.download_progress_bar);
        percentText = findViewById(R.id.download_progress_percent);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * Example: setProgress(42) sets the bar to 42 and shows "42%". Values are not clamped, so the
     * text can read above 100% even when the bar stops at its maximum.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        percentText.setText(progress + "%");
    }
}
