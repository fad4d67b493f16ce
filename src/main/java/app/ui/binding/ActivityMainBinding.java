/*
 * Holds direct references to the views of the activity_main layout so callers use final fields
 * instead of repeated id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind, which can also be called on a view that is already inflated. bind looks up five required
 * children in a fixed order, wraps the loading panel in its own nested binding, and throws naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.allarel.fantasy.wallpaper.R;

public final class ActivityMainBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adContainerView;

  public final FrameLayout frameLayoutContain;

  public final IncludeLoadingBinding includeLoading;

  public final ImageView ivBgActivity;

  public final FragmentContainerView navMainFragment;

  private ActivityMainBinding(ConstraintLayout rootView,
      FrameLayout adContainerView, FrameLayout frameLayoutContain,
      IncludeLoadingBinding includeLoading, ImageView ivBgActivity,
      FragmentContainerView navMainFragment) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.frameLayoutContain = frameLayoutContain;
    this.includeLoading = includeLoading;
    this.ivBgActivity = ivBgActivity;
    this.navMainFragment = navMainFragment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // A null parent with false leaves the root unattached and without layout params supplied by a
    // parent.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root itself rather than the
    // parent. Attaching is then done by hand, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.frameLayoutContain;
      FrameLayout frameLayoutContain = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContain == null) {
        break missingId;
      }

      id = R.id.includeLoading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // The field stores the nested binding built from this view, not the view itself.
      IncludeLoadingBinding binding_includeLoading = IncludeLoadingBinding.bind(includeLoading);

      id = R.id.ivBgActivity;
      ImageView ivBgActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivBgActivity == null) {
        break missingId;
      }

      id = R.id.nav_main_fragment;
      FragmentContainerView navMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (navMainFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, adContainerView,
          frameLayoutContain, binding_includeLoading, ivBgActivity, navMainFragment);
    }
    // Only reached by a break, so id holds the first lookup that failed, and getResourceName turns
    // it into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
