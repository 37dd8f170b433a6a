/*
 * Builds each row of the device list. getView reads the row's MAC from activity.macList, looks up
 * the device's kind, state value and names in activity.database, and inflates a left cell, adding
 * a kind-specific view to its right area. A first switch on kind sets the slot images from the
 * state value. A second switch sets the kind icon and the lock, timer and network icons. A custom
 * image from external storage, when present, then replaces the kind icon, and finally the row's
 * margins are set and the view is tagged with its index.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * getCount and getItem come from the list handed to the constructor, but getView reads
 * activity.macList at the same index, so both lists must have the same length and order or rows
 * will show the wrong device or index past the end.
 */
class DeviceListAdapter extends SimpleAdapter
{
    final CollectActivity activity;

    /**
     * The activity is kept because getView inflates through it and reads its macList, macBuffer
     * and database for every row.
     */
    public DeviceListAdapter(CollectActivity collectActivity, Context context, List data, int resource, int seekbar, String[] from, int[] to)
    {
        super(context, data, resource, from, to);
        activity = collectActivity;
    }

    /**
     * Builds the row anew on every call, taking all state from macList and the database at that
     * moment, so refreshing the list shows current values.
     */
    @Override
    public View getView(int index, View baseView, ViewGroup viewGroup)
    {
        // The recycled baseView passed in is not reused: a fresh device_left_cell and a fresh
        // holder are made for every row, so nothing from another row can carry over.
        DeviceCellHolder cell = new DeviceCellHolder(this);
        // 填充控件
        baseView = LayoutInflater.from(activity).inflate(R.layout.device_left_cell, null);
        // This tag is replaced by the row index just before the view is returned.
        baseView.setTag(cell);

        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) activity.macList.get(index);
        // rightLayout receives the kind-specific view built below, and kindButton gets its icon in
        // the second switch.
        cell.rightLayout = (LinearLayout) baseView.findViewById(R.id.device_right_linearlayout);
        cell.kindButton = (ImageButton) baseView.findViewById(R.id.device_kind);

        String macId = (String) map.get("StringMac");
        // index is used directly, so macBuffer must have at least as many slots as there are rows.
        activity.macBuffer[index] = macId;// 缓存Mac地址
        // How value is read depends on kind: as bits for the switches, as a level for the fan and
        // sliders. It is a signed byte, so anything above 127 arrives as a negative number.
        byte value = activity.database.getValue(macId);// 获取各路开关状态
        // kind selects both the right-hand layout and, in the second switch, the kind, lock, timer
        // and network icons.
        byte kind = activity.database.getKind(macId);// 灯或开关的类型

