/*
 * Shows StoreItem rows with a circular thumbnail, a title, an image count and a background tinted
 * from the item's own picture. bind loads the thumbnail at thumbnail quality, fills both texts,
 * then passes the image-quality URL to resolveColors. resolveColors paints cached or fallback
 * colours at once and, when the background colour is not cached, loads that bitmap so Palette can
 * pick colours. applyPalette stores the chosen swatch in ColorCache under the URL and repaints the
 * row only if colorUrl still names that URL. The adapter hands its current listener to each new
 * holder, and release clears only the holder created last.
 */
package wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allarel.fantasy.wallpaper.R;

import java.util.Locale;

import store.StoreItem;
import url.ImageUrlResolver;
import util.AppSettings;
import util.ColorCache;
import util.ErrorFormatter;
import util.SimpleClickListener;

public class StoreItemAdapter extends BaseItemAdapter<StoreItem, RecyclerView.ViewHolder> {

    /**
     * Handed to each holder at creation, so setListener must come before the RecyclerView creates
     * holders for the rows to use it.
     */
    private StoreItemClickListener listener;
    /**
     * Only the newest holder; release clears that one alone.
     */
    private StoreItemHolder currentHolder;

    public void release() {
        if (currentHolder != null) {
            currentHolder.clear();
            currentHolder = null;
        }
        listener = null;
    }

    public void setListener(StoreItemClickListener click_listener) {
        this.listener = click_listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }

        final StoreItem item = getItem(position);

        // A null item or a holder of another type is skipped, so the cast cannot fail.
        if (item != null && holder instanceof StoreItemHolder) {
            ((StoreItemHolder)holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentHolder = new StoreItemHolder(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_store, parent, false));
        return currentHolder;
    }             // 아이템 레이아웃 inflate하고 해당 레이아웃으로 ViewHolder 생성하여 반환

    static class StoreItemHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout container;
        private final ImageView thumbnail;
        private final TextView title;
        private final TextView count;
        /**
         * Painted with the palette background colour, or colorPrimaryDark when none is cached.
         */
        private final View background;

        private StoreItemClickListener listener;
        private StoreItem item;
        /**
         * The full image URL whose colours this row shows now.
         */
        private String colorUrl;

