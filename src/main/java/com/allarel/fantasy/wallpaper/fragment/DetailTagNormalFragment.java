package com.allarel.fantasy.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import wallpaper.adapter.PageThumbnailAdapter;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;

import app.ui.binding.FragmentChildAlbumBinding;

import enums.DataKeyType;

import model.PageItem;

import i6.i_2;

import loader.ImageLoader;

import callback.LoadCallback;

import data.PageData;

import entity.ItemInfo;

import helper.AppLogger;
import helper.AppSettings;
import helper.HashUtil;
import helper.ParamConverter;
import helper.SimpleClickListener;

import resolver.ImageUrlResolver;

import viewmodel.TagNormalViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of thumbnails for one page of a normal tag. When the tag spans several pages, a dialog
 * picks which page to show.
 */
public class DetailTagNormalFragment extends BaseFragment<TagNormalViewModel> {

    FragmentChildAlbumBinding binding;

    private PageThumbnailAdapter tagAdapter;
    List<PageItem> itemList = new ArrayList<>();
    private ArrayList<String> pageList;
    PageItem currentItem;
    private String tagId;
    private String tagTitle;
    int selectedPage = 0;
    private int pageIndex;
    /**
     * The two hashes start at different values, so the first load never counts as unchanged.
     */
    private int lastHash = -2;
    private int previousHash = -1;

    @Override
    protected Class<TagNormalViewModel> getViewModelClass() {
        return TagNormalViewModel.class;
    }

    @Override
    protected void initData() {
        if (viewModel == null) return;
        if (currentItem == null) return;
        AppLogger.getInstance().log("mPageIndexNameCurrent:" + currentItem.tagId);
        // currentItem is set by buildItems during setupView, so that must run before this.
        viewModel.loadPage(currentItem);
        viewModel.getPageData().i(getViewLifecycleOwner(), this::onDataLoaded);
    }

    @Override
    protected void startLoading() {
        if (binding == null) return;
        subscribeRemoteConfig();
        binding.tvTitle.setText(tagTitle);
    }

    @Override
    protected void releaseData() {
        // Clears the horizontal flag so a later detail screen does not run its one-shot scroll.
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

        String pageName = AppSettings.getInstance().getPageName();

        if (currentItem == null) {
            showMessage(getString(R.string.str_data_empty));
            return;
        }

        ImageLoader.getInstance().loadPage(getActivity(), pageName, currentItem.pageName, new LoadCallback<PageData, Exception>() {
            @Override
            public void onSuccess(PageData result) {
                setLoading(false);
                if (result != null) {
                    lastHash = HashUtil.getInstance().hash(result);
                    // The view model is updated only when the fetched data hashes differently from
                    // the data last shown.
                    if (lastHash != previousHash) {
                        if (viewModel != null && currentItem != null) viewModel.updatePage(tagId, currentItem.count, result);
                    }
                } else {
                    showMessage(getString(R.string.str_data_empty));
                }
            }

            @Override
            public void onError(Exception error) {
                // handle exception
                logError(error);
                setLoading(false);
                showError(error);
            }
        });
    }

    /*=======================================*\
    |*      Remote config
    \*=======================================*/
    private void subscribeRemoteConfig() {
        com.google.firebase.remoteconfig.a_2
                .j()
                .i()
                .b(this::onConfigResult)
                .d(this::onConfigError);
    }

