/*
 * Shows a title-less dialog built from any layout resource; setText and setOnCustomClickListener
 * look up views in that layout by id and return the dialog, so calls can be chained.
 */
package com.dormenix.shoplittlecat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog showing the given layout; callers fill its texts and buttons by view id.
 */
public class CustomDialog extends Dialog {

    public interface OnCustomClickListener {
        void onclick(CustomDialog dialog);
    }

    public CustomDialog(Context context, int layoutResId) {
        super(context);
        // Must come before setContentView, since Android does not accept window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }

    /**
     * The id must name a TextView in the layout: a missing id makes findViewById return null and
     * the call throw NullPointerException, and any other view type throws ClassCastException.
     */
    public CustomDialog setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }

    /**
     * The listener receives this dialog so it can dismiss it; a click does not dismiss the dialog
     * by itself.
     */
    public CustomDialog setOnCustomClickListener(int viewId, final OnCustomClickListener listener) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(CustomDialog.this);
            }
        });
        return this;
    }
}
