/*
 * Declares the SQLite schema behind MyRoomDatabase and hands out its data access objects.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops, migrates and validates
 * fourteen tables plus room_master_table. Two of those tables are FTS4 indexes over the two tag
 * search tables, and triggers keep each index in step with its table. createInvalidationTracker
 * tells Room which tables to watch so observers learn of writes, and clearAllTables empties the
 * same tables. The eight DAO getters each build their implementation on first use, guarded by a
 * volatile field and a lock on this instance, and pass it this database.
 */
package com.allarel.fantasy.wallpaper.data.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ChildDataImageDao;
import dao.ChildDataImageDaoImpl;
import dao.ChildOneDao;
import dao.ChildOneDaoImpl;
import dao.ParentImageAllDao;
import dao.ParentImageAllDaoImpl;
import dao.ParentImageDao;
import dao.ParentImageDaoImpl;
import dao.SearchHashDao;
import dao.SearchHashDaoImpl;
import dao.SearchTagDao;
import dao.SearchTagDaoImpl;
import dao.TagNormalDao;
import dao.TagNormalDaoImpl;
import dao.TagSpecialDao;
import dao.TagSpecialDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the abstract MyRoomDatabase. The code below relies on the parent's mDatabase and
 * mCallbacks fields and on its transaction methods.
 */
public final class MyRoomDatabase_Impl extends MyRoomDatabase {
  /**
   * Holds the cached DAO, which stays null until tagNormalDao() first runs. This field and the
   * seven after it are volatile, so the unlocked first check in each getter sees an instance that
   * another thread has fully built and published.
   */
  private volatile TagNormalDao _tagNormalDao;

  private volatile TagSpecialDao _tagSpecialDao;

  private volatile ChildOneDao _childOneDao;

  private volatile ParentImageDao _parentImageDao;

  private volatile ChildDataImageDao _childDataImageDao;

  private volatile SearchTagDao _searchTagDao;

  private volatile SearchHashDao _searchHashDao;

