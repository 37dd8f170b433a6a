package com.oblator.swit.smartqlinker;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 设备列表项的视图持有者（ViewHolder）。
 * <p>
 * 缓存列表项中各子视图的引用，避免重复调用findViewById()。
 */
class ItemHolder {

    /**
     * The constructor sets only the adapter; every view field stays null until assigned elsewhere.
     */
    LinearLayout rowLayout;
    TextView nameText;
    ImageView iconView;
    ImageView statusView;

    ImageButton firstButton;
    ImageButton secondButton;
    ImageButton thirdButton;
    ImageButton fourthButton;
    LinearLayout controlLayout;
    TextView valueText;
    SeekBar seekBar;
    LinearLayout buttonLayout;

    ImageView extraIconView;
    TextView functionTitle;
    LinearLayout sliderLayout;

    final DeviceAdapter adapter;

    /** 构造函数，传入外层DeviceAdapter实例 */
    ItemHolder(DeviceAdapter adapter) { this.adapter = adapter; }
}
