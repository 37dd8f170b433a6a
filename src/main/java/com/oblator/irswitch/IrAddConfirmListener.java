/*
 * Confirms the add screen: reads the typed name, rejects it if a record with that name already
 * exists for the activity's mac, and otherwise returns the name, icon and type to the caller as
 * the result.
 */
package com.oblator.irswitch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;

class IrAddConfirmListener implements View.OnClickListener {

    final IrAddActivity activity;

    IrAddConfirmListener(IrAddActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        String deviceName = activity.inputEdit.getText().toString();
        // Duplicate check is by mac and name together, so the same name under another mac passes.
        boolean exist = activity.deviceDb.hasFileRecord(activity.mac, deviceName);
        if (exist) {
            Toast.makeText(activity, R.string.deviceexist, // 提示用户对应的记录已经存在
                    Toast.LENGTH_LONG).show();
        } else {
            // "imagename" carries the icon's resource id as an int, not a name.
            int image = activity.iconIds[activity.selectedIndex];
            Bundle bundle = new Bundle();
            bundle.putString("devicename", deviceName);
            bundle.putInt("imagename", image);
            // The device type sent back is the selection index itself, from 0 to 4.
            bundle.putInt("devicetype", activity.selectedIndex);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
