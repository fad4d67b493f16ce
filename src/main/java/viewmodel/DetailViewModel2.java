package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import java.util.List;

import enums.DataKeyType;
import item.ItemInfo;
import model.TagItem;

/**
 * The detail pager's data: whether the image on screen is bookmarked (getFavorite answers the
 * bookmark of the id last given to checkFavorite, or null) and the stored tags of an image.
 */
public class DetailViewModel2 extends AndroidViewModel {
    private final MyRoomDatabase db;
    private final MutableLiveData<String> favoriteId = new MutableLiveData<>();
    private final LiveData<ItemInfo> favorite;

    public DetailViewModel2(@NonNull Application application) {
        super(application);
        db = MyRoomDatabase.getInstance(application);
        // switchMap drops the previous id's query, so only the latest id is observed. Nothing is
        // emitted before the first checkFavorite.
        favorite = Transformations.switchMap(favoriteId,
                id -> db.childDataImageDao().getImage(id, DataKeyType.KEY_BOOKMARK.getValue()));
    }

    public LiveData<ItemInfo> getFavorite() {
        return favorite;
    }

    public void checkFavorite(String id) {
        // setValue must be called on the main thread.
        favoriteId.setValue(id);
    }

    /** The tags stored with pages whose id is one of these (normal and special tag ids of an image). */
    public LiveData<List<TagItem>> getRelatedTags(List<String> ids) {
        // Each call makes a new query, so callers must observe the LiveData it returns.
        return db.childOneDao().getTags(ids);
    }
}
