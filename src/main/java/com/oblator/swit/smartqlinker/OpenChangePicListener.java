/*
 * Closes the dialog and opens the picture-change screen through the parent activity with request
 * code 13, so the parent, not this activity, receives the result.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenChangePicListener implements View.OnClickListener {

	final SenceActivity activity;
	OpenChangePicListener(SenceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		this.activity.dialog.cancel();
		
		Intent intent = new Intent();
		
		/* 指定intent要启动的类 */
		intent.setClass(this.activity,
				com.oblator.swit.smartqlinker.ChangeScenePicTivity.class);
		
		Bundle bundle = new Bundle();
		// The extra's key is the literal string "true", and its value is true.
		bundle.putBoolean("true", true);
		intent.putExtras(bundle);

		/* 通过Intent对象启动另外一个Activity */
		this.activity.getParent().startActivityForResult(intent,
				13);
	}

}
