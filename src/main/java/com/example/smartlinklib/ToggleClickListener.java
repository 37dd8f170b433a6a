/*
 * Toggles linking on each click. When idle, it builds a fresh SmartLinkManager, reads the SSID and
 * trimmed password, relabels the button and starts the search. When linking, it stops the manager,
 * restores the label and clears the flag.
 */
package com.example.smartlinklib;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    
    final MainActivity activity;
    
    ToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (!activity.linking) {

            activity.linking = true;
            activity.manager = SmartLinkManager.create(activity);
            
            String ssid = activity.getSsid();
            String pass = activity.passwordInput.getText().toString().trim();
            
            // The label change goes through the handler's message queue, so it shows only after
            // onClick returns.
            activity.handler.sendEmptyMessage(1);
                        
            activity.manager.start(ssid, pass);
            // The callback is attached only after start returns.
            activity.manager.setCallback(activity.callback);

        } else {
        	 activity.manager.stop();
        	 activity.handler.sendEmptyMessage(2);
        	 activity.linking = false;

        }

    }
}
