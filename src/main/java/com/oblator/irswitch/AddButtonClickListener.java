package com.oblator.irswitch;

import android.view.View;

class AddButtonClickListener implements android.view.View.OnClickListener {

	final ZidingyiFragment fragment;

	/**
	 * The new entry goes after the loaded rows, so its index is recordCount. The dialog is shown
	 * before the learn command is sent.
	 */
	public void onClick(View view) {
		// 用于记录当前选中项序号
		fragment.selectedIndex = fragment.recordCount;
		// 查找空闲学习槽位
		int slot = fragment.database.findFreeSlot(fragment.tableName);
		// 显示自定义学习对话框
		fragment.showLearningDialog();
		// 底层发送学习命令
		fragment.sendIrCommand((byte) slot);
	}

	AddButtonClickListener(ZidingyiFragment fragment) {
		this.fragment = fragment;
	}

}
