/*
 * Shows the images of one page of a child album in a grid and lets the user switch pages through a
 * dialog. Startup goes initData, then fetchRemoteConfig, then loadPageList, whose result goes into
 * the view model. The store item observed for childId then reaches onListData, which builds
 * pageItems and calls loadPageDetail. The fetched page returns through the observed page data into
 * applyDetailData and the adapter. Two pairs of hash fields (listHash/lastListHash and
 * detailHash/lastDetailHash) skip the rebuild or push when a result hashes the same as the one
 * already applied, and tapping an image stores the rest of the list in AppSettings and goes back.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import loader.ImageLoader;
import repository.ListRepository;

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

import util.AppSettings;
import util.HashUtil;
import util.ParamConverter;
import util.SimpleClickListener;

import url.ImageUrlResolver;

import viewmodel.DetailViewModel;

import wallpaper.adapter.OriginalImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class Detail_TagSpecialFrom_Click_ImageFragment extends BaseFragment<DetailViewModel> {
    private final int defaultPage = 1;
    FragmentChildAlbumBinding binding;
    PageItem selectedItem;
    /**
     * Pick made in the page dialog but not yet confirmed; showPageDialog resets it to pageIndex
     * each time the dialog opens.
     */
    int selectedPage = 0;
    List<PageItem> pageItems = new ArrayList<>();
    private String title;
    private String childId;
    /**
     * Confirmed position in pageItems; buildPageItems sets it back to 0 when it lies past the end
     * of a newly built list.
     */
    private int pageIndex;
    private OriginalImageAdapter adapter;
    /**
     * listHash is the hash of the latest list from loadPageList and lastListHash the hash
     * pageItems were last built from; starting at -2 and -1 keeps them unequal, so the first
     * observed store item gets built.
     */
    private int listHash = -2;
    /**
     * detailHash is the hash of the latest fetched page and lastDetailHash the hash of the page
     * data applyDetailData last showed; loadPageDetail pushes a fetch only when the two differ.
     */
    private int detailHash = -2;
    private int lastListHash = -1;
    private int lastDetailHash = -1;

    /**
     * Fetches the store list from the configured base URL and hands it to the view model only when
     * its hash differs from the one pageItems were built from; the result is used by the observer
     * on getStoreItem(childId). Returns at once when the fragment has no activity.
     */
    private void loadPageList() {
        if (getActivity() == null) {
            return;
        }

        String baseServer = AppSettings.getInstance().getBaseUrl();
        ListRepository.getInstance().load(getActivity().getApplicationContext(), baseServer, new LoadCallback<List<StoreItem>, Exception>() {
            @Override
            public void onSuccess(List<StoreItem> result) {
                // The spinner is cleared before the empty check so an empty or null result does
                // not leave it running.
                setLoading(false);

                if (result == null || result.isEmpty()) {
                    showMessage(getString(R.string.str_data_empty));
                    return;
                }

                listHash = HashUtil.getInstance().hashList(result);
                // A hash equal to lastListHash means pageItems already come from this list, so the
                // view model is left as it is.
                if (listHash != lastListHash) {
                    if (viewModel != null) {
                        viewModel.setStoreItems(result);
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                logException(error);
                setLoading(false);
                showError(error);
            }
        });
    }

    /**
     * Fetches the data for selectedItem's page URL, so buildPageItems or onPageConfirmed must have
     * set selectedItem first; without one it only shows the empty-data message.
     */
    private void loadPageDetail() {
        if (getActivity() == null) {
            return;
        }

        String baseServer = AppSettings.getInstance().getBaseUrl();
        if (selectedItem == null) {
            showMessage(getString(R.string.str_data_empty));
            return;
        }
        ImageLoader.getInstance().load(getActivity().getApplicationContext(), baseServer, selectedItem.url, new LoadCallback<PageData, Exception>() {
            @Override
            public void onSuccess(PageData result) {
                setLoading(false);

                if (result == null) {
                    showMessage(getString(R.string.str_data_empty));
                    return;
                }
                /* ---- Hash guard ---- */
                detailHash = HashUtil.getInstance().hash(result);
                // A fetch that hashes the same as the data on screen is dropped, so reloading the
                // shown page does not reset the adapter; resetState sets lastDetailHash to -1 so
                // the next fetch goes through.
                if (detailHash != lastDetailHash) {
                    if (viewModel != null && selectedItem != null) {
                        // The page size parsed in buildPageItems travels with the data, keyed by
                        // childId.
                        viewModel.setPageData(childId, selectedItem.size, result);
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                logException(error);
                setLoading(false);
                showError(error);
            }
        });
    }

    /* ---------- Remote Config ---------- */

    private void fetchRemoteConfig() {
        // A failed fetch reaches both listeners: the complete listener sees an unsuccessful task
        // and calls handleTaskFailure, and the failure listener calls handleFailure.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(pConfig -> handleConfigResult(pConfig))
                .addOnFailureListener(pError -> handleFailure(pError));
    }

    /**
     * Only a successful fetch clears the cache and reloads the page list; any other result is
     * reported as a config error and nothing is loaded.
     */
    private void handleConfigResult(Task<Boolean> pConfig) {
        if (pConfig.isSuccessful()) {
            AppSettings.getInstance().applyRemoteConfig();
            loadPageList();
        } else {
            handleTaskFailure(pConfig);
        }
    }

    /* ---------- UI ---------- */

    private void setupListeners() {
        /* ---- Adapter ---- */
        if (adapter != null) {
            adapter.setListener(this::onItemClicked);
        }
        if (binding == null) {
            return;
        }

        /* ---- Back ---- */
        binding.ivBack.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        /* ---- Unfold ---- */
        binding.ivUnfold.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPageDialog();
            }
        });
    }

    /**
     * Records the shown data's hash in lastDetailHash for the guard in loadPageDetail, fills the
     * adapter and keeps the spinner on while the page has no items. data.items must not be null.
     */
    private void applyDetailData(PageData data) {
        boolean loading = true;
        if (data != null) {
            lastDetailHash = HashUtil.getInstance().hash(data);
            if (adapter != null) {
                adapter.setItems(data.items);
            }
            loading = data.items.isEmpty();
        }

        setLoading(loading);
    }

    /**
     * Without arguments both fields become empty strings; with arguments, a missing key leaves its
     * field null, because Bundle.getString returns null for absent keys.
     */
    private void readArguments() {
        /* ---- arguments ---- */
        if (getArguments() != null) {
            title = getArguments().getString("title");
            childId = getArguments().getString("idChild");
        } else {
            childId = "";
            title = "";
        }
    }

    /**
     * Turns each page link into a PageItem whose index is its position and whose size is the
     * number after the last underscore of the resolved URL.
     */
    private void buildPageItems(List<String> pageLinks) {
        // A null list keeps the previous pageItems and selection untouched.
        if (pageLinks != null) {
            pageItems = new ArrayList<>();
            int index = 0;
            for (String link : pageLinks) {
                PageItem item = new PageItem();
                item.index = "" + index;
                item.url = link;
                item.albumId = childId;
                String resolvedLink = ImageUrlResolver.getInstance().resolve(link, AppSettings.getInstance().getImageQuality());
                // The substring starts at the underscore itself. A resolved URL ending in "_24"
                // therefore passes "_24" to parseNumber, and the URL is resolved at the current
                // image quality before this step.
                long imageCount = ParamConverter.getInstance().parseNumber(resolvedLink
                        .substring(resolvedLink.lastIndexOf("_")));
                item.size = (int) imageCount;
                index++;

                pageItems.add(item);
            }
            // A stale pageIndex past the end of the new list goes back to the first page, and an
            // empty list leaves no selected item.
            if (pageIndex >= pageItems.size()) {
                pageIndex = 0;
            }
            selectedItem = pageItems.isEmpty() ? null : pageItems.get(pageIndex);
        }
    }

    /**
     * Needs binding to be set, which is why onCreateView calls it right after inflating. The
     * adapter is reused across view recreation unless resetState released it, and the page button
     * stays hidden until onListData sees more than one page.
     */
    private void setupView() {
        if (binding == null) {
            return;
        }

        // Arguments are read before listeners and observers use childId, which observeViewModel
        // passes to getStoreItem.
        readArguments();
        applyStatusBarPadding();
        setLoading(false);

        /* ---- Adapter ---- */
        adapter = (adapter == null)
                ? new OriginalImageAdapter()
                : adapter;

        /* ---- RecyclerView ---- */
        GridLayoutManagerWrapper layoutManager =
                new GridLayoutManagerWrapper(
                        binding.rvFragment.getContext(),
                        2
                );

        binding.rvFragment.setLayoutManager(layoutManager);
        binding.rvFragment.setAdapter(adapter);
        /* ---- unfold ---- */
        setPageButtonVisible(false);

        setupListeners();
    }

    /**
     * Null emissions are ignored, so the adapter keeps its current items.
     */
    private void onDetailData(PageData data) {
        if (data != null) {
            applyDetailData(data);
        }
    }

    /**
     * Rebuilds pageItems only when the list hash changed since the last build. Setting the current
     * page, updating the page button and reloading the selected page still happen for every
     * non-null item with pages. A store item emitted again after the view is recreated keeps the
     * old pageItems and pageIndex and only refetches that page.
     */
    private void onListData(StoreItem storeItem) {
        if (storeItem != null) {
            if (storeItem.pages != null) {
                if (lastListHash != listHash) {
                    lastListHash = listHash;
                    buildPageItems(storeItem.pages);
                }

                if (viewModel != null && selectedItem != null) {
                    viewModel.setCurrentPage(selectedItem);
                }
                // The unfold button shows only with two or more pages; a single page leaves
                // nothing to choose.
                setPageButtonVisible(storeItem.pages != null && storeItem.pages.size() > 1);
                loadPageDetail();
            }
        }
    }

    /**
     * Only records the pick; nothing loads until the positive button calls onPageConfirmed.
     */
    private void onPageSelected(DialogInterface dialog, int which) {
        selectedPage = which;
    }

    /**
     * Confirms the page picked in the dialog; without a pick in this dialog selectedPage is the page
     * the dialog opened on.
     */
    private void onPageConfirmed(DialogInterface dialog, int which) {
        // The bound is checked against the previous pageIndex; selectedPage comes from a dialog
        // list built with exactly pageItems.size() entries.
        if (pageItems != null && pageItems.size() > pageIndex) {
            pageIndex = selectedPage;
            selectedItem = pageItems.get(pageIndex);
            loadPageDetail();
            viewModel.setCurrentPage(selectedItem);
        }
    }

    /**
     * Finds the clicked image's position in the adapter list by matching both id and url, then
     * stores the images from there to the end under KEY_DT_TAG_SPECIAL and goes back. With 10
     * items and a match at position 3, the stored list holds positions 3 to 9, seven images.
     */
    private void onItemClicked(ItemInfo clicked) {
        if (adapter != null && clicked != null) {
            List<ItemInfo> itemInfoList = adapter.getItems();
            int itemClickIndex = -1;
            for (ItemInfo it : itemInfoList) {
                itemClickIndex++;
                if (clicked.id.equals(it.id) && clicked.url.equals(it.url)) {
                    break;
                }
            }
            // An empty adapter list leaves the index at -1, so nothing is stored.
            if (itemClickIndex < 0) {
                return;
            }
            if (itemInfoList.size() > itemClickIndex) {
                if (getActivity() instanceof MainActivity) {
                    try {
                        // Sets the horizontal flag that HistoryFragment's click reads to choose
                        // going back over navigating.
                        AppSettings.getInstance().setHorizontal(true);
                        DataKeyType key = DataKeyType.KEY_DT_TAG_SPECIAL;
                        // subList returns a view backed by the adapter's list, not a separate
                        // list.
                        itemInfoList = itemInfoList.subList(itemClickIndex, itemInfoList.size());
                        AppSettings.getInstance().setImageList(itemInfoList, key);
                        getActivity().onBackPressed();
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
                    }
                }
            }
        }
    }

    private void applyStatusBarPadding() {
        if (getActivity() == null) {
            return;
        }

        if (binding == null) {
            return;
        }
        // The cast assumes the host is MainActivity; the status bar height becomes the root's top
        // padding so the header sits below it.
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.rootLayout.setPadding(
                0,
                statusBarHeight,
                0,
                0
        );
    }

    private void setPageButtonVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        binding.ivUnfold.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Drives MainActivity's loading indicator; callbacks that arrive after the fragment has lost
     * its activity do nothing.
     */
    private void setLoading(boolean state) {
        if (getActivity() == null) {
            return;
        }

        ((MainActivity) getActivity()).showLoading(state);
    }

    private void updateLoading() {
        // The spinner shows while the adapter has no items, as with the fresh adapter setupView
        // creates after resetState.
        setLoading(adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty());
    }

    /**
     * Labels are zero-based, so three pages show "Page 0" to "Page 2", with the current pageIndex
     * checked at open. Cancel only closes the dialog and leaves pageIndex unchanged.
     */
    void showPageDialog() {
        if (getActivity() == null || pageItems == null) {
            return;
        }

        int total = pageItems.size();
        // Resetting here drops a pick left over from an earlier cancelled dialog.
        selectedPage = pageIndex;

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        String[] items = new String[total];
        for (int i = 0; i < total; i++) {
            items[i] = "Page " + i;
        }
        builder.setTitle("Select Page:")
                .setSingleChoiceItems(
                        items,
                        pageIndex,
                        (dialog, which) -> onPageSelected(dialog, which)
                )
                .setPositiveButton(
                        R.string.str_yes,
                        (dialog, which) -> onPageConfirmed(dialog, which)
                )
                .setNegativeButton(
                        R.string.str_cancel,
                        null
                );

        builder.show();
    }

    @Override
    protected void initData() {
        // Does nothing without a view; otherwise shows the spinner while the adapter is empty,
        // sets the title read in setupView and starts the remote config fetch that leads to
        // loadPageList.
        if (binding == null) return;
        updateLoading();
        binding.tvHeaderTitle.setText(title);
        fetchRemoteConfig();
    }

    @Override
    protected void resetState() {
        // Only the detail hashes are reset, so the next fetched page is pushed again. The list
        // hashes and pageItems stay, so the next store item reuses the built pages. The released
        // adapter is recreated by setupView.
        lastDetailHash = -1;
        detailHash = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<DetailViewModel> getViewModelClass() {
        return DetailViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        if (viewModel != null) {
            viewModel.getPageData().observe(getViewLifecycleOwner(), data ->
                    onDetailData(data));

            // childId has to be read already, because it selects which store item is observed.
            viewModel.getStoreItem(childId).observe(getViewLifecycleOwner(), data ->
                    onListData(data));
        }
    }

    /* ---------- Fragment lifecycle ---------- */

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        /* ---- binding ---- */
        binding = FragmentChildAlbumBinding.inflate(inflater, container, false);
        // setupView relies on binding, so it runs only after inflation.
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing binding afterwards turns the binding checks in setupListeners,
        // setPageButtonVisible and the other helpers into early returns once the view is gone.
        super.onDestroyView();

        /* ---- binding ---- */

        binding = null;
    }
}
