/*
 * Keeps one PageData row per order key in the New tab table. getPage observes the row whose
 * is_newest equals the key. replace swaps that row out inside a transaction, with pageColumns
 * supplying the six list and hash values.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import response.PageData;

public final class ParentImageAllDaoImpl extends BaseDaoImpl implements ParentImageAllDao {
    public ParentImageAllDaoImpl(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public LiveData<PageData> getPage(int orderKey) {
        return observeFirst(new String[]{"table_ParentOne_IMAGE_All_Child_V1_Model"},
                "SELECT * FROM `table_ParentOne_IMAGE_All_Child_V1_Model` WHERE `is_newest` = ? LIMIT 1", _cursor -> {
                    final PageData _data = pageData(_cursor);
                    // The key is copied from the row's is_newest column onto the result.
                    _data.orderKey = number(_cursor, "is_newest");
                    return _data;
                }, orderKey);
    }

    @Override
    public void replace(PageData data) {
        // Computed before the transaction starts. The six values must come in the column order of
        // the INSERT below, from hc_lt_data_img through lt_sptag.
        final Object[] _columns = pageColumns(data);
        __db.runInTransaction(() -> {
            execute("DELETE FROM `table_ParentOne_IMAGE_All_Child_V1_Model` WHERE `is_newest` = ?", data.orderKey);
            execute("INSERT INTO `table_ParentOne_IMAGE_All_Child_V1_Model` (`hc_lt_data_img`,`hc_lt_nortag`,`hc_lt_sptag`,`lt_data_img`,`lt_nortag`,`lt_sptag`,`is_newest`) VALUES (?,?,?,?,?,?,?)",
                    _columns[0], _columns[1], _columns[2], _columns[3], _columns[4], _columns[5], data.orderKey);
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
