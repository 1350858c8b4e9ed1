/*
 * getInstance(Context) keeps one helper per application context and replaces it when a different
 * application context arrives; the no-argument getInstance returns whatever was made last. open()
 * stores a writable handle in database, which stays null until open() is called. onCreate runs
 * only when the database file is first created: it makes both tables and inserts the built-in rows
 * through row().
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The editor's database: the Crop and Filter tables with the items that ship with the app
 * (package 0). Downloaded packages add rows with their own package_id.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    public static final String NAME = "photo_editor.db";
    private static DatabaseManager instance;

    public final Context context;
    public SQLiteDatabase database;

    private DatabaseManager(Context context) {
        super(context, NAME, null, 1);
        this.context = context;
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by reference, so the same application context keeps the existing
        // helper and its open database.
        if (instance == null || instance.context != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    /** The instance made last, or null before any getInstance(Context). */
    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized void open() {
        // The first call creates the file, which runs onCreate before the handle is returned.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Crop (id INTEGER PRIMARY KEY, last_modified TEXT, status TEXT, name TEXT, "
                + "thumbnail TEXT, selected_thumbnail TEXT, foreground TEXT, background TEXT, package_id INTEGER)");
        db.execSQL("CREATE TABLE Filter (id INTEGER PRIMARY KEY, last_modified TEXT, status TEXT, name TEXT, "
                + "thumbnail TEXT, selected_thumbnail TEXT, cmd TEXT, package_id INTEGER)");
        // row() fills the columns the two tables share. The crop row then adds its own foreground
        // and background.
        ContentValues crop = row("Heart", "assets://editor/crop_heart_thumb.png");
        crop.put("foreground", "assets://editor/crop_heart_foreground.png");
        crop.put("background", "assets://editor/crop_heart_background.png");
        db.insert("Crop", null, crop);
        // Each pair is a name and a filter command. For Original, the empty command gives an
        // ActionState whose one part matches no case, so the matrix stays the identity.
        String[][] filters = {
                {"Original", ""}, {"Mono", "grayscale"}, {"Sepia", "sepia"}, {"Invert", "invert"},
                {"Bright", "brightness 1.25"}, {"Contrast", "contrast 1.4"}, {"Vivid", "saturation 1.6"}};
        for (String[] filter : filters) {
            ContentValues values = row(filter[0], "assets://editor/filter_" + filter[0].toLowerCase() + ".png");
            values.put("cmd", filter[1]);
            db.insert("Filter", null, values);
        }
    }

    private static ContentValues row(String name, String thumbnail) {
        ContentValues values = new ContentValues();
        values.put("last_modified", "2020-01-01");
        values.put("status", "active");
        values.put("name", name);
        values.put("thumbnail", thumbnail);
        values.put("selected_thumbnail", "");
        // Package 0 marks the rows that ship with the app.
        values.put("package_id", 0);
        return values;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
