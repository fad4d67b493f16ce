/*
 * Shows the detail page of one child entry as a two-column grid of original images, with a page
 * picker. The page links are not passed in; after Firebase Remote Config is activated,
 * loadPageList loads a store list and pushes it into TagNormalViewModel. The StoreItem observed
 * for childId reaches onPageListResult, which builds PageItems, picks the current page and calls
 * loadDetail. loadDetail pushes PageData that onDetailResult observes and shows in the adapter.
 * Two hash pairs, one for the page list and one for the page detail, skip pushes and rebuilds when
 * the content has not changed. Tapping an image sets the horizontal flag, stores the rest of the
 * grid and goes back.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import wallpaper.adapter.OriginalImageAdapter;

import loader.ImageLoader;
import loader.StoreLoader;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.binding.FragmentChildAlbumBinding;

import enums.DataKeyType;

import callback.LoadCallback;

import model.PageItem;

import com.google.android.gms.tasks.Task;

import response.PageData;
import store.StoreItem;

import item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import util.AppSettings;
import util.HashUtil;
import util.ParamConverter;
import util.SimpleClickListener;

import url.ImageUrlResolver;

import viewmodel.TagNormalViewModel;

public class Detail_TagNormalFrom_Click_ImageFragment extends BaseFragment<TagNormalViewModel> {
    FragmentChildAlbumBinding binding;
    private final int viewType = 1;

    private OriginalImageAdapter adapter;
    private String title;
    private String childId;
    /**
     * Not reset by resetState; buildPageItems keeps it unless it falls past the new page count.
     */
    private int pageIndex;
    List<PageItem> items = new ArrayList<>();
    int pendingPageIndex = 0;
    PageItem currentItem;
    /**
     * Hash of the last loaded store list, compared with lastPageListHash both before pushing and
     * before rebuilding pages.
     */
    private int pageListHash = -2;
    /**
     * Hash of the last loaded page, compared with lastDetailHash, which applyDetail sets when the
     * page is shown.
     */
    private int detailHash = -2;
    private int lastPageListHash = -1;
    private int lastDetailHash = -1;

    public Detail_TagNormalFrom_Click_ImageFragment() {
    }

    // ================= INIT DATA =================

    @Override
    protected void initData() {
        if (binding == null)
            return;
        // Shows loading while the grid is still empty, as on a first open; a kept adapter with
        // items shows none.
        setLoading(adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty());
        binding.tvHeaderTitle.setText(title);
        fetchRemoteConfig();

    }

    @Override
    protected void resetState() {
        // Resetting only the detail hashes means the next loaded page is pushed even if unchanged.
        // The page-list hashes are kept, so an unchanged list is not rebuilt and pageIndex
        // survives.
        lastDetailHash = -1;
        detailHash = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<TagNormalViewModel> getViewModelClass() {
        return TagNormalViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChildAlbumBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    // =====================================================
    // SETUP
    // =====================================================

    private void setupViews() {
        if (binding == null)
            return;
        readArguments();
        applyStatusBarPadding();
        // Loading is hidden here; initData decides whether to show it again.
        setLoading(false);
        if (adapter == null)
            adapter = new OriginalImageAdapter();

        GridLayoutManagerWrapper lm = new GridLayoutManagerWrapper(
                binding.rvFragment.getContext(),
                2);

        binding.rvFragment.setLayoutManager(lm);
        binding.rvFragment.setAdapter(adapter);
        // Hidden until onPageListResult knows how many pages exist.
        setPageButtonVisible(false);
        setupListeners();
    }

    private void setupListeners() {
        if (adapter != null)
            adapter.setListener(this::onItemClicked);

        if (binding == null)
            return;

        binding.ivBack.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        binding.ivUnfold.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showPageDialog();
            }
        });
    }

    private void applyStatusBarPadding() {
        if (getActivity() == null)
            return;

        if (binding == null)
            return;

        int statusHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.rootLayout.setPadding(0, statusHeight, 0, 0);
    }

    private void setPageButtonVisible(boolean visible) {
        if (binding == null)
            return;
        binding.ivUnfold.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void readArguments() {
        if (getArguments() != null) {
            // No page list comes from the arguments here; the pages arrive through the store list.
            title = getArguments().getString("title");
            childId = getArguments().getString("idChild");
        } else {
            childId = "";
            title = "";
        }
    }

    private void buildPageItems(List<String> pageList) {
        if (pageList != null) {
            items = new ArrayList<>();
            int idx = 0;
            for (String link : pageList) {
                PageItem item = new PageItem();
                item.index = idx++ + "";
                item.url = link;
                item.albumId = childId;
                String resolvedLink = ImageUrlResolver.getInstance().resolve(link,
                        AppSettings.getInstance().getImageQuality());
                // The text from the last '_' onward is parsed; a resolved link without '_' makes
                // substring throw StringIndexOutOfBoundsException.
                item.size = (int) ParamConverter.getInstance().parseNumber(resolvedLink.substring(resolvedLink.lastIndexOf("_")));
                items.add(item);
            }
            // pageIndex keeps its previous value across rebuilds; past the new page count it goes
            // back to the first page, and with no pages there is no current item.
            if (pageIndex >= items.size())
                pageIndex = 0;
            currentItem = items.isEmpty() ? null : items.get(pageIndex);
        }
    }

    // =====================================================
    // CONFIG
    // =====================================================

    private void fetchRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        // On failure both listeners run, so both handleTaskFailure and handleFailure are called.
        config.fetchAndActivate()
                .addOnCompleteListener(this::onConfigResult)
                .addOnFailureListener(this::handleFailure);
    }

    @Override
    protected void observeViewModel() {
        if (viewModel != null) {
            // Registered on the view lifecycle, so a new view re-observes and receives the latest
            // values again.
            viewModel.getPageData().observe(getViewLifecycleOwner(), this::onDetailResult);
            // The StoreItem for childId drives the rest of the flow through onPageListResult.
            viewModel.getStoreItem(childId).observe(getViewLifecycleOwner(), this::onPageListResult);
        }
    }


    private void onConfigResult(Task<Boolean> task) {
        if (task.isSuccessful()) {
            AppSettings.getInstance().applyRemoteConfig();
            // The config is applied before getBaseUrl is read in loadPageList.
            loadPageList();
        } else {
            handleTaskFailure(task);
        }
    }

    private void loadPageList() {
        if (getActivity() == null)
            return;
        String baseUrl = AppSettings.getInstance().getBaseUrl();
        // Uses the application context, so the request does not hold the activity.
        StoreLoader.getInstance().load(getActivity().getApplicationContext(), baseUrl, new LoadCallback<List<StoreItem>, Exception>() {
            @Override
            public void onError(Exception error) {
                logException(error);
                setLoading(false);
                showError(error);
            }

            @Override
            public void onSuccess(List<StoreItem> data) {
                setLoading(false);
                if (data == null || data.isEmpty()) {
                    showMessage(getString(R.string.str_data_empty));
                } else {
                    // Pushed only when the list differs from the one the pages were last built
                    // from; onPageListResult copies pageListHash into lastPageListHash.
                    pageListHash = HashUtil.getInstance().hashList(data);
                    if (pageListHash != lastPageListHash) {
                        if (viewModel != null)
                            viewModel.setStoreItems(data);
                    }
                }

            }
        });
    }

    /**
     * Loads the page behind currentItem and pushes it to the view model; the grid is updated by
     * onDetailResult.
     */
    private void loadDetail() {
        if (getActivity() == null)
            return;
        String baseUrl = AppSettings.getInstance().getBaseUrl();
        if (currentItem == null) {
            showMessage(getString(R.string.str_data_empty));
            return;
        }
        ImageLoader.getInstance().load(getActivity().getApplicationContext(), baseUrl, currentItem.url, new LoadCallback<PageData, Exception>() {
            @Override
            public void onError(Exception error) {
                logException(error);
                setLoading(false);
                showError(error);
            }

            @Override
            public void onSuccess(PageData data) {
                // Loading is hidden on any success; applyDetail shows it again for a page with no
                // items.
                setLoading(false);
                if (data != null) {
                    detailHash = HashUtil.getInstance().hash(data);
                    // only push the page when it differs from the one already shown
                    if (detailHash != lastDetailHash) {
                        if (viewModel != null && currentItem != null)
                            viewModel.setPageData(childId, currentItem.size, data);
                    }
                } else {
                    showMessage(getString(R.string.str_data_empty));
                }
            }
        });
    }

    // =====================================================
    // OBSERVE
    // =====================================================

    private void onDetailResult(PageData data) {
        if (data == null)
            return;

        applyDetail(data);
    }

    private void applyDetail(PageData data) {
        boolean needShowLoading;
        if (data == null) {
            needShowLoading = true;
        } else {
            // Marks this content as displayed, so loadDetail will not push identical data again.
            lastDetailHash = HashUtil.getInstance().hash(data);
            if (adapter != null)
                adapter.setItems(data.items);
            // A page with no items keeps the loading indicator showing.
            needShowLoading = data.items.isEmpty();
        }
        setLoading(needShowLoading);
    }

    /**
     * Each emission makes the fragment show its page button and load the current page's detail.
     */
    private void onPageListResult(StoreItem data) {
        if (data == null || data.pages == null)
            return;
        // Pages are rebuilt only when the list hash moved since the last build. On a first call
        // lastPageListHash is -1, so it rebuilds. If this runs before loadPageList has hashed
        // anything, pageListHash is still -2, which also differs, and lastPageListHash becomes -2.
        if (lastPageListHash != pageListHash) {
            lastPageListHash = pageListHash;
            buildPageItems(data.pages);
        }
        if (viewModel != null && currentItem != null) {
            // The view model is pointed at the current page before its detail is loaded.
            viewModel.setCurrentPage(currentItem);
        }
        List<String> pages = data.pages;
        // The button appears only with two or more pages.
        setPageButtonVisible(pages != null && pages.size() > 1);
        // Runs on every emission, even when no rebuild happened, so the current page is loaded
        // again.
        loadDetail();
    }

    private void setLoading(boolean isLoading) {
        // Does nothing once the fragment is detached, because the loading indicator belongs to the
        // activity.
        if (getActivity() == null)
            return;
        ((MainActivity) getActivity()).showLoading(isLoading);
    }

    // =====================================================
    // PAGE DIALOG
    // =====================================================

    void showPageDialog() {
        if (getActivity() == null)
            return;

        // The dialog lists built PageItems, so it stays empty until onPageListResult has built
        // pages.
        if (items == null)
            return;

        int count = items.size();
        // The dialog starts with the shown page preselected; confirming without a tap keeps that
        // page.
        pendingPageIndex = pageIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String[] pages = new String[count];
        for (int i = 0; i < count; i++) {
            // Labels are zero-based: four pages give "Page 0" to "Page 3".
            pages[i] = "Page " + i;
        }

        builder.setTitle("Select Page:").setSingleChoiceItems(pages, pageIndex, this::onPageSelected)
                .setPositiveButton(R.string.str_yes, this::onPageConfirmed)
                .setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    private void onPageSelected(DialogInterface dialog, int which) {
        pendingPageIndex = which;
    }

    private void onPageConfirmed(DialogInterface dialog, int which) {
        // Returns when items has no entry at the current pageIndex.
        if (items == null || items.size() <= pageIndex)
            return;
        pageIndex = pendingPageIndex;
        currentItem = items.get(pageIndex);
        loadDetail();
        // The view model learns the new current page after the detail load has been started.
        viewModel.setCurrentPage(currentItem);
    }

    // =====================================================
    // CLICK
    // =====================================================

    private void onItemClicked(ItemInfo item) {
        if (adapter == null || item == null)
            return;

        List<ItemInfo> list = adapter.getItems();
        // stops on the matching entry, otherwise ends on the last one
        int index = -1;
        for (ItemInfo it : list) {
            ++index;
            if (item.id.equals(it.id) && item.url.equals(it.url)) {
                break;
            }
        }
        // The index stays -1 only when the list is empty.
        if (index < 0)
            return;
        if (list.size() <= index)
            return;

        if (!(getActivity() instanceof MainActivity))
            return;

        try {
            // DetailTagSpecialFragment reads this flag when an item is tapped and clears it in
            // resetState.
            AppSettings.getInstance().setHorizontal(true);
            DataKeyType keyType = DataKeyType.KEY_DT_TAG_NORMAL;
            // Stores the tapped item and all after it: tapping index 2 of 6 stores items 2 to 5.
            // subList is a view backed by the adapter's list.
            List<ItemInfo> pageItems = list.subList(index, list.size());
            AppSettings.getInstance().setImageList(pageItems, keyType);

            // Goes back to the previous screen instead of navigating forward.
            getActivity().onBackPressed();
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
        }
    }

}
