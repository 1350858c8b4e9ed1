package common;

import android.content.Context;

import androidx.room.Room;

import com.vallerel.photooncake.roomdb.PhotoCakeDb;

/**
 * Holds the app's one Room database. The splash screen opens it; a screen reached without the
 * splash opens it the same way on first use.
 */
public final class DatabaseHolder {
    public static PhotoCakeDb database;

    public static synchronized PhotoCakeDb get(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), PhotoCakeDb.class, "photoCakeDb")
                    .fallbackToDestructiveMigration().build();
        }
        return database;
    }
}