        /**
         * The views are looked up before the listener is stored, and thumbnail is used without a
         * null check here, so the layout must contain ivThumbImgAdapterItem.
         */
        StoreItemHolder(StoreItemClickListener listener, View view) {
            super(view);
            container = view.findViewById(R.id.clAdapterParent);
            thumbnail = view.findViewById(R.id.ivThumbImgAdapterItem);
            title = view.findViewById(R.id.tvTitleAdapterItem);
            count = view.findViewById(R.id.tvTotalAdapterItem);
            background = view.findViewById(R.id.vBgAdapterItem);

            this.listener = listener;

            thumbnail.setOnClickListener(
                new SimpleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        StoreItemHolder.this.onClick();
                    }
                }
            );
        }

        /**
         * A palette is generated only for a bitmap whose URL isSafe accepts; otherwise the
         * colors stay as they were.
         */
        private void extractPalette(String url, Bitmap bitmap) {
            if (bitmap != null && ErrorFormatter.getInstance().isSafe(url)) {
                // generate() runs asynchronously, and the callback may arrive after the holder has
                // been rebound to another item; applyPalette then only caches the colours.
                Palette.from(bitmap).generate(palette -> applyPalette(url, palette));
            }
        }

        /**
         * Sets colorUrl before any loading so that applyPalette can tell whether a palette still
         * belongs to this row's current binding.
         */
        private void resolveColors(String url) {
            colorUrl = url;
            // Check cache first
            if (ColorCache.getInstance().getBackgroundColor(url) != -1) {
                // The text colours are read from the same cache and fall back to white if missing.
                applyBackgroundColor(url);
                applyCountColor(url);
                applyTitleColor(url);
            } else {
                // Until its palette is ready, the row shows the fallback colours, not those of the
                // item it showed before.
                applyBackgroundColor(url);
                applyCountColor(url);
                applyTitleColor(url);
                if (background != null) {
                    // The bitmap goes into a CustomTarget rather than a view, so nothing is
                    // displayed; it only feeds extractPalette, and Glide's disk cache lets a
                    // repeat load of the same URL skip the download.
                    Glide.with(background.getContext())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new CustomTarget<Bitmap>() {
                            // The target keeps no reference to the bitmap, so there is nothing to
                            // release when Glide clears it.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                extractPalette(url, resource);
                            }
                        });
                }
            }
        }

        private void applyPalette(String key, Palette palette) {
            if (palette == null) {
                return;
            }

            // The vibrant swatch is preferred and the muted one is the fallback; if neither exists
            // nothing is cached, so the row keeps its fallback colours and a later bind of the
            // same URL loads the bitmap again.
            Palette.Swatch swatch =
                    palette.getVibrantSwatch() != null
                            ? palette.getVibrantSwatch()
                            : palette.getMutedSwatch();
            if (swatch != null) {
                // Both colours are stored under the full image URL, the same key resolveColors and
                // the apply methods read.
                ColorCache.getInstance().putBackgroundColor(key, swatch.getRgb());
                ColorCache.getInstance().putTextColor(key, swatch.getTitleTextColor());
                // A palette that comes after the row was bound to another image is only cached.
                if (!key.equals(colorUrl)) {
                    return;
                }

                applyBackgroundColor(key);
                applyTitleColor(key);
                applyCountColor(key);
            }
        }

        private void applyBackgroundColor(String key) {
            // A cached value of -1 is taken as no colour, and colorPrimaryDark is painted instead.
            int backgroundColor = ColorCache.getInstance().getBackgroundColor(key);
            if (background != null) {
                background.setBackgroundColor(backgroundColor == -1 ? ContextCompat.getColor(background.getContext(), R.color.colorPrimaryDark) : backgroundColor);
            }
        }

        private void applyTitleColor(String key) {
            int textColor = ColorCache.getInstance().getTextColor(key);
            if (title != null) {
                title.setTextColor(textColor == -1 ? ContextCompat.getColor(title.getContext(), R.color.color_white) : textColor);
            }
        }

        private void applyCountColor(String key) {
            // The count shares the title text colour cached under the same key, with white as
            // fallback.
            int textColor = ColorCache.getInstance().getTextColor(key);
            if (count != null) {
                count.setTextColor(textColor == -1 ? ContextCompat.getColor(count.getContext(), R.color.color_white) : textColor);
            }
        }

        /**
         * Drops item and listener and empties the root layout; colorUrl is kept, so applyPalette
         * still compares against it.
         */
        void clear() {
            item = null;
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
        }

        void bind(StoreItem item) {
            if (item == null) {
                return;
            }

            this.item = item;

            // thumbPath feeds both the thumbnail and the colour URL; the same resolved path is
            // built at two qualities below.
            String imagePath = ImageUrlResolver.getInstance().resolve(item.thumbPath, AppSettings.getInstance().getBaseUrl());

            if (thumbnail != null) {
                String thumbUrl = AppSettings.getInstance().buildImageUrl(imagePath, AppSettings.getInstance().getThumbnailQuality());

                // CircleCrop trims the thumbnail to a circle; Glide replaces any earlier request
                // on this ImageView when the row is recycled.
                Glide.with(thumbnail.getContext())
                        .load(thumbUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop())
                        .into(thumbnail);
            }

            if (title != null) {
                // The "%s" format turns a null title into the text "null".
                title.setText(String.format(Locale.getDefault(), "%s", item.title));
            }

            if (count != null) {
                // A count of 12 shows as "12 img", with digits in the default locale.
                count.setText(String.format(Locale.getDefault(), "%d img", item.count));
            }

            // Colours come from the full image-quality picture, not the circular thumbnail, and
            // this URL is also the cache key.
            String fullUrl = AppSettings.getInstance().buildImageUrl(imagePath, AppSettings.getInstance().getImageQuality());
            resolveColors(fullUrl);
        }

        /**
         * Reports the bound item, which is null before the first bind or after clear.
         */
        void onClick() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    public interface StoreItemClickListener {
        void onItemClick(StoreItem item);
    }


}
