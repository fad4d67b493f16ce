package dao;

import androidx.lifecycle.LiveData;

import response.PageData;

/**
 * The page of the New tab, in table_ParentOne_IMAGE_All_Child_V1_Model under its orderKey.
 */
public interface ParentImageAllDao {
    /**
     * The page stored under this OrderType key, in is_newest.
     */
    LiveData<PageData> getPage(int orderKey);

    /** Stores the page in place of the one with the same orderKey. */
    void replace(PageData data);
}
