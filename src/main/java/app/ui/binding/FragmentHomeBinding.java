/*
 * Binds the fragment_home layout: the root ConstraintLayout, eight ImageViews, the tvAppTitle
 * TextView, two plain header views and a ViewPager2. inflate creates the layout without attaching,
 * optionally adds it to parent, and passes the root to bind. bind fetches the twelve children in
 * the order they are declared, and the first one missing stops it with a NullPointerException
 * carrying that view's resource name. A successful bind therefore holds every lookup as non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.allarel.fantasy.wallpaper.R;

public final class FragmentHomeBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled by the cast in bind.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView ivBookmark;

  public final ImageView ivExtension;

  public final ImageView ivFeedback;

  public final ImageView ivNew;

  public final ImageView ivRateUs;

  public final ImageView ivSearch;

  public final ImageView ivStore;

  public final ImageView ivTrend;

  public final TextView tvAppTitle;

  public final View vBgTagHeader;

  public final View vHeader;

  /**
   * Found with a generic lookup and stored as ViewPager2; a different view type under this id
   * would fail with a ClassCastException.
   */
  public final ViewPager2 vpFragment;

  private FragmentHomeBinding(ConstraintLayout rootView,
      ConstraintLayout rootLayout, ImageView ivBookmark,
      ImageView ivExtension, ImageView ivFeedback, ImageView ivNew,
      ImageView ivRateUs, ImageView ivSearch, ImageView ivStore,
      ImageView ivTrend, TextView tvAppTitle, View vBgTagHeader,
      View vHeader, ViewPager2 vpFragment) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivBookmark = ivBookmark;
    this.ivExtension = ivExtension;
    this.ivFeedback = ivFeedback;
    this.ivNew = ivNew;
    this.ivRateUs = ivRateUs;
    this.ivSearch = ivSearch;
    this.ivStore = ivStore;
    this.ivTrend = ivTrend;
    this.tvAppTitle = tvAppTitle;
    this.vBgTagHeader = vBgTagHeader;
    this.vHeader = vHeader;
    this.vpFragment = vpFragment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false, so the call returns the layout root itself; a passed parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attached by hand only when requested, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type throws ClassCastException instead of a
      // missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The lookup order decides which id is reported when several views are missing: the first
      // absent in this sequence wins.
      id = R.id.ivBookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivExtension;
      ImageView ivExtension = ViewBindings.findChildViewById(rootView, id);
      if (ivExtension == null) {
        break missingId;
      }

      id = R.id.ivFeedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.ivNew;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.ivRateUs;
      ImageView ivRateUs = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUs == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivStore;
      ImageView ivStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.ivTrend;
      ImageView ivTrend = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.vBgTagHeader;
      View vBgTagHeader = ViewBindings.findChildViewById(rootView, id);
      if (vBgTagHeader == null) {
        break missingId;
      }

      id = R.id.vHeader;
      View vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      id = R.id.vpFragment;
      ViewPager2 vpFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpFragment == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, rootLayout, ivBookmark, ivExtension,
          ivFeedback, ivNew, ivRateUs, ivSearch, ivStore, ivTrend, tvAppTitle, vBgTagHeader, vHeader,
          vpFragment);
    }
    // For example, a layout lacking both ivNew and ivStore stops at ivNew, so only R.id.ivNew is
    // named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
