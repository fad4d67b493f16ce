/*
 * Supplies the pages of a ViewPager2 by mapping each position to a PageType and creating the
 * matching page fragment, one page per PageType constant. Any position or type it does not match
 * falls back to PageNewFragment.
 */
package wallpaper.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.allarel.fantasy.wallpaper.fragment.PageBookmarkFragment;
import com.allarel.fantasy.wallpaper.fragment.PageNewFragment;
import com.allarel.fantasy.wallpaper.fragment.PageStoreFragment;
import com.allarel.fantasy.wallpaper.fragment.PageTrendFragment;

import enums.PageType;

public class PageFragmentAdapter extends FragmentStateAdapter {
    public PageFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A negative position never reaches PageType.fromPosition and gets the same page as an
        // unmatched type.
        if (position < 0) {
            return new PageNewFragment();
        }

        PageType type = PageType.fromPosition(position);
        if (type == PageType.KEY_NEW_VIEW) {
            return new PageNewFragment();
        } else if (type == PageType.KEY_STORE_VIEW) {
            return new PageStoreFragment();
        } else if (type == PageType.KEY_TREND_VIEW) {
            return new PageTrendFragment();
        } else if (type == PageType.KEY_BOOKMARK_VIEW) {
            return new PageBookmarkFragment();
        } else {
            return new PageNewFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Every PageType constant adds a page; a constant with no branch in createFragment is
        // shown as PageNewFragment.
        return PageType.values().length;
    }
}
