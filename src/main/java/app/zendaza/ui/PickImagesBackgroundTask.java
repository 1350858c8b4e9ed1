/*
 * A coroutine body that builds a GalleryManager and stores it in the activity's galleryManager
 * field, so the media store query runs on whichever dispatcher executes the body. invoke does the
 * same work directly on the current instance rather than going through create and invokeSuspend.
 * The post-execute task that reads galleryManager relies on this having run first.
 */
package app.zendaza.ui;

import com.vallerel.photooncake.zendaza.ActivityPickImages;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

/**
 * Every run assigns a new GalleryManager to the activity's galleryManager, which queries the media
 * store again.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.vallerel.photooncake.zendaza.ActivityPickImages$doInBackground$2", f = "ActivityPickImages.kt", l = {}, m = "invokeSuspend")
public final class PickImagesBackgroundTask extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ActivityPickImages activity;

	public PickImagesBackgroundTask(ActivityPickImages activity, kotlin.coroutines.Continuation<? super PickImagesBackgroundTask> continuation) {
		super(2, (kotlin.coroutines.Continuation) continuation);
		this.activity = activity;
	}

	/**
	 * Loads the gallery images into the activity.
	 */
	@Override
	public final Object invokeSuspend(Object o) {
		// Rethrows if the resumed value carries a failure, before any query starts.
		ResultKt.throwOnFailure(o);
		ActivityPickImages activity = this.activity;
		activity.galleryManager = new GalleryManager(activity);
		return Unit.INSTANCE;
	}

	@Override
	public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
		// Returns a fresh instance bound to the same activity and the given continuation.
		return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new PickImagesBackgroundTask(activity, (kotlin.coroutines.Continuation) continuation);
	}

	@Override
	public final Object invoke(Object scopeArg, Object continuationArg) {
		CoroutineScope scope = (CoroutineScope) scopeArg;
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
		ActivityPickImages activity = this.activity;
		Unit unit = Unit.INSTANCE;
		// Unit.INSTANCE is never a failure, so this check always passes.
		ResultKt.throwOnFailure(unit);
		activity.galleryManager = new GalleryManager(activity);
		return unit;
	}
}
