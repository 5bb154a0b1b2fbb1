/*
 * Shows a list of image paths as small thumbnails in a RecyclerView, loading each through Glide. A
 * tap and a long press on a thumbnail are both passed to the listener as the item's adapter
 * position. The adapter keeps the caller's list as given, so the item count and images follow
 * whatever that list holds when the RecyclerView next asks.
 */
package com.talrerio.diary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrerio.diary.R;

import java.util.ArrayList;

import listeners.ImageAdapterListener;

public class EntriesImageAdapter extends RecyclerView.Adapter<EntriesImageAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> imagepathList;
    private final ImageAdapterListener listener;

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    public EntriesImageAdapter(Context context, ArrayList<String> imagepathList, ImageAdapterListener listener) {
        this.context = context;
        this.imagepathList = imagepathList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return imagepathList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            // Glide loads the path at the holder's current adapter position, scaled to 128 by 128
            // pixels, and shows the gallery error icon if loading fails. The catch sets the same
            // icon when starting the request throws.
            Glide.with(context)
                    .load(imagepathList.get(holder.getAdapterPosition()))
                    .error(R.drawable.icon_gallery_onerror)
                    .override(128, 128)
                    .into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
            holder.image.setImageResource(R.drawable.icon_gallery_onerror);
        }
        // The position is read when the click happens, not at bind time, so the listener gets the
        // item's current index even after items before it were inserted or removed.
        holder.itemView.setOnClickListener(v -> listener.onImageClick(holder.getAdapterPosition()));
        // A long press is reported as a delete request. Returning true consumes the event, so the
        // row's click listener does not also fire.
        holder.itemView.setOnLongClickListener(v -> {
            listener.onDeleteImage(holder.getAdapterPosition());
            return true;
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
        }
    }
}
