/*
 * Plain holder for the views of one device row, filled in by DeviceListAdapter.getView; which
 * fields are set depends on the device kind.
 */
package com.oblator.swit.smartqlinker;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class DeviceCellHolder
{
    final DeviceListAdapter adapter;
    TextView infoText1;
    TextView infoText2;
    TextView infoText3;
    /**
     * Only the slider layouts set seekBar, and only the three-slot layout sets the light buttons,
     * infoText2, infoText3 and layout1 to layout3.
     */
    SeekBar seekBar;
    ImageButton light1Button;
    ImageButton light2Button;
    ImageButton light3Button;
    ImageView netIcon;
    ImageView lockIcon;
    ImageView timeIcon;
    ImageButton kindButton;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    LinearLayout rightLayout;

    DeviceCellHolder(DeviceListAdapter deviceListAdapter)
    {
        adapter = deviceListAdapter;
    }
}
