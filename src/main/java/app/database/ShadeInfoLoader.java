package app.database;

import android.content.Context;

import com.vallerel.photooncake.library.photo_editor.model.ShadeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a downloaded package. The app keeps no table of downloaded packages (PhotoCakeDb
 * has none), so every package reads as empty.
 */
public class ShadeInfoLoader {
    public final Context context;

    public ShadeInfoLoader(Context context) {
        this.context = context;
    }

    public List<ShadeInfo> load(long packageId, String packageType) {
        return new ArrayList<>();
    }
}
