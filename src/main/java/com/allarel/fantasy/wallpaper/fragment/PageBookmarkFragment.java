/*
 * Shows bookmarked images in a two-column grid. The bookmark LiveData of BookmarkViewModel is
 * observed for as long as the view lives, and each emission updates the adapter and toggles the
 * empty-state message. Tapping an image stores the list from that image onward under the bookmark
 * key in AppSettings and then navigates to the detail screen.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import wallpaper.adapter.ScaledImageAdapter;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;

import app.ui.binding.FragmentPageOriginalBinding;

import item.ItemInfo;

import enums.DataKeyType;

import util.AppSettings;

import viewmodels.BookmarkViewModel;

import java.util.List;

public class PageBookmarkFragment extends BaseFragment<BookmarkViewModel> {

    FragmentPageOriginalBinding binding;
    private ScaledImageAdapter adapter;

    private void updateEmptyMessage(boolean hasItems) {
        if (binding == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the message's space in the layout while items exist.
        binding.tvMessage.setVisibility(hasItems ? View.INVISIBLE : View.VISIBLE);
    }

    private void setupAdapterListener() {
        if (adapter != null) {
            adapter.setListener(item -> onItemClick(item));
        }
    }

    private void updateList(List<ItemInfo> items) {
        // A null list is treated as still loading and leaves the adapter unchanged.
        if (items == null) {
            setLoading(true);
        } else if (adapter != null) {
            adapter.setItems(items);
        }
    }

    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }
        binding.tvMessage.setText(getString(R.string.str_bookmark_the_images_vvv));
        // Reuses an adapter that survived a view rebuild; resetState releases the adapter and
        // clears the field.
        adapter = adapter == null ? new ScaledImageAdapter() : adapter;
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 2);
        binding.rvFragment.setLayoutManager(layoutManager);
        binding.rvFragment.setAdapter(adapter);
        setupAdapterListener();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void resetState() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<BookmarkViewModel> getViewModelClass() {
        return BookmarkViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        // observe liveData
        if (viewModel != null) {
            // getViewLifecycleOwner ties the observer to the view, so this must run after
            // onCreateView, and observation stops when the view is destroyed. Loading is switched
            // off right after the observer is registered, and only a null emission turns it back
            // on.
            viewModel.getBookmarks().observe(getViewLifecycleOwner(), result -> onDataChanged(result));
        }
        setLoading(false);
    }

    /**
     * CALLBACK
     **/
    private void onDataChanged(final List result) {
        updateList(result);
        // Null and empty both count as empty, and both show the message.
        final boolean isEmpty = result == null ? true : result.isEmpty();
        updateEmptyMessage(!isEmpty);
    }

    private void onItemClick(final ItemInfo item) {
        if (adapter == null || item == null) {
            return;
        } else {
            final List<ItemInfo> items = adapter.getItems();
            // The position is found by matching both id and url; for items A, B, C, a tap on B
            // gives position 1.
            int position = -1;
            for (ItemInfo info : items) {
                position++;
                if (item.id.equals(info.id) && item.url.equals(info.url)) {
                    break;
                }
            }
            // Still -1 only when the adapter's list is empty.
            if (position < 0) {
                return;
            }
            if (items.size() > position && getActivity() instanceof MainActivity) {
                try {
                    // bookmark image
                    final DataKeyType dataKeyType = DataKeyType.KEY_BOOKMARK;
                    // The detail screen gets the tapped image first, followed by the rest; in the
                    // example above, [B, C] is saved.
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
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showLoading(isLoading);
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
