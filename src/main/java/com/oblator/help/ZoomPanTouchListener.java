package com.oblator.help;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Listener for implementing scale and pan.
 * Changes are written to a ZoomState and published via notifyObservers.
 **/
public class ZoomPanTouchListener implements View.OnTouchListener {
    // Pan state
    private float lastX, lastY;

    // Currently set touch mode
    private TouchMode mode = TouchMode.ZOOM;

    // Gesture detector
    private GestureDetector gestureDetector;

    private ZoomState zoomState;

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setMode(TouchMode _mode) {
        mode = _mode;
    }

    public void setZoomState(ZoomState _zoomState) {
        zoomState = _zoomState;
    }

    /**
     * The gesture detector sees each event first; only events it leaves unconsumed drive zoom or
     * pan. zoomState must be set before any move arrives.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Forward event first to gestures
        if (gestureDetector != null && gestureDetector.onTouchEvent(e)) {
            // The gesture detector took care of it
            return true;
        }

        // Get action and mouse position
        int action = e.getAction();
        float x = e.getX();
        float y = e.getY();

        switch (action) {
            // Mouse down, record last position
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Pull out mouse movement since last event
                float dx = (x - lastX) / v.getWidth();
                // Movement is a fraction of the view size, so 1.0 means a full width or height.
                float dy = (y - lastY) / v.getHeight();

                // Modify scale or pan within zoomState
                if (mode == TouchMode.ZOOM) {
                    // Dragging up zooms in. A move of -0.1 of the height multiplies the scale by
                    // 20^0.1, about 1.35.
                    zoomState.setScale( zoomState.getScale() * (float)Math.pow(20.0f, -dy) );
                    zoomState.notifyObservers();
                }
                else {
                    // The pan moves opposite to the finger, in view-size units.
                    zoomState.setPanX( zoomState.getPanX() - dx );
                    zoomState.setPanY( zoomState.getPanY() - dy );
                    zoomState.notifyObservers();
                }

                // Remember this touch position for the next move event
                lastX = x;
                lastY = y;
                break;
        }
        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
