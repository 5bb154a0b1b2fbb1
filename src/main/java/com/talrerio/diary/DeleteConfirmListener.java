package com.talrerio.diary;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final HommActivity activity;
    final int entryId;

    DeleteConfirmListener(HommActivity homeActivity, int i) {
        this.activity = homeActivity;
        this.entryId = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.runOnUiThread(new DeleteEntryTask(this));
    }
}
