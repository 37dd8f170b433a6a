package com.oblator.irswitch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

/**
 * Picks the type (0 air conditioner, 1 TV, 2 DVB, 3 music, 4 custom) and the name of a new remote
 * of the IR blaster given by the extra "irmac". The arrows step through the types, and confirm
 * returns the choice to IrMainActivity.
 */
public class IrAddActivity extends Activity {
	/** Icon per remote type, also used by the left menu of IrMainActivity. */
	static final int[] TYPE_ICONS = { R.drawable.circle_mode, R.drawable.onoff,
			R.drawable.circle_channel, R.drawable.voice_up, R.drawable.circle_custmize };

	int selectedIndex = 0;
	EditText inputEdit;
	int[] titleIds = { R.string.ir_type_ac, R.string.ir_type_tv, R.string.ir_type_dvb,
			R.string.ir_type_music, R.string.ir_type_custom };
	ImageView iconView;
	int[] iconIds = TYPE_ICONS;
	SmartQlinkerDatabase deviceDb;
	String mac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ir_add_layout);
		deviceDb = SmartQlinkerDatabase.getInstance();
		mac = getIntent().getStringExtra("irmac");
		inputEdit = (EditText) findViewById(R.id.ir_add_name);
		iconView = (ImageView) findViewById(R.id.ir_add_icon);
		View.OnClickListener arrowListener = new IrAddArrowListener(this);
		findViewById(R.id.ir_letfbtn).setOnClickListener(arrowListener);
		findViewById(R.id.ir_rightbtn).setOnClickListener(arrowListener);
		Button confirmButton = (Button) findViewById(R.id.ir_add_confirm);
		confirmButton.setOnClickListener(new IrAddConfirmListener(this));
		inputEdit.setText(titleIds[selectedIndex]);
		iconView.setImageResource(iconIds[selectedIndex]);
	}
}
