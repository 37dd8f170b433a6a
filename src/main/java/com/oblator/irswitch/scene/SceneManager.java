/*
 * Keeps one process-wide list of SceneRecord entries, each identified by its code and name
 * together. Click listeners add and remove entries through getInstance, and fragments look them up
 * with findScene.
 */
package com.oblator.irswitch.scene;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneManager {
	/**
	 * Stays null until the first getInstance call, because only the constructor creates the list.
	 */
	public static List scenes = null;
	private static SceneManager instance = null;

	SceneManager() {
		scenes = new ArrayList();
	}

	public static SceneManager getInstance() {
		if (null == instance) {
			synchronized (SceneManager.class) {
				// Checking again inside the lock stops two threads that both saw null from each
				// building an instance.
				if (null == instance) {
					instance = new SceneManager();
				}
			}
		}

		return instance;
	}

	public void removeScene(int code, String name) {
		if (scenes.size() > 0) {
			Iterator i = scenes.iterator();
			while (i.hasNext()) {
				SceneRecord record = (SceneRecord) i.next();
				if ((record.code == code) && (record.name.equals(name))) {
					// The break right after removing through the list is needed, because advancing
					// this iterator afterwards would throw ConcurrentModificationException; only
					// the first match goes.
					scenes.remove(record);
					break;
				}
			}

			Log.d("IRSWITCHSCENE", "remove one: " + scenes.size());
		}
	}

	public void addScene(SceneRecord record) {
		boolean isExits = false;
		Iterator i = scenes.iterator();
		while (i.hasNext()) {
			SceneRecord r = (SceneRecord) i.next();
			if ((r.code == record.code) && (r.name.equals(record.name))) {
				Log.d("IRSWITCHSCENE", "it has exits");
				isExits = true;
				break;
			}
		}

		// A record whose code and name are already present is dropped, so addScene never stores a
		// second copy of a pair.
		if (!isExits) {
			scenes.add(record);
			Log.d("IRSWITCHSCENE", "add one: " + scenes.size());
		}

	}

	/**
	 * Returns the first record matching both code and name, or null.
	 */
	public SceneRecord findScene(int code, String name) {
		SceneRecord scene = null;
		Iterator i = scenes.iterator();
		while (i.hasNext()) {
			SceneRecord record = (SceneRecord) i.next();
			if ((record.code == code) && (record.name.equals(name))) {
				scene = record;
				break;
			}
		}

		return scene;
	}
}
