/*
 * Shared code for the tag list tables. A subclass passes in the table, its id and name columns and
 * the TagType, and all three queries are built from those names. replaceAll clears the table and
 * inserts the items in list order, so getAll's rowid order returns them in the order they were
 * last given.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.List;

import enums.TagType;
import store.StoreItem;

/**
 * A tag list table: rows in the order stored (rowid).
 */
abstract class TagListDaoImpl extends BaseDaoImpl implements TagListDao {
    /**
     * table, idColumn and nameColumn are pasted into the SQL text as identifiers.
     */
    private final String table;
    private final String idColumn;
    private final String nameColumn;
    private final TagType type;

    TagListDaoImpl(RoomDatabase __db, String table, String idColumn, String nameColumn, TagType type) {
        super(__db);
        this.table = table;
        this.idColumn = idColumn;
        this.nameColumn = nameColumn;
        this.type = type;
    }

    @Override
    public LiveData<List<StoreItem>> getAll() {
        // Each StoreItem gets this list's type value.
        return observeList(new String[]{table}, "SELECT * FROM `" + table + "` ORDER BY rowid",
                _cursor -> storeItem(_cursor, idColumn, nameColumn, type.getValue()));
    }

    @Override
    public LiveData<StoreItem> getById(String id) {
        return observeFirst(new String[]{table}, "SELECT * FROM `" + table + "` WHERE `" + idColumn + "` = ? LIMIT 1",
                _cursor -> storeItem(_cursor, idColumn, nameColumn, type.getValue()), id);
    }

    @Override
    public void replaceAll(List<StoreItem> items) {
        __db.runInTransaction(() -> {
            // Clearing before inserting means an empty list leaves the table empty.
            execute("DELETE FROM `" + table + "`");
            for (StoreItem item : items) {
                insertStoreItem(table, idColumn, nameColumn, item);
            }
        });
    }
}
