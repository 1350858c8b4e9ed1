/*
 * Base class for code that needs the shared SQLite database. It caches the manager's handle at
 * construction, and getDatabase re-reads it or asks the manager to open it when the cached handle
 * is null or closed.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseManager;

public abstract class DatabaseHolder {

  public Context context;

  public SQLiteDatabase database;

  public DatabaseHolder(Context context) {
    database = DatabaseManager.getInstance(context).database;
    this.context = context;
  }

  public SQLiteDatabase getDatabase() {
    if (database == null || !database.isOpen()) {
      // With no context, the manager is looked up with no arguments.
      database = (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).database;
      if (database == null || !database.isOpen()) {
        (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).open();
        database = (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).database;
      }
    }
    return database;
  }
}
