/*
 * Stores the pages of a tag, keyed by tag id and page index, in one of two tables chosen by
 * TagType. table() and suffix() turn the type into a table name and a column suffix, so the same
 * SQL text serves both kinds. replace deletes the matching page and inserts the new one in a
 * single transaction.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import enums.TagType;
import response.PageData;

public final class ParentImageDaoImpl extends BaseDaoImpl implements ParentImageDao {
    public ParentImageDaoImpl(RoomDatabase __db) {
        super(__db);
    }

    /**
     * Only NORMAL maps to the normal table; every other type goes to the special one.
     */
    private static String table(TagType type) {
        return type == TagType.KEY_TYPE_TAG_NORMAL
                ? "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model"
                : "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model";
    }

    private static String suffix(TagType type) {
        // For example, SPECIAL gives the columns id_sptag and name_sptag.
        return type == TagType.KEY_TYPE_TAG_NORMAL ? "nortag" : "sptag";
    }

    @Override
    public LiveData<PageData> getPage(TagType type, String id, int index) {
        // For NORMAL, tag "a" and index 2, this reads the first row of the normal table with
        // id_nortag = "a" and index_page = 2, and pageData maps that row.
        return observeFirst(new String[]{table(type)}, "SELECT * FROM `" + table(type) + "` WHERE `id_"
                + suffix(type) + "` = ? AND `index_page` = ? LIMIT 1", BaseDaoImpl::pageData, id, index);
    }

    @Override
    public void replace(TagType type, String id, int index, String name, int size, PageData data) {
        final Object[] _columns = pageColumns(data);
        __db.runInTransaction(() -> {
            execute("DELETE FROM `" + table(type) + "` WHERE `id_" + suffix(type) + "` = ? AND `index_page` = ?", id, index);
            // The page count of the tag is not known here; total_page stays 0.
            execute("INSERT INTO `" + table(type) + "` (`hc_lt_data_img`,`hc_lt_nortag`,`hc_lt_sptag`,`lt_data_img`,`lt_nortag`,`lt_sptag`,`id_"
                            + suffix(type) + "`,`index_page`,`name_" + suffix(type) + "`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                    _columns[0], _columns[1], _columns[2], _columns[3], _columns[4], _columns[5], id, index, name, size, 0);
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
