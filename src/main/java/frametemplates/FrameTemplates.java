/*
 * The whole JSON asset is read into a string. Each array entry becomes a TemplateItem whose
 * background and image path are the same asset Uri, with one FrameItem per cell. Any failure, such
 * as a missing file, bad JSON or a missing key, is caught, and the templates parsed before it are
 * returned; the list may be empty.
 */
package frametemplates;

import android.content.Context;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

import framemodel.FrameItem;

/**
 * Frame templates from assets/frames/frames.json: each entry names its frame image and, per photo
 * cell, a mask and the cell's position in the frame image's pixels. Each call builds new items.
 */
public final class FrameTemplates {
    private FrameTemplates() {
    }

    public static ArrayList<TemplateItem> getTemplates(Context context) {
        ArrayList<TemplateItem> templates = new ArrayList<>();
        try (InputStream in = context.getAssets().open("frames/frames.json")) {
            // The buffer is sized by available() and filled by one read, and only the bytes read
            // are decoded.
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            JSONArray array = new JSONArray(new String(bytes, 0, Math.max(read, 0), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                TemplateItem template = new TemplateItem();
                template.backgroundPath = "assets://" + entry.getString("background");
                template.imagePath = template.backgroundPath;
                JSONArray items = entry.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    // The JSON numbers are read as doubles and narrowed to float.
                    template.frameItems.add(new FrameItem("assets://" + item.getString("mask"),
                            (float) item.getDouble("x"), (float) item.getDouble("y")));
                }
                templates.add(template);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return templates;
    }
}
