/*
 * Confirms the delete of a diary entry. When the dialog's positive button is pressed, it posts a
 * DeleteEntryTask holding this listener to the UI thread of whichever activity built it.
 */
package com.talrerio.diary;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final HommActivity activity;
    final int entryId;
    final SearchActivity searchActivity;

    DeleteConfirmListener(HommActivity homeActivity, int id) {
        this.activity = homeActivity;
        this.entryId = id;
        this.searchActivity = null;
    }

    DeleteConfirmListener(SearchActivity searchActivity, int id) {
        this.activity = null;
        this.searchActivity = searchActivity;
        entryId = id;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Each constructor sets exactly one of the two activity fields, so a null home activity
        // means the search screen built this listener.
        if (this.activity == null) {
            searchActivity.runOnUiThread(new DeleteEntryTask(this));
            return;
        }
        this.activity.runOnUiThread(new DeleteEntryTask(this));
    }
}
