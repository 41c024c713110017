/*
 * Shows one image full-screen on black, loaded through Glide from the "url" intent extra, and
 * closes with a fade when the image is tapped. The ImageView itself is the whole content view, so
 * any tap on the screen closes the page.
 */
package com.dormenix.shoplittlecat.videoModule;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormenix.shoplittlecat.activity.BaseActivity;

/**
 * 查看大图，点击图片淡出关闭
 */
public class ShowBigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        // Glide ties the load to this activity, so the request stops when the activity is
        // destroyed.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the fade replaces the default exit animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
}
