package loader;

import android.content.Context;

import callback.LoadCallback;
import response.PageData;
import url.ImageUrlResolver;
import util.JsonHelper;

/**
 * Loads one page of a tag (pageUrl relative to base, or absolute).
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String base, String pageUrl, LoadCallback<PageData, Exception> callback) {
        // A relative page url gets base in front; the body is parsed as a page off the main thread
        // and delivered on it.
        JsonLoader.load(context, ImageUrlResolver.getInstance().resolve(pageUrl, base), JsonHelper::parsePage, callback);
    }
}
