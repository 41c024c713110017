/*
 * Registers HMGlideModule's Glide setup for the app through @GlideModule.
 */
package com.dormenix.shoplittlecat.videoModule;

import com.bumptech.glide.annotation.GlideModule;
import com.ixvevan.client.glide.HMGlideModule;

@GlideModule
public class MyGlideModule extends HMGlideModule {

}
