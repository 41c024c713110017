package com.ixvevan.client.business;

import android.content.Context;

import com.ixvevan.client.constant.VRVirtualJoysticDirection;

/**
 * Drives the native VR render manager for YuvVideoRenderer. Every call must run on the GL thread
 * that owns the context made in onSurfaceCreated.
 */
final class VrController {
    private final NativeVRLibrary vrLibrary = new NativeVRLibrary();

    VrController(Context context) {
    }

    void initRenderManager(int projectionMode) {
        vrLibrary.VRRenderManager(projectionMode);
    }

    void setProjectionMode(int mode) {
        vrLibrary.setProjectionMode(mode);
    }

    void setSize(int width, int height) {
        vrLibrary.setSize(width, height);
    }

    void updateTexture(int width, int height, int gridSize, float distortionScale, byte[] y, byte[] u,
                       byte[] v, float fx, float fy, float a, float b, float scale) {
        vrLibrary.updateTexture(width, height, gridSize, distortionScale, y, u, v, fx, fy, a, b, scale);
    }

    void update() {
        vrLibrary.update();
    }

    void display() {
        vrLibrary.display();
    }

    void destroy() {
        vrLibrary.destroy();
    }

    void enableAutoCruise(boolean enable) {
        vrLibrary.enableAutoCruise(enable);
    }

    void handleJoystick(VRVirtualJoysticDirection direction) {
        vrLibrary.handleSimulatorVirtualJoysticControl(direction.intValue());
    }

    /**
     * state is a VRTouchState value; velocity is in pixels per second.
     */
    void handleTouch(float x, float y, float velocityX, float velocityY, int state) {
        vrLibrary.handleTouch(x, y, velocityX, velocityY, state);
    }

    void handleDoubleClick(float x, float y) {
        vrLibrary.handleDoubleClick(x, y);
    }

    void handlePinScale(float scale) {
        vrLibrary.handlePinScale(scale);
    }
}
