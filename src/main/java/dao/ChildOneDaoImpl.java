/*
 * Stores and reads TagItem rows in ChildOne_3_Model. insertTags replaces each tag's row, matched
 * by id and type, inside one transaction. getTags builds an IN query with one placeholder per id
 * and observes the matching rows.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;

import java.util.Collections;
import java.util.List;

import model.TagItem;

public final class ChildOneDaoImpl extends BaseDaoImpl implements ChildOneDao {
    public ChildOneDaoImpl(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public void insertTags(List<TagItem> tags) {
        __db.runInTransaction(() -> {
            // Each tag is deleted and inserted in turn, so if the list holds the same id and type
            // twice, the later entry is kept. An empty list writes nothing.
            for (TagItem tag : tags) {
                execute("DELETE FROM `ChildOne_3_Model` WHERE `id_child` = ? AND `eChild_One` = ?", tag.id, tag.type);
                execute("INSERT INTO `ChildOne_3_Model` (`eChild_One`,`id_child`,`name_child`,`total_img`) VALUES (?,?,?,?)",
                        tag.type, tag.id, tag.title, tag.count);
            }
        });
    }

    @Override
    public LiveData<List<TagItem>> getTags(List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM `ChildOne_3_Model` WHERE `id_child` IN (");
        // Adds one "?" per id; for example, three ids give "IN (?,?,?)". ids.toArray() binds them
        // in order.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        // Rows come back in stored order, not in the order of ids. The filter is on id alone, so a
        // normal tag and a special tag that share an id are both returned.
        _stringBuilder.append(") ORDER BY rowid");
        return observeList(new String[]{"ChildOne_3_Model"}, _stringBuilder.toString(), _cursor -> {
            final TagItem _item = new TagItem();
            _item.id = string(_cursor, "id_child");
            _item.title = string(_cursor, "name_child");
            _item.type = number(_cursor, "eChild_One");
            _item.count = number(_cursor, "total_img");
            return _item;
        }, ids.toArray());
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
