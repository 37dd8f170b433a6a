/*
 * Backs AllPictureActivity's grid. It is built with the day's file paths, and queryPictures turns
 * them into path/status maps. The rows themselves come from the static
 * AllPictureActivity.pictureList, not from the path list. Thumbnails are put into a map keyed by
 * path by save, which runs on the loader thread. getView reads that map on the UI thread and shows
 * a default icon until a thumbnail exists.
 */
package com.example.helloworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grid of one day's snapshots in AllPictureActivity: a thumbnail (kept by save once PictureLoadThread has
 * made it) and the file's time.
 */
public class PictureGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> paths;
    /**
     * Read and written only through the synchronized methods below, because save and getView run
     * on different threads.
     */
    private final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

    public PictureGridAdapter(Context context, List<String> paths) {
        this.inflater = LayoutInflater.from(context);
        this.paths = paths;
    }

    /** One entry a picture: "path", and "status" 1 while its file exists, 0 once it is gone. */
    public List<Map<String, Object>> queryPictures() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String path : paths) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("path", path);
            // Status is taken when the query runs; a file deleted afterwards keeps status 1 in
            // this list.
            map.put("status", new File(path).exists() ? 1 : 0);
            list.add(map);
        }
        return list;
    }

    /** Keeps a thumbnail for a picture (kind 0: grid thumbnail); called on the loader thread. */
    public synchronized void save(Bitmap bitmap, String path, int kind) {
        // A null bitmap is ignored, so that row keeps the default icon.
        if (bitmap != null) {
            thumbnails.put(path, bitmap);
        }
    }

    synchronized int thumbnailCount() {
        return thumbnails.size();
    }

    private synchronized Bitmap thumbnail(String path) {
        return thumbnails.get(path);
    }

    @Override
    public int getCount() {
        // The count follows pictureList, not paths, so the grid stays empty until that list is
        // filled.
        return AllPictureActivity.pictureList == null ? 0 : AllPictureActivity.pictureList.size();
    }

    @Override
    public Object getItem(int position) {
        return AllPictureActivity.pictureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.allpicture_item, null);
            holder = new ItemViewHolder(this);
            holder.firstImage = (ImageView) convertView.findViewById(R.id.allpicture_img);
            holder.firstText = (TextView) convertView.findViewById(R.id.allpicture_time);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Each pictureList entry must be a map holding a "path" string; the same path is the
        // thumbnail key.
        String path = (String) ((Map) AllPictureActivity.pictureList.get(position)).get("path");
        Bitmap bitmap = thumbnail(path);
        if (bitmap != null) {
            holder.firstImage.setImageBitmap(bitmap);
        } else {
            holder.firstImage.setImageResource(R.drawable.camer_ico);
        }
        // Snapshot files are named <camera id><yyyyMMddHHmmss>_=<camera id>!<n>_.jpg: show HH:mm:ss.
        String name = new File(path).getName();
        // If "_=" is at index 20, characters 14-15, 16-17 and 18-19 give HH, mm and ss. When it is
        // absent (-1) or before index 6, the whole name is shown instead.
        int end = name.indexOf("_=");
        holder.firstText.setText(end < 6 ? name : name.substring(end - 6, end - 4) + ":"
                + name.substring(end - 4, end - 2) + ":" + name.substring(end - 2, end));
        return convertView;
    }
}
