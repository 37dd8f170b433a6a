package com.oblator.help;

/**
 * Two modes for interpreting touch events
 **/
public enum TouchMode {
    /**
     * ZOOM is the listener's default; PAN moves the content instead of scaling it.
     */
    PAN, ZOOM
}
