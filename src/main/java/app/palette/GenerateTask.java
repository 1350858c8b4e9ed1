/*
 * Runs Palette.Builder.generate on a background thread and paints a preview with the result. The
 * bitmaps passed to execute are ignored, since the builder already holds its bitmap. Any exception
 * thrown by generate is logged and yields a null palette, which onPostExecute tolerates.
 */
package app.palette;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import subtitles.ColorPanel;

public class GenerateTask extends AsyncTask<Bitmap, Integer, Palette> {
    public final Palette.Builder builder;
    public final Palette.GenerateListener listener;

    public GenerateTask(Palette.Builder builder, Palette.GenerateListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public Palette doInBackground(Bitmap[] bitmaps) {
        Palette palette = null;
        try {
            palette = builder.generate();
        }catch (Exception e){
            Log.e("Palette","Exception thrown during async generate",e);
        }
        return palette;
    }

    @Override
    public void onPostExecute(Palette palette) {
        // The listener must be a ColorPanel, or this cast throws.
        ColorPanel panel = (ColorPanel) listener;
        Palette.Swatch dominantSwatch = palette != null ? palette.dominantSwatch : null;
        // Paint the panel with the dominant color, or transparent when there is none (or no palette)
        int color = dominantSwatch != null ? dominantSwatch.rgb : 0;
        panel.host.preview.setBackgroundColor(color);
    }
}
