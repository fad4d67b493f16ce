package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every binding inflates its layout with the app's theme; bind throws on a missing id and a view
 * of the wrong type fails its cast.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
  @Test
  public void everyBindingInflatesItsLayout() {
    // An activity's inflater, so the nav host container can add its fragment; the graph's start
    // screen is not under test, so every fragment but the nav host is a blank one.
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
    // Set before any inflation, so fragments named in layouts go through this factory.
    activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
      @Override
      public Fragment instantiate(ClassLoader loader, String name) {
        return name.endsWith("NavHostFragment") ? super.instantiate(loader, name) : new Fragment();
      }
    });
    LayoutInflater in = activity.getLayoutInflater();

    // A null parent with attach false still inflates the full layout and checks its ids.
    assertNotNull(FragmentHomeBinding.inflate(in, null, false).vpFragment);
    assertNotNull(FragmentMenuBinding.inflate(in, null, false).tvVersion);
    assertNotNull(FragmentHistoryBinding.inflate(in, null, false).rvFragment);
    assertNotNull(FragmentChildAlbumBinding.inflate(in, null, false).ivUnfold);
    assertNotNull(FragmentPageOriginalBinding.inflate(in, null, false).tvMessage);
    assertNotNull(FragmentListImageV3Binding.inflate(in, null, false).vp2Fragment);
    assertNotNull(FragmentDialogExitBinding.inflate(in, null, false).btnYes);
    // The one-argument inflate, with no parent.
    ActivityMainBinding main = ActivityMainBinding.inflate(in);
    assertNotNull(main.navMainFragment);
    // includeLoading is the binding of an included layout, so its ids are checked as well.
    assertNotNull(main.includeLoading.pbLoading);
  }
}
