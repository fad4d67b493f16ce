/*
 * Runs the home screen: a ViewPager2 filled by PageFragmentAdapter, a row of tab icons, and
 * buttons for search, menu, feedback and rating. A tab icon click moves the pager. The pager's
 * page-selected callback then runs onPageChanged, which clears the indicator on the previous tab
 * and draws it on the new one, so the indicator follows both clicks and swipes. Back presses go
 * through an OnBackPressedCallback that adds to backPressCount and opens an exit dialog whose
 * choices feed the same counter; the activity finishes once the count passes 1. View code checks
 * binding first, because onDestroyView clears it while click and dialog callbacks can still
 * arrive.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import wallpaper.adapter.PageFragmentAdapter;

import callback.ResultCallback;

import com.allarel.fantasy.wallpaper.AppViewModel;
import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.binding.FragmentHomeBinding;

import enums.DialogButton;
import enums.PageType;

import helpers.EmailHelper;
import util.ErrorFormatter;
import helpers.RateHelper;
import util.SimpleClickListener;

public class HomeFragment extends BaseFragment<AppViewModel> {

    /**
     * Assigned in onCreateView and set to null in onDestroyView; null means no view exists, which
     * is why most methods here return early on it.
     */
    FragmentHomeBinding binding;
    /**
     * Counts back presses and exit-dialog outcomes, and finishOnDoubleBack finishes the activity
     * once it exceeds 1; a stay choice sets it to -1 and resetState sets it to 0.
     */
    private int backPressCount = 0;
    private PageFragmentAdapter pagerAdapter;
    private PageType currentTab;
    /**
     * Pager position whose tab indicator is currently drawn, -1 before the first page change, so
     * onPageChanged knows which icon to clear.
     */
    private int lastPosition = -1;

    /**
     * The count is raised before it is tested: from 0 the first call leaves 1 and does nothing,
     * and the second finishes the activity; from -1 it takes three calls.
     */
    private void finishOnDoubleBack() {
        backPressCount++;
        if (backPressCount > 1 && getActivity() != null) {
            getActivity().finish();
        }
    }

    private void setupViewPager() {
        if (binding == null || getActivity() == null) {
            return;
        }
        pagerAdapter = new PageFragmentAdapter(this);
        binding.vpFragment.setAdapter(pagerAdapter);
        // This callback runs for swipes and for setCurrentItem calls from the tab icons, so all
        // indicator updates go through onPageChanged.
        binding.vpFragment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < 0) {
                    return;
                }
                onPageChanged(position);
            }
        });
    }

    private void setupViews() {
        if (binding == null) {
            return;
        }
        // Listeners are set last, after the pager they drive already has its adapter.
        adjustTopMargin();
        setupViewPager();
        setClickListeners();
    }

    private void adjustTopMargin() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        // The cast assumes MainActivity hosts this fragment. Example: a 72px status bar and a 30px
        // dimension give a 102px top margin, which keeps the icon below the status bar.
        int height = ((MainActivity) getActivity()).getStatusBarHeight();
        if (binding.ivExtension.getLayoutParams() != null) {
            // This cast holds only while ivExtension sits directly inside a ConstraintLayout.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivExtension.getLayoutParams();
            layoutParams.topMargin = height + (int) binding.ivExtension.getResources().getDimension(R.dimen.dimen_10dp);
            binding.ivExtension.setLayoutParams(layoutParams);
        }
    }

    private void onPageChanged(final int position) {
        if (position < 0) {
            return;
        }
        // The old tab is cleared first. On the first call lastPosition is still -1, so the lookup
        // is for -1, and updateTabIndicator returns on a null tab. The new tab is then drawn as
        // active; moving from 0 to 2 clears the icon at position 0 and underlines the one at
        // position 2.
        currentTab = PageType.fromPosition(lastPosition);
        updateTabIndicator(currentTab, false);

        currentTab = PageType.fromPosition(position);
        updateTabIndicator(currentTab, true);

        // Stored last so that the next change knows which icon to clear.
        lastPosition = position;
    }

    private void updateTabIndicator(PageType currentTab, boolean isActive) {
        try {
            if (getContext() == null) {
                return;
            }
            if (currentTab == null) {
                return;
            }
            // An inactive tab gets a null background, which removes the underline it had while
            // active.
            Drawable drawable = null;
            if (isActive) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_bottom);
            }
            View view;
            // Each case checks binding on its own before reading its icon. An unknown PageType
            // throws, and the catch below does not stop that exception because it only handles a
            // missing drawable resource.
            switch (currentTab) {
                case KEY_NEW_VIEW:
                    if (binding == null) {
                        return;
                    }
                    view = binding.ivNew;
                    break;
                case KEY_TREND_VIEW:
                    if (binding == null) {
                        return;
                    }
                    view = binding.ivTrend;
                    break;
                case KEY_STORE_VIEW:
                    if (binding == null) {
                        return;
                    }
                    view = binding.ivStore;
                    break;
                case KEY_BOOKMARK_VIEW:
                    if (binding == null) {
                        return;
                    }
                    view = binding.ivBookmark;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + currentTab);
            }
            view.setBackground(drawable);
        } catch (Resources.NotFoundException e) {
        }
    }

    private void showExitDialog() {
        // The class name is used as the fragment tag, so an exit dialog that is already shown is
        // found and replaced rather than stacked.
        String TAG = DialogExitFragment.class.getSimpleName();
        FragmentTransaction tran = getChildFragmentManager().beginTransaction();

        Fragment previous = getChildFragmentManager().findFragmentByTag(TAG);
        if (previous != null) {
            tran.remove(previous);
        }
        // The transaction goes on the back stack, so a back press closes the dialog by popping it.
        tran.addToBackStack(null);

        // Create and show the dialog.
        DialogExitFragment dialog = new DialogExitFragment();
        dialog.setListener(new DialogExitFragment.ExitListener() {
            @Override
            public void onRateClick() {
                // mở Help Rate
                if (getActivity() != null) {
                    RateHelper.getInstance().rateApp(getActivity());
                }
            }

            @Override
            public void onExitChoice(boolean shouldExit) {
                // Choices that arrive while the activity is gone or already finishing are ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (shouldExit) {
                    // The opening back press has already counted once, so this increment reaches 2
                    // and finishes the activity.
                    finishOnDoubleBack();
                } else {
                    // Setting -1 means the count has to climb past 1 again before the activity
                    // finishes.
                    backPressCount = -1;
                    if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onDismissed() {
                // A dismissal counts like a press; after the opening back press it brings the
                // count to 2 and finishes the activity.
                finishOnDoubleBack();
            }
        });
        // show(tran, TAG) adds the dialog to the transaction built above and commits it.
        dialog.show(tran, TAG);
    }

    /**
     * Each button only forwards to a method of this class; the tab buttons move the pager and
     * leave indicator drawing to the page-change callback.
     */
    private void setClickListeners() {
        if (binding == null) {
            return;
        }
        binding.ivExtension.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openMenu();
            }
        });
        binding.ivSearch.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openSearch();
            }
        });
        binding.ivNew.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectNewTab();
            }
        });
        binding.ivTrend.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectTrendTab();
            }
        });
        binding.ivBookmark.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectBookmarkTab();
            }
        });
        binding.ivStore.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectStoreTab();
            }
        });
        binding.ivFeedback.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                sendFeedback();
            }
        });
        binding.ivRateUs.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showRateDialog();
            }
        });
    }

    private void showRateDialog() {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showRateDialog(new ResultCallback<DialogButton>() {
            @Override
            public void onResult(DialogButton result) {
                // Only KEY_NEGATIVE_BUTTON starts the rating flow; a null result, any other button
                // and onError all do nothing.
                if(result == null) {
                    return;
                }else if(result == DialogButton.KEY_NEGATIVE_BUTTON && getActivity() != null){
                    // action: send rate
                    RateHelper.getInstance().rateApp(getActivity());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void sendFeedback() {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showFeedbackDialog(new ResultCallback<DialogButton>() {
            @Override
            public void onResult(DialogButton result) {
                // On KEY_NEGATIVE_BUTTON an email is composed. The address is read from the remote
                // config key email_v2, the subject fills str_email_subject_format with the app
                // name and the feedback label, and the body comes from ErrorFormatter. Other
                // results and errors do nothing.
                if(result == null) {
                    return;
                }else if(result == DialogButton.KEY_NEGATIVE_BUTTON && getActivity() != null){
                    // action: send email
                    EmailHelper.getInstance().sendEmail(
                            getActivity(),
                            "",
                            FirebaseRemoteConfig.getInstance().getString("email_v2"),
                            String.format(getString(R.string.str_email_subject_format), getString(R.string.app_mapp), getString(R.string.str_feedback)),
                            ErrorFormatter.getInstance().format(getContext(), "")
                    );
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    void selectNewTab() {
        if (binding == null) {
            return;
        }
        // currentTab is set here, but the indicator changes only when the pager reports the page
        // through onPageSelected.
        currentTab = PageType.KEY_NEW_VIEW;
        binding.vpFragment.setCurrentItem(currentTab.getPosition());
    }

    void selectTrendTab() {
        if (binding == null) {
            return;
        }
        currentTab = PageType.KEY_TREND_VIEW;
        binding.vpFragment.setCurrentItem(currentTab.getPosition());
    }

    void selectStoreTab() {
        if (binding == null) {
            return;
        }
        currentTab = PageType.KEY_STORE_VIEW;
        binding.vpFragment.setCurrentItem(currentTab.getPosition());
    }

    void selectBookmarkTab() {
        if (binding == null) {
            return;
        }
        currentTab = PageType.KEY_BOOKMARK_VIEW;
        binding.vpFragment.setCurrentItem(currentTab.getPosition());
    }

    void openSearch(){
        try {
            // findNavController throws IllegalStateException outside a nav host, and navigate
            // throws IllegalArgumentException when the action is not valid from the current
            // destination, such as after the controller has already left this screen. Both cases
            // show a message instead of crashing.
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_searchFragment);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if(getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    void openMenu(){
        try {
            // Failures are handled the same way as in openSearch.
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_menuFragment);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if(getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    @Override
    protected void initData() {
        // chuyển về tab NEW_VIEW
        currentTab = PageType.KEY_NEW_VIEW;
        // Draws the first tab's indicator directly, without waiting for a pager callback. It also
        // sets lastPosition, so the next page change clears this tab.
        onPageChanged(currentTab.getPosition());
    }

    @Override
    protected void resetState() {
        // Clears the back-press count, the adapter and the tab, so a rebuilt view starts from
        // scratch.
        backPressCount = 0;
        pagerAdapter = null;
        currentTab = null;
    }

    @Override
    protected Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    protected void observeViewModel() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Enable our callback
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Update the number of back presses
                finishOnDoubleBack();
                // Trigger exit dialog
                showExitDialog();
            }
        };
        // Bind to LifecycleOwner with this callback
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // binding is assigned before setupViews, because each of its steps returns early on a null
        // binding.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; later callbacks find null and return.
        binding = null;
    }
}
