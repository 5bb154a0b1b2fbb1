package utils;

import android.view.View;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

// Taps on a row of an entries list: the row opens the entry, its menu button shows the entry menu.
public interface EntryActionListener {
    void onEntryClick(EntriesList entry);

    void onEntryMoreClick(View view, EntriesList entry);
}
