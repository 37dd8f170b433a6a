/*
 * Full-screen activity that pops up a cancelable, full-width dialog of nine region buttons from
 * the startareadialog layout. It does this on creation and again each time startbutton is invoked.
 * Each button gets its own listener object holding this activity, so the action for each region
 * lives in those listener classes.
 */
package com.oblator.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.oblator.swit.smartqlinker.R;

public class GuideActivity extends Activity {

	/**
	 * Must run before setContentView in onCreate, because Android rejects requestWindowFeature
	 * once content has been set.
	 */
	private void hideTitleBar() {
		// 未全屏之前调用
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	AlertDialog dialog;

	// 显示区域选择对话框
	private void showAreaDialog() {
		// Every call builds a fresh dialog and overwrites this field; an earlier dialog is not
		// dismissed here.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window win = dialog.getWindow();
		// The custom layout is put on the window only after show(), once the dialog has built its
		// window content, and the buttons are then looked up through that window.
		win.setContentView(R.layout.startareadialog);

		// The width is set to fill the screen after the content is in place, and the height wraps
		// the buttons.
		dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		Button title = (Button) win.findViewById(R.id.area_title);

		Button area0 = (Button) win.findViewById(R.id.area_btn00);
		Button area1 = (Button) win.findViewById(R.id.area_btn11);
		Button area2 = (Button) win.findViewById(R.id.area_btn22);
		Button area3 = (Button) win.findViewById(R.id.area_btn33);
		Button area4 = (Button) win.findViewById(R.id.area_btn44);
		Button area5 = (Button) win.findViewById(R.id.area_btn55);
		Button area6 = (Button) win.findViewById(R.id.area_btn66);

		Button area7 = (Button) win.findViewById(R.id.area_btn77);
		Button area8 = (Button) win.findViewById(R.id.area_btn88);
		title.setText(R.string.selectarea);
		area0.setText(R.string.areaasia);
		area1.setText(R.string.areaeurope);
		area2.setText(R.string.areaaustralia);
		area3.setText(R.string.areanorthamerica);
		area4.setText(R.string.areasouthamerica);
		area5.setText(R.string.areaafrica);
		area6.setText(R.string.areachina);
		area7.setText(R.string.indonesia);
		area8.setText(R.string.israel);

		// Nine distinct listener classes map buttons 0 to 8 to their regions, so the button order
		// and the listener order must stay aligned.
		area0.setOnClickListener(new GuideChoiceClickListener0(this));
		area1.setOnClickListener(new GuideChoiceClickListener1(this));
		area2.setOnClickListener(new GuideChoiceClickListener2(this));
		area3.setOnClickListener(new GuideChoiceClickListener3(this));
		area4.setOnClickListener(new GuideChoiceClickListener4(this));
		area5.setOnClickListener(new GuideChoiceClickListener5(this));
		area6.setOnClickListener(new GuideChoiceClickListener6(this));
		area7.setOnClickListener(new GuideChoiceClickListener7(this));
		area8.setOnClickListener(new GuideChoiceClickListener8(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.acivity_guide);
		// 显示区域选择对话框
		showAreaDialog();

	}

	public void startbutton(View v) {
		showAreaDialog();
	}
}
