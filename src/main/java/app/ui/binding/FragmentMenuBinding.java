/*
 * Binds the fragment_menu layout: a root ConstraintLayout, one plain view, one ImageView and
 * eleven TextViews, each kept as a final field. inflate inflates the layout without attaching,
 * adds it to parent when asked, and passes the root to bind. bind looks up the thirteen children
 * in the order declared and throws a NullPointerException with the resource name of the first one
 * missing. Only when all are present does it build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.allarel.fantasy.wallpaper.R;

public final class FragmentMenuBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so only View methods are available on it.
   */
  public final View fakeCenterViewResize;

  public final ImageView ivCloseFragment;

  public final TextView tvFeedback;

  public final TextView tvHistory;

  public final TextView tvListApp;

  public final TextView tvMedium500;

  public final TextView tvMedium640;

  public final TextView tvMedium800;

  public final TextView tvNoteMode;

  public final TextView tvRateUs;

  public final TextView tvSlowInternet;

  public final TextView tvSmall320;

  public final TextView tvVersion;

  /**
   * Receives every view from bind; the constructor is private, so bind is the only way an instance
   * gets created.
   */
  private FragmentMenuBinding(ConstraintLayout rootView,
      ConstraintLayout rootLayout, View fakeCenterViewResize,
      ImageView ivCloseFragment, TextView tvFeedback,
      TextView tvHistory, TextView tvListApp, TextView tvMedium500,
      TextView tvMedium640, TextView tvMedium800, TextView tvNoteMode,
      TextView tvRateUs, TextView tvSlowInternet, TextView tvSmall320,
      TextView tvVersion) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.fakeCenterViewResize = fakeCenterViewResize;
    this.ivCloseFragment = ivCloseFragment;
    this.tvFeedback = tvFeedback;
    this.tvHistory = tvHistory;
    this.tvListApp = tvListApp;
    this.tvMedium500 = tvMedium500;
    this.tvMedium640 = tvMedium640;
    this.tvMedium800 = tvMedium800;
    this.tvNoteMode = tvNoteMode;
    this.tvRateUs = tvRateUs;
    this.tvSlowInternet = tvSlowInternet;
    this.tvSmall320 = tvSmall320;
    this.tvVersion = tvVersion;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root; parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMenuBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root of the wrong type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.fakeCenterViewResize;
      View fakeCenterViewResize = ViewBindings.findChildViewById(rootView, id);
      if (fakeCenterViewResize == null) {
        break missingId;
      }

      id = R.id.ivCloseFragment;
      ImageView ivCloseFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFragment == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvListApp;
      TextView tvListApp = ViewBindings.findChildViewById(rootView, id);
      if (tvListApp == null) {
        break missingId;
      }

      // The three tvMedium lookups and tvSmall320 are each required like the rest; any one absent
      // stops the bind.
      id = R.id.tvMedium500;
      TextView tvMedium500 = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium500 == null) {
        break missingId;
      }

      id = R.id.tvMedium640;
      TextView tvMedium640 = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium640 == null) {
        break missingId;
      }

      id = R.id.tvMedium800;
      TextView tvMedium800 = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium800 == null) {
        break missingId;
      }

      id = R.id.tvNoteMode;
      TextView tvNoteMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteMode == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tvSlowInternet;
      TextView tvSlowInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvSlowInternet == null) {
        break missingId;
      }

      id = R.id.tvSmall320;
      TextView tvSmall320 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall320 == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null views.
      return new FragmentMenuBinding((ConstraintLayout) rootView, rootLayout, fakeCenterViewResize,
          ivCloseFragment, tvFeedback, tvHistory, tvListApp, tvMedium500, tvMedium640, tvMedium800,
          tvNoteMode, tvRateUs, tvSlowInternet, tvSmall320, tvVersion);
    }
    // For example, a layout missing tvSlowInternet gets past the ten lookups before it, id stays
    // at R.id.tvSlowInternet, and that name is appended after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
