/*
 * Exposes the images stored under the history key as LiveData, fetched once from the DAO in the
 * constructor. It deletes all of them on the application's disk-I/O executor.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import java.util.List;

import enums.DataKeyType;
import item.ItemInfo;

/**
 * The seen images, latest first; clearHistory empties the list on the disk executor.
 */
public class HistoryViewModel extends AndroidViewModel {
    private final MyRoomDatabase db;
    private final LiveData<List<ItemInfo>> history;

    public HistoryViewModel(@NonNull Application application) {
        super(application);
        db = MyRoomDatabase.getInstance(application);
        history = db.childDataImageDao().getImages(DataKeyType.KEY_HISTORY.getValue());
    }

    public LiveData<List<ItemInfo>> getHistoryLiveData() {
        return history;
    }

    /**
     * The delete is handed to the disk executor, so this returns before the rows are gone.
     */
    public void clearHistory() {
        ((MyApplication) getApplication()).getAppExecutors().getDiskIoExecutor()
                .execute(() -> db.childDataImageDao().deleteAll(DataKeyType.KEY_HISTORY.getValue()));
    }
}
