package util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import enums.DataKeyType;
import helper.HistoryManager;
import item.ItemInfo;

/**
 * App-wide settings: remote config values (read lazily, forgotten by applyRemoteConfig), the image
 * list the detail pager shows, and the flags of the screens that hand a list back.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    /**
     * Remote config values read so far; applyRemoteConfig clears them.
     */
    private final Map<String, String> values = new HashMap<>();
    private List<ItemInfo> imageList;
    private boolean horizontal;
    private boolean openHistory;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized because value and applyRemoteConfig share the map.
     */
    private synchronized String value(String key) {
        String value = values.get(key);
        if (value == null) {
            // Each key is read once and kept, so a later fetch is seen only after
            // applyRemoteConfig.
            value = FirebaseRemoteConfig.getInstance().getString(key);
            values.put(key, value);
        }
        return value;
    }

    public String getBaseUrl() {
        return value("base_url");
    }

    public String getApiUrl() {
        // The file name is appended directly, so base_url must end with its separator.
        return getBaseUrl() + "new.json";
    }

    public String getImageQuality() {
        return value("image_quality");
    }

    public String getThumbnailQuality() {
        return value("thumbnail_quality");
    }

    /** The url with the quality added as a query parameter. */
    public String buildImageUrl(String url, String quality) {
        // "?" starts the query, "&" joins one already there, e.g. "a.jpg?x=1" with quality "80"
        // gives "a.jpg?x=1&quality=80".
        return url + (url.contains("?") ? "&" : "?") + "quality=" + quality;
    }

    /** Forgets the values read so far, so the next reads see the fetched config. */
    public synchronized void applyRemoteConfig() {
        values.clear();
    }

    /** Keeps detached copies of the items, each marked with the list it comes from. */
    public void setImageList(List<ItemInfo> items, DataKeyType type) {
        // Copies, so later changes to the caller's items do not reach the pager list.
        List<ItemInfo> copy = new ArrayList<>();
        for (ItemInfo item : items) {
            copy.add(HistoryManager.getInstance().toHistoryItem(item, type));
        }
        imageList = copy;
    }

    /** A copy of the list, so a screen clearing its list leaves the stored one. */
    public List<ItemInfo> getImageList() {
        return imageList == null ? null : new ArrayList<>(imageList);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setOpenHistory(boolean openHistory) {
        this.openHistory = openHistory;
    }

    public boolean isOpenHistory() {
        return openHistory;
    }
}
