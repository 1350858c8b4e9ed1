/*
 * Lets the user type captions in a text tool and then burns them into the editor's image.
 * createActionView wires two tab buttons to showMemeCaption and showCenterCaption, and wires three
 * editors whose IME actions commit trimmed text into one shared CaptionImageView preview.
 * onActivate attaches the mask and reopens the mode held in isMeme. saveState and restoreState
 * copy captionView's fields and the editors' text through a Bundle under fixed string keys. apply
 * renders through a BitmapTask whose pool draws scaled captions over the activity's image and then
 * clears the editors. createActionView must run first, because the fields it assigns are used
 * everywhere else and it reads from an already inflated maskView.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;
import com.vallerel.photooncake.library.photo_editor.view.CaptionImageView;
import com.vallerel.photooncake.photoeditor.collage.R;

import filters.ActionState;
import util.KeyboardUtil;
import app.bitmap.pool.BitmapPool;
import app.task.BitmapTask;

import java.util.List;

/**
 * Text tool with two modes: meme mode draws a top and a bottom caption, and center mode draws a
 * single caption. The tab buttons are in actionView, while the caption editors and captionView are
 * in maskView.
 */
public class MemeTextAction extends ListAction implements CaptionImageView.OnChangeDirectionListener,
		CaptionImageView.OnDrawCaptionListener {

	/**
	 * Chooses the mode onActivate opens in. It is restored from the saved state and set back to true
	 * once edits are applied.
	 */
	public boolean isMeme = true;

	public MemeTextAction(ImageProcessingActivity activity) {
		super(activity);
	}

	/**
	 * These view references are null until createActionView assigns them, and every other method
	 * here dereferences them without a null check.
	 */
	public View memeView;
	public TextView memeNameView;
	public ImageView memeThumbnailView;
	public View centerView;
	public TextView centerNameView;
	public ImageView centerThumbnailView;
	public EditText topCaptionView;
	public EditText centerCaptionView;
	public EditText bottomCaptionView;
	public CaptionImageView captionView;

	/**
	 * Ignores the height it is given, so a size change does not move or resize anything in this
	 * tool.
	 */
	@Override
	public void onSizeChanged(int lowerThirdHeight) {

	}

	@Override
	public String getActionName() {
		return "TextAction";
	}

	@Override
	public int getLayoutId() {
		return R.layout.photo_editor_text_mask_layout;
	}

	@Override
	public View createActionView() {
		// The layout is inflated with a null parent, so its root gets no layout params from a
		// container until the caller adds it somewhere.
		actionView = inflater.inflate(R.layout.photo_editor_action_text ,null);
		memeView = actionView.findViewById(R.id.memeView);
		memeNameView = (TextView) actionView.findViewById(R.id.memeNameView);
		memeThumbnailView = (ImageView) actionView.findViewById(R.id.memeThumbnailView);
		// A tap on either tab switches the mode at once and re-pushes that mode's editor text into
		// captionView.
		memeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMemeCaption();
			}
		});
		centerView = actionView.findViewById(R.id.centerView);
		centerNameView = (TextView) actionView.findViewById(R.id.centerNameView);
		centerThumbnailView = (ImageView) actionView.findViewById(R.id.centerThumbnailView);
		centerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCenterCaption();
			}
		});
		topCaptionView = (EditText) maskView.findViewById(R.id.topCaptionView);
		// Each editor listener returns true for every action id, so the IME event is consumed even
		// when the commit method ignores that id.
		topCaptionView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				commitTopCaption(actionId);
				return true;
			}
		});
		centerCaptionView = (EditText) maskView.findViewById(R.id.centerCaptionView);
		centerCaptionView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				commitCenterCaption(actionId);
				return true;
			}
		});
		bottomCaptionView = (EditText) maskView.findViewById(R.id.bottomCaptionView);
		bottomCaptionView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				commitBottomCaption(actionId);
				return true;
			}
		});
		captionView = (CaptionImageView) maskView.findViewById(R.id.captionView);
		// This action registers itself as both of captionView's listeners, so the view calls back
		// here when it changes direction or draws a caption.
		captionView.setOnChangeDirectionListener(this);
		captionView.setOnDrawCaptionListener(this);

		return actionView;
	}

	/**
	 * First resets both tabs to the normal icon and text colour, then marks only the tab chosen by
	 * isMemeState as pressed. This way exactly one tab looks selected whatever the previous state
	 * was.
	 */
	public final void updateTabSelection(boolean isMemeState) {
		memeThumbnailView.setImageResource(R.drawable.photo_editor_ic_meme_normal);
		memeNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
		centerThumbnailView.setImageResource(R.drawable.photo_editor_ic_center_normal);
		centerNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
		if (isMemeState) {
			memeThumbnailView.setImageResource(R.drawable.photo_editor_ic_meme_pressed);
			memeNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
		} else {
			centerThumbnailView.setImageResource(R.drawable.photo_editor_ic_center_pressed);
			centerNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
		}
	}

	/**
	 * Copies the trimmed top and bottom editor text into captionView and switches it to two-line
	 * mode. Each editor that already holds text is hidden, so an input box shows only for an empty
	 * caption. For example, top "hi" with an empty bottom leaves only bottomCaptionView visible,
	 * and the center editor is always hidden here.
	 */
	public final void showMemeCaption() {
		updateTabSelection(true);
		final String topCaption = topCaptionView.getText().toString().trim();
		final String bottomCaption = bottomCaptionView.getText().toString().trim();
		captionView.setIsMeme(true);
		captionView.setText(topCaption);
		captionView.setBottomText(bottomCaption);
		if (topCaption != null && topCaption.length() > 0) {
			topCaptionView.setVisibility(View.GONE);
		} else {
			topCaptionView.setVisibility(View.VISIBLE);
		}
		centerCaptionView.setVisibility(View.GONE);
		if (bottomCaption != null && bottomCaption.length() > 0) {
			bottomCaptionView.setVisibility(View.GONE);
		} else {
			bottomCaptionView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the trimmed center text as the only caption and blanks captionView's second line so no
	 * bottom caption is drawn. The top and bottom editors are hidden, and the center editor stays
	 * visible only while it is empty.
	 */
	public final void showCenterCaption() {
		updateTabSelection(false);
		final String centerCaption = centerCaptionView.getText().toString().trim();
		captionView.setText(centerCaption);
		captionView.setBottomText("");
		captionView.setIsMeme(false);
		topCaptionView.setVisibility(View.GONE);
		if (centerCaption != null && centerCaption.length() > 0) {
			centerCaptionView.setVisibility(View.GONE);
		} else {
			centerCaptionView.setVisibility(View.VISIBLE);
		}
		bottomCaptionView.setVisibility(View.GONE);
	}

	/**
	 * Acts only on IME_ACTION_NEXT; any other action id is ignored. The top text replaces
	 * captionView's first line, and focus then moves to the bottom editor with its keyboard shown,
	 * so the two lines are filled in order. An empty top caption keeps its editor on screen.
	 */
	public final void commitTopCaption(int actionId) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			final String topCaption = topCaptionView.getText().toString().trim();
			captionView.setText(topCaption);
			KeyboardUtil.hideKeyboard(topCaptionView);
			if (topCaption != null && topCaption.length() > 0) {
				topCaptionView.setVisibility(View.GONE);
			}

			// show the keyboard for the bottom caption
			final View nextView = bottomCaptionView;
			final Context context = nextView.getContext();
			final InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Focus is requested before showSoftInput because the input method shows its keyboard
			// only for the view that currently has focus.
			nextView.requestFocus();
			imm.showSoftInput(nextView, 0);
		}
	}

	/**
	 * Only IME_ACTION_DONE commits. The trimmed text replaces captionView's first line and the
	 * keyboard hides, and the editor disappears unless the committed text is empty.
	 */
	public final void commitCenterCaption(int actionId) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final String centerCaption = centerCaptionView.getText().toString().trim();
			captionView.setText(centerCaption);
			KeyboardUtil.hideKeyboard(centerCaptionView);
			if (centerCaption != null && centerCaption.length() > 0) {
				centerCaptionView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only IME_ACTION_DONE commits the bottom caption, and it goes into the second line (bottomText).
	 */
	public final void commitBottomCaption(int actionId) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final String bottomCaption = bottomCaptionView.getText().toString().trim();
			captionView.setBottomText(bottomCaption);
			KeyboardUtil.hideKeyboard(bottomCaptionView);
			if (bottomCaption != null && bottomCaption.length() > 0) {
				bottomCaptionView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null for every package id and folder, whatever arguments are given.
	 */
	@Override
	public List<? extends ItemInfo> loadItems(long packageId, String packageFolder) {
		return null;
	}

	/**
	 * The mask is attached and onMaskAttached is called before a fresh ActionState is set.
	 * Choosing the mode last then rebuilds the tab highlight, the editor visibility and
	 * captionView's text from the current editor contents.
	 */
	@Override
	public void onActivate() {
		super.onActivate();
		activity.attachMaskView(maskView);
		onMaskAttached();
		activity.setActionState(new ActionState());
		if (isMeme) {
			showMemeCaption();
		} else {
			showCenterCaption();
		}
	}

	/**
	 * After the base release, a fresh ActionState replaces the current one, but only while this
	 * action is still attached.
	 */
	@Override
	public void onRelease() {
		super.onRelease();
		if (attached) {
			activity.setActionState(new ActionState());
		}
	}

	/**
	 * Writes each captionView setting under a literal key string. restoreState reads back the very
	 * same literals, so any key edited here must be edited there too. The editor texts are saved
	 * untrimmed.
	 */
	@Override
	public void saveState(Bundle state) {
		super.saveState(state);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mMinTextSize",
				captionView.minTextSize);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mMaxTextSize",
				captionView.maxTextSize);
		state.putString("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mText",
				captionView.text);
		state.putInt("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextColor",
				captionView.textColor);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mOriginalTextSize",
				captionView.originalTextSize);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mFirstTextSize",
				captionView.firstTextSize);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mSecondTextSize",
				captionView.secondTextSize);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTopMarginCaption",
				captionView.topMarginCaption);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mBottomMarginCaption",
				captionView.bottomMarginCaption);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mLeftRightMarginCaption",
				captionView.leftRightMarginCaption);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mStrokeWidth",
				captionView.strokeWidth);
		state.putInt("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mMinTouchDist",
				captionView.minTouchDist);
		// PointF is Parcelable, so the last touch point is stored as is. restoreState keeps the
		// current point when this key is absent.
		state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mLastTouch",
				captionView.lastTouch);
		state.putInt("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mStrokeColor",
				captionView.strokeColor);
		state.putBoolean("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mDrawStroke",
				captionView.drawStroke);
		state.putBoolean("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mIsMeme",
				captionView.isMeme);
		state.putString("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mText2",
				captionView.bottomText);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextX",
				captionView.textX);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextY",
				captionView.textY);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextX2",
				captionView.bottomTextX);
		state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextY2",
				captionView.bottomTextY);
		state.putString("com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mFontName",
				captionView.fontName);

		// TOP_CAPTION holds the top caption, CENTER_CAPTION the center caption and BOTTOM_CAPTION
		// the bottom one.
		state.putString(BUNDLE_KEYS.TOP_CAPTION, topCaptionView.getText().toString());
		state.putString(BUNDLE_KEYS.CENTER_CAPTION, centerCaptionView.getText().toString());
		state.putString(BUNDLE_KEYS.BOTTOM_CAPTION, bottomCaptionView.getText().toString());
		// Saved from captionView, but restoreState reads it into this class's isMeme. That value
		// then picks the mode on onActivate.
		state.putBoolean(BUNDLE_KEYS.MEME_CAPTION, captionView.isMeme);
	}

	/**
	 * Prefix for this action's own keys, which keeps them apart from the captionView keys written
	 * above.
	 */
	private static final String BUNDLE_PREFIX = "com.lab.editor.pipcamera.library.photo_editor.actions.TextAction.";

	/**
	 * Interface fields are implicitly public static final, so these strings act as constants
	 * shared by saveState and restoreState.
	 */
	private static interface BUNDLE_KEYS {
		String TOP_CAPTION = BUNDLE_PREFIX + "mTopCaption";
		String CENTER_CAPTION = BUNDLE_PREFIX + "mCenterCaptionView";
		String BOTTOM_CAPTION = BUNDLE_PREFIX + "mBottomCaptionView";
		String MEME_CAPTION = BUNDLE_PREFIX + "mIsMeme";
	}

	/**
	 * Must run after createActionView, since it writes straight into captionView and the editors.
	 * Every numeric or boolean field passes its current value as the getter default, so a missing
	 * key leaves that field unchanged.
	 */
	@Override
	public void restoreState(Bundle state) {
		super.restoreState(state);
		captionView.minTextSize = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mMinTextSize",
				captionView.minTextSize);
		captionView.maxTextSize = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mMaxTextSize",
				captionView.maxTextSize);
		// Unlike bottomText, this is assigned without a fallback, so a missing key leaves text null.
		captionView.text = state.getString(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mText");
		captionView.textColor = state.getInt(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextColor",
				captionView.textColor);
		captionView.originalTextSize = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mOriginalTextSize",
				captionView.originalTextSize);
		captionView.firstTextSize = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mFirstTextSize",
				captionView.firstTextSize);
		captionView.secondTextSize = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mSecondTextSize",
				captionView.secondTextSize);
		captionView.topMarginCaption = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTopMarginCaption",
				captionView.topMarginCaption);
		captionView.bottomMarginCaption = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mBottomMarginCaption",
				captionView.bottomMarginCaption);
		captionView.leftRightMarginCaption = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mLeftRightMarginCaption",
				captionView.leftRightMarginCaption);
		captionView.strokeWidth = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mStrokeWidth",
				captionView.strokeWidth);
		captionView.minTouchDist = state.getInt(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mMinTouchDist",
				captionView.minTouchDist);
		// getParcelable returns null when the key is missing, and the check below then keeps the
		// existing lastTouch.
		final PointF lastTouch = (PointF) state.getParcelable(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mLastTouch");
		if (lastTouch != null) {
			captionView.lastTouch = lastTouch;
		}
		captionView.strokeColor = state.getInt(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mStrokeColor",
				captionView.strokeColor);
		captionView.drawStroke = state.getBoolean(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mDrawStroke",
				captionView.drawStroke);
		captionView.isMeme = state.getBoolean(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mIsMeme",
				captionView.isMeme);

		final String bottomText = state.getString(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mText2");
		// An empty or missing second line keeps the current bottomText.
		if (bottomText != null && bottomText.length() > 0) {
			captionView.bottomText = bottomText;
		}
		captionView.textX = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextX",
				captionView.textX);
		captionView.textY = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextY",
				captionView.textY);
		captionView.bottomTextX = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextX2",
				captionView.bottomTextX);
		captionView.bottomTextY = state.getFloat(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mTextY2",
				captionView.bottomTextY);
		// As with bottomText, an empty or missing font name leaves captionView's current font in
		// place.
		final String fontName = state.getString(
				"com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.mFontName");
		if (fontName != null && fontName.length() > 0) {
			captionView.fontName = fontName;
		}

		// Empty saved captions are skipped, so in that case an editor keeps whatever text it
		// already holds rather than being cleared.
		final String topCaption = state.getString(BUNDLE_KEYS.TOP_CAPTION);
		if (topCaption != null && topCaption.length() > 0) {
			topCaptionView.setText(topCaption);
		}
		final String centerCaption = state.getString(BUNDLE_KEYS.CENTER_CAPTION);
		if (centerCaption != null && centerCaption.length() > 0) {
			centerCaptionView.setText(centerCaption);
		}
		final String bottomCaption = state.getString(BUNDLE_KEYS.BOTTOM_CAPTION);
		if (bottomCaption != null && bottomCaption.length() > 0) {
			bottomCaptionView.setText(bottomCaption);
		}
		// Falls back to meme mode when the key is absent; onActivate reads this value to choose
		// the opening mode.
		isMeme = state.getBoolean(BUNDLE_KEYS.MEME_CAPTION, true);
	}

	/**
	 * Does nothing unless attached. Otherwise it hands a BitmapPool to a BitmapTask and starts it
	 * with execute; the pool's acquire builds the captioned image and release resets the editors.
	 */
	@Override
	public void apply(final boolean saveAsNewBitmap) {
		if (!attached)
			return;
		BitmapTask task = new BitmapTask(activity, new BitmapPool(0) {

			@Override
			public void release() {
				// Runs after rendering: it clears all three editors and returns to meme mode.
				// launchAsyncTask runs only when saving as a new bitmap.
				topCaptionView.setText("");
				centerCaptionView.setText("");
				bottomCaptionView.setText("");
				isMeme = true;
				if (saveAsNewBitmap) {
					launchAsyncTask();
				}
			}

			// Draws at the full size of the activity's image rather than the preview's. Text
			// sizes, stroke width, margins and the min and max text bounds are the preview values
			// times activity.getScale(). For example, a firstTextSize of 40 with a scale of 2
			// gives both paints a text size of 80.
			@Override
			public Bitmap acquire() {
				// Scale our parameters.
				final float scaleFactor = activity.getScale();
				final Bitmap bitmap = activity.getImage();

				// strokeWidth is scaled in place on the view before it feeds paintStroke, and set
				// back after drawing, so each apply starts from the preview's value.
				captionView.strokeWidth *= scaleFactor;
				// firstTextSize sizes the top or center line; in meme mode the paints switch to
				// secondTextSize before the bottom line is drawn.
				captionView.paintCanvas.setTextSize(captionView.firstTextSize * scaleFactor);
				captionView.paintStroke.setTextSize(captionView.firstTextSize * scaleFactor);
				captionView.paintStroke.setStrokeWidth(captionView.strokeWidth);

				// Create destination bitmap.
				Bitmap dst = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);

				// Create canvas to draw on destination bitmap.
				Canvas canvas = new Canvas(dst);

				// Scale parameters.
				final float topMarginCaption = captionView.topMarginCaption * scaleFactor;
				// Each margin is multiplied by scaleFactor. For example, with a side margin of 10
				// and a factor of 2.5, the side margin becomes 25.
				final float leftRightMarginCaption = captionView.leftRightMarginCaption
						* scaleFactor;
				final float bottomMarginCaption = captionView.bottomMarginCaption * scaleFactor;
				// The text-size bounds are also scaled in place on captionView and divided back
				// after drawing. For example, a min of 12 at scale 2 is 24 while drawing and 12
				// again afterwards.
				captionView.minTextSize *= scaleFactor;
				captionView.maxTextSize *= scaleFactor;

				// The source image is drawn first, at the origin, so the captions land on top of
				// it.
				canvas.drawBitmap(bitmap, 0, 0, captionView.paintCanvas);
				// This local shadows the action's isMeme field, so rendering follows captionView's
				// mode and not the action's mode.
				boolean isMeme = captionView.isMeme;
				final int canvasWidth = dst.getWidth();
				final int canvasHeight = dst.getHeight();
				if (!isMeme) {
					captionView.drawCenterCaption(canvas, canvasWidth, canvasHeight,
							leftRightMarginCaption, captionView.text);
				} else {
					captionView.drawTopCaption(canvas, canvasWidth, canvasHeight,
							topMarginCaption, leftRightMarginCaption, captionView.text);
					// change text size
					captionView.paintCanvas.setTextSize(captionView.secondTextSize * scaleFactor);
					captionView.paintStroke.setTextSize(captionView.secondTextSize * scaleFactor);

					captionView.drawBottomCaption(canvas, dst.getWidth(), dst.getHeight(),
							bottomMarginCaption, leftRightMarginCaption, captionView.bottomText);
				}
				// Dividing by the same factor brings the view's values back to their preview
				// scale, up to float rounding.
				captionView.strokeWidth /= scaleFactor;
				captionView.minTextSize /= scaleFactor;
				captionView.maxTextSize /= scaleFactor;

				return dst;
			}

		});
		task.execute();
	}

	/**
	 * Toast.makeText uses the activity as context and needs a thread with a Looper, so this should
	 * be called from the UI thread.
	 */
	public void showTextTooLongToast(int height, float scaleFactor) {
		String message = activity.getString(R.string.photo_editor_text_so_long);
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		toast.show();
	}
}
