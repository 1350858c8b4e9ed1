package app.ui.cakeactions;

import android.graphics.Bitmap;

import app.cake.sticker.FileUtil;
import app.cake.sticker.TextItemSelector;
import app.coroutines.Resumable;
import app.coroutines.internal.DebugInfo;
import app.coroutines.internal.SuspendBlockBase;
import app.coroutines.scope.TaskScope;
import app.functions.TwoArgFunction;
import app.result.VoidResult;
import app.support.KeyboardUtil;

import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;

import java.io.File;
import java.util.Objects;

/** Coroutine that captures and saves the current cake canvas. */
@DebugInfo(c = "com.vallerel.photooncake.ui.txtoncake.ActivityCakeText$doInBackground$2", f = "ActivityCakeText.kt", l = {}, m = "invokeSuspend")
public final class SaveCakeImageCoroutine extends SuspendBlockBase implements TwoArgFunction {
    public final ActivityCakeText activity;
    public final androidx.navigation.c_2 params;

    public SaveCakeImageCoroutine(androidx.navigation.c_2 params, ActivityCakeText activity,
            Resumable<? super SaveCakeImageCoroutine> completion) {
        super(2, (Resumable) completion);
        this.params = params;
        this.activity = activity;
    }

    @Override
    public final Resumable<VoidResult> create(Object value, Resumable<?> completion) {
        // The new coroutine shares the same params and activity. Only the completion differs.
        return (Resumable<VoidResult>) (Resumable) new SaveCakeImageCoroutine(this.params, this.activity, (Resumable) completion);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // Each call builds a fresh coroutine and runs it at once. Nothing is resumed from a
        // previous run.
        return ((SaveCakeImageCoroutine) create((TaskScope) o1, (Resumable) o2)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result carries a failure, before any work is done.
        KeyboardUtil.throwOnFailure(obj);
        androidx.navigation.c_2 params = this.params;
        // Null params skip saving and return an empty string.
        String result = "";
        if (params != null) {
            // The file sits in a "Photo On Cake" folder, named from params.q. A null file throws
            // NullPointerException.
            File file = Objects.requireNonNull(FileUtil.getImageFile(
                    this.activity, "Photo On Cake", (String) params.q));
            // Captures mainLayout as it looks when this line runs.
            Bitmap bMap = TextItemSelector.captureView(this.activity.mainLayout);
            androidx.navigation.c_2 params2 = this.params;
            result = FileUtil.saveBitmap(file, bMap, params2.p, (Boolean) params2.r);
        }
        return result;
    }
}
