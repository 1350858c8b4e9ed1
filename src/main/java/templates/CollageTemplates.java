package templates;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;

import java.util.ArrayList;

import framemodel.FrameItem;

/**
 * The collage templates: art in assets/collage, masks in assets/masks; cell positions are in the
 * template image's pixels. Each call builds new items.
 */
public final class CollageTemplates {
    /**
     * Private, so the class has no instances and only its static method is used.
     */
    private CollageTemplates() {
    }

    public static ArrayList<TemplateItem> getTemplates() {
        ArrayList<TemplateItem> templates = new ArrayList<>();
        // Two cells with the same mask that differ only in the second number, 8 and 64.
        templates.add(template("collage_2", new FrameItem("assets://masks/mask_104x48.png", 8, 8),
                new FrameItem("assets://masks/mask_104x48.png", 8, 64)));
        // One tall mask and two square masks. The squares share the first number, 64, and differ
        // in the second.
        templates.add(template("collage_3", new FrameItem("assets://masks/mask_48x104.png", 8, 8),
                new FrameItem("assets://masks/mask_48x48.png", 64, 8),
                new FrameItem("assets://masks/mask_48x48.png", 64, 64)));
        return templates;
    }

    private static TemplateItem template(String name, FrameItem... items) {
        TemplateItem template = new TemplateItem();
        template.backgroundPath = "assets://collage/" + name + ".png";
        // Both paths name the same asset.
        template.imagePath = template.backgroundPath;
        for (FrameItem item : items) {
            template.frameItems.add(item);
        }
        return template;
    }
}
