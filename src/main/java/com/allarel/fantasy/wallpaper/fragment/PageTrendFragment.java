package com.allarel.fantasy.wallpaper.fragment;

import android.content.Context;

import callback.LoadCallback;

import com.allarel.fantasy.wallpaper.R;

import loader.StoreLoader;

import store.StoreItem;

import viewmodel.TagNormalViewModel;

import java.util.List;

/**
 * Trend tab: the list of PageStoreFragment filled with the normal tags; a tap opens the tag's pages.
 */
public class PageTrendFragment extends PageStoreFragment<TagNormalViewModel> {

    public PageTrendFragment() {
        // The album destination and the normal-tag keys, the same ones SearchFragment uses for
        // normal tags.
        super(R.id.action_homeFragment_to_detailAlbumFragment, "idTAG_NORMAL", "titleTAG_NORMAL");
    }

    @Override
    protected Class<TagNormalViewModel> getViewModelClass() {
        return TagNormalViewModel.class;
    }

    @Override
    protected void loadStoreItems(Context context, String baseUrl, LoadCallback<List<StoreItem>, Exception> callback) {
        // StoreLoader gives the normal tags; SearchFragment indexes its result as
        // KEY_TYPE_TAG_NORMAL.
        StoreLoader.getInstance().load(context, baseUrl, callback);
    }
}
