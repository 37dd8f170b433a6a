/*
 * Shows one cell per group name, with a square thumbnail, the name and the number of files in that
 * group. The constructor starts a ThumbnailLoader thread, which fills the thumbnails map with
 * scaled bitmaps keyed by name and posts messages to the ThumbnailHandler. The handler sets loaded
 * on message 2 and refreshes the views after every message. Until then, getView shows a progress
 * bar for any name that has no thumbnail yet.
 */
package object.p2pipcam.adapter;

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

/**
 * 缩略图适配器
 */
public class ThumbnailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int mode = 0;
    private ThumbnailHolder holder = null;

    /**
     * Group name to its scaled Bitmap; written by the loader thread and read by getView.
     */
    HashMap thumbnails = null;
    List names;

    /**
     * Set true by the handler on message 2 or by setLoaded; once true, getView hides every
     * progress bar.
     */
    boolean loaded = false;

    Map groups;
    /**
     * Side length in pixels of both the scaled bitmaps and the image views.
     */
    int thumbSize;//缩略图尺寸

    /**
     * A Handler made with no arguments binds to the constructing thread's looper, so handleMessage
     * runs on that thread.
     */
    Handler handler = new ThumbnailHandler(this);

    /**
     * @param context   上下文
     * @param names     分组名列表
     * @param groups    分组名到文件路径列表的映射
     * @param thumbSize 缩略图尺寸
     */
    public ThumbnailAdapter(Context context, List names, Map groups, int thumbSize) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.names = names;
        this.groups = groups;
        this.thumbSize = thumbSize;
        thumbnails = new HashMap();
        // The loader starts at once, which is why names, groups and thumbSize are assigned first.
        loadThumbnails();
    }

    /**
     * Each call starts a new thread over the current names and groups.
     */
    public void loadThumbnails() {
        new ThumbnailLoader(this).start();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replacing names or groups does not load thumbnails for them until loadThumbnails is called
     * again.
     */
    public void setNames(List names) {
        this.names = names;
    }

    public void setGroups(Map groups) {
        this.groups = groups;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.camera_thumbnail_item, null);
            holder = new ThumbnailHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.camera_thumb_image);
            holder.countText = (TextView) convertView.findViewById(R.id.camera_thumb_count);
            holder.nameText = (TextView) convertView.findViewById(R.id.camera_thumb_name);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.camera_thumb_progress);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailHolder) convertView.getTag();
        }

        // Each image is set to thumbSize by thumbSize pixels; for example, 120 gives a 120 by 120
        // image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thumbSize, thumbSize);
        holder.image.setLayoutParams(params);

        String name = (String) names.get(position);
        // Each name must have a list in groups, or items.size() throws.
        List items = (List) groups.get(name);

        holder.nameText.setText(name);
        holder.countText.setText(new StringBuilder().append(items.size()).toString());

        Bitmap bitmap = (Bitmap) thumbnails.get(name);
        // Without a thumbnail the image is cleared and a spinner shown, unless loaded hides it
        // just below.
        if (bitmap != null) {
            holder.progress.setVisibility(View.GONE);
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageBitmap(null);
            holder.progress.setVisibility(View.VISIBLE);
        }
        if (loaded)
            holder.progress.setVisibility(View.GONE);
        return convertView;
    }

}
