/*
 * Shows an overlay menu with feedback, rate-us, history and version entries. onCreateView inflates
 * the binding, and setupViews fills in the version text, pads the root below the status bar and
 * wires the clicks. The close icon and taps on the root both go back through the activity.
 * Feedback and rating open dialogs owned by MainActivity and act on the button result, while
 * history navigates through the Navigation component.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import callback.ResultCallback;

import com.allarel.fantasy.wallpaper.AppViewModel;
import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.binding.FragmentMenuBinding;

import enums.DialogButton;

import java.util.Locale;

import helpers.EmailHelper;
import util.ErrorFormatter;
import helpers.RateHelper;
import util.SimpleClickListener;

public class MenuFragment extends BaseFragment<AppViewModel> {

    /**
     * Valid from onCreateView to onDestroyView; methods check it before touching any view.
     */
    FragmentMenuBinding binding;

    /**
     * Left empty because the menu loads no data, keeps no state to reset and observes nothing.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void resetState() {

    }

    @Override
    protected Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    protected void observeViewModel() {
    }

    private void applyTopPadding() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        // The padding equals the status bar height, for example 72px, so content starts below the
        // status bar; the cast assumes MainActivity hosts this fragment.
        int height = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.rootLayout.setPadding(0,height,0,0);
    }

    private void setupClickListeners() {
        if (binding == null) {
            return;
        }
        binding.tvFeedback.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                sendFeedback();
            }
        });
        binding.tvRateUs.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showRateDialog();
            }
        });
        binding.tvHistory.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openHistory();
            }
        });
        binding.ivCloseFragment.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                goBack();
            }
        });
        // A tap on the root itself closes the menu, just as the close icon does.
        binding.rootLayout.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                goBack();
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
                // Only KEY_NEGATIVE_BUTTON starts the rating flow; other results and errors do
                // nothing.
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
                // Composes the same email as the home screen: address from the remote config key
                // email_v2, subject from str_email_subject_format, body from ErrorFormatter.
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

    private void setupViews() {
        if (getActivity() == null) {
            return;
        }
        // The version shows as v followed by the name, for example v2.1 when getVersionName
        // returns 2.1. binding is not checked here because onCreateView assigns it just before
        // this call.
        binding.tvVersion.setText(String.format(Locale.getDefault(),"v%s", ErrorFormatter.getInstance().getVersionName()));
        applyTopPadding();
        setupClickListeners();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentMenuBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * NAVIGATE
     **/
    void openHistory() {
        try {
            // A navigation failure is reported as a message instead of crashing.
            NavHostFragment.findNavController(this).navigate(R.id.action_menuFragment_to_historyFragment);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if(getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    void goBack() {
        if(getActivity() != null) {
            // Uses the activity's back handling, so closing the menu acts like the system back
            // button.
            getActivity().onBackPressed();
        }
    }
}
