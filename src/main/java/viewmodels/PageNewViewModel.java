package viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import java.util.concurrent.Executor;

import enums.OrderType;
import response.PageData;

/**
 * The page of the New tab, kept in the database: setPageData stores it (and its tags) on the disk
 * executor, getPageData answers the stored newest page.
 */
public class PageNewViewModel extends AndroidViewModel {
    private final MyRoomDatabase db;
    private final Executor diskIo;
    private final LiveData<PageData> pageData;

    public PageNewViewModel(@NonNull Application application) {
        super(application);
        db = MyRoomDatabase.getInstance(application);
        diskIo = ((MyApplication) application).getAppExecutors().getDiskIoExecutor();
        // Always the newest-order page. It re-emits after setPageData commits.
        pageData = db.parentImageAllDao().getPage(OrderType.KEY_NEWEST.getKey());
    }

    public LiveData<PageData> getPageData() {
        return pageData;
    }

    public void setPageData(PageData data) {
        // The page and its tags commit in one transaction, so the page is not seen without its
        // tags.
        diskIo.execute(() -> db.runInTransaction(() -> {
            db.parentImageAllDao().replace(data);
            db.childOneDao().insertTags(data.tags);
        }));
    }
}
