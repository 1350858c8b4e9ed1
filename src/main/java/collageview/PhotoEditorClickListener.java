package collageview;

import app.collage.save.TemplateDetailActivity;
import imageview.MainImageView;

/**
 * A tap on the photo under the cells lets the user pick another one for it.
 */
public final class PhotoEditorClickListener implements MainImageView.OnImageClickListener {
    public final PhotoEditorView editor;

    public PhotoEditorClickListener(PhotoEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onImageClick(MainImageView view) {
        if (editor.listener instanceof TemplateDetailActivity) {
            TemplateDetailActivity activity = (TemplateDetailActivity) editor.listener;
            activity.backgroundView = view;
            activity.pickImage();
        }
    }
}
