/*
 * Search screen that loads two tag lists when it starts, the normal tags through StoreLoader and
 * the special ones through ListRepository, and hands each list to the view model's index under its
 * TagType. Every text edit shows or hides the hint and passes the text to the view model's search,
 * whose results LiveData feeds the adapter. A tapped result is routed by its type to one of two
 * detail destinations, each with matching bundle keys. The adapter survives view recreation and is
 * released in resetState.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import wallpaper.adapter.StoreItemAdapter;

import callback.LoadCallback;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.utils.GridLayoutManagerWrapper;

import enums.TagType;

import loader.StoreLoader;

import repository.ListRepository;

import store.StoreItem;

import util.AppSettings;

import viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: indexes the normal and special tag lists, lists the tags of both kinds whose name starts
 * with the typed text, and a tap opens the tag's pages.
 */
public class SearchFragment extends BaseFragment<SearchViewModel> {

    private StoreItemAdapter adapter;
    private TextView tvHint;

    @Override
    protected Class<SearchViewModel> getViewModelClass() {
        return SearchViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        if (viewModel != null) {
            // Observed with the view lifecycle owner, so results stop arriving once the view is
            // gone.
            viewModel.getResults().observe(getViewLifecycleOwner(), items -> {
                if (adapter != null) {
                    adapter.setItems(items);
                }
            });
        }
    }

    @Override
    protected void initData() {
        if (getActivity() == null) {
            return;
        }
        String baseUrl = AppSettings.getInstance().getBaseUrl();
        // Both loads start at once and may answer in either order; each callback labels its list
        // with its own type.
        StoreLoader.getInstance().load(getActivity().getApplicationContext(), baseUrl, indexCallback(TagType.KEY_TYPE_TAG_NORMAL));
        ListRepository.getInstance().load(getActivity().getApplicationContext(), baseUrl, indexCallback(TagType.KEY_TYPE_TAG_SPECIAL));
    }

    @Override
    protected void resetState() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    /**
     * The type is captured in the callback so each loader's answer is indexed under the right
     * kind.
     */
    private LoadCallback<List<StoreItem>, Exception> indexCallback(final TagType type) {
        return new LoadCallback<List<StoreItem>, Exception>() {
            @Override
            public void onSuccess(final List<StoreItem> result) {
                if (viewModel != null) {
                    viewModel.index(type, result);
                }
            }

            @Override
            public void onError(final Exception e) {
                // A failed list is logged and shown; the other list can still be indexed.
                handleFailure(e);
            }
        };
    }

    private void onQueryChanged(String text) {
        // Text that is blank after trimming, such as three spaces, shows the hint, yet the raw
        // untrimmed text is still passed to search.
        tvHint.setVisibility(text.trim().isEmpty() ? View.VISIBLE : View.GONE);
        if (viewModel != null) {
            viewModel.search(text);
        }
    }

    private void onItemClick(final StoreItem item) {
        if (item == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        // Any type other than the normal value, special or not, takes the album route.
        boolean normal = item.type == TagType.KEY_TYPE_TAG_NORMAL.getValue();
        try {
            Bundle bundle = new Bundle();
            // These keys match the ones PageTrendFragment and PageStoreFragment send to the same
            // destinations.
            bundle.putString(normal ? "idTAG_NORMAL" : "idAlbum", item.id);
            bundle.putString(normal ? "titleTAG_NORMAL" : "titleAlbum", item.title);
            bundle.putStringArrayList("list_page", new ArrayList<>(item.pages));
            // Uses the search screen's own actions, since navigate resolves actions from the
            // current destination.
            NavHostFragment.findNavController(this).navigate(normal
                    ? R.id.action_searchFragment_to_detailAlbumFragment
                    : R.id.action_searchFragment_to_detailTagSpecialFragment3, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        if (getActivity() instanceof MainActivity) {
            // Top padding of the status bar height makes the content start below the bar.
            root.setPadding(0, ((MainActivity) getActivity()).getStatusBarHeight(), 0, 0);
        }
        tvHint = root.findViewById(R.id.tvHint);
        // An existing adapter is reused, so earlier results remain listed when the view is
        // rebuilt.
        adapter = adapter == null ? new StoreItemAdapter() : adapter;
        adapter.setListener(item -> onItemClick(item));
        RecyclerView rvSearch = root.findViewById(R.id.rvSearch);
        // Two columns, as on the tag tabs.
        rvSearch.setLayoutManager(new GridLayoutManagerWrapper(rvSearch.getContext(), 2));
        rvSearch.setAdapter(adapter);
        EditText etSearch = root.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on every edit, so each keystroke runs a search.
                onQueryChanged(s.toString());
            }
        });
        return root;
    }
}
