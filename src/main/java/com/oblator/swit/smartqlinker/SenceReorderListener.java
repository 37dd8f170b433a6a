package com.oblator.swit.smartqlinker;

import java.util.Collections;
import java.util.HashMap;

/**
 * Listens for sence reorder events (drag and drop).
 * When a sence is moved to a new position, this listener reorders it in
 * the in-memory sence list and refreshes the adapter.
 */
class SenceReorderListener implements OnItemMoveListener {
    final SenceActivity activity;

    SenceReorderListener(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        /* Save the moved item */
        HashMap<String, Object> movedItem = (HashMap<String, Object>) activity.senceList.get(fromPosition);

        /* Shift items between the original and target positions */
        if (fromPosition < toPosition) {
            for (int j = fromPosition; j < toPosition; j++) {
                Collections.swap(activity.senceList, j, j + 1);
            }
        } else if (fromPosition > toPosition) {
            for (int j = fromPosition; j > toPosition; j--) {
                Collections.swap(activity.senceList, j, j - 1);
            }
        }

        /* Place the moved item at the target position */
        activity.senceList.set(toPosition, movedItem);

        /* Notify adapter of data change */
        activity.senceAdapter.notifyDataSetChanged();
    }
}
