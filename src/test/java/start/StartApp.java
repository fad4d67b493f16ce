/*
 * Runs the startup path under Robolectric with native graphics. A local ContentServer is set as
 * remote_config.base_url, the androidx.startup provider is created, and the splash is left to
 * start its next activity. That activity is built as MainActivity from the same intent. The run
 * then polls the home pager's current page for a RecyclerView with items, prints the screen, tab
 * and items, and draws the decor view to a file. Nothing is asserted; if no activity was started,
 * next is null and the run throws.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.FirstScreenActivity;
import com.allarel.fantasy.wallpaper.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import enums.PageType;
import item.ItemInfo;
import store.StoreItem;
import stubs.ContentServer;
import wallpaper.adapter.BaseItemAdapter;

/**
 * Starts the app, not a test (surefire's default names skip it): mvn -B -o test -Dtest=StartApp
 * Serves stubs/data, opens the splash, lets it hand over to MainActivity and prints the home
 * screen; saves target/start-home.png when native graphics can draw it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        // Set before anything starts, so the splash and main screens fetch from this server.
        System.setProperty("remote_config.base_url", server.baseUrl());
        try {
            // Creates the androidx.startup provider so its initializers run before the splash is
            // built.
            Robolectric.setupContentProvider(InitializationProvider.class);
            FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
            System.out.println("splash: content from " + server.baseUrl());
            // Advances the main looper six seconds so the splash can run what it posted and start
            // the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Robolectric records started activities but does not launch them, so the intent is
            // read here and MainActivity is built from it with its extras.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash -> " + next.getComponent().getShortClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

            // The home screen is the primary navigation fragment of the nav host.
            Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            ViewPager2 pager = main.findViewById(R.id.vpFragment);
            RecyclerView list = null;
            // Polls up to 100 rounds of 100 ms looper time and 50 ms sleep; list may still be null
            // or empty when the loop gives up.
            for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                // Finds the current page by the "f" + id tag that ViewPager2's fragment adapter
                // gives its pages; this assumes item ids equal positions.
                Fragment page = home.getChildFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
                list = page == null || page.getView() == null ? null : findList(page.getView());
            }
            System.out.println("screen: " + home.getClass().getSimpleName() + ", title \""
                    + ((TextView) main.findViewById(R.id.tvAppTitle)).getText() + "\"");
            System.out.println("tab: " + PageType.fromPosition(pager.getCurrentItem()));
            // Items are printed only when the adapter is a BaseItemAdapter.
            if (list != null && list.getAdapter() instanceof BaseItemAdapter) {
                for (Object item : ((BaseItemAdapter<?, ?>) list.getAdapter()).getItems()) {
                    System.out.println("  " + describe(item));
                }
            }
            for (int i = 0; i < 30; i++) {
                // Lets Glide bring the thumbnails before the picture is taken.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            saveScreen(main.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search that returns the view itself or the first RecyclerView among its
     * descendants, or null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Images print their id and path, tags their title and count; anything else goes through
     * String.valueOf, so null prints "null".
     */
    private static String describe(Object item) {
        if (item instanceof ItemInfo) return "image " + ((ItemInfo) item).id + " " + ((ItemInfo) item).path;
        if (item instanceof StoreItem) return ((StoreItem) item).title + " (" + ((StoreItem) item).count + ")";
        return String.valueOf(item);
    }

    private static void saveScreen(View root) {
        try {
            // createBitmap throws on a zero width or height; that lands in the catch below, and no
            // file is written.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory; if target is missing,
            // FileOutputStream throws and the catch swallows it.
            File file = new File("target/start-home.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved: " + file.getAbsolutePath());
        } catch (Throwable e) {
            // Native graphics cannot draw here: no picture.
        }
    }
}
