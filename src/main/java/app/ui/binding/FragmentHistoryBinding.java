/*
 * Binds the fragment_history layout: a ConstraintLayout root with ivBack and ivDeleteAll images, a
 * RecyclerView, header title and message text views, and a header view. inflate always inflates
 * without attaching, adds the root to parent on request, and calls bind. bind resolves the six
 * children in a fixed order and throws on the first absent id, so the constructor only receives
 * non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allarel.fantasy.wallpaper.R;

public final class FragmentHistoryBinding {
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView; both are set from the one root passed to bind.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView ivBack;

  public final ImageView ivDeleteAll;

  public final RecyclerView rvFragment;

  public final TextView tvHeaderTitle;

  public final TextView tvMessage;

  public final View vHeader;

  private FragmentHistoryBinding(ConstraintLayout rootView,
      ConstraintLayout rootLayout, ImageView ivBack,
      ImageView ivDeleteAll, RecyclerView rvFragment,
      TextView tvHeaderTitle, TextView tvMessage, View vHeader) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivDeleteAll = ivDeleteAll;
    this.rvFragment = rvFragment;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvMessage = tvMessage;
    this.vHeader = vHeader;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attach is false here; the optional parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast runs first, so a root of another type fails with ClassCastException before any id
      // is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDeleteAll;
      ImageView ivDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.rvFragment;
      RecyclerView rvFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvFragment == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vHeader;
      View vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((ConstraintLayout) rootView, rootLayout, ivBack, ivDeleteAll,
          rvFragment, tvHeaderTitle, tvMessage, vHeader);
    }
    // Only the failing path reaches this. With tvMessage missing, ivBack through tvHeaderTitle
    // succeed, id stays at R.id.tvMessage, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
