/*
 * Declares the native, void-returning bindings of a VR renderer: it is created with a projection
 * mode, sized, fed separate Y, U and V planes through updateTexture, drawn with update and
 * display, steered by touch, pinch and joystick input, and released with destroy.
 */
package com.ixvevan.client.business;

final class NativeVRLibrary {
    public native void VRRenderManager(int ProjectionMode);

    public native void setProjectionMode(int mode);

    public native void setSize(float x, float y);

    public native void updateTexture(int width, int height, int ty, float far, byte[] yByteBuffer, byte[] uByteBuffer, byte[] vByteBuffer, float aspectRatio, float angle, float x, float y, float z);

    public native void update();

    public native void display();

    public native void destroy();

    public native void handleTouch(float x, float y, float xf, float yf, int axis);

    public native void handleDoubleClick(float x, float y);

    public native void handlePinScale(float sc);

    public native void enableAutoCruise(boolean enabled);

    public native void handleSimulatorVirtualJoysticControl(int direction);
}
