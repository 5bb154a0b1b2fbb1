package com.talrerio.diary;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

import utils.EntryRepository;

class DeleteEntryTask implements Runnable {

    final DeleteConfirmListener listener;

    DeleteEntryTask(DeleteConfirmListener deleteConfirmListener) {
        listener = deleteConfirmListener;
    }

    @Override
    public void run() {
        EntryRepository.deleteEntry(listener.activity.database, listener.entryId);
        for (int i = 0; i < listener.activity.entries.size(); i++) {
            EntriesList entry = (EntriesList) listener.activity.entries.get(i);
            if (entry.getId() == listener.entryId) {
                listener.activity.entries.remove(i);
                listener.activity.entriesAdapter.i(i);
                return;
            }
        }
    }
}
