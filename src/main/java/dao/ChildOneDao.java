package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.TagItem;

/**
 * The tags of stored pages, in ChildOne_3_Model (eChild_One holds the TagType value).
 */
public interface ChildOneDao {
    /** Stores the tags, each replacing the stored tag of the same id and type. */
    void insertTags(List<TagItem> tags);

    /** The stored tags with one of these ids. */
    LiveData<List<TagItem>> getTags(List<String> ids);
}
