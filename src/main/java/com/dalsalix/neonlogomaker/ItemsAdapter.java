/*
 * Inflates every row from list_items and, on bind, casts the row's root to ImageView and hands it,
 * with the item at that position, to the subclass's bind().
 */
package com.dalsalix.neonlogomaker;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The lists' common adapter: each row is one ImageView, which bind() fills from its item. */
public abstract class ItemsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The reference is kept as given and read live by getItemCount and onBindViewHolder.
     */
    private final List<T> itemsList;

    ItemsAdapter(List<T> itemsList) {
        this.itemsList = itemsList;
    }

    protected abstract void bind(ImageView imageView, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough because bind needs only the row view itself; the
        // layout's root must be an ImageView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((ImageView) holder.itemView, itemsList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }
}
