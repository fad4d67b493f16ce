/*
 * Loads the newest-images page and shows it in a two-column thumbnail grid. initData fetches and
 * activates Firebase Remote Config. On success AppSettings applies it, and fetchPageData requests
 * the page from the API URL that AppSettings holds. A successful result is tagged with the newest
 * order key, hashed, and pushed to PageNewViewModel only when the hash differs from loadedHash;
 * the view model's LiveData then drives onDataLoaded, which fills the adapter. Tapping an item
 * saves the list from that item onward under the default key and opens the detail screen.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import wallpaper.adapter.ThumbnailImageAdapter;

import callback.LoadCallback;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.binding.FragmentPageOriginalBinding;

import enums.DataKeyType;
import enums.OrderType;

import util.AppSettings;
import util.HashUtil;

import item.ItemInfo;

import repository.DataRepository;

import response.PageData;

import com.google.android.gms.tasks.Task;

import viewmodels.PageNewViewModel;

import java.util.List;

public class PageNewFragment extends BaseFragment<PageNewViewModel> {

    FragmentPageOriginalBinding binding;
    private ThumbnailImageAdapter adapter;
    /**
     * loadedHash is the hash of the page last pushed to the view model, -2 before the first, so the
     * first load always gets pushed; shownHash is the hash of the page last shown.
     */
    private int loadedHash = -2;
    private int shownHash = -1;

    /**
     * The complete listener runs on both success and failure, and the failure listener also runs
     * on failure, so a failed fetch reaches both handleTaskFailure and handleFailure.
     */
    private void fetchConfig() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(result -> onConfigFetched(result))
                .addOnFailureListener(e -> handleFailure(e));
    }

    private void setupAdapterListener() {
        if (adapter != null) {
            adapter.setListener(item -> onItemClick(item));
        }
    }

    private void onDataLoaded(final PageData datas) {
        if(datas == null) {
            return;
        }
        // check data has hashcode
        if(shownHash != loadedHash) {
            shownHash = HashUtil.getInstance().hash(datas);
        }
        // post list
        if (adapter != null) {
            adapter.setItems(datas.items);
        }
        // The loading indicator stays on while the page has no items.
        setLoading(datas.items.isEmpty());
    }

    private void setupRecyclerView() {
        if(binding == null){
            return;
        }
        // Reuses an adapter that survived a view rebuild; resetState releases the adapter and sets
        // the field to null.
        adapter = adapter == null ? new ThumbnailImageAdapter() : adapter;
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 2);
        binding.rvFragment.setLayoutManager(layoutManager);
        binding.rvFragment.setAdapter(adapter);
        setupAdapterListener();
    }

    @Override
    protected void initData() {
        // observe firebase remote config
        fetchConfig();
    }

    @Override
    protected void resetState() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<PageNewViewModel> getViewModelClass() {
        return PageNewViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        // observer datas changed
        if (viewModel != null) {
            // Bound to the view lifecycle, so a recreated view receives the last page again from
            // the LiveData and refills its new adapter.
            viewModel.getPageData().observe(getViewLifecycleOwner(), result -> onDataLoaded(result));
        }
    }

    /**
     * CALLBACK
     **/
    private void onConfigFetched(final Task<Boolean> result) {
        // Remote config is applied before fetchPageData reads the API URL from AppSettings.
        if(result.isSuccessful()) {
            AppSettings.getInstance().applyRemoteConfig();
            fetchPageData();
        }else{
            handleTaskFailure(result);
        }
    }

    private void onItemClick(final ItemInfo item) {
        if (adapter == null || item == null) {
            return;
        } else {
            final List<ItemInfo> items = adapter.getItems();
            // Same lookup as the bookmark page: id and url must both match. Tapping the first of
            // three items gives position 0, so all three items are saved.
            int position = -1;
            for (ItemInfo info : items) {
                position++;
                if (item.id.equals(info.id) && item.url.equals(info.url)) {
                    break;
                }
            }
            if (position < 0) {
                return;
            }
            if (items.size() > position && getActivity() instanceof MainActivity) {
                try {
                    // default image
                    final DataKeyType dataKeyType = DataKeyType.KEY_DEFAULT;
                    final List<ItemInfo> itemsNew = items.subList(position, items.size());
                    // save list images
                    AppSettings.getInstance().setImageList(itemsNew, dataKeyType);
                    // action
                    NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_detailListImageHeightFragment);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
                }
            }
        }
    }

    /**
     * ANIMATION
     **/
    private void setLoading(boolean isLoading) {
        if(getActivity() == null){
            return;
        }
        ((MainActivity)getActivity()).showLoading(isLoading);
    }

    /**
     * API REMOTE
     **/
    private void fetchPageData() {
        if(getActivity() == null){
            return;
        }
        // The loading indicator shows only when nothing is displayed yet; a refresh over existing
        // items does not show it.
        setLoading(adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty());
        final String apiUrl = AppSettings.getInstance().getApiUrl();
        DataRepository.getInstance().fetchPage(getActivity(), apiUrl, new LoadCallback<PageData, Exception>() {
            @Override
            public void onError(final Exception e) {
                logException(e);
                setLoading(false);
                showError(e);
            }

            @Override
            public void onSuccess(final PageData result) {
                // Loading is cleared before the result is handled, whether the result is null or
                // not.
                setLoading(false);
                if (result != null) {
                    // The order key is set before hashing, so it is part of the hash being
                    // compared.
                    result.orderKey = OrderType.KEY_NEWEST.getKey();
                    // Data is pushed only when it differs from the page pushed last. An equal
                    // result is dropped, not set on the view model.
                    int hash = HashUtil.getInstance().hash(result);
                    if(loadedHash != hash) {
                        if(viewModel != null) {
                            viewModel.setPageData(result);
                            loadedHash = hash;
                        }
                    }
                } else {
                    // A null page shows an empty-data message and leaves loadedHash unchanged.
                    showMessage(getString(R.string.str_data_empty));
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentPageOriginalBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
