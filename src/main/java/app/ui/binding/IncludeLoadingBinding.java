package app.ui.binding;

import android.view.View;

/**
 * Holds the root of the included loading layout; the activity shows or hides it as a whole.
 */
public final class IncludeLoadingBinding {
  private final View rootView;

  private IncludeLoadingBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static IncludeLoadingBinding bind(View rootView) {
    return new IncludeLoadingBinding(rootView);
  }
}
