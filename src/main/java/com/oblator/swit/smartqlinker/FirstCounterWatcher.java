/*
 * Keeps a character counter in counterView up to date as the activity's inputEdit text changes.
 * Only afterTextChanged does work; the other two callbacks are empty.
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

/**
 * 输入框的字符计数监听器。
 * 在文本变化后更新计数显示，格式为"maxLength / 已输入数"。
 */
class FirstCounterWatcher implements TextWatcher {
    final ListDeviceActivity activity;
    final int maxLength;            // 最大允许输入字符数
    final TextView counterView;     // 显示字符计数的TextView

    FirstCounterWatcher(ListDeviceActivity activity, int maxLength, TextView counterView) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.counterView = counterView;
    }

    public void afterTextChanged(Editable s) {
        // Reads the length from activity.inputEdit instead of the Editable passed in, and prints
        // the maximum first: with maxLength 16 and five characters typed, the view shows "16 / 5".
        String counterText = String.format(Locale.US, "%d / %d",
                this.maxLength, activity.inputEdit.getText().toString().length());
        if (counterText != null) {
            this.counterView.setText(counterText);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
