package com.ixvevan.client.util;

/**
 * Zoom limits, pinch speed and starting zoom that TouchHelper reads once in
 * setTouchGestureListener.
 */
public interface TouchGestureListener {
    float getMinZoom();

    float getMaxZoom();

    float getZoomSpeed();

    float getZoom();
}
