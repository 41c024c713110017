/*
 * Shows a BaseSubActivity page from the activity_progress_sub layout, whose web view has the id
 * progress_webView. It fills the base class's six view fields from that layout and then calls
 * init.
 */
package com.dormenix.shoplittlecat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dormenix.shoplittlecat.R;

public class ProgressSubActivity extends BaseSubActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_sub);

        webView = findViewById(R.id.progress_webView);
        refreshLayout = findViewById(R.id.load_and_refresh_view);
        titleBar = findViewById(R.id.title_bar);
        clickImage = findViewById(R.id.click_image);
        loadingImage = findViewById(R.id.loading_image);
        networkLinear = findViewById(R.id.network_linear);

        init();
    }
}
