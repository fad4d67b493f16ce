/*
 * Shows a two-column grid of thumbnails for one normal tag, split into pages whose sources arrive
 * in the arguments. setupView reads the arguments, builds one PageItem per page and picks the
 * current one. initData waits for Firebase Remote Config to fetch and activate, then loadTagData
 * fetches the page with ImageLoader and passes new data to the view model. The view model's page
 * data, observed in observeViewModel, reaches applyPageData, which fills the grid and records a
 * hash so an unchanged reload is not pushed again. A page dialog switches the current page, and
 * tapping a thumbnail stores the list from that image onward in AppSettings and opens the detail
 * pager.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import wallpaper.adapter.ThumbnailImageAdapter;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;

import app.ui.binding.FragmentChildAlbumBinding;

import enums.DataKeyType;

import model.PageItem;

import com.google.android.gms.tasks.Task;

import loader.ImageLoader;

import callback.LoadCallback;

import response.PageData;

import item.ItemInfo;

import helper.AppLogger;
import util.AppSettings;
import util.HashUtil;
import util.ParamConverter;
import util.SimpleClickListener;

import url.ImageUrlResolver;

import viewmodel.TagNormalViewModel;

import java.util.ArrayList;
import java.util.List;

public class DetailTagNormalFragment extends BaseFragment<TagNormalViewModel> {

    FragmentChildAlbumBinding binding;

    private ThumbnailImageAdapter tagAdapter;
    /**
     * One entry per page source, rebuilt by buildItems.
     */
    List<PageItem> itemList = new ArrayList<>();
    /**
     * Page sources from the "list_page" argument.
     */
    private ArrayList<String> pageList;
    PageItem currentItem;
    private String tagId;
    private String tagTitle;
    /**
     * Choice in the page dialog, applied only when the dialog is confirmed.
     */
    int selectedPage = 0;
    /**
     * Index of the page being shown; it is kept across view recreation until resetState sets it
     * back to 0, so buildItems reopens the same page.
     */
    private int pageIndex;
    /**
     * previousHash holds the hash of the data last shown; starting at -1 lets the first result
     * through unless its hash is also -1.
     */
    private int lastHash = -2;
    private int previousHash = -1;

    @Override
    protected Class<TagNormalViewModel> getViewModelClass() {
        return TagNormalViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        if (viewModel == null) return;
        // Without a current item there is no page to observe, as when the page list is empty.
        if (currentItem == null) return;
        AppLogger.getInstance().log("mPageIndexNameCurrent:" + currentItem.albumId);
        viewModel.setCurrentPage(currentItem);
        viewModel.getPageData().observe(getViewLifecycleOwner(), this::onDataLoaded);
    }

    @Override
    protected void initData() {
        if (binding == null) return;
        // Data loading starts from the Remote Config completion, so the grid fills only after the
        // fetch finishes.
        subscribeRemoteConfig();
        binding.tvHeaderTitle.setText(tagTitle);
    }

    @Override
    protected void resetState() {
        // Clears the horizontal flag that onItemClicked checks, releases the adapter and returns
        // to the first page.
        AppSettings.getInstance().setHorizontal(false);
        if (tagAdapter != null) {
            tagAdapter.release();
            tagAdapter = null;
        }
        pageIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentChildAlbumBinding.inflate(inflater, container, false);
        setupView();
        return binding.getRoot();
    }


    private void loadTagData() {
        if (getActivity() == null) return;
        // load page data

        String baseUrl = AppSettings.getInstance().getBaseUrl();

        // A null current item means no page was built from the arguments; the user sees the
        // empty-data message instead.
        if (currentItem == null) {
            showMessage(getString(R.string.str_data_empty));
            return;
        }

        ImageLoader.getInstance().load(getActivity(), baseUrl, currentItem.url, new LoadCallback<PageData, Exception>() {
            @Override
            public void onSuccess(PageData result) {
                setLoading(false);
                if (result != null) {
                    // Reloading the page already shown gives the same hash as the previousHash set
                    // in applyPageData, so the view model is not updated again; different content
                    // updates it.
                    lastHash = HashUtil.getInstance().hash(result);
                    if (lastHash != previousHash) {
                        if (viewModel != null && currentItem != null) viewModel.setPageData(tagId, currentItem.size, result);
                    }
                } else {
                    showMessage(getString(R.string.str_data_empty));
                }
            }

            @Override
            public void onError(Exception error) {
                // handle exception
                logException(error);
                setLoading(false);
                showError(error);
            }
        });
    }

    /*=======================================*\
    |*      Remote config
    \*=======================================*/
    private void subscribeRemoteConfig() {
        // The completion listener runs whether the fetch succeeded or not, so a failed task
        // reaches both onConfigResult and handleFailure.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig
                .getInstance()
                .fetchAndActivate()
                .addOnCompleteListener(this::onConfigResult)
                .addOnFailureListener(this::handleFailure);
    }

    private void setupListeners() {

        // Thumbnail taps go to onItemClicked.
        if (tagAdapter != null) tagAdapter.setListener(this::onItemClicked);
        if (binding == null) return;

        binding.ivBack.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        binding.ivUnfold.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPageDialog();
            }
        });
    }

    private void applyPageData(PageData pageData) {
        boolean isEmpty = true;
        if (pageData != null) {
            // hash to check change images
            previousHash = HashUtil.getInstance().hash(pageData);
            if (tagAdapter != null) tagAdapter.setItems(pageData.items);
            isEmpty = pageData.items.isEmpty();
        }
        // The loading indicator stays on while the page has no items and goes off once it has
        // some.
        setLoading(isEmpty);
    }

    private void readArguments() {

        // Without arguments pageList keeps its current value, so on first entry buildItems returns
        // early and currentItem stays null.
        if (getArguments() != null) {
            tagId = getArguments().getString("idTAG_NORMAL");
            tagTitle = getArguments().getString("titleTAG_NORMAL");
            pageList = getArguments().getStringArrayList("list_page");
        } else {
            tagTitle = "";
            tagId = "";
        }
    }

    private void buildItems() {

        if (pageList == null) return;
        int index = 0;
        itemList = new ArrayList<>();
        for (String source : pageList) {
            PageItem item = new PageItem();
            // The page number as a string, counting from 0.
            item.index = "" + index;
            item.url = source;
            item.albumId = tagId;
            // number parsed from the suffix of the resolved link
            String link = ImageUrlResolver.getInstance().resolve(source, AppSettings.getInstance().getBaseUrl());
            // The resolved link must contain an underscore; the text from the last underscore on,
            // underscore included, is parsed, so a link ending in "_12" passes "_12".
            String count = link.substring(link.lastIndexOf("_"));
            item.size = (int) ParamConverter.getInstance().parseNumber(count);
            index++;
            itemList.add(item);
        }
        // pageIndex is 0 on first entry; an empty pageList leaves no current item.
        currentItem = itemList.isEmpty() ? null : itemList.get(pageIndex);
    }

    private void setupView() {

        if (binding == null) return;
        applyTopPadding();
        readArguments();
        buildItems();
        // The adapter is reused if still held; resetState drops it, so a new one is built after a
        // reset.
        tagAdapter = tagAdapter == null ? new ThumbnailImageAdapter() : tagAdapter;
        GridLayoutManagerWrapper grid = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 2);
        binding.rvFragment.setLayoutManager(grid);
        binding.rvFragment.setAdapter(tagAdapter);
        // The page button shows only for two or more pages.
        setPageButtonVisible(pageList != null && pageList.size() > 1);
        setupListeners();
    }

    /*=======================================*\
    |*      Remote Events
    \*=======================================*/
    private void onConfigResult(Task<Boolean> config) {

        // Config values are applied before the page is loaded.
        if (config.isSuccessful()) {
            AppSettings.getInstance().applyRemoteConfig();
            loadTagData();
        } else {
            handleTaskFailure(config);
        }
    }

    /*=======================================*\
    |*      Page Events
    \*=======================================*/
    private void onDataLoaded(PageData data) {
        if (data != null) applyPageData(data);
    }

    private void onPageSelected(DialogInterface dialog, int which) {
        // Records the tapped choice only; nothing loads until the positive button.
        selectedPage = which;
    }

    private void onPageConfirmed(DialogInterface dialog, int which) {

        if (itemList == null) return;
        // On confirm the chosen page becomes current, is fetched again and is set as the view
        // model's current page.
        if (itemList.size() > pageIndex) {
            pageIndex = selectedPage;
            currentItem = itemList.get(pageIndex);
            loadTagData();
            viewModel.setCurrentPage(currentItem);
        }
    }

    /*=======================================*\
    |*      Tag child events
    \*=======================================*/
    private void onItemClicked(ItemInfo item) {

        if (tagAdapter == null || item == null) return;
        // position counts items up to the one matching both id and url; an empty adapter list
        // leaves it at -1 and returns.
        int position = -1;
        List<ItemInfo> infoList = tagAdapter.getItems();
        for (ItemInfo v : infoList) {
            position++;
            if (item.id.equals(v.id) && item.url.equals(v.url)) break;
        }
        if (position < 0) return;
        // open detail image page
        if (infoList.size() > position && getActivity() instanceof MainActivity) {
            try {
                DataKeyType type = DataKeyType.KEY_DT_TAG_NORMAL;
                // The detail pager gets the list from the tapped image onward, so its index 0 is
                // the tapped image.
                List<ItemInfo> imageList = infoList.subList(position, infoList.size());
                AppSettings.getInstance().setImageList(imageList, type);
                // With the horizontal flag set, the list is stored and this page closes instead of
                // opening a new detail page.
                if (AppSettings.getInstance().isHorizontal()) {
                    // close this page
                    if (getActivity() != null) getActivity().onBackPressed();
                    return;
                }
                NavHostFragment.findNavController(DetailTagNormalFragment.this)
                        .navigate(R.id.action_detailAlbumFragment_to_detailListImageHeightFragment);
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /*=======================================*\
    |*      UI
    \*=======================================*/
    private void applyTopPadding() {

        if (getActivity() == null) return;

        if (binding == null) return;
        int margin = ((MainActivity) getActivity()).getStatusBarHeight();
        // Top padding by the status-bar height keeps the content below the status bar.
        binding.rootLayout.setPadding(0, margin, 0, 0);
    }

    private void setPageButtonVisible(boolean show) {
        // Hide or show the page selector based on the pages size
        if (binding == null) return;
        // INVISIBLE hides the button while keeping its space in the layout.
        binding.ivUnfold.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void setLoading(boolean isShow) {
        if (getActivity() == null) return;
        ((MainActivity) getActivity()).showLoading(isShow);
    }

    /*=======================================*\
    |*      Dialog
    \*=======================================*/
    void showPageDialog() {

        if (getActivity() == null) return;
        if (pageList == null) return;

        int size = pageList.size();
        // The dialog opens with the current page checked and selectedPage matching it, so
        // confirming without a tap reloads the same page.
        selectedPage = pageIndex;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        String[] pages = new String[size];
        // Labels count from 0: three pages show "Page 0" to "Page 2".
        for (int i = 0; i < size; i++) pages[i] = "Page " + i;
        builder.setTitle("Select Page:")
                .setSingleChoiceItems(pages, pageIndex, this::onPageSelected)
                .setPositiveButton(R.string.str_yes, this::onPageConfirmed)
                .setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the methods that check it skip UI work once the view is gone.
        binding = null;
    }
}
