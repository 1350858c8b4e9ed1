/*
 * Loads a photo and installs it as the template editor's background. create makes a fresh copy
 * bound to a new continuation, and invoke builds that copy and runs it at once. invokeSuspend does
 * all the work in one pass with no suspension point, so it finishes on its first call. The bitmap
 * is decoded synchronously on whichever dispatcher runs it, with the progress bar shown meanwhile.
 */
package collageview;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.ImageLoader;

/**
 * Puts the photo at path under the editor's cells (run on the main thread).
 */
public final class PhotoLoadCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PhotoEditorView editor;
    public final String path;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public PhotoLoadCoroutine(PhotoEditorView editor, String path, Continuation completion) {
        // Arity 2 matches Function2's two arguments, the scope and the continuation.
        super(2, completion);
        this.editor = editor;
        this.path = path;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new PhotoLoadCoroutine(editor, path, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((PhotoLoadCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with, before any view is touched.
        ResultKt.throwOnFailure(result);
        editor.progressBar.setVisibility(View.VISIBLE);
        Bitmap image = ImageLoader.loadBitmap(editor.getContext(), path);
        // Stored on the editor as well, so getBackgroundImage's fallback and release(true) act on
        // this same bitmap.
        editor.backgroundImage = image;
        editor.mainImageView.setImage(image, editor.canvasWidth, editor.canvasHeight, editor.scale);
        editor.progressBar.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
