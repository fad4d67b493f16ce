package response;

import java.util.List;

import item.ItemInfo;
import model.TagItem;

/**
 * One page of images with the tags they carry; orderKey is the OrderType key it is stored under.
 */
public class PageData {
    public List<ItemInfo> items;
    public List<TagItem> tags;
    /**
     * Only the New tab table stores orderKey, in is_newest.
     */
    public int orderKey;
}
