// Stands in for the native camera library's VR renderer (NativeVRLibrary): calls are accepted and
// their settings kept; nothing is drawn.
package com.ixvevan.client.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ixvevan.client.business.NativeVRLibrary")
public class ShadowNativeVRLibrary {
    int mode;
    float width, height, scale = 1;
    boolean cruise;

    @Implementation
    public void VRRenderManager(int projectionMode) { mode = projectionMode; }

    @Implementation
    public void setProjectionMode(int mode) { this.mode = mode; }

    @Implementation
    public void setSize(float x, float y) {
        width = x;
        height = y;
    }

    @Implementation
    public void updateTexture(int width, int height, int ty, float far, byte[] y, byte[] u, byte[] v,
                              float aspectRatio, float angle, float x, float yf, float z) {
    }

    @Implementation
    public void update() { }

    @Implementation
    public void display() { }

    @Implementation
    public void destroy() { }

    @Implementation
    public void handleTouch(float x, float y, float xf, float yf, int axis) { }

    @Implementation
    public void handleDoubleClick(float x, float y) { }

    @Implementation
    public void handlePinScale(float sc) { scale *= sc; }

    @Implementation
    public void enableAutoCruise(boolean enabled) { cruise = enabled; }

    @Implementation
    public void handleSimulatorVirtualJoysticControl(int direction) { }
}
