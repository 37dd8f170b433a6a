/*
 * Opens the all-videos screen for the camera at the fixed position, passing its stored name and
 * id, then closes the dialog. It does not check the group kind first.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.helloworld.AllVideoActivity;

class OpenVideoListListener implements OnClickListener{

    final Group1FolderActivity activity;
    final int position;
    OpenVideoListListener(Group1FolderActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent it = new Intent(activity,AllVideoActivity.class);
        it.putExtra("camera_name", activity.db.getName2(activity.macs[position]));
        it.putExtra("cameraid", activity.macs[position]);
        activity.startActivity(it);
        activity.dialog.cancel();
    }
    
}
