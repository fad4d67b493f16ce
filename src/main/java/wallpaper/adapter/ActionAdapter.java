/*
 * Shows ActionItems in a RecyclerView, each row inflated from item_action with an icon and a
 * title. Taps are reported through an OnActionClickListener. Each holder sets its click listener
 * once when created, and bind only swaps the item that listener reports, so a recycled row reports
 * the item it was last bound to. Taps closer together than the SimpleClickListener interval are
 * dropped.
 */
package wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allarel.fantasy.wallpaper.R;

import model.ActionItem;
import util.SimpleClickListener;

/**
 * Adapter for the action row of the detail screen: each ActionItem as its icon above its title.
 */
public class ActionAdapter extends BaseItemAdapter<ActionItem, RecyclerView.ViewHolder> {

    /**
     * Null until set. Taps while it is null do nothing.
     */
    private OnActionClickListener listener;

    public void setOnActionClickListener(OnActionClickListener click_listener) {
        this.listener = click_listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ActionItem item = getItem(position);

        // onCreateViewHolder only makes ActionHolders, so this check skips only a null entry in
        // the list.
        if (item != null && holder instanceof ActionHolder) {
            ((ActionHolder)holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false));
    }

    class ActionHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;
        /**
         * The item last bound. A tap reports this item, not the adapter position.
         */
        private ActionItem item;

        ActionHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivActionAdapterItem);
            title = view.findViewById(R.id.tvActionAdapterItem);
            // The adapter's listener is read at tap time, so a later setOnActionClickListener
            // reaches existing holders.
            view.setOnClickListener(
                new SimpleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (listener != null) {
                            listener.onActionClick(item);
                        }
                    }
                }
            );
        }

        void bind(ActionItem item) {
            this.item = item;
            // getIcon must give a drawable resource id, since setImageResource takes one.
            icon.setImageResource(item.getIcon());
            title.setText(item.getTitle());
        }
    }

    /**
     * Callback for a tap on an action, passing the bound item.
     */
    public interface OnActionClickListener {
        void onActionClick(ActionItem item);
    }
}
