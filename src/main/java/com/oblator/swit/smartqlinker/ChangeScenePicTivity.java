/*
 * Shows the 12 scene pictures in a grid and lets one be picked. itemList holds one HashMap per
 * picture with a "picstate" flag and backs the PicSelectAdapter. selectItem keeps at most one flag
 * true, records the pick in selectedIndex and redraws the grid. The back and save buttons get
 * listeners that receive this activity, and the Back key sends back iconResIds.length as "result".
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

public class ChangeScenePicTivity extends Activity {


    ArrayList itemList = new ArrayList();


    int[] iconResIds = {
            R.raw.scenepic0,
            R.raw.scenepic1,
            R.raw.scenepic2,
            R.raw.scenepic3,
            R.raw.scenepic4,
            R.raw.scenepic5,
            R.raw.scenepic6,
            R.raw.scenepic7,
            R.raw.scenepic8,
            R.raw.scenepic9,
            R.raw.scenepic10,
            R.raw.scenepic11
    };
    boolean[] selectedStates = new boolean[iconResIds.length];

    /**
     * One past the last index (12), meaning nothing is picked yet.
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
     * Each call clears every flag except the one at index: selectItem(0) marks only the first of
     * 12 pictures, and selectItem(12) marks none. The adapter cast assumes initGridView has
     * already run.
     */
    void selectItem(int index) {
        PicSelectAdapter adapter = (PicSelectAdapter) ((GridView) findViewById(R.id.pinpai_gridview)).getAdapter();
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
        // Builds the entries first so the adapter starts with all 12 cells.
        initItemStates();
        PicSelectAdapter adapter = new PicSelectAdapter(this, this, itemList, R.layout.selete_ac_cell, null, null);
        gridView.setAdapter(adapter);
    }

    private void initButtons() {
        TextView label = (TextView) findViewById(R.id.pinpai_title);
        label.setText(R.string.sence_view);

        ImageButton backButton = (ImageButton) findViewById(R.id.pinpai_back);
        backButton.setOnClickListener(new ChangeScenePicDoneListener(this));

        ImageButton saveButton = (ImageButton) findViewById(R.id.pinpai_save);
        saveButton.setOnClickListener(new ChangeScenePicSaveListener(this));
    }

    /**
     * One entry per picture, all false, keeping itemList aligned with selectedStates.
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

        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        enterFullScreen();
        intent = getIntent();
        extras = intent.getExtras();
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
                // Sends the out-of-range count 12 as "result" and finishes; super still sees the
                // key event.
                intent.putExtra("result", iconResIds.length);
                setResult(RESULT_OK, intent);
                finish();

            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
