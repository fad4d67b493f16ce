package helper;

import java.util.ArrayList;

import enums.DataKeyType;
import item.ItemInfo;

/**
 * Makes the copies of images that are stored in lists (history, bookmarks, the detail list).
 */
public class HistoryManager {
    private static final HistoryManager INSTANCE = new HistoryManager();

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    /** A detached copy of the item marked with the list it is opened from. */
    public ItemInfo toHistoryItem(ItemInfo item, DataKeyType type) {
        ItemInfo copy = new ItemInfo();
        copy.id = item.id;
        copy.url = item.url;
        copy.path = item.path;
        // New lists, so changing the copy's tags leaves the source item as it was; null stays
        // null.
        copy.tagIds = item.tagIds == null ? null : new ArrayList<>(item.tagIds);
        copy.extraTagIds = item.extraTagIds == null ? null : new ArrayList<>(item.extraTagIds);
        // openFrom is always replaced, so the copy belongs to the given list.
        copy.openFrom = type.getValue();
        return copy;
    }
}
