/*
 * Maps ItemInfo rows of the image table to and from SQL, and keeps each image's list (openFrom) as
 * part of its key. Reads go through observeList or observeFirst with item() as the row mapper.
 * Writes run inside Room transactions through execute. insert first deletes any row with the same
 * id and list, then adds the new one. Tag id lists are stored as JSON text and read back with
 * JsonHelper.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collections;
import java.util.List;

import item.ItemInfo;
import util.JsonHelper;

public final class ChildDataImageDaoImpl extends BaseDaoImpl implements ChildDataImageDao {
    /**
     * The one table this DAO reads and writes; it is passed to the observe helpers along with each
     * query.
     */
    private static final String[] TABLES = {"Table_Child_Data_Image_V1_Model"};

    public ChildDataImageDaoImpl(RoomDatabase __db) {
        super(__db);
    }

    /**
     * Builds one ItemInfo from the current cursor row. The two tag id columns hold the JSON text
     * that insert writes with JsonHelper.stringsJson, so a row whose text is not a JSON array
     * makes this throw JSONException.
     */
    private static ItemInfo item(Cursor cursor) throws JSONException {
        final ItemInfo _item = new ItemInfo();
        _item.id = string(cursor, "id_img");
        _item.url = string(cursor, "link_img");
        _item.path = string(cursor, "thumb");
        _item.tagIds = JsonHelper.strings(new JSONArray(string(cursor, "list_id_nortag")));
        _item.extraTagIds = JsonHelper.strings(new JSONArray(string(cursor, "lt_id_sptag")));
        _item.openFrom = number(cursor, "open_img_from_view");
        return _item;
    }

    @Override
    public LiveData<List<ItemInfo>> getImages(int openFrom) {
        // rowid DESC puts the newest row first. Because insert deletes the old row and adds a
        // fresh one, storing an image again moves it back to the top.
        return observeList(TABLES, "SELECT * FROM `Table_Child_Data_Image_V1_Model` WHERE `open_img_from_view` = ? ORDER BY rowid DESC",
                ChildDataImageDaoImpl::item, openFrom);
    }

    @Override
    public LiveData<ItemInfo> getImage(String id, int openFrom) {
        return observeFirst(TABLES, "SELECT * FROM `Table_Child_Data_Image_V1_Model` WHERE `id_img` = ? AND `open_img_from_view` = ? LIMIT 1",
                ChildDataImageDaoImpl::item, id, openFrom);
    }

    @Override
    public void insert(ItemInfo item) {
        __db.runInTransaction(() -> {
            // The delete and the insert commit together, so if the insert fails the transaction
            // rolls back and the old row stays.
            execute("DELETE FROM `Table_Child_Data_Image_V1_Model` WHERE `id_img` = ? AND `open_img_from_view` = ?", item.id, item.openFrom);
            execute("INSERT INTO `Table_Child_Data_Image_V1_Model` (`hc_lt_id_nortag`,`hc_lt_id_sptag`,`id_img`,`link_img`,`thumb`,`list_id_nortag`,`lt_id_sptag`,`open_img_from_view`) VALUES (?,?,?,?,?,?,?,?)",
                    hash(item.tagIds), hash(item.extraTagIds), item.id, item.url, item.path,
                    JsonHelper.stringsJson(item.tagIds), JsonHelper.stringsJson(item.extraTagIds), item.openFrom);
        });
    }

    @Override
    public void delete(String id, int openFrom) {
        __db.runInTransaction(() -> execute("DELETE FROM `Table_Child_Data_Image_V1_Model` WHERE `id_img` = ? AND `open_img_from_view` = ?", id, openFrom));
    }

    @Override
    public void deleteAll(int openFrom) {
        __db.runInTransaction(() -> execute("DELETE FROM `Table_Child_Data_Image_V1_Model` WHERE `open_img_from_view` = ?", openFrom));
    }

    /**
     * Reports that these queries need no Room type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
