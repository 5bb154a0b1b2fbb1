package com.talrerio.diary;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

import t8.EntryRepository;

class DeleteEntryTask implements Runnable {
    final DeleteConfirmListener listener;

    DeleteEntryTask(DeleteConfirmListener deleteConfirmListener) {
        this.listener = deleteConfirmListener;
    }

    @Override
    public void run() {
        EntryRepository.deleteEntry(this.listener.activity.database, this.listener.entryId);
        for (int i = 0; i < this.listener.activity.entries.size(); i++) {
            if (this.listener.entryId == ((EntriesList) this.listener.activity.entries.get(i)).getId()) {
                this.listener.activity.entries.remove(i);
                this.listener.activity.entriesAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
