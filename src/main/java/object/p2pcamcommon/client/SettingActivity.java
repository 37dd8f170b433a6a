/*
 * Shows the settings menu for one camera, whose id and name arrive as intent extras and are
 * forwarded unchanged to each sub-settings screen. onCreate reads the extras, inflates the layout
 * and wires every button to onClick, which dispatches by view id to a screen launch, the about
 * dialog, or closing. A broadcast receiver for the "myback" action is registered in onStart and
 * unregistered in onDestroy.
 */
package object.p2pcamcommon.client;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set in readIntentExtras and passed on as the "cameraid" extra to each sub-settings activity;
	 * null when the launching intent carries no such extra.
	 */
	String cameraId;
	private TextView titleView;
	private String cameraName;
	private Button backButton;
	private Button wifiButton;
	private Button apButton;
	private Button userButton;
	private Button dateButton;
	private Button alarmButton;
	private Button mailButton;
	private Button ftpButton;
	private Button sdCardButton;
	private Button aboutButton;
	private final int slot0=0;
	private final int slot1=1;
	private final int slot2=2;
	private final int slot3=3;
	private final int slot4=4;
	private final int slot5=5;
	private final int slot6=6;
	/**
	 * Created and registered lazily in onStart and unregistered in onDestroy, so it stays active
	 * while the activity is stopped.
	 */
	private SettingBackReceiver receiver=null;
	
	/**
	 * Must run before the title is set in onCreate, since the title concatenates cameraName; a
	 * missing "camera_name" extra shows up as the text null.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		cameraId = intent.getStringExtra("cameraid");
		cameraName = intent.getStringExtra("camera_name");
    }
	/**
	 * Looks up views in the inflated camera_setting layout, so it must run after setContentView,
	 * and makes this activity the single click listener for all of them.
	 */
	private void bindViews(){
		titleView=(TextView) findViewById(R.id.setting_title);
		backButton = (Button) findViewById(R.id.setting_back);
		wifiButton=(Button) findViewById(R.id.camera_set_wifi);
		apButton=(Button) findViewById(R.id.camera_set_ap);
		alarmButton=(Button) findViewById(R.id.camera_set_alarm);
		userButton=(Button) findViewById(R.id.camera_set_user);
		mailButton=(Button) findViewById(R.id.camera_set_mail);
		ftpButton=(Button) findViewById(R.id.camera_set_ftp);
		sdCardButton=(Button) findViewById(R.id.camera_set_sdcard);
		dateButton=(Button) findViewById(R.id.camera_set_time);
		aboutButton=(Button) findViewById(R.id.camera_set_about);
		aboutButton.setOnClickListener(this);
		wifiButton.setOnClickListener(this);
		apButton.setOnClickListener(this);
		userButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		alarmButton.setOnClickListener(this);
		mailButton.setOnClickListener(this);
		ftpButton.setOnClickListener(this);
		sdCardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	/**
	 * Builds and shows a new dialog on each call; nothing is cached, so repeated taps each open
	 * another dialog.
	 */
	public void showAboutDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setIcon(R.drawable.abc_ic_menu_cut_mtrl_alpha);
		alertDialog.setTitle(this.getResources().getString(R.string.camera_set_about));
		alertDialog.setMessage(R.string.camera_set_about_content);
		// The positive button, labelled as the reboot it is, is handled by SettingRebootListener; the
		// null negative listener just dismisses.
		alertDialog.setPositiveButton(R.string.camera_reboot, new SettingRebootListener(
				SettingActivity.this));
		alertDialog.setNegativeButton(R.string.cancel, null);
		alertDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Each settings button opens its matching activity with the same two extras and the same
		// slide animation; any other id falls to default and is ignored.
		switch (v.getId()) {
		case R.id.camera_set_wifi:
			Intent intent=new Intent(this, SettingWifiActivity.class);
			intent.putExtra("cameraid", cameraId);
			intent.putExtra("camera_name", cameraName);
			startActivity(intent);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		case R.id.camera_set_ap:
			Intent intentAp=new Intent(this, SettingApActivity.class);
			intentAp.putExtra("cameraid", cameraId);
			intentAp.putExtra("camera_name", cameraName);
			startActivity(intentAp);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		case R.id.camera_set_user:
			Intent intentUser=new Intent(this, SettingUserActivity.class);
			intentUser.putExtra("cameraid", cameraId);
			intentUser.putExtra("camera_name", cameraName);
			startActivity(intentUser);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		case R.id.camera_set_alarm:
			Intent intentAlarm=new Intent(this, SettingAlarmActivity.class);
			intentAlarm.putExtra("cameraid", cameraId);
			intentAlarm.putExtra("camera_name", cameraName);
			startActivity(intentAlarm);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		case R.id.camera_set_mail:
			Intent intentMail=new Intent(this, SettingMailActivity.class);
			intentMail.putExtra("cameraid", cameraId);
			intentMail.putExtra("camera_name", cameraName);
			startActivity(intentMail);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		case R.id.camera_set_ftp:
			Intent intentFtp=new Intent(this, SettingFtpActivity.class);
			intentFtp.putExtra("cameraid", cameraId);
			intentFtp.putExtra("camera_name", cameraName);
			startActivity(intentFtp);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		case R.id.camera_set_sdcard:
			Intent intentsdcard=new Intent(this, SettingSDCardActivity.class);
			intentsdcard.putExtra("cameraid", cameraId);
			intentsdcard.putExtra("camera_name", cameraName);
			startActivity(intentsdcard);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		case R.id.camera_set_time:
			Intent intentdate=new Intent(this, SettingDateActivity.class);
			intentdate.putExtra("cameraid", cameraId);
			intentdate.putExtra("camera_name", cameraName);
			startActivity(intentdate);
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_right);
			break;
		// Finishes first, then overrides the exit transition so closing uses this pair instead of
		// the default animation.
		case R.id.setting_back:
			SettingActivity.this.finish();
			overridePendingTransition(2130968598, R.anim.my_scale_action);
			break;
		// Opens a dialog rather than a new screen, so no camera extras are passed here.
		case R.id.camera_set_about:
			showAboutDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_setting);
		bindViews();
		// Title reads as the camera name, two spaces, then the localized section label.
		titleView.setText(cameraName+"  "+this.getResources().getString(R.string.camera_setion));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards the case where onStart never ran, so no receiver was registered.
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground while the receiver lives until onDestroy;
		// the check prevents stacking duplicate registrations.
		if(receiver==null){
			receiver=new SettingBackReceiver(this);
			IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction("myback");
			registerReceiver(receiver, intentFilter);
		}
	}
}