		/* 初始化 */
        if (!(kind == 4 || kind == 16)) // 调光模块与调光带
        {
            // Every kind except 4 and 16 gets the three-slot layout, with a text, a button and a
            // container per slot; kinds 4 and 16 get the slider layout further down.
            View cellView = LayoutInflater.from(activity).inflate(R.layout.device_right_cell, null);
            cell.infoText1 = (TextView) cellView.findViewById(R.id.device_light_item_textview1);
            cell.infoText2 = (TextView) cellView.findViewById(R.id.device_light_item_textview2);
            cell.infoText3 = (TextView) cellView.findViewById(R.id.device_light_item_textview3);
            cell.light1Button = (ImageButton) cellView.findViewById(R.id.device_light_item_imageview1);
            cell.light2Button = (ImageButton) cellView.findViewById(R.id.device_light_item_imageview2);
            cell.light3Button = (ImageButton) cellView.findViewById(R.id.device_light_item_imageview3);
            cell.layout1 = (LinearLayout) cellView.findViewById(R.id.device_light_item_linearlayout1);
            cell.layout2 = (LinearLayout) cellView.findViewById(R.id.device_light_item_linearlayout2);
            cell.layout3 = (LinearLayout) cellView.findViewById(R.id.device_light_item_linearlayout3);
            cell.netIcon = (ImageView) cellView.findViewById(R.id.device_light_item_net);
            cell.lockIcon = (ImageView) cellView.findViewById(R.id.device_light_item_lock);
            cell.timeIcon = (ImageView) cellView.findViewById(R.id.device_light_item_time);
            cell.rightLayout.addView(cellView);

            // Kinds not listed here keep all three slots visible with the images the layout
            // defines, but their names and button tags below are still set.
            switch (kind) // 各类型控件
            {
                // Bits 0, 1 and 2 drive slots 1, 2 and 3. Example: value 5 (binary 101) shows
                // slots 1 and 3 on and slot 2 off.
                case 3: // 3路灯
                    if ((value & 1) != 0x00)// 3路灯第1路
                        cell.light1Button.setImageResource(R.drawable.new_item_light_on);
                    else
                        cell.light1Button.setImageResource(R.drawable.new_item_light_off);
                    if ((value & 2) != 0x00)// 3路灯第2路
                        cell.light2Button.setImageResource(R.drawable.new_item_light_on);
                    else
                        cell.light2Button.setImageResource(R.drawable.new_item_light_off);
                    if ((value & 4) != 0x00)// 3路灯第3路
                        cell.light3Button.setImageResource(R.drawable.new_item_light_on);
                    else
                        cell.light3Button.setImageResource(R.drawable.new_item_light_off);
                    break;
                // INVISIBLE keeps the middle slot's space, so the two outer slots stay where a
                // three-way row puts them. Bit 1 drives the third button, so value 2 shows slot 1
                // off and slot 3 on.
                case 2:// 2路灯，隐藏中间一路
                    cell.layout2.setVisibility(View.INVISIBLE);
                    if ((value & 1) != 0x00)// 2路灯第1路
                        cell.light1Button.setImageResource(R.drawable.new_item_light_on);
                    else
                        cell.light1Button.setImageResource(R.drawable.new_item_light_off);
                    if ((value & 2) != 0x00)// 2路灯第2路
                        cell.light3Button.setImageResource(R.drawable.new_item_light_on);
                    else
                        cell.light3Button.setImageResource(R.drawable.new_item_light_off);
                    break;
                // Only bit 0 is read. The outer slots are hidden but still take their space, which
                // keeps the middle button in its three-way position.
                case 1:// 1路灯，只显示中间一路
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    if ((value & 1) != 0x00)
                        cell.light2Button.setImageResource(R.drawable.new_item_light_on);
                    else
                        cell.light2Button.setImageResource(R.drawable.new_item_light_off);
                    break;
                // Kinds 6, 10 and 12 show a fixed image in the middle slot and do not read value
                // at all.
                case 6:// 红外转发器
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    cell.light2Button.setImageResource(R.drawable.iricon);
                    break;
                case 10: // 房间
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    cell.light2Button.setImageResource(R.drawable.roomicon);
                    break;
                case 12: // 主机
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    cell.light2Button.setImageResource(R.drawable.ipicon);
                    break;
                // Slot 1 shows one of three alarm states, with bit 0 taking priority over bit 1;
                // slot 2 reads bit 4 and slot 3 reads bit 7. Example: value 0x12 has bits 1 and 4
                // set, giving home alarm, heat open and locker closed.
                case 9: // 安防模块
                    if ((value & 1) != 0x00)// 外出布防
                        cell.light1Button.setImageResource(R.drawable.out_alarm);
                    else if ((value & 2) != 0x00) // 在家布防
                        cell.light1Button.setImageResource(R.drawable.home_alarm);
                    else
                        cell.light1Button.setImageResource(R.drawable.no_alarm);
                    if ((value & 16) != 0x00) // 暖气
                        cell.light2Button.setImageResource(R.drawable.heat_open);
                    else
                        cell.light2Button.setImageResource(R.drawable.heat_close);
                    // Bit 7 is the sign bit of a byte, and promotion to int keeps it, so this test
                    // holds exactly when value is negative.
                    if ((value & 128) != 0x00) // 门锁
                        cell.light3Button.setImageResource(R.drawable.locker_open);
                    else
                        cell.light3Button.setImageResource(R.drawable.locker_close);
                    break;
                // Exactly one button gets its highlighted image: open when bit 0 is set, otherwise
                // stop when bit 1 is set, otherwise close. Example: value 3 has both bits set, and
                // bit 0 wins, so open is highlighted.
                case 8: // 窗帘
                    if ((value & 1) == 0x01)
                    {
                        cell.light1Button.setImageResource(R.drawable.curtain_open_open);
                        cell.light2Button.setImageResource(R.drawable.curtain_stop);
                        cell.light3Button.setImageResource(R.drawable.curtain_close);
                    }
                    else if ((value & 2) == 0x02)
                    {
                        cell.light1Button.setImageResource(R.drawable.curtain_open);
                        cell.light2Button.setImageResource(R.drawable.curtain_open_stop);
                        cell.light3Button.setImageResource(R.drawable.curtain_close);
                    }
                    else
                    {
                        cell.light1Button.setImageResource(R.drawable.curtain_open);
                        cell.light2Button.setImageResource(R.drawable.curtain_stop);
                        cell.light3Button.setImageResource(R.drawable.curtain_open_close);
                    }
                    break;
                // value is read as a speed level: 100 and up highlights the third button, 60 to 99
                // the second, 30 to 59 the first, and anything lower, including a negative byte,
                // none. Example: 75 highlights the second button.
                case 5: // 风扇
                    if (value >= 100)
                    {
                        cell.light1Button.setImageResource(R.drawable.feng_one);
                        cell.light2Button.setImageResource(R.drawable.feng_two);
                        cell.light3Button.setImageResource(R.drawable.feng_three_open);
                    }
                    else if (value >= 60)
                    {
                        cell.light1Button.setImageResource(R.drawable.feng_one);
                        cell.light2Button.setImageResource(R.drawable.feng_two_open);
                        cell.light3Button.setImageResource(R.drawable.feng_three);
                    }
                    else if (value >= 30)
                    {
                        cell.light1Button.setImageResource(R.drawable.feng_one_open);
                        cell.light2Button.setImageResource(R.drawable.feng_two);
                        cell.light3Button.setImageResource(R.drawable.feng_three);
                    }
                    else
                    {
                        cell.light1Button.setImageResource(R.drawable.feng_one);
                        cell.light2Button.setImageResource(R.drawable.feng_two);
                        cell.light3Button.setImageResource(R.drawable.feng_three);
                    }
                    break;
                // Only the middle slot stays and value is not read, so its image is whatever the
                // layout defines.
                case 13: // 密码开关
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    break;
                // Kinds 7, 31 and 14 each use only the middle slot, with bit 0 choosing between an
                // on image and an off image.
                case 7:
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    if ((value & 1) != 0x00)
                        cell.light2Button.setImageResource(R.drawable.socke_open);
                    else
                        cell.light2Button.setImageResource(R.drawable.socke_close);
                    break;
                case 31: // 喷头
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    if ((value & 1) != 0x00)
                        cell.light2Button.setImageResource(R.drawable.pentou_on);
                    else
                        cell.light2Button.setImageResource(R.drawable.pentou_off);
                    break;
                case 14: // 新插座
                    cell.layout1.setVisibility(View.INVISIBLE);
                    cell.layout3.setVisibility(View.INVISIBLE);
                    if ((value & 1) != 0x00)
                        cell.light2Button.setImageResource(R.drawable.newsocketopen);
                    else
                        cell.light2Button.setImageResource(R.drawable.newsocketclose);
                    break;
            }
            // All three names are read and set for every kind in this branch, whether or not their
            // slot is hidden.
            cell.infoText1.setText(activity.database.getName1(macId));
            cell.infoText2.setText(activity.database.getName2(macId));
            cell.infoText3.setText(activity.database.getName3(macId));
            // 记录行号，供点击时使用
            cell.light1Button.setTag(index);
            cell.light2Button.setTag(index);
            cell.light3Button.setTag(index);
        }
        else if (kind == 8) // 第二代窗帘
        {
            View cellView = LayoutInflater.from(activity).inflate(R.layout.device_new_curtain_cell, null);
            cell.infoText1 = (TextView) cellView.findViewById(R.id.device_newcurtain_name);
            cell.seekBar = (SeekBar) cellView.findViewById(R.id.device_newcurtain_seekbar);
            cell.netIcon = (ImageView) cellView.findViewById(R.id.device_newcurtain_net);
            cell.lockIcon = (ImageView) cellView.findViewById(R.id.device_newcurtain_lock);
            cell.timeIcon = (ImageView) cellView.findViewById(R.id.device_newcurtain_time);
            cell.rightLayout.addView(cellView);
            cell.infoText1.setText(activity.database.getName1(macId));
            cell.seekBar.setMax(100);
            cell.seekBar.setProgress(value);
        }
        else
        // 调光
        {
            // Kinds 4 and 16 get the slider layout with a single name. The bar runs from 0 to 100
            // and its progress is value as is; ProgressBar clamps a negative value to 0.
            View cellView = LayoutInflater.from(activity).inflate(R.layout.device_dimmer_cell, null);
            cell.infoText1 = (TextView) cellView.findViewById(R.id.device_dimmer_name);
            cell.seekBar = (SeekBar) cellView.findViewById(R.id.device_dimmer_seekbar);
            cell.netIcon = (ImageView) cellView.findViewById(R.id.device_dimmer_net);
            cell.lockIcon = (ImageView) cellView.findViewById(R.id.device_dimmer_lock);
            cell.timeIcon = (ImageView) cellView.findViewById(R.id.device_dimmer_time);
            cell.rightLayout.addView(cellView);
            cell.infoText1.setText(activity.database.getName1(macId));
            cell.seekBar.setMax(100);
            cell.seekBar.setProgress(value);
        }

