/*
 * Searches diary entries and lists the matches, with more, edit, delete and share actions on each
 * result. performSearch saves a non-empty term through EntryRepository, and refreshResults
 * searches with whatever term is saved, so the list shown in onStart comes from the last saved
 * term rather than from the text currently in the box. The SQLite handle is opened in onCreate or
 * onStart if it is still null, used for searching and sharing, and closed in onDestroy. The
 * adapter calls back through EntryActionListener, and those callbacks lead to the slider, the
 * editor, a delete dialog or a share intent.
 */
package com.talrerio.diary;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

import java.util.ArrayList;

import com.talrerio.diary.Adapters.EntriesListAdapter;
import ads.InterstitialAdManager;
import com.talrerio.diary.db.DatabaseEntry;
import utils.EntryActionListener;
import data.EntryRepository;

public class SearchActivity extends AppCompatActivity implements EntryActionListener {

    /**
     * Writable handle opened lazily in onCreate or onStart and shared by searchEntries and
     * getEntry; onDestroy closes it.
     */
    public SQLiteDatabase database;
    /**
     * The adapter holds this same list, and refreshResults changes it in place before notifying,
     * so it must not be replaced once setupAdapter has run.
     */
    public ArrayList entries;
    public EntriesListAdapter entriesAdapter;
    private EditText searchInput;
    private ImageButton searchButton;
    private RecyclerView recyclerView;

    /**
     * Needs recyclerView to be found first; onCreate calls it after the layout manager is set.
     */
    private void setupAdapter() {
        entries = new ArrayList();
        entriesAdapter = new EntriesListAdapter(this, entries, this);
        recyclerView.setAdapter(entriesAdapter);
    }

    /**
     * Only the id goes into the intent, under "bundle_key_diary_id".
     */
    private void openWriteEntry(final int id,String from) {
        Intent intent = new Intent(SearchActivity.this, WriteEntriesActivity.class);
        intent.putExtra("bundle_key_diary_id", id);
        startActivity(intent);
    }

    private void openDiarySlider(final EntriesList entriesList,String from) {
        Intent intent = new Intent(SearchActivity.this, DiarySliderActivity.class);
        intent.putExtra("bundle_key_diary_id", entriesList.getId());
        startActivity(intent);
    }

    /**
     * Cancel has a null listener, so it only closes the dialog; Delete hands this activity and the
     * id to DeleteConfirmListener.
     */
    public void confirmDelete(int id) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirmation");
        alertDialogBuilder.setMessage("Are you sure to delete this entry?");
        alertDialogBuilder.setPositiveButton("Delete", new DeleteConfirmListener(this, id));
        alertDialogBuilder.setNegativeButton("Cancel", null);
        alertDialogBuilder.show();
    }

    /**
     * The editor is opened from the callback given to InterstitialAdManager, so opening waits
     * until that manager invokes it.
     */
    public void editEntry(final int id) {
        InterstitialAdManager.getInstance().showInterstitial(SearchActivity.this,from -> openWriteEntry(id,from));
    }

    /**
     * Empty text is ignored, so the saved term and the list stay as they were; for input "Trip"
     * the term is saved and then searched as "trip".
     */
    public void performSearch() {
        String term = searchInput.getText().toString();
        if (term.length() > 0) {
            EntryRepository.saveSearchTerm(this, term);
            refreshResults();
        }
    }

    /**
     * Empties the list first, then reloads it from the saved term; if no term is saved it returns
     * with the list cleared.
     */
    public void refreshResults() {
        if (entriesAdapter != null && entries != null) {
            // Removes from the front until empty, which keeps the adapter's reference to the same
            // list.
            while (entries.size() > 0) {
                entries.remove(0);
            }
        }
        String term = EntryRepository.getSearchTerm(this);
        if (term.length() == 0) {
            return;
        }
        // The term is lowercased before the search, and the results are copied into a new list
        // before being added.
        entries.addAll(new ArrayList(EntryRepository.searchEntries(database, term.toLowerCase())));
        entriesAdapter.notifyDataSetChanged();
        // The keyboard is hidden only when at least one entry matched, so an empty result leaves
        // it open for retyping.
        if (entries.size() > 0) {
            View currentView = this.getCurrentFocus();
            if (currentView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Sends the stored text body of the entry with this id as plain text through an ACTION_SEND
     * intent.
     */
    public void shareEntry(int id) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String textBody = EntryRepository.getEntry(database, id).getTextBody();
        shareIntent.putExtra(Intent.EXTRA_TEXT, textBody);
        startActivity(shareIntent);
    }

    @Override
    public void onEntryClick(final EntriesList entriesList) {
        InterstitialAdManager.getInstance().showInterstitial(SearchActivity.this,from -> openDiarySlider(entriesList,from));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // onStart repeats this check, so the handle exists before refreshResults runs even if
        // onCreate has not set it.
        if (database == null) {
            DatabaseEntry mDbHelper = new DatabaseEntry(this);
            database = mDbHelper.getWritableDatabase();
        }
        searchInput = findViewById(R.id.edit_search_word);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search and is consumed; any other
                // action returns false so default handling continues.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        performSearch();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        searchButton = findViewById(R.id.button_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutMgr);
        setupAdapter();
        // Puts the last saved term back into the box; the list itself is filled later by
        // refreshResults in onStart.
        String lastSearch = EntryRepository.getSearchTerm(this);
        if (lastSearch.length() > 0) {
            searchInput.setText(lastSearch);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen; every item, handled or not, returns true.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (database == null) {
            DatabaseEntry mDbHelper = new DatabaseEntry(this);
            database = mDbHelper.getWritableDatabase();
        }
        // Runs on every start, so results are rebuilt after returning from the editor or the
        // slider.
        refreshResults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @Override
    public void onEntryMoreClick(View view, final EntriesList entry) {
        // Each menu choice acts on this entry's id: delete asks for confirmation, edit goes
        // through the interstitial callback, share sends the text.
        PopupMenu popupMenu = new PopupMenu(SearchActivity.this, view);
        getMenuInflater().inflate(R.menu.menu_entry_more, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id ==  R.id.menu_delete) {
                    confirmDelete(entry.getId());
                } else if (id ==  R.id.menu_edit) {
                    editEntry(entry.getId());
                } else if (id ==  R.id.menu_share) {
                    shareEntry(entry.getId());
                }
                return true;
            }
        });
    }
}
