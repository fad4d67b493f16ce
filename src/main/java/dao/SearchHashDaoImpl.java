/*
 * Reads and writes a one-row table that holds two hash strings. getHashes runs a blocking query on
 * the calling thread. setHashes clears the table and inserts the new pair in one transaction, so
 * the LIMIT 1 in getHashes finds that pair.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

public final class SearchHashDaoImpl extends BaseDaoImpl implements SearchHashDao {
    public SearchHashDaoImpl(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String[] getHashes() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Table_Search_All_With_Hashcode_V1_Model` LIMIT 1", 0);
        // Queries the database directly instead of through LiveData, so the caller's thread waits
        // until the row is read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? new String[]{string(_cursor, "hc_lt_nortag"), string(_cursor, "hc_lt_sptag")} : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void setHashes(String normalHash, String specialHash) {
        __db.runInTransaction(() -> {
            execute("DELETE FROM `Table_Search_All_With_Hashcode_V1_Model`");
            execute("INSERT INTO `Table_Search_All_With_Hashcode_V1_Model` (`hc_lt_nortag`,`hc_lt_sptag`) VALUES (?,?)", normalHash, specialHash);
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