		/* 获取网络状态/场景布防/联动锁定 */
        byte stateNet = activity.database.getNetKindByMac(macId);// 获取网络态
        byte stateLock = activity.database.getLockByMac(macId); // 获取锁定状态
        boolean stateTime = activity.database.hasEnabledSchedule(macId); // 获取定时状态

		/* 根据不同类型显示不同图标 */
        switch (kind)
        {
            // Each listed kind sets its kind icon and then runs the same checks. The lock icon
            // shows only when stateLock is exactly 1, the timer icon follows stateTime, and
            // network codes 5, 6 and 7 each pick one image. Any other network code leaves netIcon
            // as the layout has it.
            case 1: // 灯开关（一路）
                cell.kindButton.setImageResource(R.drawable.light);
                if (stateLock != 0x01) // 联动锁定
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime) // 定时状态
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                // Example: stateNet 6 picks the remote image, while stateNet 0 matches no case and
                // changes nothing.
                switch (stateNet) // 网络状态
                {
                    case 0x05: // 本地在线
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06: // 远程在线
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07: // 不在线
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 2: // 灯开关（二路）
                // The two-way and three-way cases run the same code as kind 1.
                cell.kindButton.setImageResource(R.drawable.light);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 3: // 灯开关（三路）
                cell.kindButton.setImageResource(R.drawable.light);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 31: // 喷头
                // Kind 31 reuses the light icon of kinds 1 to 3 rather than an image of its own.
                cell.kindButton.setImageResource(R.drawable.light);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 4: // 调光器
                // Kind 4 gets the dimmer icon. Kind 16, which also uses the slider layout, has no
                // case in this switch, so its kind, lock, timer and network icons stay as their
                // layouts define them.
                cell.kindButton.setImageResource(R.drawable.dimmer_icon);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 5: // 风扇
                cell.kindButton.setImageResource(R.drawable.feng_icon);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 6: // 红外转发器
                cell.kindButton.setImageResource(R.drawable.ir_icon);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 7: // 插座
                cell.kindButton.setImageResource(R.drawable.sock_icon);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 8: // 窗帘
                // Kind 8 rows were built with the three-slot layout above, so the lock, timer and
                // network icons set here are those of device_right_cell.
                cell.kindButton.setImageResource(R.drawable.curtain_kind);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 9: // 安防子模块
                cell.kindButton.setImageResource(R.drawable.shineiji_icon);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 10: // 房间
                // Rooms and the host hide the lock and timer icons outright and never touch
                // netIcon, so it keeps its layout image.
                cell.kindButton.setImageResource(R.drawable.room_icon);
                cell.lockIcon.setVisibility(View.INVISIBLE);
                cell.timeIcon.setVisibility(View.INVISIBLE);
                break;
            case 12: // 主机
                cell.kindButton.setImageResource(R.drawable.ip_icon);
                cell.lockIcon.setVisibility(View.INVISIBLE);
                cell.timeIcon.setVisibility(View.INVISIBLE);
                break;
            case 13: // 密码开关
                cell.kindButton.setImageResource(R.drawable.pwd_icon);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;
            case 14: // 新插座
                // Kind 14 shares the socket kind icon with kind 7; only its slot images in the
                // first switch differ.
                cell.kindButton.setImageResource(R.drawable.sock_icon);
                if (stateLock != 0x01)
                    cell.lockIcon.setVisibility(View.INVISIBLE);
                else
                    cell.lockIcon.setVisibility(View.VISIBLE);
                if (stateTime)
                    cell.timeIcon.setVisibility(View.VISIBLE);
                else
                    cell.timeIcon.setVisibility(View.INVISIBLE);
                switch (stateNet)
                {
                    case 0x05:
                        cell.netIcon.setImageResource(R.drawable.new_local_line);
                        break;
                    case 0x06:
                        cell.netIcon.setImageResource(R.drawable.new_remote_line);
                        break;
                    case 0x07:
                        cell.netIcon.setImageResource(R.drawable.new_off_line);
                        break;
                }
                break;

        }

