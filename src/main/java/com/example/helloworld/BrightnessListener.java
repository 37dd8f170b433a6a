package com.example.helloworld;

import android.widget.SeekBar;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * The brightness or contrast bar of MyFragment (type 1 brightness, 2 contrast, 0..255): the value is sent to
 * the camera when the user lets go of the bar.
 */
class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final MyFragment fragment;
    final int type;

    BrightnessListener(MyFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = seekBar.getProgress();
        if (type == 1) {
            fragment.brightness = value;
        } else {
            fragment.contrast = value;
        }
        NativeCaller.PPPPCameraControl(fragment.deviceId, type, value);
    }
}
