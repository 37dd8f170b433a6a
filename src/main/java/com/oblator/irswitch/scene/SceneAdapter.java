/*
 * Builds the grid of scene buttons for ZidingyiSceneFragment, reading names, codes, ids and the
 * selected index straight from that fragment's fields. Each cell is one button whose tag is its
 * position, which SceneClickListener reads back. The adapter also marks the selected cell and
 * hands its button and scene id back to the fragment.
 */
package com.oblator.irswitch.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.oblator.swit.smartqlinker.R;

import java.util.List;

public class SceneAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * Reused by every getView call, so it only holds the cell currently being bound.
	 */
	CellHolder cellHolder;
	final ZidingyiSceneFragment fragment;
	
    public SceneAdapter(ZidingyiSceneFragment z,Context _context, List _items) {
      super();
    	fragment=z;
      this.context = _context;
      this.items = _items;
    }


    @Override
    public int getCount() {
      return items != null ? items.size() : 0;
    }


    @Override
    public Object getItem(int position) {
      return items != null ? items.get(position) : null;
    }


    @Override
    public long getItemId(int arg0) {
      return 0;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			cellHolder = new CellHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ir_zidingyi_cell, null);
			convertView.setTag(cellHolder);
		} else {
			cellHolder = (CellHolder) convertView.getTag();
		}
		// Looked up on every bind, recycled or not, so the holder never keeps a stale button.
		cellHolder.button=(Button)convertView.findViewById(R.id.customize_button);
		cellHolder.button.setOnClickListener( fragment.itemClickListener);
    	cellHolder.button.setTag(position);
        cellHolder.button.setText(fragment.sceneNames[position]);
        this.fragment.logDebug("learning :" + fragment.sceneCodes[position]);
        // sceneNames, sceneCodes and sceneIds are indexed by position, so each needs at least
        // getCount() entries.
        if(fragment.sceneCodes[position]==0){
         	cellHolder.button.setTextColor(0xffcccccc); 
        }
        else {
         	cellHolder.button.setTextColor(0xff555555);       	
        }
        
        // Checked last so green overrides the gray set above; e.g. selectedIndex 3 makes row 3
        // green and stores its button and scene id in the fragment.
        if (position==fragment.selectedIndex){
          	cellHolder.button.setTextColor(0xff00ff00);
        	fragment.actionButton = cellHolder.button;
        	fragment.pendingIndex=fragment.sceneIds[fragment.selectedIndex];
        }
				
		return convertView;
	}


}
