/*
 * Feeds the detail ViewPager2 with ItemInfo pages. Each bind turns the item's url into a full
 * image url through ImageUrlResolver and AppSettings, then loads it with Glide into the page's
 * ImageView. release clears the Glide request of the holder created last and forgets that holder.
 */
package wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allarel.fantasy.wallpaper.R;

import item.ItemInfo;
import url.ImageUrlResolver;
import util.AppSettings;

/**
 * Adapter for the detail pager: one full-screen page per ItemInfo, showing its full image.
 */
public class PagerImageAdapter extends BaseItemAdapter<ItemInfo, RecyclerView.ViewHolder> {

    /**
     * Only the holder from the latest onCreateViewHolder call. Earlier holders are not tracked, so
     * release clears one image.
     */
    private PagerImageHolder currentHolder;

    public void release() {
        if (currentHolder != null) {
            currentHolder.clear();
            // Nulling the field makes a second release a no-op.
            currentHolder = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemInfo item = getItem(position);

        if (item != null && holder instanceof PagerImageHolder) {
            ((PagerImageHolder)holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewPager2 needs pages that fill the pager, so the layout is match_parent both ways.
        currentHolder = new PagerImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager_image, parent, false));
        return currentHolder;
    }

    static class PagerImageHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        PagerImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivPagerImgAdapterItem);
        }

        void clear() {
            Glide.with(image.getContext()).clear(image);
        }

        void bind(ItemInfo item) {
            // The item url is first resolved against the configured base url. buildImageUrl then
            // adds the chosen image quality.
            String imagePath = ImageUrlResolver.getInstance().resolve(item.url, AppSettings.getInstance().getBaseUrl());

            String imageUrl = AppSettings.getInstance().buildImageUrl(imagePath, AppSettings.getInstance().getImageQuality());

            // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
            // disk, so revisiting a page need not download again.
            Glide.with(image.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
    }
}
