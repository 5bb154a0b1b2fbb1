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

import adapters.EntriesAdapter;

import data.EntryActionListener;
import data.EntryRepository;

import db.DiaryDbHelper;

import ids.LayoutIds;
import ids.MenuIds;
import ids.ViewIds;

public class MonthPagerFragment extends Fragment implements EntryActionListener {
   public EntriesAdapter monthAdapter;
   private String displayMonth;
   private RecyclerView recyclerView;
   private String displayYear;
   public ArrayList entries;
   private String yearMonth;
   public SQLiteDatabase database;

   private void setupAdapter() {
      if (this.monthAdapter != null) {
         this.refreshEntries();
      }

      this.entries = new ArrayList<>(EntryRepository.getMonthEntries(this.database, this.yearMonth));
      EntriesAdapter adapter = new EntriesAdapter(this.l(), this.entries, this);
      this.monthAdapter = adapter;
      this.recyclerView.setAdapter(adapter);
   }

   private void openEditor(int entryId, String result) {
      Intent intent = new Intent(this.l(), WriteEntriesActivity.class);
      intent.putExtra("bundle_key_diary_id", entryId);
      this.G1(intent);
   }

   private void openDiarySlider(EntriesList entry, String result) {
      Intent intent = new Intent(this.l(), DiarySliderActivity.class);
      intent.putExtra("bundle_key_diary_id", entry.getId());
      this.G1(intent);
   }

   private void refreshEntries() {
      for(int remaining = this.entries.size(); remaining > 0; --remaining) {
         this.entries.remove(0);
      }

      this.entries.addAll(new ArrayList(EntryRepository.getMonthEntries(this.database, this.yearMonth)));
      this.monthAdapter.h();
   }

   @Override
   public void N0() {
      super.N0();
      this.setupAdapter();
   }

   public void confirmDelete(int entryId) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.l());
      builder.k("setting");
      builder.f("Would you like to delete this diary?");
      builder.i("Delete", new DeleteConfirmListener(this, entryId));
      builder.g("Cancel", null);
      builder.m();
   }

   public void editEntry(int entryId) {
      InterstitialAdManager.getInstance().showInterstitial(this.l(), result -> this.openEditor(entryId, result));
   }

   @Override
   public void onEntryClick(EntriesList entry) {
      InterstitialAdManager.getInstance().showInterstitial(this.q1(), result -> this.openDiarySlider(entry, result));
   }

   @Override
   public void q0(Bundle savedState) {
      super.q0(savedState);
      this.displayYear = this.p().getString("bundle_key_display_year");
      this.displayMonth = this.p().getString("bundle_key_display_month");
      StringBuffer buffer = new StringBuffer().append(this.displayYear).append("-").append(this.displayMonth);
      this.yearMonth = new String(buffer);
   }

   @Override
   public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      View view = inflater.inflate(LayoutIds.fragment_month_pager, container, false);
      if (this.database == null) {
         DiaryDbHelper dbHelper = new DiaryDbHelper(this.l());
         SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
         this.database = writableDatabase;
      }

      RecyclerView entriesView = (RecyclerView)view.findViewById(ViewIds.recycler_view);
      this.recyclerView = entriesView;
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.l(), 1, false);
      entriesView.setLayoutManager(layoutManager);
      return view;
   }

   public void shareEntry(int entryId) {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      String textBody = EntryRepository.getEntry(this.database, entryId).getTextBody();
      intent.putExtra("android.intent.extra.TEXT", textBody);
      this.G1(intent);
   }

   @Override
   public void showEntryMenu(View anchor, EntriesList entry) {
      PopupMenu menu = new PopupMenu(this.l(), anchor);
      this.l().getMenuInflater().inflate(MenuIds.menu_entry_more, menu.getMenu());
      menu.show();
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
