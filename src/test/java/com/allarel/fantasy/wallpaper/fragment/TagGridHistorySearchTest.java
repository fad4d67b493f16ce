/*
 * End-to-end Robolectric tests that drive MainActivity's navigation graph against a local
 * ContentServer. Each test navigates to a tag, album, history or search destination with a Bundle
 * of arguments, then polls the shown list until its item ids match. start points
 * remote_config.base_url at the server before MainActivity starts, and stop clears it. ids reads
 * the adapter of a RecyclerView or ViewPager2 on the current screen. waitIds and waitFor advance
 * both the main looper and real time, because loads finish on other threads.
 */
package com.allarel.fantasy.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import item.ItemInfo;
import store.StoreItem;
import stubs.ContentServer;
import testing.Screens;
import wallpaper.adapter.BaseItemAdapter;

/** Tag grids, tag-from-image grids, history and search, driven through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TagGridHistorySearchTest {

    /**
     * A fresh server for each test: it is started in start and stopped in stop.
     */
    private ContentServer server;
    private MainActivity main;
    /**
     * Controller of the nav_main_fragment host; the tests navigate with it directly instead of
     * through taps.
     */
    private NavController nav;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        // Set before startMain so the app's first reads of base_url already see this server; the
        // FirebaseRemoteConfig in use lets a remote_config.<key> system property override the file
        // value.
        System.setProperty("remote_config.base_url", server.baseUrl());
        main = Screens.startMain();
        nav = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment)).getNavController();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so a changed base_url, such as the missing/ prefix in the error tests, does not
        // carry into the next test.
        System.clearProperty("remote_config.base_url");
    }

    @Test
    public void tagAndAlbumShowFirstPageAndDialogLoadsPageOne() {
        openForest();
        // Selects the second entry of the page dialog; the grid then changes from w1,w2,w3 to
        // w4,w5.
        choosePage(1);
        waitIds(R.id.rvFragment, "w4,w5");

        // Goes back to home so the album action is taken from the destination it starts at.
        nav.popBackStack();
        Bundle args = new Bundle();
        args.putString("idAlbum", "castle");
        args.putString("titleAlbum", "Fantasy Castle");
        // Two page files: the first page shows w1,w4, and choosing page 1 shows w5.
        args.putStringArrayList("list_page", new ArrayList<>(Arrays.asList("pages/castle_0_2.json", "pages/castle_1_1.json")));
        nav.navigate(R.id.action_homeFragment_to_detailTagSpecialFragment3, args);
        waitIds(R.id.rvFragment, "w1,w4");
        choosePage(1);
        waitIds(R.id.rvFragment, "w5");
    }

    @Test
    public void tappedImageOpensDetailPagerAtIt() {
        openForest();
        // Taps w2, the item at index 1 of w1,w2,w3; the pager then holds w2,w3, the tapped item
        // onward, so its current item is 0.
        tap(R.id.rvFragment, 1);
        waitIds(R.id.vp2Fragment, "w2,w3");
        assertEquals(0, ((ViewPager2) current().requireView().findViewById(R.id.vp2Fragment)).getCurrentItem());
    }

    @Test
    public void tagChipGridsHandPickedImageBackToDetail() {
        openForest();
        tap(R.id.rvFragment, 0);
        waitIds(R.id.vp2Fragment, "w1,w2,w3");

        // The chip Bundle stands in for tapping a tag chip on the detail pager. Here a grid tap
        // opens a pager of only the tapped image: castle's grid w1,w4 at index 1 gives w4.
        nav.navigate(R.id.action_detailListImageHeightFragment_to_detail_TagSpecialFrom_Click_ImageFragment, chip("castle", "Fantasy Castle"));
        waitIds(R.id.rvFragment, "w1,w4");
        tap(R.id.rvFragment, 1);
        waitIds(R.id.vp2Fragment, "w4");

        nav.navigate(R.id.action_detailListImageHeightFragment_to_detail_TagNormalFrom_Click_ImageFragment, chip("fire", "Fire"));
        waitIds(R.id.rvFragment, "w2,w6");
        tap(R.id.rvFragment, 1);
        waitIds(R.id.vp2Fragment, "w6");
    }

    @Test
    public void historyListsOpenedImageAndDeleteAllEmptiesIt() {
        openForest();
        // Opening w3 records it in history; startsWith requires w3 first but accepts further
        // entries.
        tap(R.id.rvFragment, 2);
        waitIds(R.id.vp2Fragment, "w3");
        nav.navigate(R.id.action_detailListImageHeightFragment_to_historyFragment);
        assertTrue(waitFor(() -> current() instanceof HistoryFragment && ids(R.id.rvFragment).startsWith("w3")));

        // Delete-all asks for confirmation; the positive button clears the list, and the empty
        // list then shows tvMessage.
        Screens.click(current().requireView().findViewById(R.id.ivDeleteAll));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitIds(R.id.rvFragment, "");
        assertEquals(View.VISIBLE, current().requireView().findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void searchByPrefixListsBothKindsAndTapOpensGrid() {
        // Search opens with empty text, a visible hint and no results.
        nav.navigate(R.id.action_homeFragment_to_searchFragment);
        assertTrue(waitFor(() -> current() instanceof SearchFragment && current().getView() != null));
        View hint = current().requireView().findViewById(R.id.tvHint);
        EditText text = current().requireView().findViewById(R.id.etSearch);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("", ids(R.id.rvSearch));

        text.setText("f");
        waitIds(R.id.rvSearch, "forest,fire,castle");
        assertEquals(View.GONE, hint.getVisibility());
        text.setText("dr");
        waitIds(R.id.rvSearch, "dragons");
        // A blank query clears the results and brings the hint back, the same as an empty field.
        text.setText(" ");
        waitIds(R.id.rvSearch, "");
        assertEquals(View.VISIBLE, hint.getVisibility());

        text.setText("fant");
        waitIds(R.id.rvSearch, "castle");
        // Tapping the castle result opens DetailTagSpecialFragment with w1,w4, the same first page
        // the album route shows.
        tap(R.id.rvSearch, 0);
        assertTrue(waitFor(() -> current() instanceof DetailTagSpecialFragment));
        waitIds(R.id.rvFragment, "w1,w4");
    }

    @Test
    public void tagListErrorIsShownAndLoadingStops() {
        // With missing/ in the base path, the server answers the lists with HTTP 404. Both chip
        // destinations must show a toast with that code and hide includeLoading.
        System.setProperty("remote_config.base_url", server.baseUrl() + "missing/");
        for (int destination : new int[]{R.id.detail_TagNormalFrom_Click_ImageFragment, R.id.detail_TagSpecialFrom_Click_ImageFragment}) {
            // Cleared so the wait sees only this destination's toast.
            ShadowToast.reset();
            nav.navigate(destination, chip("fire", "Fire"));
            assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("HTTP 404"));
            assertEquals(View.GONE, main.findViewById(R.id.includeLoading).getVisibility());
            nav.popBackStack();
        }
    }

    @Test
    public void tagWithoutPagesShowsEmptyMessage() throws Exception {
        // The stored tag lists hold a tag with no pages, and the server's lists do not answer.
        System.setProperty("remote_config.base_url", server.baseUrl() + "missing/");
        // A tag whose pages list is empty.
        StoreItem bare = new StoreItem();
        bare.id = "bare";
        bare.title = "Bare";
        bare.thumbPath = "thumbs/w1.png";
        bare.pages = new ArrayList<>();
        MyRoomDatabase db = MyRoomDatabase.getInstance(main);
        // The writes run on a separate thread, and join waits for them, so the rows exist before
        // any destination reads them.
        Thread store = new Thread(() -> {
            db.tagNormalDao().replaceAll(List.of(bare));
            db.tagSpecialDao().replaceAll(List.of(bare));
        });
        store.start();
        store.join();
        Bundle tag = new Bundle();
        tag.putString("idTAG_NORMAL", "bare");
        tag.putStringArrayList("list_page", new ArrayList<>());
        Bundle album = new Bundle();
        album.putString("idAlbum", "bare");
        album.putStringArrayList("list_page", new ArrayList<>());
        int[] destinations = {R.id.detail_TagNormalFrom_Click_ImageFragment, R.id.detail_TagSpecialFrom_Click_ImageFragment,
                R.id.detailAlbumFragment, R.id.detailTagSpecialFragment3};
        // Bundles pair index by index with destinations: chip arguments for the two from-image
        // screens, and a tag or album Bundle with an empty list_page for the other two.
        Bundle[] args = {chip("bare", "Bare"), chip("bare", "Bare"), tag, album};
        for (int i = 0; i < destinations.length; i++) {
            ShadowToast.reset();
            nav.navigate(destinations[i], args[i]);
            // Each destination must show the str_data_empty toast.
            assertTrue(waitFor(() -> ShadowToast.showedToast(main.getString(R.string.str_data_empty))));
            nav.popBackStack();
        }
    }

    /**
     * Opens the forest tag from home with two page files, and returns only once the first page
     * w1,w2,w3 is shown.
     */
    private void openForest() {
        Bundle args = new Bundle();
        args.putString("idTAG_NORMAL", "forest");
        args.putString("titleTAG_NORMAL", "Forest");
        args.putStringArrayList("list_page", new ArrayList<>(Arrays.asList("pages/forest_0_3.json", "pages/forest_1_2.json")));
        nav.navigate(R.id.action_homeFragment_to_detailAlbumFragment, args);
        waitIds(R.id.rvFragment, "w1,w2,w3");
    }

    /**
     * Arguments read by the two from-image destinations: idChild and title.
     */
    private static Bundle chip(String id, String title) {
        Bundle args = new Bundle();
        args.putString("idChild", id);
        args.putString("title", title);
        return args;
    }

    /**
     * ivUnfold opens the page dialog; the item click uses the page index as both position and id,
     * and the positive button confirms.
     */
    private void choosePage(int page) {
        Screens.click(current().requireView().findViewById(R.id.ivUnfold));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, page, page);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void tap(int listId, int position) {
        RecyclerView list = current().requireView().findViewById(listId);
        // Waits for the row to be laid out, then clicks its thumbnail view rather than the row
        // itself.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        Screens.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivThumbImgAdapterItem));
    }

    private Fragment current() {
        return Screens.current(main);
    }

    /** Ids of the items the list with this view id shows in the current screen, comma-joined. */
    private String ids(int listId) {
        Fragment f = current();
        // Returns null instead of throwing while the screen or its view is not ready, so waitFor
        // keeps polling.
        View list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
        if (list == null) return null;
        // Either kind of list must hold a BaseItemAdapter whose items are ItemInfo images or
        // StoreItem tags; any other item type throws ClassCastException.
        Object adapter = list instanceof ViewPager2 ? ((ViewPager2) list).getAdapter() : ((RecyclerView) list).getAdapter();
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseItemAdapter<?, ?>) adapter).getItems()) {
            ids.add(item instanceof ItemInfo ? ((ItemInfo) item).id : ((StoreItem) item).id);
        }
        // An empty list gives "", the value the history and search checks expect.
        return String.join(",", ids);
    }

    private void waitIds(int listId, String expected) {
        // The result of waitFor is ignored; the assertEquals below reports the last ids seen if
        // time runs out.
        waitFor(() -> expected.equals(ids(listId)));
        assertEquals(expected, ids(listId));
    }

    /**
     * Polls up to 300 rounds, each moving the main looper 20 ms and sleeping 20 ms, so about 6 s
     * of both. It returns the final check and does not throw.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }
}
