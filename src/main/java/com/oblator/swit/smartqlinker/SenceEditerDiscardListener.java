package com.oblator.swit.smartqlinker;

import com.oblator.irswitch.scene.SceneManager;

import android.view.View;

/**
 * Listens for the Discard clicks on the sence editor view.
 * Exits the activity without saving.
 */
class SenceEditerDiscardListener implements View.OnClickListener {
    final SenceEditerDeviceActivity activity;

    SenceEditerDiscardListener(SenceEditerDeviceActivity editer) {
        this.activity = editer;
    }

    @Override
    public void onClick(View v) {

        if (SceneManager.scenes != null)
            SceneManager.scenes.clear();
        activity.finish();
    }
}
