/*
 * Writes the two search tag tables and runs one full-text query across both. replace picks the
 * table and column names from the TagType and refills that table inside a transaction. search
 * joins each table to its Fts4 index and unions the hits into StoreItem rows.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import enums.TagType;
import store.StoreItem;

public final class SearchTagDaoImpl extends BaseDaoImpl implements SearchTagDao {
    public SearchTagDaoImpl(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public void replace(TagType type, List<StoreItem> items) {
        final boolean _normal = type == TagType.KEY_TYPE_TAG_NORMAL;
        // Any type other than NORMAL refills the special table.
        final String _table = _normal ? "Table_Search_Tag_Normal_Model" : "Table_Search_Tag_Special_Model";
        __db.runInTransaction(() -> {
            // Clearing the table first means it then holds exactly the given items; an empty list
            // leaves it empty.
            execute("DELETE FROM `" + _table + "`");
            for (StoreItem item : items) {
                insertStoreItem(_table, _normal ? "id_nortag" : "id_sptag", _normal ? "name_nortag" : "name_sptag", item);
            }
        });
    }

    @Override
    public LiveData<List<StoreItem>> search(String match) {
        // The binds go in the order type, match, type, match, which fits the four "?" in the text.
        // The second half's columns take the names id, name and type from the first SELECT, and
        // the cursor mapper reads those names.
        final String _sql = "SELECT `id_nortag` AS `id`, `name_nortag` AS `name`, `thumb`, `lt_page`, `total_img`, ? AS `type`"
                + " FROM `Table_Search_Tag_Normal_Model` WHERE `id_nortag_for_search` IN"
                + " (SELECT `docid` FROM `Fts4_Search_Tag_Normal_Model` WHERE `Fts4_Search_Tag_Normal_Model` MATCH ?)"
                + " UNION ALL SELECT `id_sptag`, `name_sptag`, `thumb`, `lt_page`, `total_img`, ?"
                + " FROM `Table_Search_Tag_Special_Model` WHERE `id_sptag_for_search` IN"
                + " (SELECT `docid` FROM `Fts4_Search_Tag_Special_Model` WHERE `Fts4_Search_Tag_Special_Model` MATCH ?)";
        // Only the two content tables are passed as observed tables, not the Fts4 tables.
        return observeList(new String[]{"Table_Search_Tag_Normal_Model", "Table_Search_Tag_Special_Model"}, _sql,
                _cursor -> storeItem(_cursor, "id", "name", number(_cursor, "type")),
                TagType.KEY_TYPE_TAG_NORMAL.getValue(), match, TagType.KEY_TYPE_TAG_SPECIAL.getValue(), match);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
