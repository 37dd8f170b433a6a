/*
 * Shows the learned rows of one device and marks the row, if any, that is already registered as a
 * scene for this remote. onCreateView resets the selection, loads rows from the learning table
 * into six parallel arrays and a list of SceneItems, and gives that list to SceneAdapter for the
 * ListView. The registered row is found with SceneManager.findScene, using remoteId as the record
 * name.
 */
package com.oblator.irswitch.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.oblator.irswitch.OnSelectListener;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class ZidingyiSceneFragment extends Fragment implements OnSelectListener {
	private String deviceName = null;
	String remoteId = null;
	private String tableName = null;
	/**
	 * The six arrays are parallel: index i in each holds a column of the same learned row, with
	 * room for 15 rows at first; they grow when more rows are read.
	 */
	int[] sceneIds = new int[15];
	int[] sceneCodes = new int[15];
	private String[] sceneKeys = new String[15];
	private int[] sceneValues = new int[15];
	String[] sceneNames = new String[15];
	private int[] sceneFlags = new int[15];
	/**
	 * Number of filled slots in the parallel arrays, and the index the next row is written to.
	 */
	private int sceneCount = 0;
	int selectedIndex = 0;
	private SmartQlinkerDatabase database = SmartQlinkerDatabase
			.getInstance();
	Button actionButton;
	int pendingIndex;
	SceneRecord currentScene;
	View.OnClickListener itemClickListener = new SceneClickListener(this);
	private ListView sceneListView;
	/**
	 * One SceneItem per loaded row, in the same order as the arrays.
	 */
	private List sceneList;
	private SceneAdapter sceneAdapter;
	private ImageButton addButton;
	private Context context;
	
	/**
	 * The table name is derived from remoteId; for example, remoteId "A1" gives table "A1ir".
	 */
	public ZidingyiSceneFragment(Context context,String remoteId,String deviceName){
		this.context = context;
		this.remoteId = remoteId;
		this.tableName = remoteId + "ir";
		this.deviceName = deviceName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ir_zidingyi_layout, container,
				false);
		// 100 stands for no row being selected until loadScenes finds
		// a registered one.
		selectedIndex = 100;
		// Must exist before loadScenes, which appends to it, and before the adapter is built on
		// it.
		sceneList = new ArrayList();
		loadScenes(tableName);
		sceneListView = (ListView) view
				.findViewById(R.id.ir_zidingyi_listview);
		sceneAdapter = new SceneAdapter(this, context,
				sceneList);
		sceneListView.setAdapter(sceneAdapter);
		addButton = (ImageButton) view
				.findViewById(R.id.ir_zidingyi_add);
		// The add button is hidden here, so this screen offers no way to add rows.
		addButton.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onSelect(String message) {

	}

	public void logDebug(String msg) {
		Log.d("IRSWITCH", msg);
	}

	// Reads the learned rows of this device and remembers the first one
	// that is already registered as a scene for this remote.
	public void loadScenes(String tableName) {
		// Stays 0 until a registered row is found; after that findScene is skipped, so the first
		// match wins.
		int empty = 0;

		this.sceneCount = 0;
		// Creates the table if needed so the query below has a table to read.
		database.createLearningTable(tableName);
		try {
			String sql = String.format(
					Locale.US,
					"select * from '%s' where devicename = ?",
					new Object[] { this.tableName });

			// The device name is bound as a parameter; String.valueOf turns a null name into the
			// text "null".
			database.cursor = database.database.rawQuery(sql,
					new String[] { String.valueOf(this.deviceName) });
			while (database.cursor.moveToNext()) {
				// Columns are read by position 0 to 5, so the table's column order must match
				// these reads.
				int code = database.cursor.getInt(0);
				int codeRef = database.cursor.getInt(1);
				String name = database.cursor.getString(2);
				int key = database.cursor.getInt(3);
				String value = database.cursor.getString(4);
				int mask = database.cursor.getInt(5);

				// Grows before writing when full; for example, the 16th row doubles all arrays
				// from 15 to 30 slots.
				if (this.sceneCount == this.sceneIds.length) {
					growSceneArrays();
				}
				this.sceneIds[this.sceneCount] = code;
				this.sceneCodes[this.sceneCount] = codeRef;
				this.sceneKeys[this.sceneCount] = name;
				this.sceneValues[this.sceneCount] = key;
				this.sceneNames[this.sceneCount] = value;
				this.sceneFlags[this.sceneCount] = mask;
				if (empty == 0) {
					currentScene = SceneManager.getInstance().findScene(this.sceneIds[this.sceneCount],
							this.remoteId);
					if (null != currentScene) {
						if (currentScene.name.equals(this.remoteId)) {
							this.selectedIndex = this.sceneCount;
							empty = 1;
						}
					}
				}
				this.sceneCount++;
				// The row's column 4 text becomes the list title, with an empty subtitle.
				sceneList.add(new SceneItem(value,""));
			}
		} catch (Exception exp) {
			Log.e("IRSWITCH", "Loading scenes failed", exp);
		}

		// Runs after both a full read and a caught failure.
		this.database.closeDatabase();
	}

	/**
	 * Doubles all six arrays together so they stay parallel; Arrays.copyOf pads the new int slots
	 * with 0 and String slots with null.
	 */
	private void growSceneArrays() {
		int size = this.sceneIds.length * 2;
		this.sceneIds = Arrays.copyOf(this.sceneIds, size);
		this.sceneCodes = Arrays.copyOf(this.sceneCodes, size);
		this.sceneKeys = Arrays.copyOf(this.sceneKeys, size);
		this.sceneValues = Arrays.copyOf(this.sceneValues, size);
		this.sceneNames = Arrays.copyOf(this.sceneNames, size);
		this.sceneFlags = Arrays.copyOf(this.sceneFlags, size);
	}

	
}
