/*
 * Binds the fragment_page_original layout, exposing its ConstraintLayout root, a RecyclerView and
 * a message TextView. inflate builds the layout unattached, adds it to parent on request, and
 * calls bind. bind requires both children and names the first missing one in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allarel.fantasy.wallpaper.R;

public final class FragmentPageOriginalBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView.
   */
  public final ConstraintLayout rootLayout;

  public final RecyclerView rvFragment;

  public final TextView tvMessage;

  private FragmentPageOriginalBinding(ConstraintLayout rootView,
      ConstraintLayout rootLayout, RecyclerView rvFragment,
      TextView tvMessage) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.rvFragment = rvFragment;
    this.tvMessage = tvMessage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPageOriginalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_page_original, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPageOriginalBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type fails with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvFragment;
      RecyclerView rvFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvFragment == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new FragmentPageOriginalBinding((ConstraintLayout) rootView, rootLayout, rvFragment,
          tvMessage);
    }
    // If only tvMessage is absent, rvFragment is found, id stays at R.id.tvMessage, and the thrown
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
