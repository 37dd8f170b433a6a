package com.oblator.irswitch;

import android.view.View;

class AddButtonClickListener implements android.view.View.OnClickListener {

	final ZidingyiFragment fragment;

	/**
	 * The new entry's key number is one past the highest number of the loaded keys, so it does not
	 * collide with a kept key after a delete. The dialog is shown before the learn command is sent.
	 */
	public void onClick(View view) {
		// 用于记录当前选中项序号
		fragment.selectedIndex = 0;
		for (int i = 0; i < fragment.recordCount; i++) {
			fragment.selectedIndex = Math.max(fragment.selectedIndex, fragment.keyTypes[i] + 1);
		}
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
