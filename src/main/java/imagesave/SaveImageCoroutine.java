package imagesave;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;

import com.vallerel.photooncake.roomdb.entity.ImageModel;

import common.DatabaseHolder;

@DebugMetadata(c = "com.vallerel.photooncake.collage_lib_editor.ImageSaveTask$doInBackground$2", f = "ImageSaveTask.kt", l = {}, m = "invokeSuspend")
public final class SaveImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageSaveTask task;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveImageCoroutine(this.task, (Continuation) continuation);
    }

    public SaveImageCoroutine(ImageSaveTask task, Continuation<? super SaveImageCoroutine> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.task = task;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SaveImageCoroutine) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        Context context = this.task.context;
        // getDir creates the directory if it is missing.
        File directory = new ContextWrapper(this.task.context).getDir("Photo On Cake", Context.MODE_PRIVATE);
        // The child's leading slash still resolves to a file inside the directory.
        File imageFile = new File(directory, "/" + this.task.fileName);
        try {
            // Saved as JPEG at quality 80 and closed before it is recorded and scanned. On success
            // the path is reported only after the media scan completes.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                this.task.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            // Recorded for My Works, like every saved image.
            DatabaseHolder.get(context).getImageDao().insert(new ImageModel(imageFile.getPath()));
            MediaScannerConnection.scanFile(context, new String[]{imageFile.toString()}, null, new MediaScanListener(this.task, imageFile));
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be opened is reported through the callback as null (no path).
            this.task.callback.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
