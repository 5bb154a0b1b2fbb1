package app.diary.ui;

import android.database.sqlite.SQLiteDatabase;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

import data.EntryRepository;

class DeleteEntryRunnable implements Runnable {
   final DeleteConfirmListener confirmListener;

   DeleteEntryRunnable(DeleteConfirmListener confirmListener) {
      this.confirmListener = confirmListener;
   }

   @Override
   public void run() {
      SQLiteDatabase database = this.confirmListener.monthPager.database;
      int deletedId = this.confirmListener.entryId;
      EntryRepository.deleteEntry(database, deletedId);

      // Removes the deleted entry from the list shown by the adapter.
      for(int index = 0; index < this.confirmListener.monthPager.entries.size(); ++index) {
         int id = ((EntriesList)this.confirmListener.monthPager.entries.get(index)).getId();
         DeleteConfirmListener listener = this.confirmListener;
         int entryId = listener.entryId;
         if (id == entryId) {
            listener.monthPager.entries.remove(index);
            this.confirmListener.monthPager.monthAdapter.notifyItemRemoved(index);
            return;
         }
      }

   }
}
