package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts MainActivity and drives it the way a user would, letting the main looper run. */
public final class Screens {
    private Screens() {
    }

    public static MainActivity startMain() {
        // Idles after setup so that work posted during start runs before the caller looks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Lets half a second pass, so a click guard takes the next tap, and runs what is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * The idle before the click lets a previous tap's click guard expire. The idle after runs the
     * navigation the click causes.
     */
    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** The screen the navigation host shows now. */
    public static Fragment current(MainActivity main) {
        // The nav host's primary navigation fragment is the destination shown now.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
