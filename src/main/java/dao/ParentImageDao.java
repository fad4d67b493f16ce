package dao;

import androidx.lifecycle.LiveData;

import enums.TagType;
import response.PageData;

/**
 * One page of a tag, in table_ParentOne_TAG{NORMAL,SPECIAL}_Detail_With_IMAGE_ALL_V1_Model.
 */
public interface ParentImageDao {
    /**
     * The page at this index of tag id, in the table of that kind.
     */
    LiveData<PageData> getPage(TagType type, String id, int index);

    /** Stores page index of tag id (name: the page url, size: its image count) in place of the stored one. */
    void replace(TagType type, String id, int index, String name, int size, PageData data);
}
