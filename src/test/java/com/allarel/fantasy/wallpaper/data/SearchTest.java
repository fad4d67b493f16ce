/*
 * Tests tag search over the full-text tables. Before each test the database is cleared, both tag
 * lists are loaded from the server and indexed through a SearchViewModel under their TagType, and
 * awaitDiskWork waits for the disk executor. Each search uses a fresh view model and waits for a
 * non-null result, so an empty list counts as a real answer. Other tests check that indexing an
 * unchanged list writes nothing, and that the search DAO still works on a database file opened
 * through a migration.
 */
package com.allarel.fantasy.wallpaper.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import enums.TagType;
import loader.StoreLoader;
import repository.ListRepository;
import store.StoreItem;
import stubs.ContentServer;
import testing.Await;
import viewmodel.SearchViewModel;

/** Tag search over the FTS tables, indexed from the stub server's tag lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static ContentServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The normal list loaded before each test; tests reuse it and change it to drive re-indexing.
     */
    private List<StoreItem> normal;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void indexBothKinds() throws Exception {
        MyRoomDatabase db = MyRoomDatabase.getInstance(app);
        Executors.newSingleThreadExecutor().submit(db::clearAllTables).get();
        normal = Await.load(cb -> StoreLoader.getInstance().load(app, server.baseUrl(), cb));
        SearchViewModel viewModel = new SearchViewModel(app);
        viewModel.index(TagType.KEY_TYPE_TAG_NORMAL, normal);
        viewModel.index(TagType.KEY_TYPE_TAG_SPECIAL, Await.load(cb -> ListRepository.getInstance().load(app, server.baseUrl(), cb)));
        // Indexing runs on the disk executor, so searches would race it without this wait.
        awaitDiskWork();
    }

    /**
     * Posts a marker task to the disk I/O executor and waits until it has run; the wait covers
     * indexing work queued on that executor before the marker.
     */
    private void awaitDiskWork() {
        boolean[] done = new boolean[1];
        ((MyApplication) app).getAppExecutors().getDiskIoExecutor().execute(() -> done[0] = true);
        Await.until(() -> done[0]);
    }

    /** "title/type" of each tag found, from a fresh view model. */
    private List<String> search(String text) {
        // A new view model per search, so results of an earlier search cannot be read as the
        // answer to this one.
        SearchViewModel viewModel = new SearchViewModel(app);
        viewModel.search(text);
        List<String> found = new ArrayList<>();
        for (StoreItem item : Await.value(viewModel.getResults(), r -> r != null)) {
            found.add(item.title + "/" + item.type);
        }
        return found;
    }

    @Test
    public void prefixFindsTagsOfBothKinds() {
        assertEquals(List.of("Fire/0"), search("fir"));
        assertEquals(List.of("Fantasy Castle/1"), search("cas"));
        // A one-letter prefix matches tags of both kinds; the assertion also fixes their order.
        assertEquals(List.of("Forest/0", "Fire/0", "Fantasy Castle/1"), search("f"));
    }

    @Test
    public void emptyOrUnknownPrefixFindsNothing() {
        assertEquals(List.of(), search(""));
        assertEquals(List.of(), search("  "));
        // Blank, whitespace-only and unmatched input all give an empty list, not null.
        assertEquals(List.of(), search("zzz"));
    }

    @Test
    public void unchangedListIsNotIndexedAgain() throws Exception {
        MyRoomDatabase db = MyRoomDatabase.getInstance(app);
        // Empties the normal rows straight through the DAO, behind the view model's back.
        Executors.newSingleThreadExecutor().submit(() -> db.searchTagDao().replace(TagType.KEY_TYPE_TAG_NORMAL, new ArrayList<>())).get();
        SearchViewModel viewModel = new SearchViewModel(app);
        // The same list as before, so the view model skips the write and the rows stay empty,
        // which "fir" then shows.
        viewModel.index(TagType.KEY_TYPE_TAG_NORMAL, normal);
        awaitDiskWork();
        assertEquals(List.of(), search("fir"));

        // Changing a title makes the list differ, so the next index call writes it again; "sto"
        // then matches the second word of "Fire Storm".
        normal.get(1).title = "Fire Storm";
        viewModel.index(TagType.KEY_TYPE_TAG_NORMAL, normal);
        awaitDiskWork();
        assertEquals(List.of("Fire Storm/0"), search("sto"));
    }

    @Test
    public void tagsWrittenAfterAMigrationAreFound() throws Exception {
        // A file of another version, opened with a migration to this one.
        MyRoomDatabase old = Room.databaseBuilder(app, MyRoomDatabase.class, "migrated.db").build();
        // Marks the file as version 2 before it is closed and opened again.
        Executors.newSingleThreadExecutor().submit(() -> old.getOpenHelper().getWritableDatabase().setVersion(2)).get();
        old.close();
        // The empty migration from version 2 to 1 leaves the tables as they are while the database
        // is opened again.
        MyRoomDatabase db = Room.databaseBuilder(app, MyRoomDatabase.class, "migrated.db").addMigrations(new Migration(2, 1) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
            }
        }).build();
        Executors.newSingleThreadExecutor().submit(() -> db.searchTagDao().replace(TagType.KEY_TYPE_TAG_NORMAL, normal)).get();
        // "fir*" is a prefix query in full-text match syntax, passed to the DAO as it stands.
        List<StoreItem> found = Await.value(db.searchTagDao().search("fir*"), r -> r != null);
        assertEquals(1, found.size());
        assertEquals("Fire", found.get(0).title);
        db.close();
    }
}
