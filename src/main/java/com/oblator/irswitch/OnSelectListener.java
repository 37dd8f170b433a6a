/*
 * Callback that receives the text of the selected item as a string.
 */
package com.oblator.irswitch;

/**
 * 选择监听
 */
public interface OnSelectListener {

	void onSelect(String text);

}
