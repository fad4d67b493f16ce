package wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allarel.fantasy.wallpaper.R;

import model.TagItem;
import util.SimpleClickListener;

/**
 * Adapter for the tag chips of the detail screen: one chip per TagItem, showing its title.
 */
public class TagAdapter extends BaseItemAdapter<TagItem, RecyclerView.ViewHolder> {

    private OnTagClickListener listener;

    /**
     * Drops the listener, so later taps report nothing.
     */
    public void release() {
        // Holders keep their click handlers; these find a null listener and return.
        listener = null;
    }

    public void setOnTagClickListener(OnTagClickListener click_listener) {
        this.listener = click_listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TagItem item = getItem(position);

        // A null item binds nothing, so the chip keeps its previous title.
        if (item != null && holder instanceof TagHolder) {
            ((TagHolder)holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false));
    }

    class TagHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        /**
         * Set in bind, so a recycled chip reports the tag it shows now.
         */
        private TagItem item;

        TagHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTagAdapterItem);
            // The adapter's listener is read at tap time, so a later setOnTagClickListener reaches
            // existing chips.
            title.setOnClickListener(
                new SimpleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (listener != null) {
                            listener.onTagClick(item);
                        }
                    }
                }
            );
        }

        void bind(TagItem item) {
            this.item = item;
            title.setText(item.title);
        }
    }

    /**
     * Callback for a tap on a tag chip, passing the bound tag.
     */
    public interface OnTagClickListener {
        void onTagClick(TagItem item);
    }
}
