/*
 * Shows the user's image history in a grid with a header, a delete-all button and an empty-state
 * message. The view model's history LiveData feeds onHistoryLoaded, which hashes the list and
 * gives it to the adapter only when the hash differs from the last applied one, then toggles the
 * button and message by emptiness. Delete-all asks for confirmation before calling clearHistory.
 * Tapping an image stores it and the images after it under KEY_HISTORY, then either goes back or
 * navigates to the detail list, depending on AppSettings' horizontal flag.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;

import app.ui.binding.FragmentHistoryBinding;

import enums.DataKeyType;

import java.util.List;

import item.ItemInfo;

import util.AppSettings;
import util.HashUtil;
import util.SimpleClickListener;

import viewmodel.HistoryViewModel;

import wallpaper.adapter.RoundedImageAdapter;

/**
 * History grid of seen images with a delete-all action; latestListHash and appliedListHash start
 * unequal so the first load is applied.
 */
public class HistoryFragment extends BaseFragment<HistoryViewModel> {
    FragmentHistoryBinding binding;
    private RoundedImageAdapter adapter;
    private int latestListHash = -2;
    private int appliedListHash = -1;

    /* ---------- UI ---------- */

    private void updateTopPadding() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) return;

        int statusBarHeight =
                ((MainActivity) getActivity()).getStatusBarHeight();

        binding.rootLayout.setPadding(
                0,
                statusBarHeight,
                0,
                0
        );
    }

    /**
     * INVISIBLE rather than GONE keeps the layout from shifting: an empty list hides the delete
     * button and shows the message, and a non-empty list does the reverse.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (binding == null) return;

        binding.ivDeleteAll.setVisibility(
                isEmpty
                        ? View.INVISIBLE
                        : View.VISIBLE
        );

        binding.tvMessage.setVisibility(
                isEmpty
                        ? View.VISIBLE
                        : View.INVISIBLE
        );
    }

    private void setupDeleteButton() {
        if (binding == null) return;

        // The confirmation dialog routes No to dismissDialog and Yes to clearAllHistory, so
        // history is cleared only after an explicit Yes.
        binding.ivDeleteAll.setOnClickListener(
                new SimpleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (getActivity() == null) return;

                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(
                                        getActivity()
                                );

                        builder.setTitle(
                                        getString(
                                                R.string.str_do_you_want_delete_all_history
                                        )
                                )
                                .setNegativeButton(
                                        getString(R.string.str_no),
                                        (dialog, which) ->
                                                dismissDialog(dialog, which)
                                )
                                .setPositiveButton(
                                        getString(R.string.str_yes),
                                        (dialog, which) ->
                                                clearAllHistory(dialog, which)
                                );

                        builder.show();
                    }
                }
        );
    }

    private void setupListeners() {
        if (adapter != null) {
            adapter.setListener(this::onItemClicked);
        }

        if (binding == null) return;

        /* ---- back ---- */
        binding.ivBack.setOnClickListener(
                new SimpleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
        );
    }

    /**
     * Null lists are ignored without touching appliedListHash. When the hash set by
     * onHistoryLoaded matches the one last applied, the adapter keeps its items, and
     * appliedListHash is updated even when there is no adapter.
     */
    private void applyHistoryList(List<ItemInfo> imagesHistory) {
        if (imagesHistory == null) {
            return;
        }

        if (appliedListHash != latestListHash) {
            if (adapter != null) {
                adapter.setItems(imagesHistory);
            }
            appliedListHash = latestListHash;
        }
    }

    /**
     * Builds the whole screen, not only the list: padding, texts, the delete button (visible until
     * the first emission decides), the adapter (reused unless resetState released it), the grid
     * and the listeners.
     */
    private void setupRecyclerView() {
        if (binding == null) return;

        updateTopPadding();

        binding.tvHeaderTitle.setText(
                getString(R.string.str_history)
        );

        binding.tvMessage.setText(
                getString(R.string.str_seen_the_images_vvv)
        );

        binding.ivDeleteAll.setVisibility(
                View.VISIBLE
        );

        adapter =
                (adapter == null)
                        ? new RoundedImageAdapter()
                        : adapter;

        GridLayoutManager layoutManager =
                new GridLayoutManagerWrapper(
                        binding.rvFragment.getContext(),
                        2
                );

        // Every position takes one span, so items sit two to a row.
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1; // span = 1
                    }
                }
        );

        binding.rvFragment.setLayoutManager(
                layoutManager
        );

        binding.rvFragment.setAdapter(
                adapter
        );

        setupListeners();
        setupDeleteButton();
    }

    /**
     * latestListHash must be set before applyHistoryList compares it with appliedListHash. If a
     * list emitted again hashes the same, the adapter is left untouched while the empty state is
     * still refreshed.
     */
    private void onHistoryLoaded(List<ItemInfo> data) {
        latestListHash = HashUtil.getInstance().hashList(data);
        applyHistoryList(data);
        updateEmptyState(
                data == null || data.isEmpty()
        );
    }

    /**
     * Matches the clicked image by id and url, stores it and the rest of the list under
     * KEY_HISTORY, then goes back when the horizontal flag is set (the tag detail fragment's click
     * sets it) and navigates to the detail list otherwise.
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
            if (itemClickIndex < 0) {
                return;
            }
            if (itemInfoList.size() > itemClickIndex) {
                if (getActivity() instanceof MainActivity) {
                    try {
                        DataKeyType key = DataKeyType.KEY_HISTORY;
                        // With 8 items and a click on position 5, positions 5 to 7 are stored;
                        // subList is a view over the adapter's list.
                        itemInfoList = itemInfoList.subList(itemClickIndex, itemInfoList.size());
                        AppSettings.getInstance().setImageList(itemInfoList, key);
                        /* ---- detail ---- */
                        if (AppSettings.getInstance().isHorizontal()) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                            return;
                        }
                        // findNavController throws IllegalStateException without a NavController,
                        // and navigate throws IllegalArgumentException when the action is not
                        // valid from the current destination; both end in the catch's message.
                        NavHostFragment.findNavController(this)
                                .navigate(
                                        R.id
                                                .action_historyFragment_to_detailListImageHeightFragment
                                );
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
                    }
                }
            }
        }
    }

    /**
     * Skips the dismiss once the activity is gone or finishing.
     */
    private void dismissDialog(DialogInterface dialog, int which) {
        if (getActivity() == null
                || getActivity().isFinishing())
            return;

        dialog.dismiss();
    }

    /**
     * Only asks the view model to clear; this method does not touch the adapter or the empty
     * state, which follow the next history emission through onHistoryLoaded.
     */
    private void clearAllHistory(DialogInterface dialog, int which) {
        if (viewModel != null) {
            viewModel.clearHistory();
        }
    }

    /**
     * Nothing starts here; data arrives only through the history observer.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void resetState() {
        /* ---- AppSettings ---- */

        AppSettings.getInstance().setOpenHistory(false);
        // Restores the -1/-2 pair so the next history emission is applied to the fresh adapter
        // setupRecyclerView creates after this one is released.
        appliedListHash = -1;
        latestListHash = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<HistoryViewModel> getViewModelClass() {
        return HistoryViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        if (viewModel != null) {
            viewModel
                    .getHistoryLiveData()
                    .observe(
                            getViewLifecycleOwner(),
                            data -> onHistoryLoaded(data)
                    );
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding =
                FragmentHistoryBinding.inflate(
                        inflater,
                        container,
                        false
                );

        // setupRecyclerView needs binding, so it runs only after inflation.
        setupRecyclerView();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing binding afterwards turns the binding checks in later callbacks into early
        // returns.
        super.onDestroyView();
        binding = null;
    }
}
