package app.zendaza.ui;

import com.vallerel.photooncake.zendaza.ActivityPickImages;

import d.KeyboardUtil;

import ef.SuspendingBlock;

import if_.BinaryFunction;

import rf.TaskScope;

import ze.VoidResult;

/**
 * Every run assigns a new GalleryManager to the activity's viewModel, which queries the media
 * store again.
 */
@ef.DebugInfo(c = "com.vallerel.photooncake.zendaza.ActivityPickImages$doInBackground$2", f = "ActivityPickImages.kt", l = {}, m = "invokeSuspend")
public final class PickImagesBackgroundTask extends SuspendingBlock implements BinaryFunction {

	public final ActivityPickImages activity;

	public PickImagesBackgroundTask(ActivityPickImages activity, cf.SuspendCallback<? super PickImagesBackgroundTask> continuation) {
		// Arity 2 matches invoke(scope, continuation).
		super(2, (cf.SuspendCallback) continuation);
		this.activity = activity;
	}

	/**
	 * Loads the gallery images into the activity.
	 */
	@Override
	public final Object invokeSuspend(Object o) {
		KeyboardUtil.throwOnFailure(o);
		ActivityPickImages activity = this.activity;
		activity.viewModel = new GalleryManager(activity);
		return VoidResult.INSTANCE;
	}

	@Override
	public final cf.SuspendCallback<VoidResult> create(Object obj, cf.SuspendCallback<?> continuation) {
		return (cf.SuspendCallback<VoidResult>) (cf.SuspendCallback) new PickImagesBackgroundTask(activity, (cf.SuspendCallback) continuation);
	}

	@Override
	public final Object invoke(Object o1, Object o2) {
		TaskScope scope = (TaskScope) o1;
		cf.SuspendCallback continuation = (cf.SuspendCallback) o2;
		ActivityPickImages activity = this.activity;
		VoidResult unit = VoidResult.INSTANCE;
		KeyboardUtil.throwOnFailure(unit);
		activity.viewModel = new GalleryManager(activity);
		return unit;
	}
}
