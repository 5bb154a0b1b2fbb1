/*
 * Binds diary entry records to the rows of a list: the title, the formatted save time, an attached
 * image and a menu button. The row and its menu button pass the bound entry object itself, not an
 * index, to the EntryActionListener. The adapter holds the caller's list, so its size and order
 * decide the rows.
 */
package com.talrerio.diary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrerio.diary.Adapters.DataMod.EntriesList;
import com.talrerio.diary.R;

import java.util.ArrayList;

import utils.DateFormatter;
import utils.EntryActionListener;

/**
 * リストビューのレイアウトをセットするアダプター
 */
public class EntriesListAdapter extends RecyclerView.Adapter<EntriesListAdapter.ViewHolder> {

    public final Context context;
    /**
     * The entries are shown in list order, one row each.
     */
    private final ArrayList<EntriesList> values;

    public final EntryActionListener listener;

    public EntriesListAdapter(Context context, ArrayList<EntriesList> values, EntryActionListener listener) {
        this.context = context;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entries, parent, false));
    }


    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView buttonMenu;
        public final TextView date;
        public final ImageView image;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            buttonMenu = view.findViewById(R.id.button_menu);
            date = view.findViewById(R.id.text_date);
            image = view.findViewById(R.id.image_attach);
            title = view.findViewById(R.id.text_title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The entry is taken by bind-time position and captured by the click listeners below, so a
        // click reports the entry that was bound to this row.
        final EntriesList data = values.get(position);

        // Both branches set the text, so a recycled row never keeps an earlier entry's title. A
        // null title shows a single space.
        if (data.getTitle() != null) {
            holder.title.setText(data.getTitle());
        } else {
            holder.title.setText(" ");
        }

        // DateFormatter turns the stored save time into display text, using the adapter's context.
        holder.date.setText(DateFormatter.formatDate(context, data.getSaveTime()));

        // Unlike the thumbnail adapter, no size override is set here. A failed load shows the
        // no-image icon, and the catch does the same if starting the request throws.
        try {
            Glide.with(context)
                    .load(data.getImagePath())
                    .error(R.drawable.icon_diary_noimage)
                    .into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
            holder.image.setImageResource(R.drawable.icon_diary_noimage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEntryClick(data);
            }
        });

        // The tapped button view is passed along with the entry.
        holder.buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEntryMoreClick(v, data);
            }
        });
    }
}
