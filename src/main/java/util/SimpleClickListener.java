package util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second tap arriving within 500 ms of the last one handled.
 */
public abstract class SimpleClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    /**
     * Per listener instance, so each view has its own window.
     */
    private long lastClick;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // An ignored tap does not move lastClick, so the window counts from the last handled tap.
        if (now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }
}
