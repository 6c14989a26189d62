/*
 * Shows the items of data as Glide thumbnails, loaded from the path a subclass supplies, followed
 * by one add tile. Subclasses provide getPath and onItemClick. appendPhoto adds a row and rebinds
 * the whole grid, which moves the tile one slot on. A caller that changes the list from getData
 * directly has to notify the adapter itself.
 */
package com.belsara.dianda.kotlin.photoselect;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsara.dianda.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chosen photos followed by one "add" tile. Every tap, photo or tile, goes to
 * onItemClick with its position; the tile is the last position.
 */
public abstract class BaseChooseAdapter<T> extends RecyclerView.Adapter<BaseChooseAdapter.ViewHolder> {

    private List<T> data = new ArrayList<>();

    /** A local file path or a URL. */
    protected abstract String getPath(T item);

    protected abstract void onItemClick(int position);

    public List<T> getData() {
        return data;
    }

    public void appendPhoto(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With 3 photos the tile sits at position 3; with none it is the only row, at position 0.
        if (position == data.size()) {
            // Clearing first stops a load still running for this recycled holder from painting
            // over the add icon.
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageResource(R.drawable.add);
        } else {
            Glide.with(holder.image).load(getPath(data.get(position))).into(holder.image);
        }
        // The position is read when the row is tapped, not when it is bound, so it stays correct
        // after rows are added.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
