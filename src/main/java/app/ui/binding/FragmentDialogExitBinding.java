/*
 * Binds the fragment_dialog_exit layout, exposing its two buttons, three text views, four plain
 * views and the root ConstraintLayout as final fields. inflate builds the layout unattached,
 * optionally adds it to the given parent, then calls bind. bind checks nine required children in
 * declaration order and throws a NullPointerException naming the first that is missing, so every
 * looked-up view in a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.allarel.fantasy.wallpaper.R;

public final class FragmentDialogExitBinding {
  private final ConstraintLayout rootView;

  public final Button btnNo;

  public final Button btnYes;

  /**
   * Refers to the same view as rootView, exposed publicly under this name.
   */
  public final ConstraintLayout dialogLayout;

  public final View fakeBottomV;

  public final View fakeTopV;

  public final View ivBgDialog;

  public final TextView tvMessageExit;

  public final TextView tvMessageRate;

  public final TextView tvNoteExit;

  public final View vDotted;

  private FragmentDialogExitBinding(ConstraintLayout rootView, Button btnNo,
      Button btnYes, ConstraintLayout dialogLayout,
      View fakeBottomV, View fakeTopV, View ivBgDialog,
      TextView tvMessageExit, TextView tvMessageRate,
      TextView tvNoteExit, View vDotted) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.dialogLayout = dialogLayout;
    this.fakeBottomV = fakeBottomV;
    this.fakeTopV = fakeTopV;
    this.ivBgDialog = ivBgDialog;
    this.tvMessageExit = tvMessageExit;
    this.tvMessageRate = tvMessageRate;
    this.tvNoteExit = tvNoteExit;
    this.vDotted = vDotted;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDialogExitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach false keeps the layout root as the returned view. addView attaches it afterwards when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDialogExitBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // The cast sits after the two button lookups, so a missing button is reported before a root
      // that is not a ConstraintLayout would throw ClassCastException.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.fakeBottomV;
      View fakeBottomV = ViewBindings.findChildViewById(rootView, id);
      if (fakeBottomV == null) {
        break missingId;
      }

      id = R.id.fakeTopV;
      View fakeTopV = ViewBindings.findChildViewById(rootView, id);
      if (fakeTopV == null) {
        break missingId;
      }

      id = R.id.ivBgDialog;
      View ivBgDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDialog == null) {
        break missingId;
      }

      id = R.id.tvMessageExit;
      TextView tvMessageExit = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageExit == null) {
        break missingId;
      }

      id = R.id.tvMessageRate;
      TextView tvMessageRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRate == null) {
        break missingId;
      }

      id = R.id.tvNoteExit;
      TextView tvNoteExit = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteExit == null) {
        break missingId;
      }

      id = R.id.vDotted;
      View vDotted = ViewBindings.findChildViewById(rootView, id);
      if (vDotted == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and dialogLayout end up as the same object.
      return new FragmentDialogExitBinding((ConstraintLayout) rootView, btnNo, btnYes, dialogLayout,
          fakeBottomV, fakeTopV, ivBgDialog, tvMessageExit, tvMessageRate, tvNoteExit, vDotted);
    }
    // id is still set to the lookup that broke out. If vDotted is the only absent view, all eight
    // earlier lookups pass and the message names R.id.vDotted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
