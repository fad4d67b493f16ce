/*
 * Shows ItemInfo entries as center-cropped images with rounded corners. Each RoundedImageHolder
 * receives the adapter's listener at creation, onBindViewHolder binds only a non-null item to a
 * holder of this type, and bind resolves the item's path through ImageUrlResolver and AppSettings
 * at the image quality before Glide loads it. A click on the image reports the holder's bound item
 * to that listener. release clears only the most recently created holder, dropping its listener
 * and child views, and then drops the adapter's listener.
 */
package wallpaper.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.allarel.fantasy.wallpaper.R;

import java.util.Arrays;

import item.ItemInfo;
import url.ImageUrlResolver;
import util.AppSettings;
import util.SimpleClickListener;

public class RoundedImageAdapter extends BaseItemAdapter<ItemInfo, RecyclerView.ViewHolder> {

    /**
     * Each holder keeps the listener it got at creation, so setListener has to run before holders
     * are created to reach them.
     */
    private RoundedClickListener listener;
    /**
     * Tracks just the newest holder; release clears that one only.
     */
    private RoundedImageHolder currentHolder;

    public void release() {
        if (currentHolder != null) {
            currentHolder.clear();
            currentHolder = null;
        }
        listener = null;
    }

    public void setListener(RoundedClickListener click_listener) {
        this.listener = click_listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }

        final ItemInfo item = getItem(position);

        // A null item or a foreign holder type is skipped, so the cast below cannot fail on a
        // holder from elsewhere.
        if (item != null && holder instanceof RoundedImageHolder) {
            ((RoundedImageHolder)holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentHolder = new RoundedImageHolder(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false));
        return currentHolder;
    }             // 아이템 레이아웃 inflate하고 해당 레이아웃으로 ViewHolder 생성하여 반환

    static class RoundedImageHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ConstraintLayout container;
        /**
         * Cleared by clear, after which clicks on this row report nothing.
         */
        private RoundedClickListener listener;
        private ItemInfo item;

        RoundedImageHolder(RoundedClickListener listener, View view) {
            super(view);
            this.listener = listener;
            container = view.findViewById(R.id.clAdapterParent);
            thumbnail = view.findViewById(R.id.ivThumbImgAdapterItem);
            thumbnail.setOnClickListener(
                new SimpleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        RoundedImageHolder.this.onClick();
                    }
                }
            );
        }

        /**
         * Drops the listener and empties the root layout; item keeps its value until the next bind
         * replaces it.
         */
        void clear() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
        }

        void bind(ItemInfo item) {
            if (item == null) {
                return;
            }

            this.item = item;

            // The URL is built only when there is an image view to load into, so a row without one
            // does no resolving at all.
            if (thumbnail != null) {
                String imagePath = ImageUrlResolver.getInstance().resolve(item.path, AppSettings.getInstance().getBaseUrl());

                String thumbUrl = AppSettings.getInstance().buildImageUrl(imagePath, AppSettings.getInstance().getImageQuality());

                // CenterCrop fills the view before RoundedCorners trims the corners; the radius is
                // dimen_5dp truncated to whole pixels, for example 15 pixels for 5dp at density 3.
                Glide.with(thumbnail.getContext())
                        .load(thumbUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation<Bitmap>(Arrays.asList(
                                new CenterCrop(),
                                new RoundedCorners(thumbnail.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp)))))
                        .into(thumbnail);
            }
        }

        /**
         * Reports the last bound item; before the first bind this is null.
         */
        void onClick() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    public interface RoundedClickListener {
        void onItemClick(ItemInfo item);
    }
}
