/*
 * Extends BridgeWebView with a horizontal ProgressBar added as a child at its top-left, full width
 * and the height of a dimension resource. Both constructors add the bar, and getProgressView hands
 * it out so that other code can set its progress and visibility.
 */
package com.dormenix.shoplittlecat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;

/**
 * A BridgeWebView with a thin loading bar along its top, which BridgeWebChromeClient drives.
 */
public class ProgressWebView extends BridgeWebView {

    private ProgressBar progressView;

    public ProgressWebView(Context context) {
        super(context);
        addProgressView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addProgressView(context);
    }

    private void addProgressView(Context context) {
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The four-argument LayoutParams sets the width, the height from the dimension resource
        // and a position at x 0, y 0, which places the bar along the top edge.
        progressView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.title_bar_progress_height), 0, 0));
        addView(progressView);
    }

    public ProgressBar getProgressView() {
        return progressView;
    }
}
