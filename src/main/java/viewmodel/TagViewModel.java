package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import java.util.List;
import java.util.concurrent.Executor;

import dao.TagListDao;
import enums.TagType;
import model.PageItem;
import response.PageData;
import store.StoreItem;

/**
 * The API TagNormalViewModel and DetailViewModel share for their tag kind: the stored tag list
 * (setStoreItems, getStoreItems, getStoreItem) and the stored pages of a tag, where getPageData
 * answers the page last given to setCurrentPage and setPageData stores a page (and its tags) as
 * that page. Writes run on the disk executor.
 */
public abstract class TagViewModel extends AndroidViewModel {
    private final MyRoomDatabase db;
    private final Executor diskIo;
    private final TagType type;
    private final TagListDao tags;
    private final MutableLiveData<PageItem> currentPage = new MutableLiveData<>();
    private final LiveData<PageData> pageData;

    TagViewModel(Application application, TagType type) {
        super(application);
        this.type = type;
        db = MyRoomDatabase.getInstance(application);
        diskIo = ((MyApplication) application).getAppExecutors().getDiskIoExecutor();
        // Only normal maps to tagNormalDao; any other type uses the special table.
        tags = type == TagType.KEY_TYPE_TAG_NORMAL ? db.tagNormalDao() : db.tagSpecialDao();
        // page.index is a string and must hold an integer, or parseInt throws inside the
        // switchMap.
        pageData = Transformations.switchMap(currentPage,
                page -> db.parentImageDao().getPage(type, page.albumId, Integer.parseInt(page.index)));
    }

    public void setCurrentPage(PageItem page) {
        currentPage.setValue(page);
    }

    public void setPageData(String id, int size, PageData data) {
        // The page is read now, on the caller's thread, so a later setCurrentPage does not
        // redirect this write. setCurrentPage must have run first.
        final PageItem page = currentPage.getValue();
        // The page and its tags commit together, so readers never see one without the other.
        diskIo.execute(() -> db.runInTransaction(() -> {
            // The page's url comes from the current PageItem, not from data.
            db.parentImageDao().replace(type, id, Integer.parseInt(page.index), page.url, size, data);
            db.childOneDao().insertTags(data.tags);
        }));
    }

    public LiveData<PageData> getPageData() {
        return pageData;
    }

    public void setStoreItems(List<StoreItem> items) {
        // Replaces the whole list on the disk executor. getStoreItems observers see it after it
        // commits.
        diskIo.execute(() -> tags.replaceAll(items));
    }

    public LiveData<StoreItem> getStoreItem(String id) {
        return tags.getById(id);
    }

    public LiveData<List<StoreItem>> getStoreItems() {
        return tags.getAll();
    }
}
