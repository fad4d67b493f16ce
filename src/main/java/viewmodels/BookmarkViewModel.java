/*
 * Holds the LiveData of images stored under the bookmark key. It is fetched once from the DAO when
 * the view model is built and then handed out unchanged.
 */
package viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import java.util.List;

import enums.DataKeyType;
import item.ItemInfo;

/**
 * The bookmarked images, latest first.
 */
public class BookmarkViewModel extends AndroidViewModel {
    private final LiveData<List<ItemInfo>> bookmarks;

    public BookmarkViewModel(@NonNull Application application) {
        super(application);
        bookmarks = MyRoomDatabase.getInstance(application).childDataImageDao().getImages(DataKeyType.KEY_BOOKMARK.getValue());
    }

    /**
     * Every call returns the same LiveData instance, so all observers share one query.
     */
    public LiveData<List<ItemInfo>> getBookmarks() {
        return bookmarks;
    }
}
