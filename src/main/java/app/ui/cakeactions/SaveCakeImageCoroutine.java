/*
 * Kotlin suspend lambda that saves the cake canvas to a file. When run, it resolves an image file
 * in the "Photo On Cake" folder from the name in params, captures the activity's main layout as a
 * bitmap and saves it through FileUtil. It returns the string saveBitmap gives, or an empty string
 * when params is null. create makes a fresh copy for each continuation, invoke runs that copy at
 * once, and the body has no suspension point.
 */
package app.ui.cakeactions;

import android.graphics.Bitmap;

import app.cake.sticker.FileUtil;
import app.cake.sticker.TextItemSelector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.Triple;

import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;

import java.io.File;
import java.util.Objects;

/** Coroutine that captures and saves the current cake canvas. */
@DebugMetadata(c = "com.vallerel.photooncake.ui.txtoncake.ActivityCakeText$doInBackground$2", f = "ActivityCakeText.kt", l = {}, m = "invokeSuspend")
public final class SaveCakeImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityCakeText activity;
    public final Triple<String, Integer, Boolean> params;

    public SaveCakeImageCoroutine(Triple<String, Integer, Boolean> params, ActivityCakeText activity,
            Continuation<? super String> completion) {
        // Arity 2 matches Function2's (scope, continuation) arguments.
        super(2, (Continuation) completion);
        this.params = params;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a new instance bound to the new continuation, carrying the same params
        // and activity.
        return (Continuation<Unit>) (Continuation) new SaveCakeImageCoroutine(this.params, this.activity, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SaveCakeImageCoroutine) (Continuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine is resumed with one.
        ResultKt.throwOnFailure(obj);
        Triple<String, Integer, Boolean> params = this.params;
        String result = "";
        if (params != null) {
            // The file sits in a "Photo On Cake" folder, named from params.first. A null file throws
            // NullPointerException.
            File file = Objects.requireNonNull(FileUtil.getImageFile(
                    this.activity, "Photo On Cake", params.getFirst()));
            Bitmap bitmap = TextItemSelector.captureView(this.activity.mainLayout);
            // The second and third values of params are passed through unchanged as saveBitmap's
            // last two arguments.
            result = FileUtil.saveBitmap(file, bitmap, params.getSecond(), params.getThird());
        }
        return result;
    }
}
