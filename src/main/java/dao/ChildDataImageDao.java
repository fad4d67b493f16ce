package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import item.ItemInfo;

/**
 * Images kept in a list (bookmarks, history), in Table_Child_Data_Image_V1_Model; the list is the
 * DataKeyType value in open_img_from_view (ItemInfo.openFrom).
 */
public interface ChildDataImageDao {
    /** The images of a list, the latest stored first. */
    LiveData<List<ItemInfo>> getImages(int openFrom);

    /** The image with this id in a list, or null. */
    LiveData<ItemInfo> getImage(String id, int openFrom);

    /** Stores the image in the list item.openFrom, in place of an entry with the same id. */
    void insert(ItemInfo item);

    /**
     * Removes the image with this id from that list only; the same image in other lists stays.
     */
    void delete(String id, int openFrom);

    /**
     * Empties one list; the rows of other lists are kept.
     */
    void deleteAll(int openFrom);
}
