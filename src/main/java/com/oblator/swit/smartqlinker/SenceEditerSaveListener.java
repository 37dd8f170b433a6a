/*
 * Saves the edited scene's device rows, records the returned index against the scene name, then
 * clears the shared scene list and closes the editor.
 */
package com.oblator.swit.smartqlinker;

import com.oblator.irswitch.scene.SceneManager;

import android.view.View;

/**
 * Listens for save clicks on the sence editor view.
 * Saves the scene and closes the activity.
 */
class SenceEditerSaveListener implements View.OnClickListener {
    final SenceEditerDeviceActivity activity;

    SenceEditerSaveListener(SenceEditerDeviceActivity editer) {
        this.activity = editer;
    }

    @Override
    public void onClick(View v)  {
        // The five item arrays are indexed together, and itemCount is passed with them as the row
        // count.
        int senceIndex = activity.dbHelper.saveSceneDevices(activity.sceneName, activity.itemKinds,
                activity.itemMacs, activity.itemValues, activity.itemChecked, activity.itemCount);
        boolean ok = activity.dbHelper.setSceneNum(activity.sceneName, senceIndex);
        if (ok)
        {
            activity.logMessage(activity.debugLogEnabled, "");
        }

        // The shared scene list is cleared whether or not setSceneNum succeeded, the same way as
        // on the discard path.
        if (SceneManager.scenes != null)
            SceneManager.scenes.clear();
        activity.finish();
    }
}
