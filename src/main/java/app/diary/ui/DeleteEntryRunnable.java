/*
 * Runs the confirmed deletion of one diary entry: it deletes it from the month pager's database,
 * then drops the matching item from the pager's list and notifies its adapter.
 */
package app.diary.ui;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

import data.EntryRepository;

class DeleteEntryRunnable implements Runnable {
   final DeleteConfirmListener confirmListener;

   DeleteEntryRunnable(DeleteConfirmListener confirmListener) {
      this.confirmListener = confirmListener;
   }

   @Override
   public void run() {
      EntryRepository.deleteEntry(this.confirmListener.monthPager.database, this.confirmListener.entryId);

      // Removes the deleted entry from the list shown by the adapter.
      for(int index = 0; index < this.confirmListener.monthPager.entries.size(); ++index) {
         int id = ((EntriesList)this.confirmListener.monthPager.entries.get(index)).getId();
         if (id == this.confirmListener.entryId) {
            this.confirmListener.monthPager.entries.remove(index);
            // The notification uses the index just removed; returning stops at the first match,
            // and nothing changes if no item has the id.
            this.confirmListener.monthPager.monthAdapter.notifyItemRemoved(index);
            return;
         }
      }

   }
}
