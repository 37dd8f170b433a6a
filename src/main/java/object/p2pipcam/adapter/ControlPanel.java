/*
 * Adapts the shared static CameraRegistry.cameras list to a list view, so every holder of that
 * list sees the same cameras. The update methods find a camera by id with a linear search and
 * change its fields. None of them notifies the view, so refresh must be called to redraw. getView
 * reuses row views through a ControlViews holder stored as the tag. It attaches touch listeners
 * built with this adapter and the row position.
 */
package object.p2pipcam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import object.p2pcamcommon.client.IpcamClientActivity;
import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.system.CameraRegistry;

/**
 * The camera list of the client: one row per camera of CameraRegistry.cameras with its snapshot, name,
 * id, status and a settings button that hands the row to the callback.
 */
public class ControlPanel extends BaseAdapter {
    /**
     * Package-visible, so listener classes in this package can reach it.
     */
    final IpcamClientActivity callback;
    /**
     * Used only to turn status codes into strings in getView.
     */
    private final Context context;
    private final LayoutInflater inflater;

    public ControlPanel(Context context, IpcamClientActivity callback) {
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return CameraRegistry.cameras.size();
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
        if (position < 0 || position >= CameraRegistry.cameras.size()) {
            return null;
        }
        // Elements are cast, so the shared list must hold only CameraInfo objects, or a
        // ClassCastException follows.
        return (CameraInfo) CameraRegistry.cameras.get(position);
    }

    private CameraInfo findById(String did) {
        for (int i = 0; i < CameraRegistry.cameras.size(); i++) {
            CameraInfo info = (CameraInfo) CameraRegistry.cameras.get(i);
            // Ids are compared with equals, and the first match is returned.
            if (info.getCameraId().equals(did)) {
                return info;
            }
        }
        return null;
    }

    /** Adds a camera unless its id is listed already. */
    public boolean addCamera(String name, String did, String user, String pwd) {
        // A duplicate id is refused, and the method returns false.
        if (findById(did) != null) {
            return false;
        }
        CameraRegistry.cameras.add(new CameraInfo(name, did, user, pwd));
        return true;
    }

    /**
     * Parameter order is (oldDid, name, did, …), unlike CameraEditAdapter.modifyCamera's (oldDid,
     * did, name, …), so each caller must match its own adapter.
     */
    public boolean modifyCamera(String oldDid, String name, String did, String user, String pwd) {
        CameraInfo info = findById(oldDid);
        if (info == null) {
            return false;
        }
        info.setName(name);
        info.setCameraId(did);
        info.setUser(user);
        info.setPwd(pwd);
        // Status goes back to 0, which statusText shows as connecting, until a new status is
        // reported.
        info.setStatus(0);
        return true;
    }

    public boolean deleteCamera(String did) {
        CameraInfo info = findById(did);
        // remove(Object) uses equals, which the shown CameraInfo does not override, so the exact
        // instance found is removed. Returns false when no camera has the id.
        return info != null && CameraRegistry.cameras.remove(info);
    }

    /** Stores a connection status; true when it changed. */
    public boolean updateStatus(String did, int status) {
        CameraInfo info = findById(did);
        // An unknown id or an unchanged status returns false, so the caller can skip a redraw.
        if (info == null || info.getStatus() == status) {
            return false;
        }
        info.setStatus(status);
        return true;
    }

    public void updateParams(String did, int mode) {
        CameraInfo info = findById(did);
        // Unknown ids are ignored silently.
        if (info != null) {
            info.setMode(mode);
        }
    }

    public boolean updateCameraPicture(String did, Bitmap bitmap) {
        CameraInfo info = findById(did);
        // A null bitmap keeps the previous snapshot and returns false.
        if (info == null || bitmap == null) {
            return false;
        }
        info.setBitmap(bitmap);
        return true;
    }

    /** Redraws the list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ControlViews views;
        // A new row is inflated, and its holder is built and stored as the tag. Reused rows read
        // the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.camera_list_item, null);
            views = new ControlViews(this);
            views.image = (ImageView) convertView.findViewById(R.id.camera_item_image);
            views.nameText = (TextView) convertView.findViewById(R.id.camera_item_name);
            views.countText = (TextView) convertView.findViewById(R.id.camera_item_id);
            views.sizeText = (TextView) convertView.findViewById(R.id.camera_item_status);
            views.button = (ImageButton) convertView.findViewById(R.id.camera_item_setting);
            // The progress and count views are hidden only when a row is created. Reused rows keep
            // them hidden because nothing here shows them.
            convertView.findViewById(R.id.camera_item_progress).setVisibility(View.GONE);
            convertView.findViewById(R.id.camera_item_count).setVisibility(View.GONE);
            convertView.setTag(views);
        } else {
            views = (ControlViews) convertView.getTag();
        }
        // The position comes from the list view within getCount, so info is non-null unless the
        // shared list shrank without a refresh.
        CameraInfo info = getCamera(position);
        Bitmap bitmap = info.getBitmap();
        if (bitmap != null) {
            views.image.setImageBitmap(bitmap);
        } else {
            // The fallback image is also needed so a reused row does not keep the previous row's
            // snapshot.
            views.image.setImageResource(R.drawable.circle_menu_l_b);
        }
        views.nameText.setText(info.getName());
        // countText holds the id line and sizeText the status line.
        views.countText.setText(info.getDescription());
        views.sizeText.setText(context.getString(statusText(info.getStatus())));
        // Listeners are replaced on every bind so a reused row reports its current position.
        views.image.setOnTouchListener(new CameraTouchListener(this, position));
        views.button.setOnTouchListener(new ActionTouchListener(this, position));
        return convertView;
    }

    /**
     * Maps a status code to a string resource. For example, 2 gives camera_status_online, and any
     * value outside 0–7, such as 8 or -1, gives camera_status_wrong_pwd.
     */
    static int statusText(int status) {
        switch (status) {
            case 0:
                return R.string.connecting;
            case 1:
                return R.string.camera_status_init;
            case 2:
                return R.string.camera_status_online;
            case 3:
                return R.string.connectfailed;
            case 4:
                return R.string.disconnect;
            case 5:
                return R.string.invalidID;
            case 6:
                return R.string.notonline;
            case 7:
                return R.string.camera_status_timeout;
            default:
                return R.string.camera_status_wrong_pwd;
        }
    }
}
