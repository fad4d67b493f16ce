/*
 * Binds the fragment_list_image_v3 layout, whose root is a MotionLayout, exposing four ImageViews,
 * two RecyclerViews, a header TextView, a header view and a ViewPager2 as final fields. inflate
 * creates the layout unattached, attaches it by hand when asked, and passes the root to bind. bind
 * resolves the nine children in a fixed order and throws a NullPointerException naming the first
 * missing id, so no partially filled binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.allarel.fantasy.wallpaper.R;

public final class FragmentListImageV3Binding {
  /**
   * The root is a MotionLayout rather than a ConstraintLayout, so getRoot returns that type.
   */
  private final MotionLayout rootView;

  /**
   * Same object as rootView.
   */
  public final MotionLayout rootLayout;

  public final ImageView ivBack;

  public final ImageView ivHistory;

  public final ImageView ivIcBookmark;

  public final ImageView ivIcExpand;

  public final RecyclerView rvBottomDetail;

  public final RecyclerView rvChildOne3Fragment;

  public final TextView tvHeaderTitle;

  public final View vHeader;

  public final ViewPager2 vp2Fragment;

  private FragmentListImageV3Binding(MotionLayout rootView,
      MotionLayout rootLayout, ImageView ivBack, ImageView ivHistory,
      ImageView ivIcBookmark, ImageView ivIcExpand,
      RecyclerView rvBottomDetail, RecyclerView rvChildOne3Fragment,
      TextView tvHeaderTitle, View vHeader, ViewPager2 vp2Fragment) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivHistory = ivHistory;
    this.ivIcBookmark = ivIcBookmark;
    this.ivIcExpand = ivIcExpand;
    this.rvBottomDetail = rvBottomDetail;
    this.rvChildOne3Fragment = rvChildOne3Fragment;
    this.tvHeaderTitle = tvHeaderTitle;
    this.vHeader = vHeader;
    this.vp2Fragment = vp2Fragment;
  }

  public MotionLayout getRoot() {
    return rootView;
  }

  public static FragmentListImageV3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the MotionLayout root rather than the parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_list_image_v3, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentListImageV3Binding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // Cast first, so a root that is not a MotionLayout throws ClassCastException before any
      // child is checked.
      MotionLayout rootLayout = (MotionLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivIcBookmark;
      ImageView ivIcBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivIcBookmark == null) {
        break missingId;
      }

      id = R.id.ivIcExpand;
      ImageView ivIcExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivIcExpand == null) {
        break missingId;
      }

      // Both RecyclerViews are required; either one missing aborts the bind.
      id = R.id.rvBottomDetail;
      RecyclerView rvBottomDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomDetail == null) {
        break missingId;
      }

      id = R.id.rvChildOne3Fragment;
      RecyclerView rvChildOne3Fragment = ViewBindings.findChildViewById(rootView, id);
      if (rvChildOne3Fragment == null) {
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

      id = R.id.vp2Fragment;
      ViewPager2 vp2Fragment = ViewBindings.findChildViewById(rootView, id);
      if (vp2Fragment == null) {
        break missingId;
      }

      // rootView is cast to MotionLayout again here, giving the same object as rootLayout.
      return new FragmentListImageV3Binding((MotionLayout) rootView, rootLayout, ivBack, ivHistory,
          ivIcBookmark, ivIcExpand, rvBottomDetail, rvChildOne3Fragment, tvHeaderTitle, vHeader,
          vp2Fragment);
    }
    // With vp2Fragment absent, the eight earlier lookups succeed, id is left at R.id.vp2Fragment,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
