/*
 * Activity that only runs the base-class creation step and adds no layout or behavior of its own.
 */
package object.p2pcamcommon.client;

import android.os.Bundle;

import com.oblator.swit.smartqlinker.BaseActivity;

public class RemotePictureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
