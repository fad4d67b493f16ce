/*
 * Shows one page of an album as a two-column grid of thumbnails, with a dialog for switching
 * between the page links passed in the arguments. When the view is created, the fragment reads the
 * album id, title and page links, turns each link into a PageItem and picks the current page.
 * initData fetches Firebase Remote Config, and only after it is activated does loadAlbumDetail
 * load the current page and push it into the DetailViewModel. The view model's page data is
 * observed by onAlbumLoaded, which fills the adapter. albumHash and lastAlbumHash stop data
 * identical to what was last applied from being pushed again. Tapping a thumbnail stores the rest
 * of the grid in AppSettings, then either navigates onward or goes back.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import wallpaper.adapter.ThumbnailImageAdapter;

import loader.ImageLoader;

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

import item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import util.AppSettings;
import util.HashUtil;
import util.ParamConverter;
import util.SimpleClickListener;

import url.ImageUrlResolver;

import viewmodel.DetailViewModel;

public class DetailTagSpecialFragment extends BaseFragment<DetailViewModel> {
    /**
     * Set in onCreateView and nulled in onDestroyView, so every method that touches views checks
     * it first.
     */
    FragmentChildAlbumBinding binding;
    private ThumbnailImageAdapter adapter;
    /**
     * One PageItem per page link, in link order, so a dialog choice index is also an index into
     * this list.
     */
    List<PageItem> items = new ArrayList<>();
    private String albumId;
    private String albumTitle;
    private ArrayList<String> pageList;
    /**
     * Index of the page being shown; resetState puts it back to 0.
     */
    private int selectedPageIndex;
    /**
     * Choice made in the open dialog, committed to selectedPageIndex only by the positive button.
     */
    int pendingPageIndex = 0;
    PageItem currentItem;
    /**
     * The two hashes start at different values, so a first album whose hash is not -1 is always
     * pushed.
     */
    private int albumHash = -2;
    private int lastAlbumHash = -1;

    // ================= INIT DATA =================

    @Override
    protected void initData() {
        // Returns when no view exists yet, since the header title needs the binding.
        if (binding == null)
            return;
        // The base URL is read only after applyRemoteConfig runs in onConfigResult, so loading
        // waits for the config result.
        fetchRemoteConfig();
        binding.tvHeaderTitle.setText(albumTitle);
    }

    /**
     * Fetch config and then load the album detail
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        // The complete listener runs on success and on failure; the failure listener also runs on
        // failure, so a failed fetch reaches both handleTaskFailure and handleFailure.
        config.fetchAndActivate()
                .addOnCompleteListener(this::onConfigResult)
                .addOnFailureListener(this::handleFailure);
    }

    @Override
    protected void observeViewModel() {
        // With no current item (no page links were passed), no observer is registered and no page
        // data reaches the adapter.
        if (viewModel != null && currentItem != null) {
            viewModel.setCurrentPage(currentItem);
            viewModel.getPageData().observe(getViewLifecycleOwner(), this::onAlbumLoaded);
        }
    }

    @Override
    protected void resetState() {
        // Clears the horizontal flag that Detail_TagNormalFrom_Click_ImageFragment sets, and drops
        // the adapter so that setupViews builds a fresh one.
        AppSettings.getInstance().setHorizontal(false);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        selectedPageIndex = 0;
    }

    @Override
    protected Class<DetailViewModel> getViewModelClass() {
        return DetailViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChildAlbumBinding.inflate(inflater, container, false);
        // setupViews needs the binding assigned first, because every step it calls checks binding
        // for null.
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
        applyStatusBarPadding();
        // Arguments must be read before buildPageItems, which uses pageList and albumId.
        readArguments();
        buildPageItems();
        if (adapter == null)
            adapter = new ThumbnailImageAdapter();

        GridLayoutManagerWrapper lm = new GridLayoutManagerWrapper(
                binding.rvFragment.getContext(),
                2);

        binding.rvFragment.setLayoutManager(lm);
        binding.rvFragment.setAdapter(adapter);
        // The page button appears only with two or more pages; INVISIBLE keeps its space in the
        // layout.
        setPageButtonVisible(pageList != null && pageList.size() > 1);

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

        // The cast assumes the host activity is MainActivity.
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
            albumId = getArguments().getString("idAlbum");
            albumTitle = getArguments().getString("titleAlbum");
            // In the else branch pageList keeps its previous value, which is null on a first
            // creation.
            pageList = getArguments().getStringArrayList("list_page");
        } else {
            albumId = "";
            albumTitle = "";
        }
    }

    private void buildPageItems() {
        if (pageList != null) {
            items = new ArrayList<>();
            int idx = 0;
            for (String link : pageList) {
                PageItem item = new PageItem();
                // Indices are the strings "0", "1", … in link order.
                item.index = idx++ + "";
                item.url = link;
                item.albumId = albumId;
                String resolvedLink = ImageUrlResolver.getInstance().resolve(link,
                        AppSettings.getInstance().getImageQuality());
                // The text from the last '_' onward, underscore included, is parsed; a resolved
                // link with no '_' makes lastIndexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException.
                item.size = (int) ParamConverter.getInstance()
                        .parseNumber(resolvedLink.substring(resolvedLink.lastIndexOf("_")));
                items.add(item);
            }
            // Picks the item at the current selection, which is 0 after resetState; an empty page
            // list leaves no current item.
            currentItem = items.isEmpty() ? null : items.get(selectedPageIndex);
        }
    }

    // =====================================================
    // CONFIG
    // =====================================================

    private void onConfigResult(Task<Boolean> task) {
        // On success the fetched values are applied before the load, so getBaseUrl sees them.
        if (task.isSuccessful()) {
            AppSettings.getInstance().applyRemoteConfig();
            loadAlbumDetail();
        } else {
            handleTaskFailure(task);
        }
    }
    /**
     * Loads the page behind currentItem and hands it to the view model; observers then update the
     * grid, not this callback.
     */
    private void loadAlbumDetail() {
        if (getActivity() == null)
            return;
        String baseUrl = AppSettings.getInstance().getBaseUrl();
        if (currentItem == null) {
            showMessage(getString(R.string.str_data_empty));
            return;
        }
        ImageLoader.getInstance().load(getActivity(), baseUrl, currentItem.url, new LoadCallback<PageData, Exception>() {
            @Override
            public void onError(Exception error) {
                logException(error);
                setLoading(false);
                showError(error);
            }

            @Override
            public void onSuccess(PageData album) {
                // Loading is hidden on any success; applyAlbumData may show it again when the page
                // has no items.
                setLoading(false);
                if (album != null) {
                    albumHash = HashUtil.getInstance().hash(album);
                    // only push the album when it differs from the one already shown
                    if (albumHash != lastAlbumHash) {
                        if (viewModel != null && currentItem != null)
                            viewModel.setPageData(albumId, currentItem.size, album);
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

    private void onAlbumLoaded(PageData album) {
        // Null emissions are ignored, so the grid keeps its last content.
        if (album == null)
            return;

        applyAlbumData(album);
    }

    private void applyAlbumData(PageData album) {
        boolean needShowLoading;
        if (album == null) {
            needShowLoading = true;
        } else {
            // Recording the hash of what is displayed makes a later reload of identical content
            // skip setPageData.
            lastAlbumHash = HashUtil.getInstance().hash(album);
            if (adapter != null)
                adapter.setItems(album.items);
            // An album with no items keeps the loading indicator showing.
            needShowLoading = album.items.isEmpty();
        }
        setLoading(needShowLoading);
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

        if (pageList == null)
            return;

        int count = pageList.size();
        // The dialog starts with the shown page preselected, so pressing yes without tapping a
        // choice reloads that same page.
        pendingPageIndex = selectedPageIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String[] pages = new String[count];
        for (int i = 0; i < count; i++) {
            // Labels are zero-based: three links give "Page 0", "Page 1" and "Page 2".
            pages[i] = "Page " + i;
        }

        builder.setTitle("Select Page:").setSingleChoiceItems(pages, selectedPageIndex, this::onPageSelected)
                .setPositiveButton(R.string.str_yes, this::onPageConfirmed)
                .setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    private void onPageSelected(DialogInterface dialog, int which) {
        pendingPageIndex = which;
    }

    private void onPageConfirmed(DialogInterface dialog, int which) {
        // Returns when items has no entry at the current selectedPageIndex.
        if (items == null || items.size() <= selectedPageIndex)
            return;
        selectedPageIndex = pendingPageIndex;
        currentItem = items.get(selectedPageIndex);
        loadAlbumDetail();
        // The view model is told which page is now current after the load has been started.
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
            DataKeyType keyType = DataKeyType.KEY_DT_TAG_SPECIAL;
            // The list runs from the tapped item to the end: with 10 items, tapping index 3 stores
            // items 3 to 9. subList is a view backed by the adapter's list.
            List<ItemInfo> pageItems = list.subList(index, list.size());
            AppSettings.getInstance().setImageList(pageItems, keyType);

            // When the horizontal flag is set, the fragment returns to the previous screen instead
            // of navigating.
            if (AppSettings.getInstance().isHorizontal()) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
                return;
            }

            // navigate throws IllegalArgumentException when this action is not valid from the
            // current destination. findNavController throws IllegalStateException when no
            // NavController is found. Both are caught below.
            NavHostFragment.findNavController(this).navigate(R.id.action_detailTagSpecialFragment3_to_detailListImageHeightFragment);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
        }
    }

}
