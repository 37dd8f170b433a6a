/*
 * Backs the edit-mode camera list with its own list of cameras plus a parallel list of tick
 * states. Every add and delete keeps the two lists the same length. getView attaches a checkbox
 * listener that reports ticks back through setItemChecked. Each tick change recomputes
 * hasSelection, and getSelected collects the ticked cameras. Cameras are found by id with a linear
 * search.
 */
package object.p2pipcam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.bean.CameraInfo;

/**
 * The camera list in edit mode: its own copy of the cameras, each row with a box to select it for
 * deletion. hasSelection tells whether any row is selected.
 */
public class CameraEditAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CameraInfo> cameras = new ArrayList<CameraInfo>();
    /**
     * checked.get(i) is the tick of cameras.get(i).
     */
    private final List<Boolean> checked = new ArrayList<Boolean>();
    /**
     * True when at least one box is ticked. updateSelection recomputes it after each change to the
     * ticks.
     */
    public boolean hasSelection = false;

    public CameraEditAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return getCamera(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CameraInfo getCamera(int position) {
        // A position out of range gives null instead of throwing.
        return position >= 0 && position < cameras.size() ? cameras.get(position) : null;
    }

    /**
     * Linear search by id; returns the first match, or -1 when no camera has the id.
     */
    private int indexOf(String did) {
        for (int i = 0; i < cameras.size(); i++) {
            if (cameras.get(i).getCameraId().equals(did)) {
                return i;
            }
        }
        return -1;
    }

    public boolean addCamera(String name, String did, String user, String pwd) {
        // An id already listed is refused, and the method returns false.
        if (indexOf(did) >= 0) {
            return false;
        }
        cameras.add(new CameraInfo(name, did, user, pwd));
        // The new row starts unticked, so hasSelection needs no recompute.
        checked.add(false);
        return true;
    }

    public boolean modifyCamera(String oldDid, String did, String name, String user, String pwd) {
        // The camera is looked up by its old id, so the id itself can be changed. Its tick stays
        // with the row.
        int i = indexOf(oldDid);
        if (i < 0) {
            return false;
        }
        CameraInfo info = cameras.get(i);
        info.setName(name);
        info.setCameraId(did);
        info.setUser(user);
        info.setPwd(pwd);
        return true;
    }

    /** The cameras whose boxes are ticked. */
    public List<CameraInfo> getSelected() {
        List<CameraInfo> list = new ArrayList<CameraInfo>();
        for (int i = 0; i < cameras.size(); i++) {
            // Keeps list order, so the result follows the rows top to bottom.
            if (checked.get(i)) {
                list.add(cameras.get(i));
            }
        }
        return list;
    }

    public boolean deleteCamera(String did) {
        int i = indexOf(did);
        if (i < 0) {
            return false;
        }
        // Both lists lose index i together so later ticks stay aligned with their cameras. For
        // example, deleting row 1 of 3 moves row 2's camera and tick to index 1.
        cameras.remove(i);
        checked.remove(i);
        updateSelection();
        return true;
    }

    /** Ticks (true) or clears every box. */
    public void setChecked(boolean value) {
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, value);
        }
        updateSelection();
    }

    /** Clears every box. */
    public void setUnchecked(boolean value) {
        setChecked(value);
    }

    void setItemChecked(int position, boolean value) {
        // Positions past the end are ignored; a negative position throws from List.set.
        if (position < checked.size()) {
            checked.set(position, value);
            updateSelection();
        }
    }

    private void updateSelection() {
        // Scans all ticks, so each call costs one pass over the list.
        hasSelection = checked.contains(Boolean.TRUE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.camera_edit_item, null);
        }
        CameraInfo info = cameras.get(position);
        ((TextView) convertView.findViewById(R.id.camera_edit_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.camera_edit_id)).setText(info.getCameraId());
        CheckBox box = (CheckBox) convertView.findViewById(R.id.camera_edit_check);
        // The old listener is removed before setChecked. A recycled view still holds its previous
        // row's listener, which would otherwise write this row's tick to that old position.
        box.setOnCheckedChangeListener(null);
        box.setChecked(checked.get(position));
        // A fresh listener carries this bind's position.
        box.setOnCheckedChangeListener(new EditCheckListener(this, position));
        return convertView;
    }
}
