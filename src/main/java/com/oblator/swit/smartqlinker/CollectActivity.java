/*
 * Lists the devices of one group and adds newly reported ones to it. onCreate reads the group
 * (groupkind, foldername) from the intent and fills macList with MAC strings from the control
 * table. It shows them through a DeviceListAdapter, and if the network kind is non-zero it opens a
 * DeviceConnection on port 8866 with udpListener. handleReceived stores a reported device in the
 * database, assigns it to this group, appends it to macList and to AppConfig.modeList or nameList.
 * The Back key stops the connection and closes the screen.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CollectActivity extends Activity {

    private int deviceKind = 0;
    private int groupKind = 0;


    public final int kindCode1 = 1;
    public final int kindCode2 = 2;
    public final int kindCode3 = 3;
    public final int kindCode4 = 4;
    public final int kindCode5 = 5;
    public final int kindCode6 = 6;
    public final int kindCode7 = 7;
    public final int kindCode8 = 8;
    public final int kindCode10 = 10;
    public final int kindCode14 = 14;


    String[] macBuffer = new String[50];

    public byte[] rawBuffer = new byte[100];

    DeviceConnection udpServer = null;

    public CollectHandler udpListener = new CollectHandler(this);


    ArrayList macList = new ArrayList();

    private DeviceListAdapter deviceAdapter;

    private String folderName;




    private String logTag = "EHOME";
    private boolean debugEnabled = true;

    private Button stopCollectButton;
    private TextView titleView;

    SmartQlinkerDatabase database = SmartQlinkerDatabase.getInstance();


    /**
     * Maps a network type byte to a device kind: 0 to 0, 1 to 1, 2 to 2, 3 to 1, and any other
     * value to 0. A result of 0 keeps onCreate from opening a connection.
     */
    public static int toKind(byte networkType) {
        int result = 0;
        switch (networkType) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 1;
                break;
            default:
                break;
        }
        return result;
    }


    private void setupGrid() {
        GridView gridView = (GridView) findViewById(R.id.collect_list_main_menu_gridview);
        // Rows are loaded into macList before the adapter is built, so the first draw already
        // shows the stored devices.
        loadMacs(groupKind, folderName);
        deviceAdapter = new DeviceListAdapter(this, this, macList, R.layout.new_light_list_item_layout, R.layout.new_dimmer_list_item_layout, null, null);
        gridView.setAdapter(deviceAdapter);
    }

    private void initTitle(int titleId) {
        stopCollectButton = (Button) findViewById(R.id.stop_collect_button);
        titleView = (TextView) findViewById(R.id.collect_title_textview);
        titleView.setTextSize(18);
        titleView.setText(titleId);
        stopCollectButton.setBackgroundResource(R.drawable.selection_focus_btn);
        stopCollectButton.setOnClickListener(new CollectCloseListener(this));
    }


    private void loadMacs(int groupKind, String folderName) {
        int idx;


        // wait until the database is free
        while (!database.openControlTable()) {
        }
        // At most 50 MACs fit; a 51st row throws inside the try, and the first 50 are still listed
        // below.
        String[] tempBuffer = new String[50];
        int count = 0;
        try {

            String sql = null;

            // Group kind 0 selects every row with groupkind 0. Any other kind selects rows with
            // groupkind 1 whose groupname equals folderName, passed as a bound argument.
            if (groupKind == 0) {
                sql = String.format(Locale.US, "select * from control where groupkind = %d", groupKind);
                database.cursor = database.database.rawQuery(sql, null);

                while (database.cursor.moveToNext()) {
                    // Column 38 of the control row is read as the MAC string shown in the grid.
                    tempBuffer[count] = database.cursor.getString(38);
                    count++;
                }
            } else {
                sql = String.format(Locale.US, "select * from control where groupkind = %d and groupname = ?", 1);
                database.cursor = database.database.rawQuery(sql, new String[]{String.valueOf(folderName)});

                while (database.cursor.moveToNext()) {
                    tempBuffer[count] = database.cursor.getString(38);
                    count++;
                }
            }

        } catch (Exception e) {
            e.getMessage();
            logWhen(debugEnabled, "xxxx");
        } finally {
            // Closing the database here, even after an error, lets the next openControlTable call
            // succeed.
            database.closeDatabase();
        }


        // Only the count rows actually read are copied, each as a map keyed "StringMac", the same
        // key addMac uses.
        for (idx = 0; idx < count; idx++) {


            HashMap entry = new HashMap();
            String value;
            value = tempBuffer[idx];
            entry.put("StringMac", value);
            macList.add(entry);


        }

    }


    /**
     * The MAC is the 6 bytes data[index..index+5], followed by kind, value, lock and alarm, so data
     * must have at least index + 10 bytes. A device already in this group only gets its type updated.
     */
    final void handleReceived(int index, byte[] data, byte type, byte status) {
        byte[] newMac = new byte[6];

        // Example: with index 4 the MAC is data[4..9] and the kind byte is data[10].
        for (int i = 0; i < 6; i++) {
            newMac[i] = data[i + index];
        }

        String macString = ListDeviceActivity.macToString(newMac);


        // a device with no row yet gets its default row first (addDevice returns false then)
        boolean isNew = !database.addDevice(data[index + 6], newMac, status, data[index + 9], data[index + 8], macString)
                || database.isDeviceChanged(newMac, groupKind, folderName);

        // Known devices that are already in this group only get their network kind refreshed and
        // are not added to the list again.
        if (!isNew) {
            logWhen(debugEnabled, "hehe");
            database.setNetKind(macString, type);
        } else {
            logWhen(debugEnabled, "hehe");
            // The group count is updated before setGroup moves the device into this group.
            database.updateGroupCount(
                    newMac,
                    groupKind,
                    folderName);
            database.setNetKind(macString, type);

            database.setGroup(
                    newMac,
                    folderName, groupKind);
            String macItem = ListDeviceActivity.macToString(newMac);
            addMac(macItem);
            // The MAC is also appended to the global list for this group kind, and the matching
            // counter is advanced.
            if (groupKind == 0) {
                AppConfig.modeList[AppConfig.modeCount] = macItem;
                AppConfig.modeCount++;
            } else {
                AppConfig.nameList[AppConfig.nameCount] = macItem;
                AppConfig.nameCount++;
            }

        }
    }


    private void addMac(String macItem) {
        HashMap deviceHandle = new HashMap();

        deviceHandle.put("StringMac", macItem);

        macList.add(deviceHandle);
        // Needs deviceAdapter, which setupGrid creates in onCreate before the connection opens.
        deviceAdapter.notifyDataSetChanged();
    }


    private void logWhen(boolean enabled, String message) {
        if (enabled) Log.d(logTag, "" + message);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        folderName = intent.getStringExtra("foldername");
        groupKind = intent.getIntExtra("groupkind", 0);

        setContentView(R.layout.collect_list_device_item);
        // The network kind is read before the connection check below, which uses it.
        deviceKind = toKind(ListDeviceActivity.networkKind(this));

        // Runs before the connection is built with ListDeviceActivity.macAddress.
        ListDeviceActivity.loadWifiMac(this);

        initTitle(R.string.title_content);

        setupGrid();


        // The connection is only built once, and only for a non-zero device kind.
        if (deviceKind != 0 && udpServer == null) {
            udpServer = new DeviceConnection(this, this.udpListener, (byte) deviceKind, 24, ListDeviceActivity.macAddress);
            // A failed open is not retried; only success is logged.
            boolean success = udpServer.openSocket(8866);
            if (success == true) {
                logWhen(debugEnabled, "udp server start working to recever data");
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {

            // Only the key-down of Back stops the connection, finishes and consumes the event; the
            // key-up and other keys go to super.
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (udpServer != null) {
                        if (udpServer != null) {
                            udpServer.stopAll();
                        }
                    }
                    this.finish();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
