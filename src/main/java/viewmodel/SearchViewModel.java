package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.allarel.fantasy.wallpaper.AppExecutors;
import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import java.util.ArrayList;
import java.util.List;

import enums.TagType;
import store.StoreItem;
import util.HashUtil;

/**
 * The search index of both tag kinds and the tags matching the current query.
 */
public class SearchViewModel extends AndroidViewModel {
    private final MyRoomDatabase database;
    private final AppExecutors executors;
    private final MediatorLiveData<List<StoreItem>> results = new MediatorLiveData<>();
    private LiveData<List<StoreItem>> source;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        database = MyRoomDatabase.getInstance(application);
        executors = ((MyApplication) application).getAppExecutors();
    }

    public LiveData<List<StoreItem>> getResults() {
        return results;
    }

    /**
     * Lists the tags whose name starts with the query; an empty query lists none.
     */
    public void setQuery(String query) {
        if (source != null) results.removeSource(source);
        source = query.isEmpty() ? null : database.searchTagDao().search("\"" + query + "*\"");
        if (source == null) results.setValue(new ArrayList<>());
        else results.addSource(source, results::setValue);
    }

    /**
     * Indexes one kind's tag list, unless it hashes as the list indexed last time.
     */
    public void index(TagType type, List<StoreItem> items) {
        executors.getDiskIoExecutor().execute(() -> {
            int kind = type == TagType.KEY_TYPE_TAG_NORMAL ? 0 : 1;
            String hash = String.valueOf(HashUtil.getInstance().hashList(items));
            String[] hashes = database.searchHashDao().getHashes();
            if (hashes == null) hashes = new String[]{"", ""};
            if (hash.equals(hashes[kind])) return;
            database.searchTagDao().replace(type, items);
            hashes[kind] = hash;
            database.searchHashDao().setHashes(hashes[0], hashes[1]);
        });
    }
}
