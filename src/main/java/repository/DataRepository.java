package repository;

import android.content.Context;

import callback.LoadCallback;
import loader.JsonLoader;
import response.PageData;
import util.JsonHelper;

/**
 * Loads the page of the New tab from its full url.
 */
public class DataRepository {
    private static final DataRepository INSTANCE = new DataRepository();

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    public void fetchPage(Context context, String url, LoadCallback<PageData, Exception> callback) {
        // The url is used as given, with no base in front; the body parses as a page.
        JsonLoader.load(context, url, JsonHelper::parsePage, callback);
    }
}
