/*
 * Lets the user fill a chosen photo-frame layout with pictures, drag and pinch each picture inside
 * its cell, change the border width and background, and export the composed view as a JPEG.
 * onCreateView inflates one of nine frame layouts from the "frame" argument, collects up to four
 * FramePhotoView cells into imageViews, and builds a CollageLayout whose rects the touch listener
 * hit-tests to choose selectedView. Work that lasts across pauses goes through the CollageState
 * singleton: releaseBitmaps snapshots every cell's FrameEntity there, onResume reloads images from
 * it, and onDestroy empties it. Dialog callbacks such as gallery, remove, edit and processed image
 * act on selectedView and then set it back to null.
 */
package app.photoeditor.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.MultiTouchEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.custom.PhotoView;
import com.vallerel.photooncake.library.photo_editor.activity.ViewImageActivity;
import com.vallerel.photooncake.photoeditor.collage.R;

import app.collage.layout.CollageLayout;
import app.collage.layout.FrameTouchListener;
import app.editor.listener.ActivityCallback;
import app.editor.listener.MenuCallback;
import dialogs.CollageState;
import dialogs.Defaults;
import dialogs.DialogFactory;
import imageloader.BitmapLoader;
import views.FramePhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Show Editor for the picked image and photo frame
 */

public class CreateFrameFragment extends BaseFragment
	implements FramePhotoView.GetImageListener, DialogFactory.InsertImageCallback {

	public static final String TAG = CreateFrameFragment.class.getSimpleName();
	/**
	 * Folder on external storage where the done action writes the exported JPEG. Each press
	 * creates a new file named by the millisecond clock.
	 */
	public static final String FRAME_DIR =
		Environment.getExternalStorageDirectory().toString() + "/Android/data/com.vallerel.photooncake.photoeditor.collage/frame/";

	/**
	 * Type of frame to fill (0-8)
	 */
	public int frameType = 0;

	/** Half the side of the "add" button drawn at the centre of an empty cell, in pixels. */
	public static final float ADD_BUTTON_HALF = 60f;

	/**
	 * Set in onAttach, which rethrows the cast failure, so attaching to a host that lacks
	 * ActivityCallback fails at once. The done action opens the viewer only when this is non-null.
	 */
	public ActivityCallback activityCallback;

	public FrameLayout photoLayout;
	public LayoutInflater layoutInflater;
	public View frameView;
	public View containerLayout;

	/**
	 * Its rects list is read by index i for the cell at imageViews.get(i). Hit-testing and
	 * setBorderSize both assume the two lists line up and that rects has at least as many entries
	 * as imageViews.
	 */
	public CollageLayout frameLayoutHelper;

	/**
	 * Cleared at the start of each onCreateView, so a recreated view never keeps cells from an
	 * earlier inflation. A cell's position in this list is also its tag.
	 */
	public final List<View> imageViews = new ArrayList<>();

	public View backgroundLayout;
	public PhotoView photoView;

	public Dialog addImageDialog;
	public Animation slideInAnimation;
	public View addImageButton;
	/**
	 * The cell chosen by the last ACTION_DOWN, or null when that touch missed every cell. Most
	 * callbacks below use it once and then reset it to null.
	 */
	public View selectedView;

	/**
	 * Touch handler of imageViews
	 */
	public final FrameTouchListener touchListener = new FrameTouchListener() {
		// Only ACTION_DOWN recomputes the selection. MOVE, UP and pointer events keep going to the
		// cell chosen at the down event, even after the finger leaves it. The bounds checks are
		// strict, so a touch exactly on a rect edge selects nothing.
		@Override
		public void onTouch(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// get currently selected frameView
				selectedView = null;
				for (int i = 0, framesSize = imageViews.size(); i < framesSize; i++) {
					RectF rectF = frameLayoutHelper.rects.get(i);
					if (event.getX() > rectF.left && event.getX() < rectF.right &&
						event.getY() > rectF.top && event.getY() < rectF.bottom) {
						selectedView = imageViews.get(i);
						break;
					}
				}
			}
			// Events that arrive while no cell is selected are dropped, including the rest of a
			// gesture that began outside every rect.
			if (selectedView != null) {
				FramePhotoView img = (FramePhotoView) selectedView;
				// While imageMode is set, the centre square of the cell acts as the add button and
				// does not drag the image. dx and dy move the event into the cell's own
				// coordinates through its offsets.
				if (img.imageMode) {
					float dx = event.getX() - img.offsetX;
					float dy = event.getY() - img.offsetY;
					int width = img.getWidth();
					int height = img.getHeight();
					// width / 2 is integer division, done before the result is widened to float.
					// For a 300x200 cell the button spans dx 90..210 and dy 40..160, both ends
					// excluded; a 301-wide cell still gives a centre of 150.
					float halfWidth = width / 2;
					float halfHeight = height / 2;
					boolean eventOnBtn = (halfWidth - ADD_BUTTON_HALF < dx && dx < halfWidth + ADD_BUTTON_HALF)
						&& (halfHeight - ADD_BUTTON_HALF < dy && dy < halfHeight + ADD_BUTTON_HALF);
					if (eventOnBtn) {
						// A press on the button does nothing until the finger lifts. Returning
						// here skips the drag switch and setImageMatrix, so DOWN and MOVE on the
						// button never move the image.
						if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP) {
							return;
						}
						if (img.imageListener != null) {
							// show the add image dialog
							CreateFrameFragment fragment = (CreateFrameFragment) img.imageListener;
							if (fragment.isHostReady()) {
								if (fragment.addImageButton != null) {
									fragment.addImageButton.startAnimation(fragment.slideInAnimation);
								}
								fragment.addImageDialog.show();
							}
						}
						// Returns even when no listener is set, so a release on the button never
						// reaches the gesture switch.
						return;
					}
				}

				// The mask strips the pointer-index bits, so the second finger's POINTER_DOWN and
				// POINTER_UP still match their cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						img.startDrag(event);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						// Lifting any finger ends the two-finger state by dropping pointerCoords
						// and clears the handler's moving flag. A later MOVE then goes through
						// moveTo without the stored pinch coordinates.
						img.pointerCoords = null;
						if (img.touchHandler != null && img.touchHandler instanceof FrameTouchListener) {
							((FrameTouchListener) img.touchHandler).moving = false;
						}
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						// A pinch starts only when spacing reports more than 10 between the two
						// pointers. The pointer coordinates and midpoint are stored either way, in
						// the order x0, x1, y0, y1.
						if (img.spacing(event) > 10f) {
							img.startPinch(event);
						}
						img.pointerCoords = new float[4];
						img.pointerCoords[0] = event.getX(0);
						img.pointerCoords[1] = event.getX(1);
						img.pointerCoords[2] = event.getY(0);
						img.pointerCoords[3] = event.getY(1);
						img.updateMidPoint(event);
						break;
					case MotionEvent.ACTION_MOVE:
						if (img.touchHandler != null) {
							if (img.touchHandler instanceof FrameTouchListener) {
								((FrameTouchListener) img.touchHandler).moving = true;
							}
						}
						img.moveTo(event);
						break;
				}
				// Runs after every event that reaches a selected cell, including actions the
				// switch ignores.
				img.setImageMatrix(null);
			}
		}
	};

	/**
	 * The activity field is stored here, before onCreate, which uses it to load the slide-in
	 * animation. menuCallback is optional, but ActivityCallback is required.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		updateTitle();

		if (activity instanceof MenuCallback) {
			menuCallback = (MenuCallback) activity;
		}

		try {
			activityCallback = (ActivityCallback) activity;
		}
		catch (final ClassCastException e) {
			throw new ClassCastException(e.getMessage());
		}
	}

	/**
	 * The order matters: the insert dialog and the cell list exist before the frame is inflated,
	 * and the frame is attached to photoLayout before CollageLayout is built from it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageViews.clear();

		View view = inflater.inflate(R.layout.create_frame_fragment, container, false);

		addImageDialog = DialogFactory.createInsertImageDialog(getActivity(), this, false);
		// Can be null if the dialog layout has no such view. The touch listener checks for null
		// before starting the animation.
		addImageButton = addImageDialog.findViewById(R.id.dialogAddImage);
		layoutInflater = inflater;

		containerLayout = view.findViewById(R.id.containerLayout);

		backgroundLayout = view.findViewById(R.id.backgroundLayout);

		photoLayout = view.findViewById(R.id.photoLayout);

		// Bundle.getInt returns 0 when the key is missing, which falls through to frame_1.
		frameType = getArguments().getInt("frame");

		photoView = view.findViewById(R.id.photoView);

		photoView.setFrameTouchListener(touchListener);
		photoView.setOnDoubleClickListener(this);

		// frameType n inflates layout frame_(n+1), so 0 gives frame_1 and 8 gives frame_9.
		switch (frameType) {
			case 0:
				frameView = layoutInflater.inflate(R.layout.frame_1, null);
				break;
			case 1:
				frameView = layoutInflater.inflate(R.layout.frame_2, null);
				break;
			case 2:
				frameView = layoutInflater.inflate(R.layout.frame_3, null);
				break;
			case 3:
				frameView = layoutInflater.inflate(R.layout.frame_4, null);
				break;
			case 4:
				frameView = layoutInflater.inflate(R.layout.frame_5, null);
				break;
			case 5:
				frameView = layoutInflater.inflate(R.layout.frame_6, null);
				break;
			case 6:
				frameView = layoutInflater.inflate(R.layout.frame_7, null);
				break;
			case 7:
				frameView = layoutInflater.inflate(R.layout.frame_8, null);
				break;
			case 8:
				frameView = layoutInflater.inflate(R.layout.frame_9, null);
				break;
		}

		// The ids are looked up in a fixed order and missing ones are skipped. A frame with only
		// imageView1 and imageView3 therefore holds two cells, at indexes 0 and 1.
		View imageView = frameView.findViewById(R.id.imageView1);
		if (imageView != null) {
			imageViews.add(imageView);
		}
		imageView = frameView.findViewById(R.id.imageView2);
		if (imageView != null) {
			imageViews.add(imageView);
		}
		imageView = frameView.findViewById(R.id.imageView3);
		if (imageView != null) {
			imageViews.add(imageView);
		}
		imageView = frameView.findViewById(R.id.imageView4);
		if (imageView != null) {
			imageViews.add(imageView);
		}

		photoLayout.addView(frameView);

		frameLayoutHelper = new CollageLayout(frameView, frameType);

		for (int i = 0; i < imageViews.size(); i++) {
			FramePhotoView img = (FramePhotoView) imageViews.get(i);
			// The tag is the cell's index in imageViews, matching its entry in
			// frameLayoutHelper.rects.
			img.setTag(i);
			img.setGetImageListener(this);
			img.setFrameTouchListener(touchListener);
			// Global layout listeners run after the views are measured, so each cell and the whole
			// frame get a callback once real sizes exist.
			img.getViewTreeObserver().addOnGlobalLayoutListener(new StartedImageLayoutListener(this, img));
		}

		frameView.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(this));

		return view;
	}

	/**
	 * The singleton is restored from the bundle here so that onResume, which runs later, reads the
	 * saved entities, frame entities and background.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		if (savedInstanceState != null) {
			CollageState.getInstance().restoreInstanceState(savedInstanceState);
		}

		slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_create_frame, menu);
	}

	/**
	 * Always returns false, even after handling an item. Done renders containerLayout to a new
	 * JPEG and opens ViewImageActivity with its path in the "imagePath" extra.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_done) {
			if (!isHostReady()) {
				return false;
			}

			activity = getActivity();
			try {
				String imagePath = FRAME_DIR + System.currentTimeMillis() + ".jpg";
				Defaults.saveViewAsImage(containerLayout, imagePath);
				if (activityCallback != null) {
					Intent processImageIntent = new Intent(getActivity(), ViewImageActivity.class);
					processImageIntent.putExtra("imagePath", imagePath);
					getActivity().startActivity(processImageIntent);
				}
			}
			catch (OutOfMemoryError e) {
				// Running out of memory while rendering the view is reported with a toast. The
				// viewer is then not opened.
				Toast.makeText(activity, activity.getString(R.string.waring_out_of_memory), Toast.LENGTH_LONG).show();
			}
		}
		else if (itemId == R.id.action_add) {
			openPhotoSelector();
		}
		return false;
	}

	/**
	 * The picker starts from the host's current selection, or from Defaults.backgroundColor when
	 * there is no menu callback. The insert dialog is closed right after the picker is shown, and
	 * the colour is applied only when the picker's listener fires.
	 */
	@Override
	public void onStickerRemoved() {
		// The insert dialog's background-colour button: the picked colour fills the frame and is
		// kept as the host's selection.
		com.vallerel.photooncake.library.photo_editor.colorpicker.ColorPickerDialog picker =
			new com.vallerel.photooncake.library.photo_editor.colorpicker.ColorPickerDialog(activity,
				menuCallback != null ? menuCallback.getSelection() : Defaults.backgroundColor);
		picker.listener = color -> {
			frameView.setBackgroundColor(color);
			if (menuCallback != null) {
				menuCallback.onItemChanged(color);
			}
		};
		picker.show();
		if (addImageDialog != null && addImageDialog.isShowing()) {
			addImageDialog.dismiss();
		}

	}

	/**
	 * on pause activity
	 */
	@Override
	public void onPause() {
		// Runs before super.onPause. onStop runs it again, and on that second pass the cells'
		// drawables are already null and recycled bitmaps are skipped by the isRecycled checks.
		releaseBitmaps();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		releaseBitmaps();
	}

	/**
	 * The FrameEntity snapshot of every cell is taken first, before anything below clears images.
	 * onResume rebuilds the cells from that snapshot.
	 */
	public final void releaseBitmaps() {
		CollageState state = CollageState.getInstance();
		state.frameEntities.clear();
		for (View imageView : imageViews) {
			FramePhotoView img = (FramePhotoView) imageView;
			state.frameEntities.add(img.getFrameEntity());
		}
		View view = backgroundLayout;
		if (view != null) {
			Drawable oldBackground = view.getBackground();
			// The transparent colour replaces the bitmap background before the bitmap is recycled,
			// so the view no longer holds the recycled bitmap.
			view.setBackgroundColor(0);
			if (oldBackground != null && oldBackground instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) oldBackground).getBitmap();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// Frees the photo view's entity images. onResume loads them again with loadImages.
		photoView.unloadImages();
		for (View imageView : imageViews) {
			FramePhotoView img = (FramePhotoView) imageView;
			Drawable drawable = img.getDrawable();
			// Detached before its bitmap is recycled, like the background, so the cell never draws it.
			img.setImageDrawable(null);
			if (drawable instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) drawable).getBitmap();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
	}

	/**
	 * on resume activity
	 */
	@Override
	public void onResume() {
		// Copies state.entities into a new list before passing it on, so the photo view's list is
		// separate from the singleton's list, although the entities themselves are shared.
		super.onResume();

		PhotoView view = photoView;
		CollageState state = CollageState.getInstance();
		ArrayList<MultiTouchEntity> multiTouchEntities = new ArrayList<>();
		for (MultiTouchEntity entity : state.entities) {
			multiTouchEntities.add(entity);
		}
		view.setImageEntities(multiTouchEntities);
		photoView.loadImages(getActivity());

		// update background
		if (CollageState.getInstance().backgroundUri != null) {
			// The background is reloaded from the saved URI because releaseBitmaps recycled the
			// previous bitmap and left the layout transparent.
			BitmapDrawable bitmapDrawable = BitmapLoader.loadDrawable(activity, CollageState.getInstance().backgroundUri);
			backgroundLayout.setBackground(bitmapDrawable);
		}

		// restore frame images
		List<FrameEntity> frameEntities = new ArrayList<>();
		for (FrameEntity entity : CollageState.getInstance().frameEntities) {
			frameEntities.add(entity);
		}
		int framesSize = frameEntities.size();
		int viewsSize = imageViews.size();
		// Only min(saved, cells) entries are restored. With four saved entities and two cells,
		// just the first two cells are filled; on a first open the saved list is empty and nothing
		// runs.
		for (int j = 0, count = Math.min(framesSize, viewsSize); j < count; j++) {
			// A null entry leaves its cell as it is. An entry with no imageUri resets the cell to
			// the add-photo placeholder.
			if (frameEntities.get(j) != null) {
				FrameEntity frameEntity = frameEntities.get(j);
				if (frameEntity.imageUri != null) {
					FramePhotoView img = (FramePhotoView) imageViews.get(j);
					Uri imageUri = frameEntity.imageUri;
					img.clearImage();
					Bitmap restored = BitmapLoader.loadBitmap(img.getContext(), imageUri);
					img.restoreImage(imageUri, restored, frameEntity.matrix);
					continue;
				}
				FramePhotoView img = (FramePhotoView) imageViews.get(j);
				img.setStartedImage(R.drawable.ic_frame_add_photo);
			}
		}
	}

	/**
	 * on save instance state
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the singleton into the bundle so that onCreate can restore it after recreation.
		CollageState.getInstance().saveInstanceState(outState);
	}

	/**
	 * on destroy activity
	 */
	@Override
	public void onDestroy() {
		// Empties the shared state so that the next frame editor starts with no entities, frame
		// images or background.
		super.onDestroy();
		CollageState state = CollageState.getInstance();
		state.entities.clear();
		state.frameEntities.clear();
		state.backgroundUri = null;
	}

	/**
	 * Tries ACTION_PICK first and falls back to ACTION_GET_CONTENT if starting it throws. Both use
	 * request code 998. A toast appears only when both fail, and the insert dialog is closed in
	 * every case.
	 */
	@Override
	public void onGallery() {
		try {
			Intent pickIntent = new Intent(Intent.ACTION_PICK);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, 998);
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 998);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
			}
		}
		if (addImageDialog != null && addImageDialog.isShowing()) {
			addImageDialog.dismiss();
		}
	}

	/**
	 * The insert dialog is closed after the camera is launched.
	 */
	@Override
	public void onCamera() {
		launchCamera();
		if (addImageDialog != null && addImageDialog.isShowing()) {
			addImageDialog.dismiss();
		}
	}

	/**
	 * The URI goes into the singleton so that onResume can reload the background after
	 * releaseBitmaps recycles it. Nothing happens while isHostReady is false.
	 */
	@SuppressLint("ObsoleteSdkInt")
	@Override
	public void onBackgroundPicked(Uri imageUri) {
		if (!isHostReady()) {
			return;
		}

		activity = getActivity();
		BitmapDrawable bitmapDrawable = BitmapLoader.loadDrawable(activity, imageUri);
		backgroundLayout.setBackground(bitmapDrawable);

		CollageState.getInstance().backgroundUri = imageUri;
		selectedView = null;
	}

	/**
	 * The float width is cut to whole pixels, so 3.7 becomes 3. Each layout type sets margins on
	 * fixed indexes of layout.views, and then the rects and every cell's bound are recomputed.
	 */
	@Override
	public void setBorderSize(float width) {
		CollageLayout layout = frameLayoutHelper;
		int margin = (int) width;
		switch (layout.layoutType) {
			// Index 2 is not touched in this layout. Only views 0, 1, 3 and 4 get margins.
			case 0: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.rightMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout.views.get(3).getLayoutParams();
				params2.leftMargin = margin;
				params2.rightMargin = margin;
				params2.bottomMargin = margin;
				layout.views.get(3).setLayoutParams(params2);
				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) layout.views.get(4).getLayoutParams();
				params3.rightMargin = margin;
				layout.views.get(4).setLayoutParams(params3);
				break;
			}
			case 1: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.rightMargin = margin;
				params1.leftMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout.views.get(2).getLayoutParams();
				params2.leftMargin = margin;
				params2.topMargin = margin;
				params2.rightMargin = margin;
				params2.bottomMargin = margin;
				layout.views.get(2).setLayoutParams(params2);
				break;
			}
			case 2: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.topMargin = margin;
				params1.rightMargin = margin;
				params1.bottomMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout.views.get(2).getLayoutParams();
				params2.bottomMargin = margin;
				layout.views.get(2).setLayoutParams(params2);
				break;
			}
			case 3: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.topMargin = margin;
				params1.bottomMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout.views.get(2).getLayoutParams();
				params2.leftMargin = margin;
				params2.topMargin = margin;
				params2.rightMargin = margin;
				params2.bottomMargin = margin;
				layout.views.get(2).setLayoutParams(params2);
				break;
			}
			// Only the outer view gets the border here.
			case 4: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				break;
			}
			case 5: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.leftMargin = margin;
				params1.rightMargin = margin;
				params1.bottomMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				break;
			}
			case 6: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.topMargin = margin;
				params1.rightMargin = margin;
				params1.bottomMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				break;
			}
			case 7: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				params.bottomMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.leftMargin = margin;
				params1.rightMargin = margin;
				params1.bottomMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout.views.get(2).getLayoutParams();
				params2.rightMargin = margin;
				layout.views.get(2).setLayoutParams(params2);
				break;
			}
			// View 0 gets no bottom margin and index 2 is skipped, unlike case 0.
			case 8: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.views.get(0).getLayoutParams();
				params.leftMargin = margin;
				params.topMargin = margin;
				params.rightMargin = margin;
				layout.views.get(0).setLayoutParams(params);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.views.get(1).getLayoutParams();
				params1.rightMargin = margin;
				layout.views.get(1).setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout.views.get(3).getLayoutParams();
				params2.leftMargin = margin;
				params2.topMargin = margin;
				params2.rightMargin = margin;
				params2.bottomMargin = margin;
				layout.views.get(3).setLayoutParams(params2);
				break;
			}
			default:
				break;
		}
		// The rects are rebuilt from the container margin plus the new border. Touch hit-testing
		// and the image bounds below read these rects, so they must be recomputed after the
		// margins change.
		layout.layoutRects(layout.rootView.getResources().getDimension(R.dimen.frame_container_margin), margin);

		for (int i = 0, framesSize = imageViews.size(); i < framesSize; i++) {
			FramePhotoView img = (FramePhotoView) imageViews.get(i);

			img.setImageBound(frameLayoutHelper.rects.get(i));
		}
		selectedView = null;
	}

	/**
	 * NOT SUPPORTED
	 */
	@Override
	public void setShadowSize(float size) {

	}

	/**
	 * on cancel observer
	 */
	@Override
	public void onCancel() {
		// Clears both kinds of selection so that a later edit or remove has nothing to act on.
		selectedEntity = null;
		selectedView = null;
	}

	/**
	 * The options dialog is closed first in every case. The selected entity's URI is preferred,
	 * then the selected cell's image URI, and with neither it returns without editing.
	 */
	@Override
	public void onEdit() {
		optionsDialog.dismiss();
		Uri currentUri = selectedEntity != null ? selectedEntity.uri : null;
		if (currentUri == null) {
			FramePhotoView img = (FramePhotoView) selectedView;
			currentUri = (img != null) ? img.getImageUri() : null;
		}

		if (currentUri == null) {
			return;
		}

		editImageUri(currentUri);
	}

	@Override
	public void onSticker() {
		// NOT SUPPORTED
	}

	/**
	 * A selected entity is removed only when photoEditorView exists. Otherwise the selected cell
	 * goes back to placeholder mode, and the frame snapshot is refreshed in both of those cases.
	 */
	@Override
	public void onRemove() {
		super.onRemove();

		if (selectedEntity != null) {
			if (photoEditorView != null) {
				photoEditorView.removeImageEntity(selectedEntity);
				CollageState.getInstance().entities.remove(selectedEntity);
				selectedEntity = null;
			}
		}
		else if (selectedView != null) {
			// The search confirms that selectedView is one of this fragment's cells before it is
			// reset to the placeholder.
			int index = -1;
			for (int i = 0, viewsSize = imageViews.size(); i < viewsSize; i++) {
				if (selectedView == imageViews.get(i)) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				((FramePhotoView) selectedView).setGetImageMode(true);
				((FramePhotoView) selectedView).setStartedImage(R.drawable.ic_frame_add_photo);
				selectedView = null;
			}

			CollageState.getInstance().frameEntities.clear();
			for (View view : imageViews) {
				FramePhotoView img = (FramePhotoView) view;
				CollageState.getInstance().frameEntities.add(img.getFrameEntity());
			}
		}
	}

	/**
	 * NOT SUPPORTED
	 */
	@Override
	public void onInsertBackground() {

	}

	@Override
	public void onText() {
		// NOT SUPPORTED
	}

	/**
	 * The edited image replaces the selected cell's picture, and the snapshot is refreshed even
	 * when no cell was selected.
	 */
	@Override
	public void onImageEdited(Uri imageUri) {
		super.onImageEdited(imageUri);

		if (selectedView != null) {
			((FramePhotoView) selectedView).loadImage(imageUri, false);
		}

		CollageState.getInstance().frameEntities.clear();
		for (View view : imageViews) {
			FramePhotoView img = (FramePhotoView) view;
			CollageState.getInstance().frameEntities.add(img.getFrameEntity());
		}

		selectedView = null;

	}

	/**
	 * Turning imageMode off stops the centre square from opening the insert dialog for this cell.
	 * With no selected cell the URI is ignored.
	 */
	@Override
	public void onImageProcessed(Uri imageUri) {
		if (!isHostReady()) {
			return;
		}

		if (selectedView != null) {
			FramePhotoView img = (FramePhotoView) selectedView;
			img.loadImage(imageUri, true);
			img.setGetImageMode(false);

			CollageState.getInstance().frameEntities.clear();
			for (View view : imageViews) {
				FramePhotoView iv = (FramePhotoView) view;
				CollageState.getInstance().frameEntities.add(iv.getFrameEntity());
			}
		}

		selectedView = null;
	}

}
