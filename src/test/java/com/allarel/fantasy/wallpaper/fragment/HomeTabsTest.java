/*
 * Runs the four home tabs of the real app, each test against its own ContentServer and an emptied
 * database. openTab sets the remote config property before starting MainActivity, moves the home
 * pager to the given tab without animation, and waits until that tab's fragment exists and has a
 * view. The tests then wait for list rows, tap thumbnails and check the NavController's
 * destination and arguments, the image tail kept in AppSettings, toasts, and background colours
 * taken from ColorCache. After each test the server is stopped and the property is cleared.
 */
package com.allarel.fantasy.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import item.ItemInfo;
import store.StoreItem;
import stubs.ContentServer;
import testing.Await;
import testing.Screens;
import util.AppSettings;
import util.ColorCache;
import wallpaper.adapter.StoreItemAdapter;
import wallpaper.adapter.ThumbnailImageAdapter;

/** The four home tabs of the real app against the stub content server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private ContentServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
        // The database outlives a test in this JVM: start each one empty.
        Thread clear = new Thread(() -> MyRoomDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables());
        clear.start();
        // Joined so the tables are empty before the test starts.
        clear.join();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that a later test or class does not inherit a stopped server's address.
        System.clearProperty("remote_config.base_url");
    }

    @Test
    public void newShowsNewestImagesAndTapOpensDetailWithTail() {
        PageNewFragment tab = (PageNewFragment) openTab(server.baseUrl(), 0);
        RecyclerView list = tab.binding.rvFragment;
        // Waits both for all six items and for row 2 to be laid out, since tap needs its view
        // holder.
        Await.until(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(Arrays.asList("w1", "w2", "w3", "w4", "w5", "w6"), ids(((ThumbnailImageAdapter) list.getAdapter()).getItems()));
        tap(list, 2);
        Await.until(() -> nav().getCurrentDestination().getId() == R.id.detailListImageHeightFragment);
        // Tapping index 2 of six keeps the tail from the tap onward: w3 to w6, four items.
        assertEquals(Arrays.asList("w3", "w4", "w5", "w6"), ids(AppSettings.getInstance().getImageList()));
    }

    @Test
    public void newShowsServerErrorWithoutCrash() {
        PageNewFragment tab = (PageNewFragment) openTab(server.baseUrl() + "missing/", 0);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // A missing path gives an HTTP 404, which must show as a toast while the list stays empty
        // and the activity keeps running.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("HTTP 404"));
        assertEquals(0, tab.binding.rvFragment.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newShowsTheChangedPageOnReturn() {
        PageNewFragment tab = (PageNewFragment) openTab(server.baseUrl(), 0);
        RecyclerView list = tab.binding.rvFragment;
        Await.until(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(0) != null);
        // From now on the server's newest page answers the forest page's three images.
        System.setProperty("remote_config.base_url", server.baseUrl() + "pages/forest_0_3.json?");
        tap(list, 0);
        Await.until(() -> nav().getCurrentDestination().getId() == R.id.detailListImageHeightFragment);
        nav().popBackStack();
        // binding is checked for null first, since it may be null while the tab's view is rebuilt
        // after returning.
        Await.until(() -> tab.binding != null && tab.binding.rvFragment.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("w1", "w2", "w3"), ids(((ThumbnailImageAdapter) tab.binding.rvFragment.getAdapter()).getItems()));
    }

    @Test
    public void trendListsNormalTagsAndTapOpensTag() {
        // Tab 1 shows normal tags; tapping Forest opens the album screen with the tag's id, title
        // and page list.
        checkTagTab(1, "Forest", "5 img", R.id.detailAlbumFragment, "idTAG_NORMAL", "titleTAG_NORMAL", "forest",
                "pages/forest_0_3.json", "pages/forest_1_2.json");
    }

    @Test
    public void storeListsAlbumsAndTapOpensAlbum() {
        // Tab 2 shows special tags; tapping Fantasy Castle opens the special-tag screen with its
        // own argument keys.
        checkTagTab(2, "Fantasy Castle", "3 img", R.id.detailTagSpecialFragment3, "idAlbum", "titleAlbum", "castle",
                "pages/castle_0_2.json", "pages/castle_1_1.json");
    }

    @Test
    public void storeRowRecoloursOnlyForItsCurrentItem() {
        PageStoreFragment<?> tab = (PageStoreFragment<?>) openTab(server.baseUrl(), 2);
        RecyclerView list = tab.binding.rvFragment;
        String castleColours = server.baseUrl() + "thumbs/w1.png?quality=90";
        // -1 is the value the wait treats as not cached yet; this waits for the album thumbnail's
        // colours.
        Await.until(() -> ColorCache.getInstance().getBackgroundColor(castleColours) != -1);
        StoreItem other = new StoreItem();
        other.thumbPath = "thumbs/w5.png";
        StoreItemAdapter rows = new StoreItemAdapter();
        // A separate adapter whose first item, another image, is bound before the album row.
        rows.setItems(Arrays.asList(other, ((StoreItemAdapter) list.getAdapter()).getItem(0)));
        // A row bound to the album while the colours of the image it showed before still load.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(list, 0);
        rows.onBindViewHolder(row, 0);
        // The same holder is bound again to the album while the first image's colours may still be
        // loading.
        rows.onBindViewHolder(row, 1);
        Await.until(() -> ColorCache.getInstance().getBackgroundColor(server.baseUrl() + "thumbs/w5.png?quality=90") != -1);
        // The row must keep the album's colour even after the other image's colours arrive later.
        assertEquals(ColorCache.getInstance().getBackgroundColor(castleColours),
                ((ColorDrawable) row.itemView.findViewById(R.id.vBgAdapterItem).getBackground()).getColor());
    }

    @Test
    public void bookmarkShowsEmptyMessageThenFavourites() {
        PageBookmarkFragment tab = (PageBookmarkFragment) openTab(server.baseUrl(), 3);
        TextView message = tab.binding.tvMessage;
        // With no bookmarks the tab shows its prompt text.
        Await.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.str_bookmark_the_images_vvv), message.getText().toString());
        ItemInfo item = new ItemInfo();
        item.id = "w4";
        item.url = "images/w4.png";
        item.path = "thumbs/w4.png";
        // Both tag lists share one empty list, giving the item no tags.
        item.tagIds = item.extraTagIds = new ArrayList<>();
        activity.addFavorite(item);
        Await.until(() -> tab.binding.rvFragment.getAdapter().getItemCount() == 1);
        // Once a favourite exists the list has one row and the prompt is hidden.
        assertEquals(View.INVISIBLE, message.getVisibility());
    }

    private void checkTagTab(int position, String title, String count, int destination, String idKey, String titleKey,
                             String id, String... pages) {
        PageStoreFragment<?> tab = (PageStoreFragment<?>) openTab(server.baseUrl(), position);
        RecyclerView list = tab.binding.rvFragment;
        // Waits until the second row is laid out, which implies the list is filled.
        Await.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(title, ((TextView) first.findViewById(R.id.tvTitleAdapterItem)).getText().toString());
        assertEquals(count, ((TextView) first.findViewById(R.id.tvTotalAdapterItem)).getText().toString());
        tap(list, 0);
        Await.until(() -> nav().getCurrentDestination().getId() == destination);
        Bundle args = nav().getCurrentBackStackEntry().getArguments();
        assertEquals(id, args.getString(idKey));
        assertEquals(title, args.getString(titleKey));
        // The page list travels under the "list_page" key, in the same order as the tag's pages.
        assertEquals(Arrays.asList(pages), args.getStringArrayList("list_page"));
    }

    private Fragment openTab(String baseUrl, int position) {
        // Set before the activity starts, so the app reads this address when it starts.
        System.setProperty("remote_config.base_url", baseUrl);
        activity = Screens.startMain();
        Fragment home = Screens.current(activity);
        ((ViewPager2) home.requireView().findViewById(R.id.vpFragment)).setCurrentItem(position, false);
        Fragment[] tab = new Fragment[1];
        // Looks for "f" plus the position, the tag FragmentStateAdapter gives a page when item ids
        // equal positions, and waits until that fragment has a view.
        Await.until(() -> (tab[0] = home.getChildFragmentManager().findFragmentByTag("f" + position)) != null && tab[0].getView() != null);
        return tab[0];
    }

    private void tap(RecyclerView list, int position) {
        // Clicks the thumbnail inside the row, not the row itself.
        Screens.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivThumbImgAdapterItem));
    }

    private NavController nav() {
        // Taken from the current fragment on each call, so it follows navigation.
        return NavHostFragment.findNavController(Screens.current(activity));
    }

    private static List<String> ids(List<ItemInfo> items) {
        List<String> ids = new ArrayList<>();
        for (ItemInfo item : items) ids.add(item.id);
        return ids;
    }
}
