/*
 * Lists tag entries in a two-column grid. Once the view exists, the base class obtains the view
 * model and this class observes its store items; initData then fetches and activates remote
 * config. On success the settings are applied and the list is loaded through the loadStoreItems
 * hook, and a non-empty result is put into the view model, whose observer fills the adapter. The
 * adapter outlives the view and is released only in resetState. Constructor arguments choose the
 * navigation action and the bundle keys used when a tapped item opens its pages.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import wallpaper.adapter.StoreItemAdapter;

import callback.LoadCallback;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.binding.FragmentPageOriginalBinding;

import repository.ListRepository;

import store.StoreItem;

import util.AppSettings;

import viewmodel.DetailViewModel;
import viewmodel.TagViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Store tab: fetches remote config, then loads the special tags (albums) into a grid; a tap opens
 * the album's pages. PageTrendFragment overrides the hooks to show the normal tags the same way.
 */
public class PageStoreFragment<VM extends TagViewModel> extends BaseFragment<VM> {

    /**
     * Package-private; it is set in onCreateView and cleared in onDestroyView, so code running
     * between views sees null.
     */
    FragmentPageOriginalBinding binding;
    private StoreItemAdapter adapter;
    private final int actionId;
    /**
     * The bundle key for the tapped item's id; titleKey is the matching key for its title.
     */
    private final String idKey;
    private final String titleKey;

    public PageStoreFragment() {
        // The default is the album flow; subclasses pass their own action and keys.
        this(R.id.action_homeFragment_to_detailTagSpecialFragment3, "idAlbum", "titleAlbum");
    }

    protected PageStoreFragment(int actionId, String idKey, String titleKey) {
        this.actionId = actionId;
        this.idKey = idKey;
        this.titleKey = titleKey;
    }

    /**
     * HOOKS
     **/
    @SuppressWarnings("unchecked")
    @Override
    protected Class<VM> getViewModelClass() {
        // Unchecked: the provider always builds a DetailViewModel here, so a subclass using
        // another VM type must override this, as PageTrendFragment does.
        return (Class<VM>) (Class<?>) DetailViewModel.class;
    }

    protected void loadStoreItems(Context context, String baseUrl, LoadCallback<List<StoreItem>, Exception> callback) {
        ListRepository.getInstance().load(context, baseUrl, callback);
    }

    private void fetchConfig() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(result -> onConfigFetched(result))
                .addOnFailureListener(e -> handleFailure(e));
    }

    private void setupRecyclerView() {
        // Called right after inflation in onCreateView, so binding is normally set at this point.
        if (binding == null) {
            return;
        }
        // An existing adapter is reused, so items loaded before a view recreation stay listed.
        adapter = adapter == null ? new StoreItemAdapter() : adapter;
        // Two columns per row.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 2);
        binding.rvFragment.setLayoutManager(layoutManager);
        binding.rvFragment.setAdapter(adapter);
        adapter.setListener(item -> onItemClick(item));
    }

    @Override
    protected void initData() {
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
    protected void observeViewModel() {
        if (viewModel != null) {
            // Tied to the view lifecycle, so updates stop with the view, and a new view subscribes
            // again and receives the latest value.
            viewModel.getStoreItems().observe(getViewLifecycleOwner(), result -> onDataLoaded(result));
        }
    }

    /**
     * CALLBACK
     **/
    private void onConfigFetched(final Task<Boolean> result) {
        if (result.isSuccessful()) {
            // Settings are applied before the load, which reads its base URL from them.
            AppSettings.getInstance().applyRemoteConfig();
            fetchStoreItems();
        } else {
            handleTaskFailure(result);
        }
    }

    private void onDataLoaded(final List<StoreItem> items) {
        // An unset value arrives as null and is ignored.
        if (items == null) {
            return;
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
        // As on the New tab, an empty list keeps the loading indicator on.
        setLoading(items.isEmpty());
    }

    private void onItemClick(final StoreItem item) {
        // Navigation and its error message both need MainActivity as host; other hosts ignore
        // taps.
        if (item == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(idKey, item.id);
            bundle.putString(titleKey, item.title);
            // Copied into an ArrayList because putStringArrayList takes only that type.
            bundle.putStringArrayList("list_page", new ArrayList<>(item.pages));
            // navigate throws when the action isn't valid from the current destination, for
            // example on a second quick tap; that case shows a message instead of crashing.
            NavHostFragment.findNavController(this).navigate(actionId, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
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

    /**
     * API REMOTE
     **/
    private void fetchStoreItems() {
        if (getActivity() == null) {
            return;
        }
        // The overlay is shown only when nothing is listed yet; a reload with 10 items on screen
        // keeps it hidden.
        setLoading(adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty());
        // The application context is handed to the loader instead of the activity.
        loadStoreItems(getActivity().getApplicationContext(), AppSettings.getInstance().getBaseUrl(), new LoadCallback<List<StoreItem>, Exception>() {
            @Override
            public void onError(final Exception e) {
                logException(e);
                // The overlay is hidden before the error is shown, so it never stays up after a
                // failure.
                setLoading(false);
                showError(e);
            }

            @Override
            public void onSuccess(final List<StoreItem> result) {
                setLoading(false);
                // An empty or null result only shows a message; the view model is left unchanged,
                // so earlier items stay listed.
                if (result == null || result.isEmpty()) {
                    showMessage(getString(R.string.str_data_empty));
                } else if (viewModel != null) {
                    // The list reaches the adapter through the observer, via onDataLoaded.
                    viewModel.setStoreItems(result);
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentPageOriginalBinding.inflate(inflater, container, false);
        // The grid is wired to the new view before it is returned.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is dropped here; the adapter is kept for the next view.
        binding = null;
    }
}
