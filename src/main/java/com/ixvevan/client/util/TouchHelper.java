/*
 * Turns raw MotionEvents into gesture callbacks. onTouch handles down, up and two-finger pinch,
 * then passes every event to a GestureDetector that reports taps, double taps and scroll positions
 * with velocity. A pinch zooms relative to the finger distance at its start, scaled by zoomSpeed
 * and clamped to minZoom..maxZoom. Those bounds come from setTouchGestureListener, which also
 * dispatches the clamped starting zoom.
 */
package com.ixvevan.client.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.ixvevan.client.constant.VRTouchState;

public class TouchHelper {
    private int touchMode;
    /**
     * 0 while one finger is down. 1 from the second finger's down until UP or CANCEL, during which
     * single taps, scrolls and flings are ignored.
     */
    private int state = 0;
    private VelocityTracker velocityTracker;
    private GestureListener listener;
    private GestureDetector gestureDetector;
    private PinchState pinch = new PinchState();
    private TapListener tapListener;
    /**
     * The last zoom dispatched. Each pinch uses it as its base, so zoom continues from where the
     * previous pinch ended.
     */
    private float scale = 1f;
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Reset to zero on ACTION_DOWN and updated on each scroll, so the end state reports the last
     * scroll velocity.
     */
    private TouchPoint velocity;

    private boolean scaleEnabled;//是否可以操作缩放
    private float maxZoom;
    private float minZoom;
    private float zoomSpeed;
    private float zoom;

    public TouchHelper(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (state == 1) {
                    return false;
                }
                tapListener.onSingleTap(event);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // The tracker is obtained once and cleared on each new gesture, so its velocity
                // uses only the current gesture's movements.
                if (velocityTracker == null)
                    velocityTracker = VelocityTracker.obtain();
                else
                    velocityTracker.clear();
                velocityTracker.addMovement(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (listener != null) {
                    listener.onDoubleTap();
                }

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (state == 1) {
                    return false;
                }

                velocityTracker.addMovement(e2);
                // Units of 1000 give velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);


                if (listener != null) {

                    if (velocity != null) {
                        velocity.setX(velocityTracker.getXVelocity());
                        velocity.setY(velocityTracker.getYVelocity());
                    } else {
                        velocity = new TouchPoint(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    }

                    lastX = e2.getX();
                    lastY = e2.getY();

                    listener.onTouchState(lastX, lastY, velocity, VRTouchState.VRTouchStateMove.intValue());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (state == 1) {
                    return false;
                }

                return true;
            }
        });
    }

    public boolean onTouch(MotionEvent event, int touchMode) {
        this.touchMode = touchMode;
        int action = event.getAction();
        // Masking removes the pointer-index bits that multi-touch actions carry.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                velocity = new TouchPoint(0, 0);
                listener.onTouchState(lastX, lastY, velocity, VRTouchState.VRTouchStateBegan.intValue());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                lastY = event.getY();
                // CANCEL resets the pinch state like UP but sends no end callback.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onTouchState(lastX, lastY, velocity, VRTouchState.VRTouchStateEnd.intValue());
                    }
                }
                state = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (state == 1 && event.getPointerCount() > 2) {
                    // The shift gives the index of the lifted pointer. With three fingers down, if
                    // pointer 0 or 1 lifts, the pinch restarts from the two that stay, so the zoom
                    // does not jump.
                    if ((event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0) {
                        startPinch(event.getX(1), event.getY(1), event.getX(2), event.getY(2));
                    } else if ((event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 1) {
                        startPinch(event.getX(0), event.getY(0), event.getX(2), event.getY(2));
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                state = 1;
                // The pinch starts from the first two pointers and takes the current scale as its
                // base.
                startPinch(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == 1 && event.getPointerCount() > 1) {
                    applyScale(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                }
                break;
        }

        // The detector sees every event after this method's own handling, and its result is
        // returned to the caller.
        return gestureDetector.onTouchEvent(event);
    }

    private void applyScale(float currentDistance) {
        if (scaleEnabled) {
            dispatchZoom(pinch.computeScale(currentDistance));
        }

    }

    private void dispatchZoom(float zoom) {
        if (listener != null) {
            listener.onZoom(zoom);
        }
        // Stored even with no listener, so the next pinch and setTouchGestureListener's starting
        // zoom are kept as the base.
        scale = zoom;
    }

    private void startPinch(float fX, float fY, float sX, float sY) {
        pinch.start(fX, fY, sX, sY);
    }

    private static float distance(float fX, float fY, float sX, float sY) {
        return (float) Math.sqrt(Math.pow(fX - sX, 2) + Math.pow(fY - sY, 2));
    }

    private class PinchState {
        private float startX;
        private float startY;
        private float endX;
        private float endY;
        private float startDistance;
        private float baseScale;
        private float scale;

        public void start(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.startDistance = distance(startX, startY, endX, endY);
            this.baseScale = TouchHelper.this.scale;
        }

        public float computeScale(float currentDistance) {
            // Two pointers at the same point give a zero start distance. The first move's distance
            // then becomes the reference, so that move changes nothing.
            if (startDistance == 0f) {
                startDistance = currentDistance;
            }
            // Example: startDistance 200, currentDistance 300, zoomSpeed 2 and baseScale 1 give a
            // bias of 1 and a scale of 2, which a maxZoom of 1.5 clamps to 1.5.
            float scaleBias = ((currentDistance / startDistance) - 1f) * zoomSpeed;
            scale = baseScale + scaleBias;
            scale = Math.max(scale, minZoom);
            scale = Math.min(scale, maxZoom);
            return scale;
        }
    }


    public interface TapListener {
        void onSingleTap(MotionEvent event);
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }


    public interface GestureListener {
        void onDoubleTap();

        void onZoom(float zoom);

        void onTouchState(float x, float y, TouchPoint velocity, int state);
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setTouchGestureListener(TouchGestureListener touchGestureListener) {
        minZoom = touchGestureListener.getMinZoom();
        maxZoom = touchGestureListener.getMaxZoom();
        zoomSpeed = touchGestureListener.getZoomSpeed();
        zoom = touchGestureListener.getZoom();
        // The starting zoom is clamped to the bounds, and dispatching it also sets scale, so the
        // first pinch grows from this value.
        zoom = Math.max(minZoom, zoom);
        zoom = Math.min(maxZoom, zoom);
        dispatchZoom(zoom);
    }
}
