/*
 * A coroutine body run after loading. It hides the progress bar and text, points allImages at
 * galleryManager's image list, and adds a new AlbumFragment and ImageFragment to their containers
 * in one transaction, with the activity as each fragment's listener. The album fragment always
 * receives the image list; when the list is non-empty, a fresh ImageFragment holding all images
 * replaces the one just added. A null view or fragment met along the way throws an
 * uninitialized-property exception. invoke builds a new instance and runs invokeSuspend on it
 * directly.
 */
package app.zendaza.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.vallerel.photooncake.zendaza.ActivityPickImages;
import com.vallerel.photooncake.zendaza.model.Image;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import picker.AlbumFragment;
import picker.ImageFragment;

import kotlin.Unit;

/**
 * Shows the loaded images; galleryManager must already hold a GalleryManager.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.vallerel.photooncake.zendaza.ActivityPickImages$onPostExecute$2", f = "ActivityPickImages.kt", l = {}, m = "invokeSuspend")
public final class PickImagesPostExecuteTask extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ActivityPickImages activity;

	/**
	 * Creates the task that shows the loaded images once loading has finished.
	 */
	public PickImagesPostExecuteTask(ActivityPickImages activity, kotlin.coroutines.Continuation<? super PickImagesPostExecuteTask> continuation) {
		super(2, (kotlin.coroutines.Continuation) continuation);
		this.activity = activity;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		// Rethrows a failed resume value before any view is touched.
		ResultKt.throwOnFailure(o);
		ActivityPickImages activity = this.activity;
		ProgressBar progressBar = activity.progressBar;
		// The bar is hidden before progressText is checked, so if only the text is null the bar is
		// already gone when the exception is thrown.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			TextView textView = activity.progressText;
			if (textView != null) {
				textView.setVisibility(View.GONE);
				Intrinsics.checkNotNull(activity.galleryManager);
				// Read straight from galleryManager, so a null galleryManager fails here.
				ArrayList<Image> images = activity.galleryManager.images;
				Intrinsics.checkNotNullExpressionValue(images, "homeActivityManagerGallery!!.imagesarraylist");
				// allImages and the manager's images are the same list object, so a change made
				// through one shows in the other.
				activity.allImages = images;
				Intrinsics.checkNotNull(this.activity.galleryManager);
				// Any fragments the activity already held are replaced, so each run starts from
				// new instances.
				this.activity.albumFragment = new AlbumFragment();
				activity.imageFragment = new ImageFragment();
				FragmentManager manager = activity.getSupportFragmentManager();
				// The album and image fragments go to their containers on one transaction object
				// before commit() is called on it.
				androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
				int albumContainer = com.vallerel.photooncake.photoeditor.collage.R.id.malbum_fragment;
				AlbumFragment albumFragment = this.activity.albumFragment;
				if (albumFragment != null) {
					transaction.add(albumContainer, albumFragment, null);
					int imageContainer = com.vallerel.photooncake.photoeditor.collage.R.id.mimage_fragment;
					ImageFragment imageFragment = this.activity.imageFragment;
					if (imageFragment != null) {
						transaction.add(imageContainer, imageFragment, null);
						// commit() schedules the transaction rather than running it at once; the
						// listeners below are set after this call.
						transaction.commit();
						AlbumFragment albumFragment2 = this.activity.albumFragment;
						if (albumFragment2 != null) {
							albumFragment2.listener = activity;
							ImageFragment imageFragment2 = this.activity.imageFragment;
							if (imageFragment2 != null) {
								imageFragment2.listener = activity;
								// The assignment inside the condition gives the album fragment
								// allImages whatever its size; only a non-empty list triggers the
								// swap.
								if ((albumFragment2.images = this.activity.allImages).size() > 0) {
									// From here activity.imageFragment points at this new instance
									// instead of the one just committed.
									ImageFragment allImagesFragment = new ImageFragment();
									activity.imageFragment = allImagesFragment;
									allImagesFragment.images = this.activity.allImages;
									allImagesFragment.listener = this.activity;
									FragmentManager manager2 = this.activity.getSupportFragmentManager();
									androidx.fragment.app.FragmentTransaction transaction2 = manager2.beginTransaction();
									int imageContainer2 = com.vallerel.photooncake.photoeditor.collage.R.id.mimage_fragment;
									ImageFragment imageFragment4 = this.activity.imageFragment;
									// Always non-null here, because activity.imageFragment was
									// assigned just above.
									if (imageFragment4 != null) {
										transaction2.replace(imageContainer2, imageFragment4);
										transaction2.commit();
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("imageFragment");
										throw null;
									}
								}
								return Unit.INSTANCE;
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("imageFragment");
								throw null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("albumFragment");
							throw null;
						}
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("imageFragment");
						throw null;
					}
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("albumFragment");
					throw null;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("progressText");
				throw null;
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("progressBar");
			throw null;
		}
	}

	@Override
	public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
		// Returns a fresh instance bound to the same activity and the given continuation.
		return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new PickImagesPostExecuteTask(activity, (kotlin.coroutines.Continuation) continuation);
	}

	@Override
	public final Object invoke(Object scopeArg, Object continuationArg) {
		CoroutineScope scope = (CoroutineScope) scopeArg;
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
		// Runs the work on a new instance; any exception from invokeSuspend propagates, and
		// otherwise Unit is returned.
		PickImagesPostExecuteTask task = new PickImagesPostExecuteTask(activity, continuation);
		Unit unit = Unit.INSTANCE;
		task.invokeSuspend(unit);
		return unit;
	}
}
