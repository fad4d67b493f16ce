/*
 * Shows the image list held in AppSettings as a ViewPager2, with a four-column grid of image
 * actions below it and a flex row of related tags. setupViews builds the adapters and listeners
 * when the view is created. observeViewModel then fills the pager, records the first image in
 * history and starts watching the favorite state. Each page selection runs loadImageAt, which
 * stores currentId, currentIndex and the resolved imageLink that the favorite, download, share,
 * wallpaper and zoom handlers read, and re-queries favorite and related tags for that image. Tag,
 * history and zoom actions navigate to other destinations, passing ids or the link in a Bundle.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import wallpaper.adapter.ActionAdapter;
import wallpaper.adapter.PagerImageAdapter;
import wallpaper.adapter.TagAdapter;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.ui.binding.FragmentListImageV3Binding;

import enums.ActionType;
import enums.DataKeyType;
import enums.TagType;

import model.ActionItem;
import model.TagItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import item.ItemInfo;

import helper.AppLogger;
import util.AppSettings;
import util.ErrorFormatter;
import helper.HistoryManager;
import util.SimpleClickListener;

import url.ImageUrlResolver;

import callback.ResultCallback;

import viewmodel.DetailViewModel2;

public class DetailListImageHeightFragment extends BaseFragment<DetailViewModel2> {

    /**
     * Set in onCreateView and nulled in onDestroyView, which is why the UI methods return early
     * when it is null.
     */
    FragmentListImageV3Binding binding;

    private PagerImageAdapter pagerAdapter;
    private ActionAdapter actionAdapter;
    private TagAdapter tagAdapter;
    private String currentId;
    private String imageLink;
    private List<ItemInfo> imageList;
    /**
     * Position of the selected page; toggleFavorite uses it to pick the item from the list held in
     * AppSettings.
     */
    private int currentIndex;
    /**
     * Local copy of the favorite state: onFavoriteChanged sets it from the view model, and
     * toggleFavorite flips it before adding or removing.
     */
    private boolean favorite;

    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * The tag query of the selected page, kept so loadImageAt can stop observing it when another
     * page is selected.
     */
    private LiveData<List<TagItem>> relatedTags;

    @Override
    protected Class<DetailViewModel2> getViewModelClass() {
        return DetailViewModel2.class;
    }

    @Override
    protected void observeViewModel() {
        // DetailTagNormalFragment stores this list as a sublist starting at the tapped image, so
        // index 0 is the image shown first.
        imageList = AppSettings.getInstance().getImageList();
        if (imageList != null) {
            // Starts the header at "1/n" before any page callback arrives.
            updatePageIndicator(0, imageList.size());
            pagerAdapter.setItems(imageList);
            // Runs after setItems so the pager already holds the items it may scroll to.
            scrollToCurrent();
            if (getActivity() != null && imageList.size() > 0) {
                // Only the first item, the image the list was opened on, goes into history here.
                ItemInfo history = HistoryManager.getInstance().toHistoryItem(imageList.get(0), DataKeyType.KEY_HISTORY);
                ((MainActivity) getActivity()).addHistory(history);
            }
        }

        if (viewModel != null) {
            // Observed with the view lifecycle owner, so the observer goes away with the view and
            // is added again with the next one.
            viewModel.getFavorite().observe(getViewLifecycleOwner(), this::onFavoriteChanged);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentListImageV3Binding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    protected void resetState() {
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        if (imageList != null) {
            imageList.clear();
            imageList = null;
        }
        if (tagAdapter != null) {
            tagAdapter.release();
            tagAdapter = null;
        }
    }

    private void setupViews() {

        // The activity is cast to MainActivity below, for the status-bar height and the loading
        // indicator.
        if (getActivity() == null) return;
        if (binding == null) return;
        applyTopMargin();
        ((MainActivity) getActivity()).showLoading(false);
        // setup pager
        boolean isHorizontal = AppSettings.getInstance().isHorizontal();
        boolean isOpenHistory = AppSettings.getInstance().isOpenHistory();

        // A new adapter is built whenever the horizontal or open-history flag is set, so a reused
        // adapter never carries items from the previous list.
        if (isHorizontal || isOpenHistory || pagerAdapter == null) pagerAdapter = new PagerImageAdapter();
        // Keeps two pages on each side of the current one created, so nearby images are already
        // bound when the user swipes.
        binding.vp2Fragment.setOffscreenPageLimit(2);
        binding.vp2Fragment.setAdapter(pagerAdapter);
        // setup action rv
        actionAdapter = actionAdapter == null ? new ActionAdapter() : actionAdapter;
        // Four columns for the action grid that buildActions fills.
        GridLayoutManagerWrapper grid = new GridLayoutManagerWrapper(binding.rvBottomDetail.getContext(), 4);
        binding.rvBottomDetail.setAdapter(actionAdapter);
        binding.rvBottomDetail.setLayoutManager(grid);
        // setup tag rv
        tagAdapter = tagAdapter == null ? new TagAdapter() : tagAdapter;
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.rvChildOne3Fragment.setLayoutManager(flexboxLayoutManager);
        // Both lists are attached here, so buildActions, called next, fills an action adapter that
        // the grid already shows.
        binding.rvChildOne3Fragment.setAdapter(tagAdapter);
        // build actions
        buildActions();
        // setup custom listener
        setupClickListeners();
        // register events
        registerPageChangeListener();
        setupActionListener();
    }

    private void registerPageChangeListener() {

        if (binding == null) return;

        // Each selected page goes to loadImageAt, which drives all per-image state in this
        // fragment.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < 0) return;
                loadImageAt(position);
            }
        };
        binding.vp2Fragment.registerOnPageChangeCallback(pageChangeCallback);
    }

    /*=======================================*\
    |*          Events
    \*=======================================*/
    private void onTagClicked(TagItem item) {

        if (item == null) return;

        // Tag types are compared by their numeric value; a tag whose type matches neither kind
        // does nothing.
        if (item.type == TagType.KEY_TYPE_TAG_SPECIAL.getValue()) {
            openSpecialTag(item);
        } else if (item.type == TagType.KEY_TYPE_TAG_NORMAL.getValue()) {
            openNormalTag(item);
        }
    }

    private void onActionClicked(ActionItem item) {
        if (item == null) return;
        if (item.getType() == null) return;
        // The four types built in buildActions each have a case; any other type throws
        // IllegalStateException.
        switch (item.getType()) {
            case KEY_ZOOM:
                requestZoom();
                break;
            case KEY_DOWNLOAD:
                onDownloadClicked();
                break;
            case KEY_WALLPAPER:
                onWallpaperClicked();
                break;
            case KEY_SHARE:
                onShareClicked();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + item.getType());
        }
    }

    private void onFavoriteChanged(ItemInfo item) {
        // A non-null item from the view model is treated as the current image being a favorite;
        // null means it is not.
        favorite = item != null;
        updateFavoriteIcon(item != null);
    }

    private void onRelatedLoaded(List<TagItem> tags) {
        // An empty result clears the previous image's tags; a null one leaves them.
        if (tags != null) {
            submitTags(tags);
        }
    }

    private void onDownloadClicked() {
        // Download, share and wallpaper all act on imageLink, the link loadImageAt resolved for
        // the selected page.
        downloadImage(imageLink);
    }

    private void onWallpaperClicked() {
        setWallpaper(imageLink);
    }

    private void onShareClicked() {
        shareImage(imageLink);
    }


    /*=======================================*\
    |*          Logic
    \*=======================================*/

    private void setupActionListener() {
        // Clicks on action items go to onActionClicked, which dispatches on the item type.
        if (actionAdapter != null) actionAdapter.setOnActionClickListener(this::onActionClicked);
    }

    private void setupClickListeners() {

        // The tag listener is set before the binding check, since it needs only the adapter.
        if (tagAdapter != null) tagAdapter.setOnTagClickListener(this::onTagClicked);

        if (binding == null) return;
        binding.ivHistory.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openHistory();
            }
        });
        binding.ivIcBookmark.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleFavorite();
            }
        });
        binding.ivBack.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

    private void submitTags(List<TagItem> items) {
        if (items == null) return;
        AppLogger.getInstance().log("model:" + items.size());
        if (tagAdapter != null) tagAdapter.setItems(items);
    }

    private void loadImageAt(int position) {

        if (position < 0) return;
        // Guards against a list that was cleared in resetState or shrank while the callback was
        // pending.
        if (imageList == null || imageList.size() <= position) return;
        if (binding == null) return;

        // load current item
        ItemInfo info = imageList.get(position);
        // currentId is what checkFavorite looks up and what toggleFavorite removes; currentIndex
        // picks the item toggleFavorite adds.
        currentId = info.id;
        currentIndex = position;
        // The stored link is resolved against the configured base URL before use; download,
        // share, wallpaper and zoom all use this resolved link.
        imageLink = ImageUrlResolver.getInstance().resolve(info.url, AppSettings.getInstance().getBaseUrl());
        // update indicator
        updatePageIndicator(position, imageList.size());
        // get favorite
        if (viewModel != null) viewModel.checkFavorite(currentId);
        // get related tag
        List<String> ids = new ArrayList<>();
        // Tag ids come first, then extra tag ids, in one list passed to the related-tag query;
        // duplicates are kept.
        if (info.tagIds != null) ids.addAll(info.tagIds);
        if (info.extraTagIds != null) ids.addAll(info.extraTagIds);
        // viewModel is not null-checked here, unlike the favorite check just above. The previous
        // page's query is no longer observed, so its results cannot overwrite these tags.
        if (relatedTags != null) relatedTags.removeObservers(getViewLifecycleOwner());
        relatedTags = viewModel.getRelatedTags(ids);
        relatedTags.observe(getViewLifecycleOwner(), this::onRelatedLoaded);
    }

    void toggleFavorite() {

        if (getActivity() == null) return;

        List<ItemInfo> listSource = AppSettings.getInstance().getImageList();
        // The flag flips first; if it is now true the current item is added, otherwise the item
        // with currentId is removed. When currentIndex is past the end of the list, only the flag
        // changes.
        favorite = !favorite;
        if (listSource != null && listSource.size() > currentIndex) {
            if (favorite) ((MainActivity) getActivity()).addFavorite(listSource.get(currentIndex));
            else ((MainActivity) getActivity()).removeFavorite(currentId);
        }
    }

    /**
     * Access is requested before zooming: a true result opens the zoom view, false or null does
     * not, and an error still opens it.
     */
    void requestZoom() {

        if (getActivity() == null) return;

        ((MainActivity) getActivity()).requestAccess(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                if (data != null && data) openZoomView();
            }

            @Override
            public void onError(String e) {
                openZoomView();
            }
        });
    }

    void buildActions() {

        // getString needs the fragment attached; setupViews calls this only after its getActivity
        // check. Actions are added as download, share, wallpaper, zoom.
        List<ActionItem> items = new ArrayList<>();
        ActionItem action = new ActionItem(ActionType.KEY_DOWNLOAD);
        action.setIcon(R.drawable.ic_file_download_24dp);
        action.setTitle(getString(R.string.str_download));
        items.add(action);
        action = new ActionItem(ActionType.KEY_SHARE);
        action.setIcon(R.drawable.ic_share_24dp);
        action.setTitle(getString(R.string.str_share));
        items.add(action);
        action = new ActionItem(ActionType.KEY_WALLPAPER);
        action.setIcon(R.drawable.ic_wallpaper_24dp);
        action.setTitle(getString(R.string.str_wallpaper));
        items.add(action);
        action = new ActionItem(ActionType.KEY_ZOOM);
        action.setIcon(R.drawable.ic_zoom_out);
        action.setTitle(getString(R.string.str_zoom));
        items.add(action);
        if (actionAdapter != null) actionAdapter.setItems(items);
    }

    /**
     * Normal and special tags pass the same "idChild" and "title" keys and differ only in the
     * navigation action.
     */
    private void openNormalTag(TagItem item) {

        if (item == null) return;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("idChild", item.id);
            bundle.putString("title", item.title);
            // navigate throws IllegalArgumentException when the action is not available from the
            // current destination, and findNavController throws IllegalStateException when no
            // NavController is found; both end in a message asking to reopen the app.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_detailListImageHeightFragment_to_detail_TagNormalFrom_Click_ImageFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void openSpecialTag(TagItem item) {

        if (item == null) return;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("idChild", item.id);
            bundle.putString("title", item.title);
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_detailListImageHeightFragment_to_detail_TagSpecialFrom_Click_ImageFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void openHistory() {
        if (getActivity() instanceof MainActivity) {
            try {
                // Set before navigating; setupViews reads this flag and builds a fresh pager
                // adapter when the view is created again.
                AppSettings.getInstance().setOpenHistory(true);
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_detailListImageHeightFragment_to_historyFragment);
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void openZoomView() {

        Bundle bundle = new Bundle();
        // The zoom destination receives the resolved link under "linkImg".
        bundle.putString("linkImg", imageLink);
        try {
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_detailListImageHeightFragment_to_zoomImageFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
            // Unlike the tag handlers, this one also logs the formatted exception message.
            AppLogger.getInstance().log(ErrorFormatter.getInstance().format(e.getMessage()));
        }
    }


    /*=======================================*\
    |*          UI
    \*=======================================*/
    private void applyTopMargin() {

        if (getActivity() == null) return;
        if (binding == null) return;
        // Pushes the header below the status bar by its height.
        int margin = ((MainActivity) getActivity()).getStatusBarHeight();

        if (binding.vHeader.getLayoutParams() != null) {
            // The cast requires vHeader to sit in a ConstraintLayout; setting the params again
            // makes the view lay out with the new margin.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.vHeader.getLayoutParams();
            params.topMargin = margin;
            binding.vHeader.setLayoutParams(params);
        }
    }

    private void updateFavoriteIcon(boolean isFavorite) {
        if (binding == null) return;
        // Filled icon when favorited, outline otherwise.
        binding.ivIcBookmark.setImageResource(isFavorite ? R.drawable.ic_favorite_24dp : R.drawable.ic_favorite_border_24dp);
    }

    private void updatePageIndicator(int position, int imagesSize) {
        if (binding == null) return;
        // Shows a one-based position: position 2 of 5 images reads "3/5".
        binding.tvHeaderTitle.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, imagesSize));
    }

    private void scrollToCurrent() {

        if (pagerAdapter == null || imageList == null) return;
        if (binding == null) return;

        // Runs only when the horizontal flag is set. The pager rebinds every item and jumps to
        // page 0 without animation, then does so again after the next layout pass.
        boolean horizontal = AppSettings.getInstance().isHorizontal();
        if (horizontal) {
            pagerAdapter.notifyItemRangeChanged(0, imageList.size());
            binding.vp2Fragment.setCurrentItem(0, false);
            // Wait until ViewPager layout completes then scroll instantly
            binding.vp2Fragment.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so it runs once, and the flag is
                            // cleared so later calls skip this block.
                            binding.vp2Fragment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            binding.vp2Fragment.setCurrentItem(0, false);
                            AppSettings.getInstance().setHorizontal(false);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the callback reference along with the binding so neither outlives the view.
        pageChangeCallback = null;
        binding = null;
    }
}