  private volatile ParentImageAllDao _parentImageAllDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Maps each FTS4 table to the content table it indexes. An observer that names
    // Fts4_Search_Tag_Normal_Model is then notified when Table_Search_Tag_Normal_Model changes,
    // because the FTS tables take their text from the content tables and writes go there.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(2);
    _shadowTablesMap.put("Fts4_Search_Tag_Normal_Model", "Table_Search_Tag_Normal_Model");
    _shadowTablesMap.put("Fts4_Search_Tag_Special_Model", "Table_Search_Tag_Special_Model");
    // No views are declared, so the view-to-table map is empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the fourteen tables that createAllTables builds; room_master_table is left out. A
    // table missing here is not tracked, so observers could not follow its changes. A new entity
    // table must be added both here and in the schema code of createOpenHelper.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_TAGNORMAL_ALL_V1_Model", "table_TAGSPECAL_ALL_V1_Model", "ChildOne_TAGSPECIAL_V1_Model", "ChildOne_TAGNORMAL_V1_Model", "ChildOne_3_Model", "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model", "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model", "Table_Child_Data_Image_V1_Model", "Table_Search_All_With_Hashcode_V1_Model", "Table_Search_Tag_Normal_Model", "Table_Search_Tag_Special_Model", "Fts4_Search_Tag_Normal_Model", "Fts4_Search_Tag_Special_Model", "table_ParentOne_IMAGE_All_Child_V1_Model");
  }

  /**
   * Empties every table in one transaction, content tables before their FTS tables, then
   * checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder, since the deletes and the VACUUM below can block for a long time.
    super.assertNotMainThread();
    // Opening the writable connection runs the create or migrate callbacks from createOpenHelper
    // if the file is new or out of date.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database class rather than through _db, so Room can sync
      // its invalidation triggers and report changes when the transaction ends. One transaction
      // also makes the fourteen deletes all-or-nothing.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_TAGNORMAL_ALL_V1_Model`");
      _db.execSQL("DELETE FROM `table_TAGSPECAL_ALL_V1_Model`");
      _db.execSQL("DELETE FROM `ChildOne_TAGSPECIAL_V1_Model`");
      _db.execSQL("DELETE FROM `ChildOne_TAGNORMAL_V1_Model`");
      _db.execSQL("DELETE FROM `ChildOne_3_Model`");
      _db.execSQL("DELETE FROM `table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model`");
      _db.execSQL("DELETE FROM `table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model`");
      _db.execSQL("DELETE FROM `Table_Child_Data_Image_V1_Model`");
      _db.execSQL("DELETE FROM `Table_Search_All_With_Hashcode_V1_Model`");
      // Deleting these rows fires the BEFORE DELETE sync triggers, which remove the matching FTS4
      // entries row by row while the old text can still be read from the content table.
      _db.execSQL("DELETE FROM `Table_Search_Tag_Normal_Model`");
      _db.execSQL("DELETE FROM `Table_Search_Tag_Special_Model`");
      _db.execSQL("DELETE FROM `Fts4_Search_Tag_Normal_Model`");
      _db.execSQL("DELETE FROM `Fts4_Search_Tag_Special_Model`");
      _db.execSQL("DELETE FROM `table_ParentOne_IMAGE_All_Child_V1_Model`");
      // Without this mark, endTransaction rolls back every delete above. That is also the result
      // when any execSQL throws before reaching this line.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or failed, so the transaction opened above is always
      // closed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller already had an outer transaction
      // open, inTransaction() is still true here, and the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Builds the platform open helper from the configured factory, context and file name, with a
    // RoomOpenHelper callback that drives the delegate below. Delegate(1) declares schema version
    // 1. When an existing file is opened, the stored identity_hash is compared with the two
    // strings passed after the delegate, and a value matching neither makes the open fail.
    final SupportSQLiteOpenHelper _openHelper = configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The table is keyed by the whole six-column tuple in this order: total_page, total_img,
        // name_cl_nortag, thumb, id_nortag, hc_lt_page. Two rows that differ only in the nullable
        // lt_page therefore collide, and the key positions 1 to 6 in onValidateSchema must follow
        // this same order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_TAGNORMAL_ALL_V1_Model` (`hc_lt_page` TEXT NOT NULL, `id_nortag` TEXT NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_cl_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`total_page`, `total_img`, `name_cl_nortag`, `thumb`, `id_nortag`, `hc_lt_page`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_TAGSPECAL_ALL_V1_Model` (`hc_lt_page` TEXT NOT NULL, `id_sptag` TEXT NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_cl_sptag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`total_page`, `total_img`, `name_cl_sptag`, `thumb`, `id_sptag`, `hc_lt_page`))");
        // key_sptag and total lie outside the two-column key, so they can change without changing
        // which row is meant.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChildOne_TAGSPECIAL_V1_Model` (`id_sptag` TEXT NOT NULL, `key_sptag` TEXT NOT NULL, `name_cl_sptag` TEXT NOT NULL, `total` INTEGER NOT NULL, PRIMARY KEY(`id_sptag`, `name_cl_sptag`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChildOne_TAGNORMAL_V1_Model` (`id_nortag` TEXT NOT NULL, `name_cl_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, PRIMARY KEY(`id_nortag`, `name_cl_nortag`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChildOne_3_Model` (`eChild_One` INTEGER NOT NULL, `id_child` TEXT NOT NULL, `name_child` TEXT NOT NULL, `total_img` INTEGER NOT NULL, PRIMARY KEY(`id_child`, `name_child`, `eChild_One`, `total_img`))");
        // Both ParentOne detail tables key on eight columns, including the three hc_ columns. The
        // nullable lt_ columns beside them are outside the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model` (`hc_lt_data_img` TEXT NOT NULL, `hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, `id_nortag` TEXT NOT NULL, `index_page` INTEGER NOT NULL, `lt_data_img` TEXT, `lt_nortag` TEXT, `lt_sptag` TEXT, `name_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_nortag`, `index_page`, `name_nortag`, `total_img`, `total_page`, `hc_lt_data_img`, `hc_lt_nortag`, `hc_lt_sptag`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model` (`hc_lt_data_img` TEXT NOT NULL, `hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, `id_sptag` TEXT NOT NULL, `index_page` INTEGER NOT NULL, `lt_data_img` TEXT, `lt_nortag` TEXT, `lt_sptag` TEXT, `name_sptag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_sptag`, `index_page`, `name_sptag`, `total_img`, `total_page`, `hc_lt_data_img`, `hc_lt_nortag`, `hc_lt_sptag`))");
        // open_img_from_view is INTEGER NOT NULL and part of the six-column key. The same image
        // stored with two different values of it therefore gives two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Child_Data_Image_V1_Model` (`hc_lt_id_nortag` TEXT NOT NULL, `hc_lt_id_sptag` TEXT NOT NULL, `id_img` TEXT NOT NULL, `link_img` TEXT NOT NULL, `thumb` TEXT NOT NULL, `list_id_nortag` TEXT, `lt_id_sptag` TEXT, `open_img_from_view` INTEGER NOT NULL, PRIMARY KEY(`hc_lt_id_nortag`, `hc_lt_id_sptag`, `id_img`, `link_img`, `thumb`, `open_img_from_view`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Search_All_With_Hashcode_V1_Model` (`hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, PRIMARY KEY(`hc_lt_nortag`, `hc_lt_sptag`))");
        // A single INTEGER primary key column makes id_nortag_for_search an alias of SQLite's
        // rowid. The rowid that the triggers copy into docid is therefore exactly this key value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Search_Tag_Normal_Model` (`hc_lt_page` TEXT NOT NULL, `id_nortag` TEXT NOT NULL, `id_nortag_for_search` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_nortag_for_search`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Search_Tag_Special_Model` (`hc_lt_page` TEXT NOT NULL, `id_sptag` TEXT NOT NULL, `id_sptag_for_search` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_sptag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_sptag_for_search`))");
        // The content= option makes this an external-content FTS4 table. It keeps only the
        // full-text index of name_nortag and reads row text from Table_Search_Tag_Normal_Model,
        // which is why the triggers that follow must keep the index in step.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Normal_Model` USING FTS4(`name_nortag` TEXT, content=`Table_Search_Tag_Normal_Model`)");
        // Old index entries are removed BEFORE an update or delete because FTS4 reads the old text
        // from the content table to know which terms to drop. Once the row has changed, that text
        // is gone.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        // The AFTER triggers index the new text under the same rowid. For example, renaming the
        // row whose rowid is 7 first deletes docid 7 using the old name, then inserts docid 7 with
        // the new name.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        // The special-tag search table gets the same FTS4 table and the same four triggers,
        // indexing name_sptag.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Special_Model` USING FTS4(`name_sptag` TEXT, content=`Table_Search_Tag_Special_Model`)");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
        // is_newest is part of the four-column key, so one set of hc_ values can appear once for
        // each is_newest value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_ParentOne_IMAGE_All_Child_V1_Model` (`hc_lt_data_img` TEXT NOT NULL, `hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, `is_newest` INTEGER NOT NULL, `lt_data_img` TEXT, `lt_nortag` TEXT, `lt_sptag` TEXT, PRIMARY KEY(`hc_lt_data_img`, `hc_lt_nortag`, `hc_lt_sptag`, `is_newest`))");
        // room_master_table records the schema identity in a single row. INSERT OR REPLACE keeps
        // it at that one row, with id 42, even if creation runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value written here is compared on every later open, so changing it without changing
        // the matching string passed to RoomOpenHelper makes the identity check fail.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3826cf84ede95bc335a3a12a9f55896')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when Room discards the schema instead of migrating it. SQLite drops a table's
        // triggers together with the table, so the FTS sync triggers need no separate DROP. IF
        // EXISTS lets this run on a partly built file.
        db.execSQL("DROP TABLE IF EXISTS `table_TAGNORMAL_ALL_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `table_TAGSPECAL_ALL_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `ChildOne_TAGSPECIAL_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `ChildOne_TAGNORMAL_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `ChildOne_3_Model`");
        db.execSQL("DROP TABLE IF EXISTS `table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `Table_Child_Data_Image_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `Table_Search_All_With_Hashcode_V1_Model`");
        db.execSQL("DROP TABLE IF EXISTS `Table_Search_Tag_Normal_Model`");
        db.execSQL("DROP TABLE IF EXISTS `Table_Search_Tag_Special_Model`");
        db.execSQL("DROP TABLE IF EXISTS `Fts4_Search_Tag_Normal_Model`");
        db.execSQL("DROP TABLE IF EXISTS `Fts4_Search_Tag_Special_Model`");
        db.execSQL("DROP TABLE IF EXISTS `table_ParentOne_IMAGE_All_Child_V1_Model`");
        // mCallbacks holds the callbacks added on the builder and is null when none were added.
        // Each callback is told that the stored data was wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables has built a new file, so builder callbacks can seed data into
        // the finished schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before internalInitInvalidationTracker, which works on this
        // handle. The callbacks then see a database that is already initialised.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Recreates the eight FTS sync triggers that onPreMigrate dropped. These statements must
        // stay identical to the ones in createAllTables, or a migrated file and a newly created
        // one would keep their indexes differently.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the FTS sync triggers before migration steps run, so those steps can change the
        // search content tables without writing into the FTS indexes partway through.
        // onPostMigrate puts the triggers back.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Compares the opened file with the expected schema one table at a time and stops at the
        // first mismatch. For each table it builds an expected TableInfo and compares it with
        // TableInfo.read, which reads the live columns, foreign keys and indices. An invalid
        // result stops Room from opening the database.
        final HashMap<String, TableInfo.Column> _columnsTagnormalAllModel = new HashMap<String, TableInfo.Column>(7);
        // The Column arguments are name, SQL type, NOT NULL, position in the primary key (0 if
        // outside it) and default value. hc_lt_page is sixth in the key clause of createAllTables,
        // hence 6.
        _columnsTagnormalAllModel.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagnormalAllModel.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagnormalAllModel.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagnormalAllModel.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagnormalAllModel.put("name_cl_nortag", new TableInfo.Column("name_cl_nortag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagnormalAllModel.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagnormalAllModel.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both expected sets are empty. A foreign key
        // or index added to the live table without being listed here would make the comparison
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagnormalAllModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagnormalAllModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagnormalAllModel = new TableInfo("table_TAGNORMAL_ALL_V1_Model", _columnsTagnormalAllModel, _foreignKeysTagnormalAllModel, _indicesTagnormalAllModel);
        final TableInfo _existingTagnormalAllModel = TableInfo.read(db, "table_TAGNORMAL_ALL_V1_Model");
        if (! _infoTagnormalAllModel.equals(_existingTagnormalAllModel)) {
          // The message names the table and its entity class and prints both the expected and
          // found descriptions, so a failed open shows which columns differ.
          return new RoomOpenHelper.ValidationResult(false, "table_TAGNORMAL_ALL_V1_Model(com.allarel.fantasy.wallpaper.models.data.TAGNORMAL_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoTagnormalAllModel + "\n"
                  + " Found:\n" + _existingTagnormalAllModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTagspecalAllModel = new HashMap<String, TableInfo.Column>(7);
        _columnsTagspecalAllModel.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagspecalAllModel.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagspecalAllModel.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagspecalAllModel.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagspecalAllModel.put("name_cl_sptag", new TableInfo.Column("name_cl_sptag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagspecalAllModel.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagspecalAllModel.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagspecalAllModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagspecalAllModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagspecalAllModel = new TableInfo("table_TAGSPECAL_ALL_V1_Model", _columnsTagspecalAllModel, _foreignKeysTagspecalAllModel, _indicesTagspecalAllModel);
        final TableInfo _existingTagspecalAllModel = TableInfo.read(db, "table_TAGSPECAL_ALL_V1_Model");
        if (! _infoTagspecalAllModel.equals(_existingTagspecalAllModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_TAGSPECAL_ALL_V1_Model(com.allarel.fantasy.wallpaper.models.data.TAGSPECAL_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoTagspecalAllModel + "\n"
                  + " Found:\n" + _existingTagspecalAllModel);
        }
        final HashMap<String, TableInfo.Column> _columnsChildoneTagspecialV1Model = new HashMap<String, TableInfo.Column>(4);
        _columnsChildoneTagspecialV1Model.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildoneTagspecialV1Model.put("key_sptag", new TableInfo.Column("key_sptag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildoneTagspecialV1Model.put("name_cl_sptag", new TableInfo.Column("name_cl_sptag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildoneTagspecialV1Model.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildoneTagspecialV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildoneTagspecialV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildoneTagspecialV1Model = new TableInfo("ChildOne_TAGSPECIAL_V1_Model", _columnsChildoneTagspecialV1Model, _foreignKeysChildoneTagspecialV1Model, _indicesChildoneTagspecialV1Model);
        final TableInfo _existingChildoneTagspecialV1Model = TableInfo.read(db, "ChildOne_TAGSPECIAL_V1_Model");
        if (! _infoChildoneTagspecialV1Model.equals(_existingChildoneTagspecialV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "ChildOne_TAGSPECIAL_V1_Model(com.allarel.fantasy.wallpaper.models.data.child.ChildOne_TAGSPECIAL_V1_Model).\n"
                  + " Expected:\n" + _infoChildoneTagspecialV1Model + "\n"
                  + " Found:\n" + _existingChildoneTagspecialV1Model);
        }
        final HashMap<String, TableInfo.Column> _columnsChildoneTagnormalV1Model = new HashMap<String, TableInfo.Column>(3);
        _columnsChildoneTagnormalV1Model.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildoneTagnormalV1Model.put("name_cl_nortag", new TableInfo.Column("name_cl_nortag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // total_img lies outside the two-column key (id_nortag, name_cl_nortag), hence position 0.
        _columnsChildoneTagnormalV1Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildoneTagnormalV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildoneTagnormalV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildoneTagnormalV1Model = new TableInfo("ChildOne_TAGNORMAL_V1_Model", _columnsChildoneTagnormalV1Model, _foreignKeysChildoneTagnormalV1Model, _indicesChildoneTagnormalV1Model);
        final TableInfo _existingChildoneTagnormalV1Model = TableInfo.read(db, "ChildOne_TAGNORMAL_V1_Model");
        if (! _infoChildoneTagnormalV1Model.equals(_existingChildoneTagnormalV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "ChildOne_TAGNORMAL_V1_Model(com.allarel.fantasy.wallpaper.models.data.child.ChildOne_TAGNORMAL_V1_Model).\n"
                  + " Expected:\n" + _infoChildoneTagnormalV1Model + "\n"
                  + " Found:\n" + _existingChildoneTagnormalV1Model);
        }
        final HashMap<String, TableInfo.Column> _columnsChildoneModel = new HashMap<String, TableInfo.Column>(4);
        // The key clause for ChildOne_3_Model lists id_child, name_child, eChild_One, total_img,
        // which differs from the column order. eChild_One therefore gets position 3 and total_img
        // position 4.
        _columnsChildoneModel.put("eChild_One", new TableInfo.Column("eChild_One", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildoneModel.put("id_child", new TableInfo.Column("id_child", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildoneModel.put("name_child", new TableInfo.Column("name_child", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildoneModel.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildoneModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildoneModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildoneModel = new TableInfo("ChildOne_3_Model", _columnsChildoneModel, _foreignKeysChildoneModel, _indicesChildoneModel);
        final TableInfo _existingChildoneModel = TableInfo.read(db, "ChildOne_3_Model");
        if (! _infoChildoneModel.equals(_existingChildoneModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ChildOne_3_Model(com.allarel.fantasy.wallpaper.models.ChildOne_3_Model).\n"
                  + " Expected:\n" + _infoChildoneModel + "\n"
                  + " Found:\n" + _existingChildoneModel);
        }
        // Of these eleven columns, the eight key columns are numbered 1 to 8 in key order, from
        // id_nortag to hc_lt_sptag. The three nullable lt_ columns are at 0.
        final HashMap<String, TableInfo.Column> _columnsParentoneTagnormalDetailWithImageAllV1Model = new HashMap<String, TableInfo.Column>(11);
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("hc_lt_data_img", new TableInfo.Column("hc_lt_data_img", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 8, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("index_page", new TableInfo.Column("index_page", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("lt_data_img", new TableInfo.Column("lt_data_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("lt_nortag", new TableInfo.Column("lt_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("lt_sptag", new TableInfo.Column("lt_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("name_nortag", new TableInfo.Column("name_nortag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagnormalDetailWithImageAllV1Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentoneTagnormalDetailWithImageAllV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentoneTagnormalDetailWithImageAllV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentoneTagnormalDetailWithImageAllV1Model = new TableInfo("table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model", _columnsParentoneTagnormalDetailWithImageAllV1Model, _foreignKeysParentoneTagnormalDetailWithImageAllV1Model, _indicesParentoneTagnormalDetailWithImageAllV1Model);
        final TableInfo _existingParentoneTagnormalDetailWithImageAllV1Model = TableInfo.read(db, "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model");
        if (! _infoParentoneTagnormalDetailWithImageAllV1Model.equals(_existingParentoneTagnormalDetailWithImageAllV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model(com.allarel.fantasy.wallpaper.models.data.ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoParentoneTagnormalDetailWithImageAllV1Model + "\n"
                  + " Found:\n" + _existingParentoneTagnormalDetailWithImageAllV1Model);
        }
        // Same layout as the TAGNORMAL detail check, with id_sptag and name_sptag in place of the
        // nortag columns.
        final HashMap<String, TableInfo.Column> _columnsParentoneTagspecialDetailWithImageAllV1Model = new HashMap<String, TableInfo.Column>(11);
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("hc_lt_data_img", new TableInfo.Column("hc_lt_data_img", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 8, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("index_page", new TableInfo.Column("index_page", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("lt_data_img", new TableInfo.Column("lt_data_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("lt_nortag", new TableInfo.Column("lt_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("lt_sptag", new TableInfo.Column("lt_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("name_sptag", new TableInfo.Column("name_sptag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneTagspecialDetailWithImageAllV1Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentoneTagspecialDetailWithImageAllV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentoneTagspecialDetailWithImageAllV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentoneTagspecialDetailWithImageAllV1Model = new TableInfo("table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model", _columnsParentoneTagspecialDetailWithImageAllV1Model, _foreignKeysParentoneTagspecialDetailWithImageAllV1Model, _indicesParentoneTagspecialDetailWithImageAllV1Model);
        final TableInfo _existingParentoneTagspecialDetailWithImageAllV1Model = TableInfo.read(db, "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model");
        if (! _infoParentoneTagspecialDetailWithImageAllV1Model.equals(_existingParentoneTagspecialDetailWithImageAllV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model(com.allarel.fantasy.wallpaper.models.data.ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoParentoneTagspecialDetailWithImageAllV1Model + "\n"
                  + " Found:\n" + _existingParentoneTagspecialDetailWithImageAllV1Model);
        }
        final HashMap<String, TableInfo.Column> _columnsTableChildDataImageV1Model = new HashMap<String, TableInfo.Column>(8);
        // Key positions 1 to 6 follow the declared key order and end with open_img_from_view.
        // list_id_nortag and lt_id_sptag are nullable and outside the key.
        _columnsTableChildDataImageV1Model.put("hc_lt_id_nortag", new TableInfo.Column("hc_lt_id_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableChildDataImageV1Model.put("hc_lt_id_sptag", new TableInfo.Column("hc_lt_id_sptag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableChildDataImageV1Model.put("id_img", new TableInfo.Column("id_img", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableChildDataImageV1Model.put("link_img", new TableInfo.Column("link_img", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableChildDataImageV1Model.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableChildDataImageV1Model.put("list_id_nortag", new TableInfo.Column("list_id_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableChildDataImageV1Model.put("lt_id_sptag", new TableInfo.Column("lt_id_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableChildDataImageV1Model.put("open_img_from_view", new TableInfo.Column("open_img_from_view", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableChildDataImageV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableChildDataImageV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableChildDataImageV1Model = new TableInfo("Table_Child_Data_Image_V1_Model", _columnsTableChildDataImageV1Model, _foreignKeysTableChildDataImageV1Model, _indicesTableChildDataImageV1Model);
        final TableInfo _existingTableChildDataImageV1Model = TableInfo.read(db, "Table_Child_Data_Image_V1_Model");
        if (! _infoTableChildDataImageV1Model.equals(_existingTableChildDataImageV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Child_Data_Image_V1_Model(com.allarel.fantasy.wallpaper.models.table_room.Table_Child_Data_Image_V1_Model).\n"
                  + " Expected:\n" + _infoTableChildDataImageV1Model + "\n"
                  + " Found:\n" + _existingTableChildDataImageV1Model);
        }
        // Both columns form the key, so a row is just a distinct pair of these two values.
        final HashMap<String, TableInfo.Column> _columnsTableSearchAllWithHashcodeV1Model = new HashMap<String, TableInfo.Column>(2);
        _columnsTableSearchAllWithHashcodeV1Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchAllWithHashcodeV1Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSearchAllWithHashcodeV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSearchAllWithHashcodeV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSearchAllWithHashcodeV1Model = new TableInfo("Table_Search_All_With_Hashcode_V1_Model", _columnsTableSearchAllWithHashcodeV1Model, _foreignKeysTableSearchAllWithHashcodeV1Model, _indicesTableSearchAllWithHashcodeV1Model);
        final TableInfo _existingTableSearchAllWithHashcodeV1Model = TableInfo.read(db, "Table_Search_All_With_Hashcode_V1_Model");
        if (! _infoTableSearchAllWithHashcodeV1Model.equals(_existingTableSearchAllWithHashcodeV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Search_All_With_Hashcode_V1_Model(com.allarel.fantasy.wallpaper.models.table_room.Table_Search_All_With_Hashcode_V1_Model).\n"
                  + " Expected:\n" + _infoTableSearchAllWithHashcodeV1Model + "\n"
                  + " Found:\n" + _existingTableSearchAllWithHashcodeV1Model);
        }
        final HashMap<String, TableInfo.Column> _columnsTableSearchTagNormalModel = new HashMap<String, TableInfo.Column>(8);
        // Only id_nortag_for_search has key position 1. It is the rowid alias whose value the sync
        // triggers store as docid.
        _columnsTableSearchTagNormalModel.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagNormalModel.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagNormalModel.put("id_nortag_for_search", new TableInfo.Column("id_nortag_for_search", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagNormalModel.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagNormalModel.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagNormalModel.put("name_nortag", new TableInfo.Column("name_nortag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagNormalModel.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagNormalModel.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSearchTagNormalModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSearchTagNormalModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSearchTagNormalModel = new TableInfo("Table_Search_Tag_Normal_Model", _columnsTableSearchTagNormalModel, _foreignKeysTableSearchTagNormalModel, _indicesTableSearchTagNormalModel);
        final TableInfo _existingTableSearchTagNormalModel = TableInfo.read(db, "Table_Search_Tag_Normal_Model");
        if (! _infoTableSearchTagNormalModel.equals(_existingTableSearchTagNormalModel)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Search_Tag_Normal_Model(com.allarel.fantasy.wallpaper.models.table_room.Table_Search_Tag_Normal_Model).\n"
                  + " Expected:\n" + _infoTableSearchTagNormalModel + "\n"
                  + " Found:\n" + _existingTableSearchTagNormalModel);
        }
        // Mirrors the normal search table check, with id_sptag_for_search as the single key
        // column.
        final HashMap<String, TableInfo.Column> _columnsTableSearchTagSpecialModel = new HashMap<String, TableInfo.Column>(8);
        _columnsTableSearchTagSpecialModel.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagSpecialModel.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagSpecialModel.put("id_sptag_for_search", new TableInfo.Column("id_sptag_for_search", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagSpecialModel.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagSpecialModel.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagSpecialModel.put("name_sptag", new TableInfo.Column("name_sptag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagSpecialModel.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchTagSpecialModel.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSearchTagSpecialModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSearchTagSpecialModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSearchTagSpecialModel = new TableInfo("Table_Search_Tag_Special_Model", _columnsTableSearchTagSpecialModel, _foreignKeysTableSearchTagSpecialModel, _indicesTableSearchTagSpecialModel);
        final TableInfo _existingTableSearchTagSpecialModel = TableInfo.read(db, "Table_Search_Tag_Special_Model");
        if (! _infoTableSearchTagSpecialModel.equals(_existingTableSearchTagSpecialModel)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Search_Tag_Special_Model(com.allarel.fantasy.wallpaper.models.table_room.Table_Search_Tag_Special_Model).\n"
                  + " Expected:\n" + _infoTableSearchTagSpecialModel + "\n"
                  + " Found:\n" + _existingTableSearchTagSpecialModel);
        }
        // FTS tables are checked with FtsTableInfo, which compares the table name, its column
        // names and the options parsed from the CREATE statement, such as content=. The statement
        // given here must therefore match the one in createAllTables.
        final HashSet<String> _columnsFtsSearchTagNormalModel = new HashSet<String>(2);
        _columnsFtsSearchTagNormalModel.add("name_nortag");
        final FtsTableInfo _infoFtsSearchTagNormalModel = new FtsTableInfo("Fts4_Search_Tag_Normal_Model", _columnsFtsSearchTagNormalModel, "CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Normal_Model` USING FTS4(`name_nortag` TEXT, content=`Table_Search_Tag_Normal_Model`)");
        final FtsTableInfo _existingFtsSearchTagNormalModel = FtsTableInfo.read(db, "Fts4_Search_Tag_Normal_Model");
        if (! _infoFtsSearchTagNormalModel.equals(_existingFtsSearchTagNormalModel)) {
          return new RoomOpenHelper.ValidationResult(false, "Fts4_Search_Tag_Normal_Model(com.allarel.fantasy.wallpaper.models.table_room.Fts4_Search_Tag_Normal_Model).\n"
                  + " Expected:\n" + _infoFtsSearchTagNormalModel + "\n"
                  + " Found:\n" + _existingFtsSearchTagNormalModel);
        }
        // Same FTS check for the special-tag index over name_sptag and its content table.
        final HashSet<String> _columnsFtsSearchTagSpecialModel = new HashSet<String>(2);
        _columnsFtsSearchTagSpecialModel.add("name_sptag");
        final FtsTableInfo _infoFtsSearchTagSpecialModel = new FtsTableInfo("Fts4_Search_Tag_Special_Model", _columnsFtsSearchTagSpecialModel, "CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Special_Model` USING FTS4(`name_sptag` TEXT, content=`Table_Search_Tag_Special_Model`)");
        final FtsTableInfo _existingFtsSearchTagSpecialModel = FtsTableInfo.read(db, "Fts4_Search_Tag_Special_Model");
        if (! _infoFtsSearchTagSpecialModel.equals(_existingFtsSearchTagSpecialModel)) {
          return new RoomOpenHelper.ValidationResult(false, "Fts4_Search_Tag_Special_Model(com.allarel.fantasy.wallpaper.models.table_room.Fts4_Search_Tag_Special_Model).\n"
                  + " Expected:\n" + _infoFtsSearchTagSpecialModel + "\n"
                  + " Found:\n" + _existingFtsSearchTagSpecialModel);
        }
        // The four key columns take positions 1 to 4 in declared order, with is_newest last.
        final HashMap<String, TableInfo.Column> _columnsParentoneImageAllChildV1Model = new HashMap<String, TableInfo.Column>(7);
        _columnsParentoneImageAllChildV1Model.put("hc_lt_data_img", new TableInfo.Column("hc_lt_data_img", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneImageAllChildV1Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneImageAllChildV1Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneImageAllChildV1Model.put("is_newest", new TableInfo.Column("is_newest", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneImageAllChildV1Model.put("lt_data_img", new TableInfo.Column("lt_data_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneImageAllChildV1Model.put("lt_nortag", new TableInfo.Column("lt_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentoneImageAllChildV1Model.put("lt_sptag", new TableInfo.Column("lt_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentoneImageAllChildV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentoneImageAllChildV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentoneImageAllChildV1Model = new TableInfo("table_ParentOne_IMAGE_All_Child_V1_Model", _columnsParentoneImageAllChildV1Model, _foreignKeysParentoneImageAllChildV1Model, _indicesParentoneImageAllChildV1Model);
        final TableInfo _existingParentoneImageAllChildV1Model = TableInfo.read(db, "table_ParentOne_IMAGE_All_Child_V1_Model");
        if (! _infoParentoneImageAllChildV1Model.equals(_existingParentoneImageAllChildV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_ParentOne_IMAGE_All_Child_V1_Model(com.allarel.fantasy.wallpaper.models.data.ParentOne_IMAGE_All_Child_V1_Model).\n"
                  + " Expected:\n" + _infoParentoneImageAllChildV1Model + "\n"
                  + " Found:\n" + _existingParentoneImageAllChildV1Model);
        }
        // Reached only when all fourteen tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3826cf84ede95bc335a3a12a9f55896", "fca278c4f921bd8770d4de6a4695006b")).build());
    return _openHelper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the list is empty and the spec map is not read.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are needed, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each of the eight DAO interfaces to the converter classes its implementation reports
    // needing. Room uses the map to match these needs against converters supplied through the
    // builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TagNormalDao.class, TagNormalDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TagSpecialDao.class, TagSpecialDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChildOneDao.class, ChildOneDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ParentImageDao.class, ParentImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChildDataImageDao.class, ChildDataImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchTagDao.class, SearchTagDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchHashDao.class, SearchHashDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ParentImageAllDao.class, ParentImageAllDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TagNormalDao tagNormalDao() {
    // Double-checked locking. The unlocked read returns an already built DAO without
    // synchronizing, and only a caller that sees null takes the lock.
    if (_tagNormalDao != null) {
      return _tagNormalDao;
    } else {
      // All eight getters lock the same monitor, this object, so first calls to different getters
      // also wait on one another.
      synchronized(this) {
        // The second check stops two threads that both saw null from each building an instance;
        // the later one returns the DAO the earlier one stored.
        if(_tagNormalDao == null) {
          // The implementation is constructed with this database instance.
          _tagNormalDao = new TagNormalDaoImpl(this);
        }
        return _tagNormalDao;
      }
    }
  }

  @Override
  public TagSpecialDao tagSpecialDao() {
    // Same lazy, locked creation as tagNormalDao, here for _tagSpecialDao.
    if (_tagSpecialDao != null) {
      return _tagSpecialDao;
    } else {
      synchronized(this) {
        if(_tagSpecialDao == null) {
          _tagSpecialDao = new TagSpecialDaoImpl(this);
        }
        return _tagSpecialDao;
      }
    }
  }

  @Override
  public ChildOneDao childOneDao() {
    // Once built, _childOneDao is returned for the life of this database object without taking the
    // lock again.
    if (_childOneDao != null) {
      return _childOneDao;
    } else {
      synchronized(this) {
        if(_childOneDao == null) {
          _childOneDao = new ChildOneDaoImpl(this);
        }
        return _childOneDao;
      }
    }
  }

  @Override
  public ParentImageDao parentImageDao() {
    // Double-checked creation of the ParentImageDao implementation, locking on this object like
    // the other getters.
    if (_parentImageDao != null) {
      return _parentImageDao;
    } else {
      synchronized(this) {
        if(_parentImageDao == null) {
          _parentImageDao = new ParentImageDaoImpl(this);
        }
        return _parentImageDao;
      }
    }
  }

  @Override
  public ChildDataImageDao childDataImageDao() {
    // Lazily creates the ChildDataImageDao implementation; later calls skip the lock.
    if (_childDataImageDao != null) {
      return _childDataImageDao;
    } else {
      synchronized(this) {
        if(_childDataImageDao == null) {
          _childDataImageDao = new ChildDataImageDaoImpl(this);
        }
        return _childDataImageDao;
      }
    }
  }

  @Override
  public SearchTagDao searchTagDao() {
    // Builds the search-tag DAO on first use, guarded in the same way as the other getters.
    if (_searchTagDao != null) {
      return _searchTagDao;
    } else {
      synchronized(this) {
        if(_searchTagDao == null) {
          _searchTagDao = new SearchTagDaoImpl(this);
        }
        return _searchTagDao;
      }
    }
  }

  @Override
  public SearchHashDao searchHashDao() {
    // Same pattern for the hash search DAO; the volatile read here returns an instance published
    // by any earlier caller.
    if (_searchHashDao != null) {
      return _searchHashDao;
    } else {
      synchronized(this) {
        if(_searchHashDao == null) {
          _searchHashDao = new SearchHashDaoImpl(this);
        }
        return _searchHashDao;
      }
    }
  }

  @Override
  public ParentImageAllDao parentImageAllDao() {
    // The last of the eight getters, with the same unlocked check followed by a locked re-check.
    if (_parentImageAllDao != null) {
      return _parentImageAllDao;
    } else {
      synchronized(this) {
        if(_parentImageAllDao == null) {
          // Only the first caller to get through the locked null check constructs the
          // implementation.
          _parentImageAllDao = new ParentImageAllDaoImpl(this);
        }
        return _parentImageAllDao;
      }
    }
  }
}
