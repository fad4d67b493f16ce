package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.allarel.fantasy.wallpaper.R;

/**
 * Holds references to the views of the include_loading layout, the loading overlay that
 * activity_main includes.
 */
public final class IncludeLoadingBinding {
  private final FrameLayout rootView;

  public final ProgressBar pbLoading;

  private IncludeLoadingBinding(FrameLayout rootView, ProgressBar pbLoading) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Casts the root to FrameLayout, so it must be the root of include_loading. A missing pbLoading
   * child throws NullPointerException naming its resource id.
   */
  public static IncludeLoadingBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      return new IncludeLoadingBinding((FrameLayout) rootView, pbLoading);
    }
    // Reached only by a break, with id set to the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
