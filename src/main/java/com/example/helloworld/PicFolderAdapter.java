/*
 * Lists picture folders, one row per key in folderKeys, showing the key, the size of that key's
 * picture list in folderPics and a thumbnail. The constructor starts a ThumbnailLoader thread that
 * fills thumbnailCache and posts to handler. That handler, an AdapterHandler, sets thumbsLoaded
 * and calls notifyDataSetChanged, so getView redraws from the cache.
 */
package com.example.helloworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicFolderAdapter extends BaseAdapter {
    private int mode = 0;
    private LayoutInflater inflater;
    private ThumbViewHolder viewHolder = null;
    List folderKeys;
    Map folderPics;
    int imageSize;
    HashMap thumbnailCache = null;
    boolean thumbsLoaded = false;
    /**
     * It is created with the default Handler constructor, so the adapter must be built on a thread
     * with a looper, normally the main thread, where the loader's messages are then handled.
     */
    Handler handler = new AdapterHandler(this);

    public PicFolderAdapter(Context context, List folderKeys, Map folderPics, int imageSize) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.folderKeys = folderKeys;
        this.folderPics = folderPics;
        this.imageSize = imageSize;

        this.thumbnailCache = new HashMap();

        // Loading starts here, so folderKeys and folderPics must be complete before construction;
        // setFolderKeys and setFolderPics do not start a new load.
        loadThumbnails();
    }

    public void loadThumbnails() {
        new ThumbnailLoader(this).start();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFolderKeys(List folderKeys) {
        this.folderKeys = folderKeys;
    }

    public void setFolderPics(Map folderPics) {
        this.folderPics = folderPics;
    }

    public void setThumbsLoaded(boolean thumbsLoaded) {
        this.thumbsLoaded = thumbsLoaded;
    }

    @Override
    public int getCount() {
        return this.folderKeys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; getView looks rows up by key instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.localpicture_listitem, null);

            viewHolder = new ThumbViewHolder(this);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.count = (TextView) convertView.findViewById(R.id.sum);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThumbViewHolder) convertView.getTag();
        }

        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(this.imageSize, this.imageSize);
        viewHolder.thumbnail.setLayoutParams(para);

        // Each key must map to a list in folderPics, since the size of that list is shown as the
        // count.
        String key = (String) this.folderKeys.get(position);
        List list = (List) this.folderPics.get(key);

        viewHolder.time.setText(key);
        viewHolder.count.setText(list.size() + "");

        Bitmap bm = (Bitmap) this.thumbnailCache.get(key);
        // A cached bitmap is shown at once; otherwise the image is cleared and the spinner shows.
        if (bm != null) {
            viewHolder.progress.setVisibility(View.GONE);
            viewHolder.thumbnail.setImageBitmap(bm);
        } else {
            viewHolder.thumbnail.setImageBitmap(null);
            viewHolder.progress.setVisibility(View.VISIBLE);
        }

        // Once message 2 has arrived, the spinner is hidden even without a bitmap, so a folder
        // whose first image failed to decode ends up with an empty image and no spinner.
        if (this.thumbsLoaded) {
            viewHolder.progress.setVisibility(View.GONE);
        }

        return convertView;
    }
}
