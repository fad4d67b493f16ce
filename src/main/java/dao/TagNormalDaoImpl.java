/*
 * Binds the shared tag list code to the normal tag table, its id_nortag and name_cl_nortag
 * columns, and the NORMAL type.
 */
package dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import enums.TagType;

public final class TagNormalDaoImpl extends TagListDaoImpl implements TagNormalDao {
    public TagNormalDaoImpl(RoomDatabase __db) {
        super(__db, "table_TAGNORMAL_ALL_V1_Model", "id_nortag", "name_cl_nortag", TagType.KEY_TYPE_TAG_NORMAL);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
