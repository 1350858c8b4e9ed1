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

import app.listeners.j_2;
import app.listeners.o_2;
import app.listeners.w_2;
import app.listeners.x_2;

/**
 * Schema, open-time checks and DAO creation for the single ImageModel table.
 */
public final class PhotoCakeDb_Impl extends PhotoCakeDb {
  public volatile ImageModelDao _imageModelDao;

  @Override
  public n2.b_2 d(j_2 configuration) {
    final x_2 _openCallback = new x_2(configuration, new x_2.a_2(3) {
      @Override
      public void a(n2.a_2 _db) {
        _db.r("CREATE TABLE IF NOT EXISTS `ImageModel` (`id` INTEGER, `path` TEXT, PRIMARY KEY(`id`))");
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash at the end of this callback.
        // Change both together.
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '064ddd1b31ba186004f923b62e18a28e')");
      }

      @Override
      public void b(n2.a_2 _db) {
        // Drops ImageModel and all of its rows. Registered callbacks are only null-checked here.
        _db.r("DROP TABLE IF EXISTS `ImageModel`");
        List<w_2.b_2> _callbacks = PhotoCakeDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(PhotoCakeDb_Impl.this.f.get(_i));
          }
        }
      }

      @Override
      public void c(n2.a_2 _db) {
        List<w_2.b_2> _callbacks = PhotoCakeDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(PhotoCakeDb_Impl.this.f.get(_i));
          }
        }
      }

      @Override
      public void d(n2.a_2 _db) {
        // The open handle is stored before k and the callbacks run, so they see it already
        // assigned.
        PhotoCakeDb_Impl.this.a = _db;
        PhotoCakeDb_Impl.this.k(_db);
        List<w_2.b_2> _callbacks = PhotoCakeDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            PhotoCakeDb_Impl.this.f.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(n2.a_2 _db) {
      }

      @Override
      public void f(n2.a_2 _db) {
        m2.c_2.a(_db);
      }

      @Override
      public x_2.b_2 g(n2.a_2 _db) {
        final HashMap<String, m2.d_2.a_2> _columnsImageModel = new HashMap<String, m2.d_2.a_2>(2);
        // Must match the CREATE TABLE above: id INTEGER with key position 1, path TEXT outside the
        // key.
        _columnsImageModel.put("id", new m2.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsImageModel.put("path", new m2.d_2.a_2("path", "TEXT", false, 0, null, 1));
        final HashSet<m2.d_2.b_2> _foreignKeysImageModel = new HashSet<m2.d_2.b_2>(0);
        final HashSet<m2.d_2.d_3> _indicesImageModel = new HashSet<m2.d_2.d_3>(0);
        final m2.d_2 _infoImageModel = new m2.d_2("ImageModel", _columnsImageModel, _foreignKeysImageModel, _indicesImageModel);
        final m2.d_2 _existingImageModel = m2.d_2.a(_db, "ImageModel");
        // Any difference in columns, foreign keys or indices fails with both the expected and the
        // found table description.
        if (! _infoImageModel.equals(_existingImageModel)) {
          return new x_2.b_2(false, "ImageModel(com.vallerel.photooncake.roomdb.entity.ImageModel).\n"
                  + " Expected:\n" + _infoImageModel + "\n"
                  + " Found:\n" + _existingImageModel);
        }
        return new x_2.b_2(true, null);
      }
    }, "064ddd1b31ba186004f923b62e18a28e", "c85b3caed10df8824c41ff429ec441dd");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The context is required. The name is passed on unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final n2.b_2.b_3 _sqliteConfig = new n2.b_2.b_3(_context, _name, _openCallback, false);
    final n2.b_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public o_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // ImageModel is the only table passed in, with no shadow tables and no views.
    return new o_2(this, _shadowTablesMap, _viewTables, "ImageModel");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(ImageModelDao.class, Collections.emptyList());
    return _result;
  }

  @Override
  public Set<Class<? extends l2.a_2>> f() {
    final HashSet<Class<? extends l2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends l2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<l2.b_2> e(
      final Map<Class<? extends l2.a_2>, l2.a_2> autoMigrationSpecs) {
    // There are no automatic migrations, so the list is always empty.
    return Arrays.asList(new l2.b_2[0]);
  }

  @Override
  public ImageModelDao getImageDao() {
    // Double-checked locking on a volatile field, so concurrent callers share one
    // ImageModelDaoImpl.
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
