/*
 * Loads the special tag list file under base and parses it into StoreItems marked SPECIAL.
 */
package repository;

import android.content.Context;

import java.util.List;

import callback.LoadCallback;
import enums.TagType;
import loader.JsonLoader;
import store.StoreItem;
import util.JsonHelper;

/**
 * Loads the list of special tags.
 */
public class ListRepository {
    private static final ListRepository INSTANCE = new ListRepository();

    public static ListRepository getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String base, LoadCallback<List<StoreItem>, Exception> callback) {
        // The file name is appended directly to base, so base must end with a path separator.
        JsonLoader.load(context, base + "tags_special.json",
                body -> JsonHelper.parseStoreItems(body, TagType.KEY_TYPE_TAG_SPECIAL), callback);
    }
}
