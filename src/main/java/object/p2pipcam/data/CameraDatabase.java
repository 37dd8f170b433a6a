/*
 * Keeps the camera list in one SQLite file through a single process-wide helper; every method is
 * synchronized on it, so calls from several threads run one at a time. Rows are addressed by the
 * camera id column did, which the table declares UNIQUE, so adding, updating, checking and
 * deleting all go by id.
 */
package object.p2pipcam.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.bean.CameraInfo;

/**
 * The camera client's list of cameras (name, id, user, password), kept in its own SQLite database.
 */
public class CameraDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "cameralist";
    /**
     * The one shared helper; getInstance creates it on first use.
     */
    private static CameraDatabase instance;

    private CameraDatabase(Context context) {
        super(context, "ipcamclient.db", null, 1);
    }

    public static synchronized CameraDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the helper does not
            // hold on to a screen.
            instance = new CameraDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With did UNIQUE, adding an id already stored makes insert return -1, so addCamera
        // returns false and the first row stays.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " did TEXT UNIQUE, user TEXT, pwd TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The arguments come as user, name, id, pwd, unlike updateCamera's name, id, user, pwd;
     * callers must keep each order.
     */
    public synchronized boolean addCamera(String user, String name, String id, String pwd) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("did", id);
        values.put("user", user);
        values.put("pwd", pwd);
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /** Replaces the camera stored under oldId; false when there is none. */
    public synchronized boolean updateCamera(String oldId, String name, String id, String user, String pwd) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("did", id);
        values.put("user", user);
        values.put("pwd", pwd);
        // The row is found by the old id and may be given a new one; the count of changed rows is
        // 0 when oldId is not stored.
        return getWritableDatabase().update(TABLE, values, "did = ?", new String[] {oldId}) > 0;
    }

    public synchronized boolean containsCamera(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"did"}, "did = ?", new String[] {id},
                null, null, null);
        try {
            // Because did is unique, the count here is 0 or 1.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean deleteCamera(String id) {
        return getWritableDatabase().delete(TABLE, "did = ?", new String[] {id}) > 0;
    }

    /** All stored cameras in the order they were added. */
    public synchronized List<CameraInfo> getCameras() {
        List<CameraInfo> list = new ArrayList<CameraInfo>();
        // Ordered by the autoincrement key, so rows come back in insertion order.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"name", "did", "user", "pwd"}, null,
                null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                // The positions follow the projection above: 0 name, 1 did, 2 user, 3 pwd.
                list.add(new CameraInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
