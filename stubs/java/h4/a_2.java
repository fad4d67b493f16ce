// Stand-in for the AdMob AppOpenAd (not served by any registry): a load always answers with an
// ad on the main looper; showing reports shown at once and dismissed on the next main-looper turn.
package h4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f4.f_2;
import f4.l_2;
import f4.m_2;

public class a_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private l_2 callback;

    /** Stand-in for AppOpenAdLoadCallback. */
    public abstract static class a_3 {
        public abstract void b(a_2 ad);

        public abstract void a(m_2 loadAdError);
    }

    public static void b(Context context, String adUnitId, f_2 request, int orientation, a_3 loadCallback) {
        MAIN.post(() -> loadCallback.b(new a_2()));
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        callback.e();
        MAIN.post(callback::b);
    }
}
