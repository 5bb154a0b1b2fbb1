/*
 * Lists the diary entries of one year and month, taken from its arguments, in a vertical
 * RecyclerView and handles each row's actions. The fragment opens a writable database in
 * onCreateView, rebuilds the list on every resume and closes the database in onDestroy. A row tap,
 * and Edit from a row's popup menu, first show an interstitial ad and then open
 * DiarySliderActivity or WriteEntriesActivity with the entry id; Delete asks for confirmation
 * through DeleteConfirmListener, and Share sends the entry text.
 */
package app.diary.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrerio.diary.Adapters.DataMod.EntriesList;
import com.talrerio.diary.DiarySliderActivity;
import com.talrerio.diary.WriteEntriesActivity;

import java.util.ArrayList;

import ads.InterstitialAdManager;

import com.talrerio.diary.Adapters.EntriesListAdapter;

import utils.EntryActionListener;
import data.EntryRepository;

import com.talrerio.diary.db.DatabaseEntry;

import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.ViewIds;

public class MonthPagerFragment extends Fragment implements EntryActionListener {
   /**
    * Public, like entries and database; DeleteEntryRunnable uses all three through
    * DeleteConfirmListener to delete an entry and remove its row.
    */
   public EntriesListAdapter monthAdapter;
   private String displayMonth;
   private RecyclerView recyclerView;
   private String displayYear;
   public ArrayList entries;
   private String yearMonth;
   public SQLiteDatabase database;

   private void setupAdapter() {
      // On the first resume there is no adapter and only the lines below run; on later resumes the
      // old list is first refilled, then a new list and adapter replace it.
      if (this.monthAdapter != null) {
         this.refreshEntries();
      }

      this.entries = new ArrayList<>(EntryRepository.getMonthEntries(this.database, this.yearMonth));
      EntriesListAdapter adapter = new EntriesListAdapter(this.getActivity(), this.entries, this);
      this.monthAdapter = adapter;
      this.recyclerView.setAdapter(adapter);
   }

   /**
    * The result from the ad callback is not used; only the entry id is passed on under
    * "bundle_key_diary_id".
    */
   private void openEditor(int entryId, String result) {
      Intent intent = new Intent(this.getActivity(), WriteEntriesActivity.class);
      intent.putExtra("bundle_key_diary_id", entryId);
      this.startActivity(intent);
   }

   private void openDiarySlider(EntriesList entry, String result) {
      Intent intent = new Intent(this.getActivity(), DiarySliderActivity.class);
      intent.putExtra("bundle_key_diary_id", entry.getId());
      this.startActivity(intent);
   }

   private void refreshEntries() {
      // Empties the list in place by removing index 0 once per starting element, so the adapter
      // that holds this list sees the new contents after notifyDataSetChanged.
      for(int remaining = this.entries.size(); remaining > 0; --remaining) {
         this.entries.remove(0);
      }

      this.entries.addAll(new ArrayList(EntryRepository.getMonthEntries(this.database, this.yearMonth)));
      this.monthAdapter.notifyDataSetChanged();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.setupAdapter();
   }

   public void confirmDelete(int entryId) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
      builder.setTitle("setting");
      builder.setMessage("Would you like to delete this diary?");
      // Pressing Delete hands this fragment and the id to DeleteConfirmListener; Cancel has no
      // listener and only dismisses the dialog.
      builder.setPositiveButton("Delete", new DeleteConfirmListener(this, entryId));
      builder.setNegativeButton("Cancel", null);
      builder.show();
   }

   public void editEntry(int entryId) {
      InterstitialAdManager.getInstance().showInterstitial(this.getActivity(), result -> this.openEditor(entryId, result));
   }

   @Override
   public void onEntryClick(EntriesList entry) {
      InterstitialAdManager.getInstance().showInterstitial(this.requireActivity(), result -> this.openDiarySlider(entry, result));
   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      // Requires arguments: with none, getArguments returns null and this line throws. The two
      // strings are joined with a hyphen into the key passed to getMonthEntries.
      this.displayYear = this.getArguments().getString("bundle_key_display_year");
      this.displayMonth = this.getArguments().getString("bundle_key_display_month");
      this.yearMonth = this.displayYear + "-" + this.displayMonth;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      View view = inflater.inflate(LayoutIds.fragment_month_pager, container, false);
      // Opened only once per fragment instance even if the view is recreated, and closed in
      // onDestroy.
      if (this.database == null) {
         this.database = new DatabaseEntry(this.getActivity()).getWritableDatabase();
      }

      RecyclerView entriesView = view.findViewById(ViewIds.recycler_view);
      this.recyclerView = entriesView;
      entriesView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.database != null) {
         this.database.close();
      }
   }

   public void shareEntry(int entryId) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      // Sends only the entry's text body, as plain text, to an app that handles ACTION_SEND.
      intent.putExtra(Intent.EXTRA_TEXT, EntryRepository.getEntry(this.database, entryId).getTextBody());
      this.startActivity(intent);
   }

   @Override
   public void onEntryMoreClick(View anchor, EntriesList entry) {
      PopupMenu menu = new PopupMenu(this.getActivity(), anchor);
      this.getActivity().getMenuInflater().inflate(MenuIds.menu_entry_more, menu.getMenu());
      menu.show();
      // The listener is attached after show, which still works because item clicks can only arrive
      // later on the UI thread. Every item returns true, so each click counts as handled.
      menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
         @Override
         public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == ViewIds.menu_delete) {
               MonthPagerFragment.this.confirmDelete(entry.getId());
            } else if (item.getItemId() == ViewIds.menu_edit) {
               MonthPagerFragment.this.editEntry(entry.getId());
            } else if (item.getItemId() == ViewIds.menu_share) {
               MonthPagerFragment.this.shareEntry(entry.getId());
            }

            return true;
         }
      });
   }
}
