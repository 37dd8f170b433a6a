/*
 * Reloads the activity's backup-file adapter after a delete: it empties the adapter's own item
 * list, refills it from the database listing, and tells attached views to redraw.
 */
package com.velmevan.demo;

import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

class DeleteRefreshListener implements DeleteListener {
    final SmartConfigActivityDemo activity;

    DeleteRefreshListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // com.velmevan.demo.DeleteListener
    public void onDeleted() {
        this.activity.scanner.getItems().clear();
        this.activity.scanner.getItems().addAll(SmartQlinkerDatabase.getInstance().listBackupFiles());
        this.activity.scanner.notifyDataSetChanged();
    }
}
