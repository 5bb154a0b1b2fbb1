package com.talrerio.diary;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final int entryId;
    final SearchActivity activity;

    DeleteConfirmListener(SearchActivity searchActivity, int id) {
        activity = searchActivity;
        entryId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.runOnUiThread(new DeleteEntryTask(this));
    }
}
