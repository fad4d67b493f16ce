// Stand-in for the AdMob MobileAds initialisation (not served by any registry).
package f4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o_2 {

    /** Stand-in for OnInitializationCompleteListener. */
    public interface a_3 {
        void a(l4.b_2 status);
    }

    /** Answers on the main looper, as the real initialisation does. */
    public static void a(Context context, a_3 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new l4.b_2()));
    }
}
