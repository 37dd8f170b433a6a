package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Listens for confirmation clicks on the alarm dialog.
 * Applies the selected alarm mode to the edited item, keeping its top bit,
 * and refreshes the items.
 */
class SenceEditerDialogConfirmListener implements View.OnClickListener {
    final SenceEditerDeviceActivity activity;

    SenceEditerDialogConfirmListener(SenceEditerDeviceActivity SenceDeviceActivity) {
        activity = SenceDeviceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.alarmDialog.cancel();
        activity.itemValues[activity.editingIndex] &= 0x80;
        activity.itemValues[activity.editingIndex] |= activity.mapKindToValue(activity.alarmMode);
        activity.refreshItems();
    }
}
