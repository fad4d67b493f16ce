/*
 * Binds the fragment_child_album layout, holding its root ConstraintLayout plus five required
 * children as final fields. inflate creates the layout unattached, optionally adds it to the
 * parent, and hands the root to bind. bind fetches each child by id in order and stops at the
 * first one that is absent.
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

public final class FragmentChildAlbumBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView ivBack;

  public final ImageView ivUnfold;

  public final RecyclerView rvFragment;

  public final TextView tvHeaderTitle;

  public final View vHeader;

  private FragmentChildAlbumBinding(ConstraintLayout rootView,
      ConstraintLayout rootLayout, ImageView ivBack,
      ImageView ivUnfold, RecyclerView rvFragment,
      TextView tvHeaderTitle, View vHeader) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivUnfold = ivUnfold;
    this.rvFragment = rvFragment;
    this.tvHeaderTitle = tvHeaderTitle;
    this.vHeader = vHeader;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentChildAlbumBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs. parent only lends
    // layout params, and addView below does the attaching, failing if parent is null.
    View root = inflater.inflate(R.layout.fragment_child_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChildAlbumBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivUnfold;
      ImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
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

      id = R.id.vHeader;
      View vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      return new FragmentChildAlbumBinding((ConstraintLayout) rootView, rootLayout, ivBack, ivUnfold,
          rvFragment, tvHeaderTitle, vHeader);
    }
    // For example, if rvFragment is absent, the lookups for ivBack and ivUnfold succeed, id is
    // left at R.id.rvFragment, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
