package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import enums.TagType;
import store.StoreItem;

/**
 * The search index of both tag kinds: Table_Search_Tag_{Normal,Special}_Model and their Fts4 tables.
 */
public interface SearchTagDao {
    /** Replaces the indexed tags of one kind. */
    void replace(TagType type, List<StoreItem> items);

    /** Tags of both kinds (normal first) whose name matches the FTS query, e.g. "fir*". */
    LiveData<List<StoreItem>> search(String match);
}
