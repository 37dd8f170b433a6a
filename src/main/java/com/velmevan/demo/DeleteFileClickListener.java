/*
 * Deletes one backup file, keyed by the row's pair key, through the shared database instance, then
 * asks the adapter's DeleteListener to refresh the list.
 */
package com.velmevan.demo;

import android.util.Log;
import android.view.View;

import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

class DeleteFileClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final KeyValuePair item;

    DeleteFileClickListener(FileListAdapter adapter, KeyValuePair item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The delete result is only logged, so onDeleted runs whether or not the deletion
        // succeeded.
        Log.d("删除没", "" + SmartQlinkerDatabase.getInstance().deleteBackupFile(this.item.getKey()));
        Log.d("适配器中删除的fileName", "" + this.item.getKey());
        this.adapter.listener.onDeleted();
    }
}
