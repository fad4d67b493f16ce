/*
 * Checks that the view models give back what goes into the Room database, using page and tag data
 * fetched over HTTP from one ContentServer shared by the whole class. clearDatabase wipes the
 * MyRoomDatabase instance before each test, so no test sees rows left by another. Writes go
 * through onDisk, which runs them on a background thread and blocks until they finish, because
 * Room refuses database work on the main thread by default. Reads go through Await.value with a
 * predicate naming the value expected, so each check waits for the LiveData to reach that state
 * rather than taking its first value.
 */
package com.allarel.fantasy.wallpaper.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import dao.ChildDataImageDao;
import enums.DataKeyType;
import enums.OrderType;
import helper.HistoryManager;
import item.ItemInfo;
import loader.ImageLoader;
import loader.StoreLoader;
import model.PageItem;
import model.TagItem;
import repository.DataRepository;
import response.PageData;
import store.StoreItem;
import stubs.ContentServer;
import testing.Await;
import util.HashUtil;
import viewmodel.DetailViewModel;
import viewmodel.DetailViewModel2;
import viewmodel.HistoryViewModel;
import viewmodel.TagNormalViewModel;
import viewmodels.BookmarkViewModel;
import viewmodels.PageNewViewModel;

/** The view models over the real database, fed from the stub content server. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    private static ContentServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private MyRoomDatabase db;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearDatabase() throws Exception {
        db = MyRoomDatabase.getInstance(app);
        // clearAllTables is run through onDisk because Room rejects it on the main thread.
        onDisk(db::clearAllTables);
    }

    /**
     * Blocks on get(), so the caller resumes only after the work is done, and an exception thrown
     * inside it comes back as an ExecutionException that fails the test.
     */
    private static void onDisk(Runnable work) throws Exception {
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    private PageData newPage() {
        // Fetches new.json from the server through DataRepository and waits for the callback to
        // deliver the parsed page.
        return Await.load(cb -> DataRepository.getInstance().fetchPage(app, server.baseUrl() + "new.json", cb));
    }

    @Test
    public void storedPageComesBackWithItsTagsAsRelatedTags() {
        PageData page = newPage();
        page.orderKey = OrderType.KEY_NEWEST.getKey();
        PageNewViewModel viewModel = new PageNewViewModel(app);
        viewModel.setPageData(page);

        // Equal hashes mean every field that HashUtil covers survived the write and the read back.
        PageData stored = Await.value(viewModel.getPageData(), p -> p != null);
        assertEquals(HashUtil.getInstance().hash(page), HashUtil.getInstance().hash(stored));
        // Each tag is reduced to title/type/count, so one containsAll checks all three fields of
        // both tags at once.
        List<TagItem> tags = Await.value(new DetailViewModel2(app).getRelatedTags(Arrays.asList("fire", "castle")), t -> t.size() == 2);
        List<String> titles = new ArrayList<>();
        for (TagItem tag : tags) {
            titles.add(tag.title + "/" + tag.type + "/" + tag.count);
        }
        assertTrue(titles.containsAll(Arrays.asList("Fire/0/2", "Fantasy Castle/1/3")));
    }

    @Test
    public void favouriteShowsInBookmarksUntilRemoved() throws Exception {
        ChildDataImageDao dao = db.childDataImageDao();
        // The first item of new.json, converted into a row under the bookmark key.
        ItemInfo item = HistoryManager.getInstance().toHistoryItem(newPage().items.get(0), DataKeyType.KEY_BOOKMARK);
        onDisk(() -> dao.insert(item));
        BookmarkViewModel bookmarks = new BookmarkViewModel(app);
        ItemInfo stored = Await.value(bookmarks.getBookmarks(), l -> l.size() == 1).get(0);
        // Expected id, url, path and extra tag ids of that first item, compared as one list so a
        // mismatch shows every field.
        assertEquals(Arrays.asList("w1", "images/w1.png", "thumbs/w1.png", Arrays.asList("castle")),
                Arrays.asList(stored.id, stored.url, stored.path, stored.extraTagIds));
        DetailViewModel2 detail = new DetailViewModel2(app);
        detail.checkFavorite("w1");
        Await.value(detail.getFavorite(), f -> f != null);

        // Deleting by id and key must update both the bookmark list and the favourite state, which
        // shows that both observe the table.
        onDisk(() -> dao.delete("w1", DataKeyType.KEY_BOOKMARK.getValue()));
        Await.value(bookmarks.getBookmarks(), List::isEmpty);
        Await.value(detail.getFavorite(), f -> f == null);
    }

    @Test
    public void historyListsSeenImagesLatestFirstAndClearEmptiesIt() throws Exception {
        List<ItemInfo> items = newPage().items;
        // Item 0 is seen twice, with item 1 between the two visits.
        for (int i : new int[]{0, 1, 0}) {
            ItemInfo seen = HistoryManager.getInstance().toHistoryItem(items.get(i), DataKeyType.KEY_HISTORY);
            onDisk(() -> db.childDataImageDao().insert(seen));
        }
        // A bookmark of item 2, which the history must leave out.
        onDisk(() -> db.childDataImageDao().insert(HistoryManager.getInstance().toHistoryItem(items.get(2), DataKeyType.KEY_BOOKMARK)));
        HistoryViewModel viewModel = new HistoryViewModel(app);
        List<ItemInfo> history = Await.value(viewModel.getHistoryLiveData(), l -> l.size() == 2);
        // Two entries, not three: the second visit to w1 moves it to the front instead of adding a
        // copy, and the bookmark of w3 is not listed.
        assertEquals(Arrays.asList("w1", "w2"), Arrays.asList(history.get(0).id, history.get(1).id));

        viewModel.clearHistory();
        Await.value(viewModel.getHistoryLiveData(), List::isEmpty);
        // Clearing history removes only history rows; the bookmark inserted above survives.
        assertEquals(1, Await.value(new BookmarkViewModel(app).getBookmarks(), l -> l.size() == 1).size());
    }

    @Test
    public void storedTagListAnswersAnItemWithItsPages() {
        TagNormalViewModel viewModel = new TagNormalViewModel(app);
        viewModel.setStoreItems(Await.load(cb -> StoreLoader.getInstance().load(app, server.baseUrl(), cb)));
        StoreItem forest = Await.value(viewModel.getStoreItem("forest"), s -> s != null);
        // The forest item keeps both of its page paths, in order, after the round trip through the
        // database.
        assertEquals(Arrays.asList("pages/forest_0_3.json", "pages/forest_1_2.json"), forest.pages);
        assertEquals(2, Await.value(viewModel.getStoreItems(), l -> l.size() == 2).size());
    }

    @Test
    public void storedTagPageComesBackForTheCurrentPage() {
        DetailViewModel viewModel = new DetailViewModel(app);
        PageItem page = new PageItem();
        page.index = "1";
        page.url = "pages/castle_1_1.json";
        page.albumId = "castle";
        viewModel.setCurrentPage(page);
        PageData data = Await.load(cb -> ImageLoader.getInstance().load(app, server.baseUrl(), page.url, cb));
        // Stored under album "castle" and page number 1, matching the current page set above, so
        // getPageData can find it.
        viewModel.setPageData("castle", 1, data);

        PageData stored = Await.value(viewModel.getPageData(), p -> p != null);
        assertEquals("w5", stored.items.get(0).id);
        assertEquals(HashUtil.getInstance().hash(data), HashUtil.getInstance().hash(stored));
    }
}
