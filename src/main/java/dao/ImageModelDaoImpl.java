/*
 * ImageModelDao is backed by Room's runtime classes. The constructor prepares an insertion adapter
 * and a reusable delete statement, both tied to the given database. Each method first asserts that
 * it is not inside a suspending transaction. Both writes run in their own transaction, which
 * commits only if setTransactionSuccessful is reached; an exception makes endTransaction roll
 * back. getAll reads through a cursor and closes it and releases its pooled query even when
 * reading fails.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallerel.photooncake.roomdb.entity.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of ImageModelDao, in the form Room generates it.
 */
public final class ImageModelDaoImpl implements ImageModelDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ImageModel> __insertionAdapterOfImageModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

    public ImageModelDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfImageModel = new EntityInsertionAdapter<ImageModel>(__db) {
            @Override
            public String createQuery() {
                // Because of OR REPLACE, a row whose key already exists is overwritten instead of
                // making the insert fail.
                return "INSERT OR REPLACE INTO `ImageModel` (`id`,`path`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImageModel value) {
                // Bind positions 1 and 2 follow the column order of the query. Null fields are
                // bound as NULL explicitly, because bindLong and bindString take values.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
            }
        };
        // The delete statement is compiled once and shared. Each use acquires it and must release
        // it afterwards.
        this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ImageModel WHERE path = ?";
            }
        };
    }

    @Override
    public void insert(ImageModel imageModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfImageModel.insert(imageModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ImageModel> getAll() {
        // The query has 0 arguments and lists the highest id first. The query object comes from a
        // pool and is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ImageModel ORDER BY id DESC", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name, and the lookup throws if a column is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final List<ImageModel> _result = new ArrayList<ImageModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImageModel _item = new ImageModel();
                // A NULL id column becomes a null Integer, not 0.
                _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
                _item.path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByPath(String path) {
        __db.assertNotSuspendingTransaction();
        // The release at the end of the finally block runs even when the delete throws, so later
        // calls can reuse the statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
        if (path == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, path);
        }
        __db.beginTransaction();
        try {
            // Every row with this path is removed; none is removed when nothing matches. A null
            // path is bound as NULL, and path = NULL matches no row in SQL.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByPath.release(_stmt);
        }
    }
}
