package object.p2pipcam.video;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import object.p2pipcam.db.CameraDbManager;

/**
 * Records a camera's stream to IPCOMERA/video/&lt;name&gt;.rec on external storage and, when stopped, lists the
 * file in the camera database (type "video", createtime = name). The file is a run of blocks: a tag byte
 * ('V' video frame as the camera sent it, 'A' audio PCM), the data length, width and height (ints), the
 * milliseconds since the start (long), then the data. Frames are written on this thread.
 */
public class RecordThread extends Thread {
    private static final byte[] STOP = new byte[0];

    private final Context context;
    private final String did;
    private final String name;
    private final int width;
    private final int height;
    private final LinkedBlockingQueue<Object[]> blocks = new LinkedBlockingQueue<Object[]>();
    private final long startTime = System.currentTimeMillis();
    private volatile boolean stopped = false;

    /** handler: the recording screen's handler (not used by this writer); name: camera id and start time. */
    public RecordThread(Context context, String did, Handler handler, int width, int height, String name) {
        super("RecordThread-" + did);
        this.context = context;
        this.did = did;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public void writeVideo(byte[] data, int length, int width, int height) {
        if (!stopped && data != null) {
            blocks.offer(new Object[] {'V', data, length > 0 ? length : data.length, width > 0 ? width : this.width,
                    height > 0 ? height : this.height, System.currentTimeMillis() - startTime});
        }
    }

    public void writeAudio(byte[] data) {
        if (!stopped && data != null) {
            blocks.offer(new Object[] {'A', data, data.length, 0, 0, System.currentTimeMillis() - startTime});
        }
    }

    /** Ends the recording; the file is closed and listed once the blocks before it are written. */
    public void stopRecord() {
        if (!stopped) {
            stopped = true;
            blocks.offer(new Object[] {'S', STOP, 0, 0, 0});
        }
    }

    public void close() {
        stopRecord();
    }

    @Override
    public void run() {
        File dir = new File(Environment.getExternalStorageDirectory(), "IPCOMERA/video");
        dir.mkdirs();
        File file = new File(dir, name + ".rec");
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                while (true) {
                    Object[] block = blocks.take();
                    if ((Character) block[0] == 'S') {
                        break;
                    }
                    int length = (Integer) block[2];
                    out.writeByte((Character) block[0]);
                    out.writeInt(length);
                    out.writeInt((Integer) block[3]);
                    out.writeInt((Integer) block[4]);
                    out.writeLong((Long) block[5]);
                    out.write((byte[]) block[1], 0, length);
                }
            } finally {
                out.close();
            }
        } catch (IOException | InterruptedException e) {
            stopped = true;
            blocks.clear();
            // what was written before the failure is still listed; a file with nothing in it is not
            if (file.length() == 0) {
                return;
            }
        }
        CameraDbManager.getInstance(context).addFile(did, file.getAbsolutePath(), "video", name);
    }
}
