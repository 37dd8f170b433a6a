package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Listens for click events on sence item name text views.
 * When tapped, loads the sence and starts sending it to the devices.
 */
class SenceItemClickListener implements View.OnClickListener {

    final SenceListAdapter adapter;

    SenceItemClickListener(SenceListAdapter senceListAdapter) {
        adapter = senceListAdapter;
    }

    @Override
    public void onClick(View nameView) {
        int position = (Integer) nameView.getTag();
        if(!AppConfig.finished) {
            ListDeviceActivity.skipRefresh = true;
            if(adapter.activity.deviceSender != null) {

                adapter.activity.loadSences(adapter.activity.senceNames[position],
                        adapter.activity.types, adapter.activity.addresses,
                        adapter.activity.states, adapter.activity.kinds);

                // Get device kinds for each sence entry
                for(int k = 0; k < adapter.activity.senceLength; k++) {
                    adapter.activity.kinds[k] = adapter.activity.dbHelper.getNetKind(ListDeviceActivity.macToString(adapter.activity.addresses[k]));
                }

                if(adapter.activity.senceLength == 0) {
                    adapter.activity.showToast(R.string.nodevice);
                } else {
                    new Thread(adapter.activity).start();
                    adapter.activity.showWaiting();
                    adapter.activity.refreshSenceNames();
                }
            }
        }
    }
}
