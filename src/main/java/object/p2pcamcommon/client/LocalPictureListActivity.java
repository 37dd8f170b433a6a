/*
 * Builds the day list from the picture table. loadPictures fills dateList and pathsByDate,
 * dropping rows whose file is gone, and the ThumbnailAdapter reads those same two objects.
 * onCreate loads once, and each later onStart reloads and passes them to the adapter again. If the
 * SD card is not mounted, nothing loads and the empty-list text shows.
 */
package object.p2pcamcommon.client;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.helloworld.AllPictureActivity;
import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import object.p2pipcam.adapter.ThumbnailAdapter;
import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.db.CameraDbManager;

/**
 * The client's list of a camera's snapshots on this phone (extras cameraid, camera_name; without them every
 * stored camera's), one row per day, newest first; a day opens AllPictureActivity. The same job as
 * com.example.helloworld.LocalCameraPicListActivity over the client's ThumbnailAdapter.
 */
public class LocalPictureListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ThumbnailAdapter pictureAdapter;
    private String cameraId;
    private List dateList = new ArrayList();
    private Map pathsByDate = new HashMap();
    private ListView listView;
    private TextView noPicText;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getStringExtra("cameraid");
        // Thumbnails get a fifth of the shorter screen side. A 720×1280 screen gives 144.
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.local_picture_list);
        ((TextView) findViewById(R.id.local_picture_list_title)).setText(getIntent().getStringExtra("camera_name"));
        findViewById(R.id.local_picture_list_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.local_picture_list_view);
        noPicText = (TextView) findViewById(R.id.local_picture_list_empty);
        if (StorageUtils.isSdCardMounted()) {
            loadPictures();
        }
        // The adapter is built over the same list and map that loadPictures fills. When the card
        // is unmounted, both are empty.
        pictureAdapter = new ThumbnailAdapter(this, dateList, pathsByDate, Math.min(w, h) / 5);
        pictureAdapter.setMode(1);
        listView.setAdapter(pictureAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Groups the camera's saved pictures (still on the card) by their yyyy-MM-dd day; without a camera (the
     * camera list's button) those of every stored camera.
     */
    private void loadPictures() {
        // Both collections are cleared so a reload from onStart does not repeat days or paths.
        dateList.clear();
        pathsByDate.clear();
        List ids = new ArrayList();
        if (cameraId != null) {
            ids.add(cameraId);
        } else {
            for (CameraInfo info : CameraDatabase.getInstance(this).getCameras()) {
                ids.add(info.getCameraId());
            }
        }
        for (Object did : ids) {
            loadPictures((String) did);
        }
        // yyyy-MM-dd strings sort in the same order as the days they name, so a comparison of
        // strings is enough to order the rows by day.
        Collections.sort(dateList, new ReverseStringComparator(this));
    }

    private void loadPictures(String did) {
        CameraDbManager cameraDb = CameraDbManager.getInstance(this);
        Cursor cursor = cameraDb.queryPictures(did);
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("filepath"));
            // A row whose file no longer exists is deleted from the table and skipped. It never
            // reaches the list.
            if (!new File(filePath).exists()) {
                cameraDb.deleteFile(did, filePath, "picture");
                continue;
            }
            String createTime = cursor.getString(cursor.getColumnIndex("createtime"));
            // Takes the 8 characters that end 6 from the end. For a time ending "yyyyMMddHHmmss"
            // that is "yyyyMMdd". The dash goes in at 6 first, so that inserting at 4 does not
            // shift it, giving "yyyy-MM-dd". A createtime shorter than 14 characters makes
            // substring throw.
            StringBuilder sb = new StringBuilder(createTime.substring(createTime.length() - 14, createTime.length() - 6));
            sb.insert(6, "-");
            sb.insert(4, "-");
            String date = sb.toString();
            // A day seen for the first time gets its row and an empty path list. Pictures of
            // several cameras from the same day share that row.
            if (!dateList.contains(date)) {
                dateList.add(date);
                pathsByDate.put(date, new ArrayList());
            }
            ((List) pathsByDate.get(date)).add(filePath);
        }
        // The cursor is closed after every row has been read.
        cursor.close();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has loaded the list already; a later start (back from the pictures) reloads it.
        if (started) {
            if (StorageUtils.isSdCardMounted()) {
                loadPictures();
            }
            pictureAdapter.setNames(dateList);
            pictureAdapter.setGroups(pathsByDate);
            // The adapter gets the reloaded list and map and loads their thumbnails again.
            pictureAdapter.loadThumbnails();
        } else {
            started = true;
        }
        // The list and the empty text switch on whether any day was found.
        listView.setVisibility(dateList.size() > 0 ? View.VISIBLE : View.GONE);
        noPicText.setVisibility(dateList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String date = (String) dateList.get(position);
        Intent intent = new Intent(this, AllPictureActivity.class);
        // Passes this screen's camera id, which is null when every camera's pictures are listed,
        // with the chosen day's paths and the day itself.
        intent.putExtra("did", cameraId);
        intent.putExtra("list", (ArrayList) pathsByDate.get(date));
        intent.putExtra("date", date);
        startActivity(intent);
    }
}
