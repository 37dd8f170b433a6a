/*
 * Plain holder for the sub-views of one device list row, kept so a row view can be reused without
 * looking its children up again. No field is assigned here except the adapter reference.
 */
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

    LinearLayout rowLayout;
    TextView nameText;
    ImageView iconView;
    ImageView statusView;

    /**
     * Four image buttons, a value label and a seek bar make up the row's control views.
     */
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

    LinearLayout rightLayout;
    ImageButton kindButton;
    TextView extraText;
    ImageButton button1;
    ImageButton button2;
    ImageButton button3;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    ImageView netView;
    ImageView lockView;
    ImageView timeView;

    /**
     * The only final field; every view field stays null until something assigns it.
     */
    final DeviceAdapter adapter;

    /** 构造函数，传入外层DeviceAdapter实例 */
    ItemHolder(DeviceAdapter adapter) { this.adapter = adapter; }
}
