package com.allarel.fantasy.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import item.ItemInfo;
import stubs.ContentServer;
import viewmodel.HistoryViewModel;
import viewmodels.BookmarkViewModel;

/** Detail pager opened by tapping the first image of the New tab, served by the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DetailListImageHeightFragmentTest {

    private ContentServer server;
    private MainActivity activity;
    private NavHostFragment host;
    private String link;

    @Before
    public void openDetail() throws Exception {
        server = ContentServer.start();
        System.setProperty("remote_config.base_url", server.baseUrl());
        link = server.baseUrl() + "images/w1.png";
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        View[] thumb = new View[1];
        waitFor(() -> (thumb[0] = find(activity.getWindow().getDecorView(), R.id.ivThumbImgAdapterItem)) != null);
        thumb[0].performClick();
        waitFor(() -> detail() != null && detail().binding != null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("remote_config.base_url");
    }

    @Test
    public void pagerCountsPagesAndFirstImageGoesToHistory() {
        assertEquals("1/6", detail().binding.tvHeaderTitle.getText().toString());
        detail().binding.vp2Fragment.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/6", detail().binding.tvHeaderTitle.getText().toString());

        List<ItemInfo> history = observe(new ViewModelProvider(activity).get(HistoryViewModel.class).getHistoryLiveData());
        waitFor(() -> !history.isEmpty());
        assertEquals("w1", history.get(0).id);
    }

    @Test
    public void tagChipsShowTagTitles() {
        ViewGroup chips = detail().binding.rvChildOne3Fragment;
        waitFor(() -> chips.getChildCount() == 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) titles.add(((TextView) chips.getChildAt(i)).getText().toString());
        assertTrue(titles.toString(), titles.contains("Forest") && titles.contains("Fantasy Castle"));
    }

    @Test
    public void favouriteToggleAddsAndRemovesBookmark() {
        List<ItemInfo> bookmarks = observe(new ViewModelProvider(activity).get(BookmarkViewModel.class).getBookmarks());
        detail().binding.ivIcBookmark.performClick();
        waitFor(() -> bookmarks.size() == 1);
        assertEquals("w1", bookmarks.get(0).id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail().binding.ivIcBookmark.performClick();
        waitFor(bookmarks::isEmpty);
        assertTrue(bookmarks.isEmpty());
    }

    @Test
    public void downloadWritesImageFile() {
        action(0);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getAbsolutePath()));
    }

    @Test
    public void shareStartsChooserWithLink() {
        action(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void setWallpaperHandsBitmapToWallpaperManager() {
        action(2);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void zoomOpensWithImageLink() {
        action(3);
        waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ZoomImageFragment);
        ZoomImageFragment zoom = (ZoomImageFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(link, zoom.requireArguments().getString("linkImg"));
        ImageView image = zoom.requireView().findViewById(R.id.ivZoomImage);
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    private DetailListImageHeightFragment detail() {
        Object f = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return f instanceof DetailListImageHeightFragment ? (DetailListImageHeightFragment) f : null;
    }

    private void action(int index) {
        detail().binding.rvBottomDetail.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> List<T> observe(androidx.lifecycle.LiveData<List<T>> data) {
        List<T> out = new ArrayList<>();
        data.observeForever(list -> { out.clear(); if (list != null) out.addAll(list); });
        return out;
    }

    private static View find(View view, int id) {
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
