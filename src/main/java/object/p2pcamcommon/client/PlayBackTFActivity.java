/*
 * Lists the recordings on one camera's SD card in an expandable list and opens a chosen file in
 * PlayBackActivity. onCreate sets up the list and its GroupListAdapter, shows a progress dialog,
 * registers the activity as the bridge's SD file call-back and then requests the file list, with a
 * 10 s timeout posted as dismissTask. onAlarmEvent forwards each name for this camera to the
 * handler as a message carrying a filename Bundle, followed by an end message after the last one.
 * groupIndex and hintView keep the date of the last expanded group above the list; onDestroy
 * removes the timeout, the call-back and the dialog.
 */
package object.p2pcamcommon.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.helloworld.AlarmCallback;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.adapter.GroupListAdapter;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * The recordings on a camera's SD card (extra "cameraid"), grouped by date; a file opens in PlayBackActivity.
 * The names arrive one by one through the bridge's SD file call-back (message 110), the last one ends the
 * list (message 1).
 */
public class PlayBackTFActivity extends Activity implements AlarmCallback,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener, View.OnClickListener {

    View emptyView;
    GroupListAdapter fileAdapter;
    ExpandableListView fileListView;
    /**
     * Position of the most recently expanded group; it is 0 until a group opens.
     */
    int groupIndex;
    TextView hintView;
    boolean loaded;
    ProgressDialog progressDialog;
    private String cameraId;
    private String cameraName;
    private final Handler handler = new PlayBackTFHandler(this);
    private final Runnable dismissTask = new PlayBackTFDismissTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playback_tf);
        cameraId = getIntent().getStringExtra("cameraid");
        cameraName = getIntent().getStringExtra("camera_name");
        emptyView = findViewById(R.id.playback_empty);
        hintView = (TextView) findViewById(R.id.playback_hint);
        hintView.setOnClickListener(new PlayBackTFClickListener(this));
        findViewById(R.id.playback_back).setOnClickListener(this);
        fileListView = (ExpandableListView) findViewById(R.id.playback_list);
        fileAdapter = new GroupListAdapter(this);
        fileListView.setAdapter(fileAdapter);
        // The list shows emptyView in its place whenever the adapter has no items.
        fileListView.setEmptyView(emptyView);
        fileListView.setOnChildClickListener(this);
        fileListView.setOnGroupExpandListener(this);
        fileListView.setOnGroupCollapseListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.playback_loading));
        progressDialog.setOnKeyListener(new PlayBackTFKeyListener(this));
        progressDialog.show();
        OblatorBridgeService.setPlayBackTFInterface(this);
        // The call-back is registered first, so names sent for this request already have a
        // receiver.
        NativeCaller.PPPPGetSDCardRecordFileList(cameraId, 0, 500);
        // Without an answer the wait ends after 10 s with what has arrived.
        handler.postDelayed(dismissTask, 10000);
    }

    /** One SD file name from the bridge; end is 1 on the last one. */
    @Override
    public void onAlarmEvent(String did, String filename, int size, int pageCount, int end) {
        // Call-backs carrying another camera's id are dropped here, so only this camera's files
        // reach the list.
        if (!did.equals(cameraId)) {
            return;
        }
        // The name is sent first and the end message after it; both go to the same handler queue
        // in order, so the last name is queued before the list is ended.
        Message msg = handler.obtainMessage(110);
        Bundle data = new Bundle();
        data.putString("filename", filename);
        msg.setData(data);
        handler.sendMessage(msg);
        if (end == 1) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this, PlayBackActivity.class);
        intent.putExtra("cameraid", cameraId);
        intent.putExtra("camera_name", cameraName);
        // The child text is passed on as filename; PlayBackActivity reads its first 14 characters
        // as the recording time.
        intent.putExtra("filename", fileAdapter.getChildText(groupPosition, childPosition));
        startActivity(intent);
        return true;
    }

    /** The open date shows above the list; a tap on it closes the date again. */
    @Override
    public void onGroupExpand(int groupPosition) {
        groupIndex = groupPosition;
        hintView.setText(fileAdapter.getGroupInfo(groupPosition)[0]);
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Only collapsing the last expanded group hides the hint: after expanding 2 then 5,
        // collapsing 2 leaves the date of 5 shown.
        if (groupPosition == groupIndex) {
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending 10 s timeout is removed so it cannot run after the activity is gone.
        handler.removeCallbacks(dismissTask);
        OblatorBridgeService.setPlayBackTFInterface(null);
        // A dialog still showing is dismissed here, as Android reports a leaked window when an
        // activity is destroyed with one open.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
