package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/** Shows the string resource briefly. */
	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Shows the string resource as a message, longer than a toast. */
	public void showMessage(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	/** The Menu key's menu: the alarm log of every camera, and exit, which closes the given screen. */
	public void showMenu(Activity activity) {
		new AlertDialog.Builder(activity)
				.setItems(new CharSequence[] {activity.getString(R.string.alarm_log_title), activity.getString(R.string.exit)},
						new MenuListener(activity))
				.show();
	}

}
