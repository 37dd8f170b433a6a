/*
 * Handles the click for area choice 4: cancels the guide dialog, passes 4 to
 * CC3XSplashScreen.saveCurrentArea, calls clearStartFlag, then opens LBTabActivity.
 */
package com.oblator.help;

import android.content.Intent;
import android.view.View;

import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.LBTabActivity;

class GuideChoiceClickListener4 implements View.OnClickListener {

	final GuideActivity activity;
	
	GuideChoiceClickListener4(GuideActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.cancel();
		
		//save the current area information
		CC3XSplashScreen.saveCurrentArea(4);
		CC3XSplashScreen.clearStartFlag();
        
        Intent intent = new Intent(activity, LBTabActivity.class);
        activity.startActivity(intent);
        // Calling finish after startActivity removes the guide from the back stack, so Back does
        // not return to it.
        activity.finish();
	}
}
