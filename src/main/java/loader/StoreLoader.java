/*
 * Loads the normal tag list file under base and parses it into StoreItems marked NORMAL.
 */
package loader;

import android.content.Context;

import java.util.List;

import callback.LoadCallback;
import enums.TagType;
import store.StoreItem;
import util.JsonHelper;

/**
 * Loads the list of normal tags.
 */
public class StoreLoader {
    private static final StoreLoader INSTANCE = new StoreLoader();

    public static StoreLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String base, LoadCallback<List<StoreItem>, Exception> callback) {
        // The file name is appended directly to base, so base must end with a path separator.
        JsonLoader.load(context, base + "tags_normal.json",
                body -> JsonHelper.parseStoreItems(body, TagType.KEY_TYPE_TAG_NORMAL), callback);
    }
}
