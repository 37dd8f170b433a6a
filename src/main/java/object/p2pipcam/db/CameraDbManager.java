package object.p2pipcam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The camera database (database "camera.db"): the snapshots and recordings saved on this phone (table
 * cameraFile: did, filepath, type "picture" or "video", createtime = camera id and yyyyMMddHHmmss) and the
 * camera alarm log (table alarmLog: did, content, createtime yyyy-MM-dd HH:mm:ss).
 */
public class CameraDbManager extends SQLiteOpenHelper {
    private static CameraDbManager instance;

    private CameraDbManager(Context context) {
        super(context, "camera.db", null, 1);
    }

    public static synchronized CameraDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraDbManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table cameraFile (id integer primary key autoincrement, did text, filepath text, type text,"
                + " createtime text)");
        db.execSQL("create table alarmLog (id integer primary key autoincrement, did text, content text,"
                + " createtime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addAlarmLog(String did, String content, String date) {
        ContentValues values = new ContentValues();
        values.put("did", did);
        values.put("content", content);
        values.put("createtime", date);
        getWritableDatabase().insert("alarmLog", null, values);
    }

    public synchronized void addFile(String did, String path, String type, String createtime) {
        ContentValues values = new ContentValues();
        values.put("did", did);
        values.put("filepath", path);
        values.put("type", type);
        values.put("createtime", createtime);
        getWritableDatabase().insert("cameraFile", null, values);
    }

    /** The camera's snapshots (columns filepath, createtime), newest first. */
    public synchronized Cursor queryPictures(String did) {
        return queryFiles(did, "picture");
    }

    /** The camera's recordings (columns filepath, createtime), newest first. */
    public synchronized Cursor queryVideos(String did) {
        return queryFiles(did, "video");
    }

    private Cursor queryFiles(String did, String type) {
        return getReadableDatabase().rawQuery(
                "select filepath, createtime from cameraFile where did=? and type=? order by createtime desc",
                new String[] {did, type});
    }

    /** The camera's files of a type saved under one createtime. */
    public synchronized Cursor queryFiles(String did, String createtime, String type) {
        return getReadableDatabase().rawQuery(
                "select filepath, createtime from cameraFile where did=? and createtime=? and type=?",
                new String[] {did, createtime, type});
    }

    public synchronized boolean deleteFile(String did, String path, String type) {
        return getWritableDatabase().delete("cameraFile", "did=? and filepath=? and type=?",
                new String[] {did, path, type}) > 0;
    }

    /** The alarm log (columns did, content, createtime), newest first: one camera's, or every camera's for null. */
    public synchronized Cursor queryAlarmLogs(String did) {
        if (did == null) {
            return getReadableDatabase().rawQuery("select did, content, createtime from alarmLog order by id desc", null);
        }
        return getReadableDatabase().rawQuery(
                "select did, content, createtime from alarmLog where did=? order by id desc", new String[] {did});
    }
}
