/*
 * An Observable that holds a scale and a pan. Each setter marks the state changed only when the
 * new value differs, and observers hear nothing until a caller invokes notifyObservers.
 */
package com.oblator.help;

import java.util.Observable;

/**
 * ZoomState allows the zoom state to be shared between views
 **/
public class ZoomState extends Observable {
    // Current scale
    private float scale = 0;

    public float getPanX() {
        return panX;
    }



    /**
     * Returns the smaller of scale and scale * zoom. With scale 2, a zoom of 1.5 returns 2 and a
     * zoom of 0.5 returns 1.
     */
    public float clampZoomIn(float zoom) {
        return Math.min(scale, scale * zoom);
    }

    public float getPanY() {
        return panY;
    }


    /**
     * With scale 2, a zoom of 4 returns 0.5, while any zoom below 1 returns scale unchanged.
     */
    public float clampZoomOut(float zoom) {
        return Math.min(scale, scale / zoom);
    }

    // Current pan
    private float panX = 0, panY = 0;

    public float getScale() {
        return scale;
    }

    public void setPanX(float _panX) {
        if (_panX != panX) {
            panX = _panX;
            setChanged();
        }
    }

    public void setPanY(float _panY) {
        if (_panY != panY) {
            panY = _panY;
            setChanged();
        }
    }

    public void setScale(float _scale) {
        if (_scale != scale) {
            scale = _scale;
            setChanged();
        }
    }
}
