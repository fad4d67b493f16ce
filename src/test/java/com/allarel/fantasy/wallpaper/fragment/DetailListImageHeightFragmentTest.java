/*
 * Opens the detail pager as a user would and checks its header, tag chips, bookmark toggle and
 * four bottom actions. Before each test a new ContentServer is started, the remote config property
 * is pointed at it, MainActivity is started through Screens, and the first thumbnail found
 * anywhere in the window is tapped. The setup then waits until the current fragment is a
 * DetailListImageHeightFragment. link is the full URL of image w1, which the share and zoom tests
 * expect to see. After each test the server is stopped and the property is cleared.
 */
package com.allarel.fantasy.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.TagItem;
import stubs.ContentServer;
import testing.Await;
import testing.Screens;
import viewmodel.HistoryViewModel;
import viewmodels.BookmarkViewModel;
import wallpaper.adapter.TagAdapter;

/** The detail pager, opened by tapping the first image of the New tab (served by the stub server). */
@RunWith(RobolectricTestRunner.class)
public class DetailListImageHeightFragmentTest {

    private ContentServer server;
    private MainActivity main;
    /**
     * Full URL of image w1, built from the server address.
     */
    private String link;

    @Before
    public void openDetailFromNewTab() throws Exception {
        server = ContentServer.start();
        System.setProperty("remote_config.base_url", server.baseUrl());
        link = server.baseUrl() + "images/w1.png";
        main = Screens.startMain();
        View[] thumb = new View[1];
        // A one-element array lets the lambda keep the view it found; the search repeats until the
        // New tab has bound a thumbnail.
        Await.until(() -> (thumb[0] = find(main.getWindow().getDecorView(), R.id.ivThumbImgAdapterItem)) != null);
        Screens.click(thumb[0]);
        Await.until(() -> Screens.current(main) instanceof DetailListImageHeightFragment);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("remote_config.base_url");
    }

    @Test
    public void pagerCountsPagesAndTheFirstImageGoesToHistory() {
        // The header reads position/total, counting from 1: the first of six images gives "1/6".
        assertEquals("1/6", detail().binding.tvHeaderTitle.getText().toString());
        detail().binding.vp2Fragment.setCurrentItem(1);
        Screens.idle();
        assertEquals("2/6", detail().binding.tvHeaderTitle.getText().toString());
        HistoryViewModel history = new ViewModelProvider(main).get(HistoryViewModel.class);
        // Opening the detail view must have written the first image, w1, to history.
        assertEquals("w1", Await.value(history.getHistoryLiveData(), list -> !list.isEmpty()).get(0).id);
    }

    @Test
    public void tagChipsShowTheImageTags() {
        ViewGroup chips = detail().binding.rvChildOne3Fragment;
        // Waits for two chips, the number of tags that w1 carries.
        Await.until(() -> chips.getChildCount() == 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) titles.add(((TextView) chips.getChildAt(i)).getText().toString());
        assertTrue(titles.toString(), titles.contains("Forest") && titles.contains("Fantasy Castle"));
    }

    /**
     * Guards against tag results for an image that was swiped away reaching the chip list later.
     */
    @Test
    public void tagsOfASwipedAwayImageDoNotComeBack() throws Exception {
        RecyclerView chips = detail().binding.rvChildOne3Fragment;
        TagAdapter tags = (TagAdapter) chips.getAdapter();
        Await.until(() -> titles(tags).equals(List.of("Forest", "Fantasy Castle")));
        detail().binding.vp2Fragment.setCurrentItem(1);
        // After the swipe the chips show the tags of the second image.
        Await.until(() -> titles(tags).equals(List.of("Forest", "Fire")));
        List<List<String>> shown = new ArrayList<>();
        tags.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(titles(tags));
            }
        });
        // A tag stored again makes the tag queries run again.
        TagItem fire = new TagItem();
        fire.id = "fire";
        fire.title = "Fire";
        // Stored on a separate thread and joined, because Room rejects writes on the main thread.
        Thread store = new Thread(() -> MyRoomDatabase.getInstance(main).childOneDao().insertTags(List.of(fire)));
        store.start();
        store.join();
        Await.until(() -> !shown.isEmpty());
        // Twenty rounds of idling with short sleeps give late query results time to land before
        // the check.
        for (int i = 0; i < 20; i++) {
            Screens.idle();
            Thread.sleep(10);
        }
        // Every change seen after the swipe must show the second image's tags; any list from the
        // first image fails here.
        for (List<String> titles : shown) assertEquals(List.of("Forest", "Fire"), titles);
    }

    private static List<String> titles(TagAdapter tags) {
        List<String> titles = new ArrayList<>();
        for (TagItem tag : tags.getItems()) titles.add(tag.title);
        return titles;
    }

    @Test
    public void favouriteToggleAddsToBookmarkAndRemovesAgain() {
        BookmarkViewModel bookmarks = new ViewModelProvider(main).get(BookmarkViewModel.class);
        Screens.click(detail().binding.ivIcBookmark);
        // The first click bookmarks the current image, w1; the second click removes it again.
        assertEquals("w1", Await.value(bookmarks.getBookmarks(), list -> list.size() == 1).get(0).id);
        Screens.click(detail().binding.ivIcBookmark);
        Await.value(bookmarks.getBookmarks(), List::isEmpty);
    }

    @Test
    public void downloadWritesTheImageFileAndSaysWhere() {
        action(0);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The download goes to the app's external Pictures directory, which must hold exactly one
        // non-empty file.
        File[] files = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getAbsolutePath()));
    }

    @Test
    public void shareStartsAChooserWithTheLink() {
        action(1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a share intent whose text is the image's full URL.
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void setWallpaperHandsABitmapToWallpaperManager() {
        action(2);
        // Passes once a bitmap has been set for the system wallpaper.
        Await.until(() -> shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void zoomOpensWithTheImageLink() {
        action(3);
        Await.until(() -> Screens.current(main) instanceof ZoomImageFragment);
        ZoomImageFragment zoom = (ZoomImageFragment) Screens.current(main);
        // The zoom screen gets the link as the "linkImg" argument and must load it into its image
        // view.
        assertEquals(link, zoom.requireArguments().getString("linkImg"));
        ImageView image = zoom.requireView().findViewById(R.id.ivZoomImage);
        Await.until(() -> image.getDrawable() != null);
    }

    private DetailListImageHeightFragment detail() {
        // Reads the current fragment again on every call rather than caching it.
        return (DetailListImageHeightFragment) Screens.current(main);
    }

    /**
     * Waits for the four bottom actions, then clicks one by index: download, share, wallpaper and
     * zoom, in the order the tests use them.
     */
    private void action(int index) {
        Await.until(() -> detail().binding.rvBottomDetail.getChildCount() == 4);
        Screens.click(detail().binding.rvBottomDetail.getChildAt(index));
    }

    /**
     * Depth-first search that returns the first view in pre-order with the given id, or null if
     * there is none.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }
}
