/*
 * Checks that Glide, loading an image URL from a local ContentServer at original size, delivers a
 * bitmap to an ImageView under Robolectric. The load answers on the main looper, so the test idles
 * the looper and sleeps 25 ms by turns, up to 200 times, before asserting. The server is stopped
 * in finally, even on failure.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

/** Glide, with the project's ImageHeaderParserUtils, decodes a PNG served by the content server. */
@RunWith(RobolectricTestRunner.class)
public class GlideDecodeTest {
    @Test
    public void servedPngReachesImageView() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            ImageView view = new ImageView(ApplicationProvider.getApplicationContext());
            // SIZE_ORIGINAL asks for the image's own size, so the load does not wait for the
            // unmeasured view and the check sees 32 by 48.
            Glide.with(view).load(server.baseUrl() + "images/w1.png").override(Target.SIZE_ORIGINAL).into(view);
            for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertNotNull(view.getDrawable());
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(32, bitmap.getWidth());
            assertEquals(48, bitmap.getHeight());
        } finally {
            server.stop();
        }
    }
}
