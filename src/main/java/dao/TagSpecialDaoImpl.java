/*
 * Binds the shared tag list code to the special tag table, its id_sptag and name_cl_sptag columns,
 * and the SPECIAL type.
 */
package dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import enums.TagType;

public final class TagSpecialDaoImpl extends TagListDaoImpl implements TagSpecialDao {
    public TagSpecialDaoImpl(RoomDatabase __db) {
        super(__db, "table_TAGSPECAL_ALL_V1_Model", "id_sptag", "name_cl_sptag", TagType.KEY_TYPE_TAG_SPECIAL);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
