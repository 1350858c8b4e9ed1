/*
 * Concrete Room database for one ImageModel table that has a nullable integer primary key id and a
 * text path. createOpenHelper builds a RoomOpenHelper delegate at schema version 3 that creates,
 * drops, validates and opens that table, then passes the configuration to the configured SQLite
 * helper factory. The invalidation tracker watches only ImageModel. getImageDao lazily builds a
 * single DAO per database instance and returns that same object on later calls.
 */
package com.vallerel.photooncake.roomdb;

import android.content.Context;

import dao.ImageModelDao;
import dao.ImageModelDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PhotoCakeDb_Impl extends PhotoCakeDb {
  /**
   * volatile so that the unlocked first read in getImageDao sees a fully built DAO.
   */
  public volatile ImageModelDao _imageModelDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash string passed at the end is the value createAllTables stores in
    // room_master_table; RoomOpenHelper compares the stored value with these on open to decide
    // whether the schema changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageModel` (`id` INTEGER, `path` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '064ddd1b31ba186004f923b62e18a28e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ImageModel`");
        // Each registered callback is only checked for null here; none of its methods are called.
        List<RoomDatabase.Callback> _callbacks = PhotoCakeDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(PhotoCakeDb_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List<RoomDatabase.Callback> _callbacks = PhotoCakeDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(PhotoCakeDb_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored before internalInitInvalidationTracker and the callbacks run,
        // so they see it already assigned.
        PhotoCakeDb_Impl.this.mDatabase = _db;
        PhotoCakeDb_Impl.this.internalInitInvalidationTracker(_db);
        List<RoomDatabase.Callback> _callbacks = PhotoCakeDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Callbacks run after the invalidation tracker is initialised, in registration order.
            PhotoCakeDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration, any FTS sync triggers are dropped.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsImageModel = new HashMap<String, TableInfo.Column>(2);
        // The arguments are name, type, notNull (false for both columns) and primary-key position:
        // 1 puts id first in the key, and 0 leaves path out of it.
        _columnsImageModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsImageModel.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageModel = new TableInfo("ImageModel", _columnsImageModel, _foreignKeysImageModel, _indicesImageModel);
        final TableInfo _existingImageModel = TableInfo.read(_db, "ImageModel");
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails validation, and the message carries both the expected and the found table so Room
        // can report the mismatch.
        if (! _infoImageModel.equals(_existingImageModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageModel(com.vallerel.photooncake.roomdb.entity.ImageModel).\n"
                  + " Expected:\n" + _infoImageModel + "\n"
                  + " Found:\n" + _existingImageModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "064ddd1b31ba186004f923b62e18a28e", "c85b3caed10df8824c41ff429ec441dd");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The null check comes after the open callback is built, but before any SQLite helper exists.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views; ImageModel is the only table whose changes reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ImageModel");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters.
    _result.put(ImageModelDao.class, Collections.emptyList());
    return _result;
  }

  // Room 2.3 has no automatic migrations; it asks instead for clearAllTables.
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread. The delete runs in a transaction; if execSQL
    // throws, endTransaction runs without the success mark and the delete is rolled back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ImageModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ImageModelDao getImageDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
    // inside the lock stops two threads from each building one.
    if (_imageModelDao != null) {
      return _imageModelDao;
    } else {
      synchronized(this) {
        if(_imageModelDao == null) {
          _imageModelDao = new ImageModelDaoImpl(this);
        }
        return _imageModelDao;
      }
    }
  }
}
