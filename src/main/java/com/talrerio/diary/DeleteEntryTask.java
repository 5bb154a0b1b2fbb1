/*
 * Deletes one diary entry, by the id held in the listener, from the database and from the visible
 * list of the screen that asked for it. run uses the listener's main activity, or the search
 * activity when activity is null.
 */
package com.talrerio.diary;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

import data.EntryRepository;

class DeleteEntryTask implements Runnable {
    final DeleteConfirmListener listener;

    DeleteEntryTask(DeleteConfirmListener deleteConfirmListener) {
        this.listener = deleteConfirmListener;
    }

    @Override
    public void run() {
        // No main activity means the delete came from search, so search's database and list are
        // used.
        if (this.listener.activity == null) {
            removeFromSearch();
            return;
        }
        EntryRepository.deleteEntry(this.listener.activity.database, this.listener.entryId);
        // Stops at the first matching id, so only one row is removed.
        for (int i = 0; i < this.listener.activity.entries.size(); i++) {
            if (this.listener.entryId == ((EntriesList) this.listener.activity.entries.get(i)).getId()) {
                this.listener.activity.entries.remove(i);
                // Reports the same index just removed so the adapter updates the matching row.
                this.listener.activity.entriesAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    private void removeFromSearch() {
        EntryRepository.deleteEntry(listener.searchActivity.database, listener.entryId);
        // Same lookup as run, against the search screen's list.
        for (int i = 0; i < listener.searchActivity.entries.size(); i++) {
            EntriesList entry = (EntriesList) listener.searchActivity.entries.get(i);
            if (entry.getId() == listener.entryId) {
                listener.searchActivity.entries.remove(i);
                listener.searchActivity.entriesAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
