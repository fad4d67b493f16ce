/*
 * Base for DAO classes written the way Room's generated code is. Queries bind their arguments once
 * to a pooled RoomSQLiteQuery and are wrapped in LiveData from the invalidation tracker, so the
 * reader runs again after each change to the named tables; writes compile a statement, bind it and
 * run it. List columns are read by parsing JSON arrays, and each written list is stored as JSON
 * text with its HashUtil hash beside it. Page tags are split by type into separate normal and
 * special columns on write and merged again on read.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import enums.TagType;
import model.TagItem;
import response.PageData;
import store.StoreItem;
import util.HashUtil;
import util.JsonHelper;

/**
 * What the DAO implementations share, as Room's generated code does it: queries with bound
 * arguments (observed ones through the invalidation tracker), statements with bound arguments, and
 * the rows of the list columns (lt_* as JSON text, hc_* as its HashUtil hash).
 */
abstract class BaseDaoImpl {
    interface Reader<T> {
        /**
         * May throw, for example JSONException on a bad list column; the Callable passes the
         * exception on.
         */
        T read(Cursor cursor) throws Exception;
    }

    /**
     * Named as in Room's generated code.
     */
    final RoomDatabase __db;

    BaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /** The answer of the query, computed again whenever one of the tables changes. */
    <T> LiveData<T> observe(String[] tables, String sql, Reader<T> reader, Object... args) {
        // Taken from Room's pool, sized to the argument count, and reused for every recomputation
        // until it is released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        bind(_statement, args);
        // false: the query is not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<T>() {
            @Override
            public T call() throws Exception {
                // false: the cursor is not copied into memory first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return reader.read(_cursor);
                } finally {
                    // Closed even when the reader throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query object to the pool once the callable is collected.
                _statement.release();
            }
        });
    }

    <T> LiveData<List<T>> observeList(String[] tables, String sql, Reader<T> row, Object... args) {
        return observe(tables, sql, _cursor -> {
            final List<T> _result = new ArrayList<>();
            while (_cursor.moveToNext()) {
                // The row reader sees the cursor already on the current row.
                _result.add(row.read(_cursor));
            }
            return _result;
        }, args);
    }

    /** The first row, or null when there is none. */
    <T> LiveData<T> observeFirst(String[] tables, String sql, Reader<T> row, Object... args) {
        // moveToFirst is false on an empty result, which gives null.
        return observe(tables, sql, _cursor -> _cursor.moveToFirst() ? row.read(_cursor) : null, args);
    }

    void execute(String sql, Object... args) {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        bind(_stmt, args);
        // The affected-row count is ignored; Room's compileStatement refuses to run on the main
        // thread by default, which is why callers use a background executor.
        _stmt.executeUpdateDelete();
    }

    static void bind(SupportSQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                // SQLite parameters are numbered from 1, hence i + 1.
                program.bindNull(i + 1);
            } else if (args[i] instanceof Number) {
                // Every Number binds as a long, so 2.7 binds as 2.
                program.bindLong(i + 1, ((Number) args[i]).longValue());
            } else {
                // Any other value binds as its toString text, for example a Boolean as "true".
                program.bindString(i + 1, args[i].toString());
            }
        }
    }

    static String string(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent from the
        // query.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    static int number(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    static String hash(List<?> list) {
        // The hash is stored as decimal text.
        return String.valueOf(HashUtil.getInstance().hashList(list));
    }

    static List<TagItem> ofType(List<TagItem> tags, TagType type) {
        final List<TagItem> _result = new ArrayList<>();
        for (TagItem tag : tags) {
            // Input order is kept among the matching tags.
            if (tag.type == type.getValue()) {
                _result.add(tag);
            }
        }
        return _result;
    }

    /** A row holding a tag list entry (the tag tables and the search tables). */
    static StoreItem storeItem(Cursor cursor, String idColumn, String nameColumn, int type) throws JSONException {
        final StoreItem _item = new StoreItem();
        _item.id = string(cursor, idColumn);
        _item.title = string(cursor, nameColumn);
        _item.thumbPath = string(cursor, "thumb");
        _item.count = number(cursor, "total_img");
        // lt_page holds a JSON array of strings; malformed text throws JSONException.
        _item.pages = JsonHelper.strings(new JSONArray(string(cursor, "lt_page")));
        // The type comes from the caller, not from the row.
        _item.type = type;
        return _item;
    }

    void insertStoreItem(String table, String idColumn, String nameColumn, StoreItem item) {
        // INSERT OR REPLACE overwrites a row with the same key; total_page is the page count, so
        // three pages store 3.
        execute("INSERT OR REPLACE INTO `" + table + "` (`hc_lt_page`,`" + idColumn + "`,`thumb`,`lt_page`,`"
                        + nameColumn + "`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?)",
                hash(item.pages), item.id, item.thumbPath, JsonHelper.stringsJson(item.pages), item.title,
                item.count, item.pages.size());
    }

    /** A row holding a page: images in lt_data_img, its normal and special tags in lt_nortag, lt_sptag. */
    static PageData pageData(Cursor cursor) throws JSONException {
        final PageData _data = new PageData();
        _data.items = JsonHelper.items(new JSONArray(string(cursor, "lt_data_img")));
        _data.tags = JsonHelper.tags(new JSONArray(string(cursor, "lt_nortag")));
        // Special tags follow the normal ones; pageColumns splits them by type again, so this
        // order does not affect writes.
        _data.tags.addAll(JsonHelper.tags(new JSONArray(string(cursor, "lt_sptag"))));
        return _data;
    }

    /** hc_lt_data_img, hc_lt_nortag, hc_lt_sptag, lt_data_img, lt_nortag, lt_sptag of a page. */
    static Object[] pageColumns(PageData data) {
        final List<TagItem> _normal = ofType(data.tags, TagType.KEY_TYPE_TAG_NORMAL);
        final List<TagItem> _special = ofType(data.tags, TagType.KEY_TYPE_TAG_SPECIAL);
        // Callers bind this array in the order of the columns named above: the three hashes, then
        // the three JSON texts.
        return new Object[]{hash(data.items), hash(_normal), hash(_special),
                JsonHelper.itemsJson(data.items), JsonHelper.tagsJson(_normal), JsonHelper.tagsJson(_special)};
    }
}