    private void setupListeners() {

        if (tagAdapter != null) tagAdapter.setOnItemClickListener(this::onItemClicked);
        if (binding == null) return;

        binding.ivBack.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        binding.ivPage.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onViewClick(View v) {
                showPageDialog();
            }
        });
    }

    private void applyPageData(PageData pageData) {
        boolean isEmpty = true;
        if (pageData != null) {
            // hash to check change images
            previousHash = HashUtil.getInstance().hash(pageData);
            if (tagAdapter != null) tagAdapter.setData(pageData.items);
            // pageData.items is assumed non-null here.
            isEmpty = pageData.items.isEmpty();
        }
        // The loading indicator stays visible while the page holds no items.
        setLoading(isEmpty);
    }

    private void readArguments() {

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
        int id = 0;
        itemList = new ArrayList<>();
        for (String source : pageList) {
            PageItem item = new PageItem();
            item.pageId = "" + id;
            item.pageName = source;
            item.tagId = tagId;
            // number parsed from the suffix of the resolved link
            String link = ImageUrlResolver.getInstance().resolve(source, AppSettings.getInstance().getUrlKey());
            // Takes everything from the last underscore on, including the underscore itself. A
            // link without an underscore gives -1 and the substring call throws.
            String count = link.substring(link.lastIndexOf("_"));
            item.count = (int) ParamConverter.getInstance().parse(count);
            id++;
            itemList.add(item);
        }
        // pageIndex is 0 on first entry; an empty pageList makes this get throw.
        currentItem = itemList.get(pageIndex);
    }

    private void setupView() {

        if (binding == null) return;
        applyTopPadding();
        readArguments();
        buildItems();
        tagAdapter = tagAdapter == null ? new PageThumbnailAdapter() : tagAdapter;
        GridLayoutManagerWrapper grid = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 2);
        binding.rvFragment.setLayoutManager(grid);
        binding.rvFragment.setAdapter(tagAdapter);
        // The page selector is shown only when there is more than one page.
        setPageButtonVisible(pageList != null && pageList.size() > 1);
        setupListeners();
    }

    /*=======================================*\
    |*      Remote Events
    \*=======================================*/
    private void onConfigResult(i_2 config) {

        // A successful config result clears stored data before reloading this page.
        if (config.p()) {
            AppSettings.getInstance().resetData();
            loadTagData();
        } else {
            onConfigFailed(config);
        }
    }

    /*=======================================*\
    |*      Page Events
    \*=======================================*/
    private void onDataLoaded(PageData data) {
        if (data != null) applyPageData(data);
    }

    private void onPageSelected(DialogInterface dialog, int which) {
        // Only records the choice; nothing loads until the confirm button is pressed.
        selectedPage = which;
    }

    private void onPageConfirmed(DialogInterface dialog, int which) {

        if (itemList == null) return;
        // The bounds check is done on the old pageIndex, not on selectedPage, which is then used
        // as the index.
        if (itemList.size() > pageIndex) {
            pageIndex = selectedPage;
            currentItem = itemList.get(pageIndex);
            loadTagData();
            viewModel.loadPage(currentItem);
        }
    }

    /*=======================================*\
    |*      Tag child events
    \*=======================================*/
    private void onItemClicked(ItemInfo item) {

        if (tagAdapter == null || item == null) return;
        int position = -1;
        List<ItemInfo> infoList = tagAdapter.getData();
        // position ends as the index of the first item with the same id and link. If nothing
        // matches, it ends at the last index.
        for (ItemInfo v : infoList) {
            position++;
            if (item.id.equals(v.id) && item.link.equals(v.link)) break;
        }
        if (position < 0) return;
        // open detail image page
        if (infoList.size() > position && getActivity() instanceof MainActivity) {
            try {
                DataKeyType type = DataKeyType.KEY_DT_TAG_NORMAL;
                // The detail screen receives the clicked item and everything after it, so the
                // clicked image is its first page.
                List<ItemInfo> imageList = infoList.subList(position, infoList.size());
                AppSettings.getInstance().setImageList(imageList, type);
                if (AppSettings.getInstance().isHorizontal()) {
                    // close this page
                    if (getActivity() != null) getActivity().onBackPressed();
                    return;
                }
                NavHostFragment.findNavController(DetailTagNormalFragment.this)
                        .K(R.id.action_detailAlbumFragment_to_detailListImageHeightFragment);
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity) getActivity()).showToast(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /*=======================================*\
    |*      UI
    \*=======================================*/
    private void applyTopPadding() {

        if (getActivity() == null) return;

        if (binding == null) return;
        int margin = ((MainActivity) getActivity()).getTopInset();
        binding.rootLayout.setPadding(0, margin, 0, 0);
    }

    private void setPageButtonVisible(boolean show) {
        // Hide or show the page selector based on the pages size
        if (binding == null) return;
        // INVISIBLE keeps the button's space in the layout, so the header does not shift.
        binding.ivPage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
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

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        String[] pages = new String[size];
        // Labels are zero-based, so the first page shows as "Page 0".
        for (int i = 0; i < size; i++) pages[i] = "Page " + i;
        builder.p("Select Page:")
                .setSingleChoiceItems(pages, pageIndex, this::onPageSelected)
                .l(R.string.str_yes, this::onPageConfirmed)
                .h(R.string.str_cancel, null);
        builder.q();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
