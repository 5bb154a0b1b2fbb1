/*
 * Runs a DeleteEntryRunnable on the pager activity's UI thread when the dialog is clicked.
 */
package app.diary.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
   final int entryId;
   final MonthPagerFragment monthPager;

   DeleteConfirmListener(MonthPagerFragment monthPager, int entryId) {
      this.monthPager = monthPager;
      this.entryId = entryId;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Any button triggers this, since which is ignored; the runnable reads entryId and
      // monthPager from this listener.
      this.monthPager.getActivity().runOnUiThread(new DeleteEntryRunnable(this));
   }
}
