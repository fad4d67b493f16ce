/*
 * Stores the list that subclasses read through getItem and getItemCount. setItems replaces it with
 * a copy, treating null as empty, and redraws every row.
 */
package wallpaper.adapter;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; setItems keeps a copy of the list and redraws.
 */
public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items = new ArrayList<>();

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the internal copy itself, not another copy.
     */
    public List<T> getItems() {
        return items;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<T> items) {
        // Because of the copy, later changes to the caller's list don't show until setItems is
        // called again.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
