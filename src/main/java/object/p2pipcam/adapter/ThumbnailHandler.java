/*
 * Refreshes the adapter for each message from the loader. Message 2, sent after the last group,
 * also marks loading finished, so progress bars hide.
 */
package object.p2pipcam.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 缩略图处理器
 */
class ThumbnailHandler extends Handler {
    final ThumbnailAdapter adapter;

    ThumbnailHandler(ThumbnailAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            adapter.loaded = true;
            break;
        }
        adapter.notifyDataSetChanged();
    }
}
