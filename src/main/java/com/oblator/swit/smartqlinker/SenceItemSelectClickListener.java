/*
 * Handles a tap on a scene icon and highlights its row. Outside edit mode, it loads the scene's
 * devices and looks up each device's network kind. It then starts sending on a new thread with a
 * waiting indicator, or shows a toast when the scene has no devices.
 */
package com.oblator.swit.smartqlinker;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Listens for click events on sence item icons. When tapped, highlights
 * the selected item and triggers execution of the corresponding sence.
 */
class SenceItemSelectClickListener implements View.OnClickListener {
    final SenceListAdapter adapter;

    SenceItemSelectClickListener(SenceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View iconView) {
        LinearLayout linearLayout = (LinearLayout) iconView.getParent();
        if (adapter.selectedItem != null) {
            if (adapter.selectedItem != linearLayout) {
                adapter.selectedItem.setBackgroundResource(R.drawable.grayback);
            }
        }
        linearLayout.setBackgroundResource(R.drawable.scenebackgroup);
        adapter.selectedItem = linearLayout;

        if(!AppConfig.finished) {
            int position = (Integer) iconView.getTag();
            // The flag is set before the sender check, so it stays set even when deviceSender is
            // null and nothing is sent.
            ListDeviceActivity.skipRefresh = true;
            if(adapter.activity.deviceSender != null) {

                adapter.activity.loadSences(adapter.activity.senceNames[position],
                        adapter.activity.types, adapter.activity.addresses,
                        adapter.activity.states, adapter.activity.kinds);

                // Get device kinds for each sence entry
                for(int k = 0; k < adapter.activity.senceLength; k++) {
                    Log.d("", "");
                    // Each address is turned into its MAC string to look up the kind. senceLength
                    // bounds the loop, so only the loaded entries are overwritten.
                    adapter.activity.kinds[k] = adapter.activity.dbHelper.getNetKind(ListDeviceActivity.macToString(adapter.activity.addresses[k]));
                }

                if(adapter.activity.senceLength == 0) {
                    adapter.activity.showToast(R.string.nodevice);
                } else {
                    // The activity itself is the Runnable, so sending runs off the UI thread while
                    // this thread shows the waiting indicator and refreshes the names.
                    new Thread(adapter.activity).start();
                    adapter.activity.showWaiting();
                    adapter.activity.refreshSenceNames();
                }
            }
        }
    }
}
