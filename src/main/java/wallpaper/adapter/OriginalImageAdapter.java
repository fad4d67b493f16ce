/*
 * Shows a list of ItemInfo entries as images loaded into each row with no crop or rounding.
 * onCreateViewHolder gives each new OriginalImageHolder the adapter's current click listener.
 * onBindViewHolder passes the item at a position to that holder's bind, which turns the item's
 * path into a URL through ImageUrlResolver and AppSettings at the image quality before Glide loads
 * it. A click on the image reaches onClick, which reports the holder's last bound item. The
 * adapter remembers only the holder it created most recently, and release clears that holder and
 * then drops the listener.
 */
package wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allarel.fantasy.wallpaper.R;

import item.ItemInfo;
import url.ImageUrlResolver;
import util.AppSettings;
import util.SimpleClickListener;

public class OriginalImageAdapter extends BaseItemAdapter<ItemInfo, RecyclerView.ViewHolder> {

    /**
     * Copied into each holder when the holder is created, so setListener must run before the
     * RecyclerView creates its holders; holders made earlier keep the listener they were given.
     */
    private OriginalClickListener listener;
    /**
     * Refers only to the last holder made by onCreateViewHolder, so release reaches that one
     * holder and no other.
     */
    private OriginalImageHolder currentHolder;

    public void release() {
        if (currentHolder != null) {
            currentHolder.clear();
            currentHolder = null;
        }
        listener = null;
    }

    public void setListener(OriginalClickListener click_listener) {
        this.listener = click_listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }

        // The cast expects every holder to come from onCreateViewHolder; a null item is ignored
        // inside bind.
        final ItemInfo item = getItem(position);

        ((OriginalImageHolder)holder).bind(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentHolder = new OriginalImageHolder(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false));
        return currentHolder;
    }             // 아이템 레이아웃 inflate하고 해당 레이아웃으로 ViewHolder 생성하여 반환

    static class OriginalImageHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ConstraintLayout container;
        private final OriginalClickListener listener;
        /**
         * Set by bind and handed to the listener on click; until the first bind it is null, so a
         * click then reports null.
         */
        private ItemInfo item;

        OriginalImageHolder(OriginalClickListener listener, View view) {
            super(view);
            this.listener = listener;
            container = view.findViewById(R.id.clAdapterParent);
            thumbnail = view.findViewById(R.id.ivThumbImgAdapterItem);
            thumbnail.setOnClickListener(
                new SimpleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        OriginalImageHolder.this.onClick();
                    }
                }
            );
        }

        /**
         * Empties the row's root layout and forgets the item, but the final listener stays, so a
         * later click reports null.
         */
        void clear() {
            if (container != null) {
                container.removeAllViews();
            }
            item = null;
        }

        void bind(ItemInfo item) {
            if (item == null) {
                return;
            }

            this.item = item;

            // Extract the image path from the item
            String imagePath = ImageUrlResolver.getInstance().resolve(item.path, AppSettings.getInstance().getBaseUrl());

            // Construct the full URL using AppSettings helper method
            String thumbUrl = AppSettings.getInstance().buildImageUrl(imagePath, AppSettings.getInstance().getImageQuality());

            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image on disk,
            // and Glide replaces any earlier request on the same ImageView, so a recycled row does
            // not end up with the previous item's picture.
            if (thumbnail != null) {
                Glide.with(thumbnail.getContext())
                        .load(thumbUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(thumbnail);
            }
        }

        void onClick() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    public interface OriginalClickListener {
        void onItemClick(ItemInfo item);
    }
}
