/*
 * Forwards one row's checkbox changes to CameraEditAdapter.setItemChecked, using the position
 * fixed when getView bound the row.
 */
package object.p2pipcam.adapter;

import android.widget.CompoundButton;

/** Records the tick of one edit-list row in its adapter. */
class EditCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CameraEditAdapter adapter;
    /**
     * Fixed at construction. getView makes a new listener on each bind, so a recycled box reports
     * its current row.
     */
    private final int position;

    EditCheckListener(CameraEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        adapter.setItemChecked(position, isChecked);
    }
}
