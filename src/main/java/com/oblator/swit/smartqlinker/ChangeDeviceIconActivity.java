/*
 * Shows the 26 device icons in a grid and tracks which one is picked. Each icon gets a HashMap in
 * itemList holding a "picstate" flag, and that list is handed to the IconAdapter that fills the
 * grid. selectItem rewrites the flags so at most one is true, refreshes the grid and records the
 * pick in selectedIndex. The back and save buttons get listeners built with this activity, and the
 * Back key returns iconResIds.length as "result" before closing.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeDeviceIconActivity extends Activity
{


    ArrayList itemList = new ArrayList();


    int[] iconResIds = {
            R.raw.deviceicon1,
            R.raw.deviceicon2,
            R.raw.deviceicon3,
            R.raw.deviceicon4,
            R.raw.deviceicon5,
            R.raw.deviceicon6,
            R.raw.deviceicon7,
            R.raw.deviceicon8,
            R.raw.deviceicon9,
            R.raw.deviceicon10,
            R.raw.deviceicon11,
            R.raw.deviceicon12,
            R.raw.deviceicon13,
            R.raw.deviceicon14,
            R.raw.deviceicon15,
            R.raw.deviceicon16,
            R.raw.deviceicon17,
            R.raw.deviceicon18,
            R.raw.deviceicon19,
            R.raw.deviceicon20,
            R.raw.deviceicon21,
            R.raw.deviceicon22,
            R.raw.deviceicon23,
            R.raw.deviceicon24,
            R.raw.deviceicon25,
            R.raw.deviceicon26};
    boolean[] selectedStates = new boolean[iconResIds.length];

    /**
     * Starts at iconResIds.length, one past the last valid index, so no icon counts as picked
     * until selectItem runs.
     */
    int selectedIndex = iconResIds.length;

    Intent intent;
    Bundle extras;

    private void enterFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Rewrites every flag, so at most one stays true: with 26 entries, selectItem(3) marks entry 3
     * and clears the other 25, while an index of 26 or more clears them all. The grid's adapter
     * must be the IconAdapter that initGridView installs.
     */
    void selectItem(int index) {
        IconAdapter adapter = (IconAdapter) ((GridView) findViewById(R.id.pinpai_gridview)).getAdapter();
        selectedIndex = index;
        for (int idx = 0; idx < itemList.size(); idx++) {
            if (idx == index) {
                selectedStates[idx] = true;
            } else {
                selectedStates[idx] = false;
            }
            ((HashMap) itemList.get(idx)).put("picstate", selectedStates[idx]);
        }
        adapter.notifyDataSetChanged();
    }


    void logDebug(String text) {
        if (AppConfig.ready) Log.d(AppConfig.protocolName, "" + text);
    }

    private void initGridView() {
        GridView gridView = (GridView) findViewById(R.id.pinpai_gridview);
        // The entries must exist before the adapter is built so the grid has one cell per icon.
        initItemStates();
        IconAdapter adapter = new IconAdapter(this, this, itemList, R.layout.selete_ac_cell, null, null);
        gridView.setAdapter(adapter);
    }

    private void initButtons() {
        TextView label = (TextView) findViewById(R.id.pinpai_title);
        label.setText(R.string.sence_view);

        ImageButton backButton = (ImageButton) findViewById(R.id.pinpai_back);
        backButton.setOnClickListener(new ChangeIconDoneListener(this));

        ImageButton saveButton = (ImageButton) findViewById(R.id.pinpai_save);
        saveButton.setOnClickListener(new ChangeIconSaveListener(this));
    }

    /**
     * Appends one unselected entry per icon, so itemList and selectedStates line up index for
     * index.
     */
    private void initItemStates() {

        for (int idx = 0; idx < selectedStates.length; idx++) {
            selectedStates[idx] = false;
            HashMap entry = new HashMap();
            entry.put("picstate", selectedStates[idx]);
            itemList.add(entry);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws, so full screen
        // is set first.
        enterFullScreen();
        intent = getIntent();
        extras = intent.getExtras();
        // The boolean stored under the key "true" is only logged here.
        boolean flag1 = extras.getBoolean("true");
        Log.d("EHONE", "SearchAcTivity--------- getBundeData:" + flag1);
        setContentView(R.layout.pinpai_list);

        initGridView();
        initButtons();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                // Returns iconResIds.length (26) as "result", the same out-of-range value
                // selectedIndex starts with; the event still reaches super afterwards.
                intent.putExtra("result", iconResIds.length);
                ChangeDeviceIconActivity.this.setResult(RESULT_OK, intent);
                finish();

            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
