package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import java.util.ArrayList;
import java.util.List;

import enums.TagType;
import store.StoreItem;
import util.HashUtil;

/**
 * Tag search over the FTS tables. index(type, items) fills the index of one tag kind (from
 * StoreLoader or ListRepository) on the disk executor, skipped when the list's HashUtil hash equals
 * the one last indexed. search(text) sets the query that getResults() answers: the tags of both
 * kinds whose name has a word starting with the text (StoreItem.type tells the kind), or an empty
 * list for a blank text.
 */
public class SearchViewModel extends AndroidViewModel {
    private final MyRoomDatabase db;
    private final MutableLiveData<String> query = new MutableLiveData<>();
    private final LiveData<List<StoreItem>> results;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        db = MyRoomDatabase.getInstance(application);
        // A blank text answers an empty list without a query. Otherwise the trimmed text plus * is
        // an FTS prefix query: " cat " becomes "cat*".
        results = Transformations.switchMap(query, text -> text.trim().isEmpty()
                ? new MutableLiveData<>(new ArrayList<>())
                : db.searchTagDao().search(text.trim() + "*"));
    }

    public void index(TagType type, List<StoreItem> items) {
        ((MyApplication) getApplication()).getAppExecutors().getDiskIoExecutor().execute(() -> db.runInTransaction(() -> {
            // The hashes are read and written inside one transaction with the table, so index and
            // hash change together.
            final String[] hashes = db.searchHashDao().getHashes();
            // Slot 0 is the normal kind, slot 1 the other. With no row stored, no hash string
            // matches, so the first index of each kind runs.
            final String[] next = hashes == null ? new String[]{"", ""} : hashes;
            // Every kind but normal shares slot 1.
            final int kind = type == TagType.KEY_TYPE_TAG_NORMAL ? 0 : 1;
            final String hash = String.valueOf(HashUtil.getInstance().hashList(items));
            if (hash.equals(next[kind])) {
                return;
            }
            // Only this kind's slot changes. The other hash is written back as it was read.
            next[kind] = hash;
            db.searchTagDao().replace(type, items);
            db.searchHashDao().setHashes(next[0], next[1]);
        }));
    }

    public void search(String text) {
        query.setValue(text);
    }

    public LiveData<List<StoreItem>> getResults() {
        return results;
    }
}
