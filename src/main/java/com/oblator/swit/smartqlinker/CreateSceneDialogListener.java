/*
 * Creates a scene from the typed name by inserting its row, creating its device table and adding
 * it to the list. Each step runs only if the step before it returned true.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class CreateSceneDialogListener implements DialogInterface.OnClickListener {
    final SenceActivity activity;
    CreateSceneDialogListener(SenceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String sceneName = this.activity.inputEditText.getText().toString();
        this.activity.hideKeyboard();

        // Empty names are ignored without a message. A name that already exists shows the
        // nameexist toast and changes nothing.
        if(sceneName.length() > 0){
            if(this.activity.dbHelper.hasScene(sceneName)){
                this.activity.showToast(R.string.nameexist);
            }
            else {
                if(this.activity.dbHelper.insertScene(0, sceneName, (byte) 0x00)){
                    if(this.activity.dbHelper.createDeviceTable(sceneName)){
                        this.activity.addSenceItem(sceneName, 0, 0);
                    }
                }
            }
        }
    }
}