		/* 加载设备自定义硬件Icon */
        String sdState = Environment.getExternalStorageState();// SD卡
        String sdCardRoot = Environment.getExternalStorageDirectory()
                + "/AMYPIC"; // 获取sd卡路径
        File deviceIcon = new File(sdCardRoot, macId + ".jpg");
        if (sdState.equals(Environment.MEDIA_MOUNTED)
                && (deviceIcon.exists()))
        {
            // The bitmap is decoded from the file again on every getView call for this row.
            Bitmap bitmap = BitmapFactory.decodeFile(deviceIcon
                    .getAbsolutePath());
            cell.kindButton.setImageBitmap(bitmap);
        }

		/* IOS7GridView效果(修改各行间隔) */
        LinearLayout parent = (LinearLayout) baseView
                .findViewById(R.id.device_item_all_linearlayout);
        // The cast needs the parent's layout params to be LinearLayout.LayoutParams, which holds
        // only while its container is a LinearLayout. Margins are in pixels: 1 px above and below
        // and 5 px at each side give the thin gaps between rows.
        LinearLayout.LayoutParams parentPrams = (LinearLayout.LayoutParams) parent
                .getLayoutParams();
        parentPrams.topMargin = 1;
        parentPrams.bottomMargin = 1;
        parentPrams.leftMargin = 5;
        parentPrams.rightMargin = 5;
        // Setting the params again makes the view pick up the changed margins on the next layout
        // pass.
        parent.setLayoutParams(parentPrams);
        // The holder tag set at the start is overwritten here, so code reading this row's tag gets
        // the Integer index, not the holder.
        baseView.setTag(index);

        return baseView;
    }
}
