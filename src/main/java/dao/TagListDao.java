package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import store.StoreItem;

/**
 * A stored tag list (TagNormalDao, TagSpecialDao).
 */
public interface TagListDao {
    /**
     * All tags in the order they were stored.
     */
    LiveData<List<StoreItem>> getAll();

    /**
     * The tag with this id.
     */
    LiveData<StoreItem> getById(String id);

    /** Replaces the whole list. */
    void replaceAll(List<StoreItem> items);
}
