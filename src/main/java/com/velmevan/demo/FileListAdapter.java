/*
 * List adapter that shows backup files as rows of a name and a date, built from KeyValuePair items
 * in a caller-supplied list. One instance is shared process-wide through getInstance. Callers
 * mutate the list returned by getItems and then call notifyDataSetChanged. In edit mode each drawn
 * row shows a delete icon wired to a DeleteFileClickListener, which reports back through the
 * stored DeleteListener.
 */
package com.velmevan.demo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;

public class FileListAdapter  extends BaseAdapter {
	
	private Context context = null;
	public static FileListAdapter instance = null;
	private ArrayList items = null;
	private boolean editMode = false;
	
	private FileListAdapter(ArrayList items, Context context,DeleteListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Only the first call's items, context and listener are kept; every later call returns that
	 * same adapter and ignores its arguments.
	 */
	public static FileListAdapter getInstance(ArrayList items, Context context,DeleteListener listener) {
		if (instance == null) {
			instance = new FileListAdapter(items, context,listener);
		}
		return instance;
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	/**
	 * Returns the live backing list rather than a copy, so clear and addAll on it change what the
	 * adapter shows.
	 */
	public ArrayList getItems() {
		return this.items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	

	@Override
	public View getView(int index, View contentView, ViewGroup parent) {
		
		KeyValuePair kvp =(KeyValuePair) items.get(index);
		FileViewHolder holder = null;
		
		// A null recycled view means a new row is inflated and its child views are cached in a
		// holder stored as the tag; otherwise the holder is read back from the tag.
		if (contentView == null)  {
			holder = new FileViewHolder(this);
			contentView = LayoutInflater.from(context).inflate(R.layout.folder_chooser_item, null);
			holder.icon = (ImageView) contentView.findViewById(R.id.file_icon);
			holder.nameView = (TextView) contentView.findViewById(R.id.file_name);
			holder.dateView = (TextView) contentView.findViewById(R.id.file_date);
			holder.deleteView = (ImageView) contentView.findViewById(R.id.delete_file);
			contentView.setTag(holder);
		} else  {
			holder = (FileViewHolder) contentView.getTag();
		}
		
		holder.icon.setImageResource(R.drawable.type_folder);
		holder.nameView.setText(kvp.getKey().toString().trim());
		holder.dateView.setText(kvp.getValue().toString().trim());
		holder.deleteView.setImageResource(R.drawable.delete_m);
		if (editMode) {
			Log.d("适配器发生改变", "=======");
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.deleteView.setFocusable(true);
			holder.deleteView.setOnClickListener(new DeleteFileClickListener(this,kvp));
		}else {
			Log.d("适配器没发生改变", "========");
		}
		return contentView;
	}
	DeleteListener listener;
}
