/*
 * Crops the activity's photo in one of four ways: a square rectangle, a free rectangle, a freehand
 * outline, or a database item that combines the photo with a loaded background image. loadItems
 * builds the item list, with three built-in modes first when packageId < 1. selectItem saves the
 * outgoing mode into its Bundle and sets up the image view and mask for the new one. apply hands a
 * BitmapTask a pool whose acquire picks cropImage, drawFreehandMask or loadItemBitmap by
 * selectedId and selectedIndex, and whose release resets the action. touchHandler's matrices are
 * shared by onActivate, onTouch, selectItem and loadItemBitmap.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.library.photo_editor.model.CropInfo;
import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;
import com.vallerel.photooncake.library.photo_editor.view.DrawableCropImageView;
import com.vallerel.photooncake.library.photo_editor.view.MultiTouchHandler;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bitmap.pool.BitmapPool;
import database.DatabaseManager;
import mask.DrawMaskView;
import filters.ActionState;
import app.task.BitmapTask;
import util.ImageLoader;
import util.AppPaths;

/**
 * As the image view's touch listener, this class feeds drags and pinches to touchHandler; cropView
 * also reports to it through the draw-mask listener it is registered as in createActionView.
 */
@SuppressLint({
        "UseSparseArrays", "NewApi"
})
public class CropAction extends ListAction implements OnTouchListener, DrawableCropImageView.DrawMaskListener {
    // Freehand drawing view inside cropMaskView; drawFreehandMask reads its mPointList as the
    // outline and its mBitmap as the source.
    public DrawableCropImageView cropView;
    // Inflated layout holding cropView and clearButton; it becomes the activity's mask view only
    // in the draw mode (type 5).
    public View cropMaskView;
    // Rectangle mask shared by the square and custom modes; its crop area is in view coordinates
    // and is read by cropImage.
    public DrawMaskView cropMask;
    // Null until onActivate or restoreState sets it; release nulls it so the next onActivate
    // builds a fresh fit matrix for the new image.
    public MultiTouchHandler touchHandler;
    // One saved Bundle per built-in mode, filled when leaving that mode or in saveState, reused
    // when returning to it, and nulled by release.
    public Bundle customState, drawState, squareState;
    // Holds the "showGuide" flag, which reads as true until the guide is tapped once.
    public SharedPreferences guidePrefs;
    public ImageView clearButton;

    // The prefs file is private to the app and separate from the name "crop" given to ListAction.
    public CropAction(ImageProcessingActivity activity) {
        super(activity, "crop");
        guidePrefs = activity.getSharedPreferences("cropActionPref", Context.MODE_PRIVATE);
    }

    // Maps the rectangle from view coordinates to photo pixels. The photo is shown centered at
    // getDisplaySize, so the offset is removed and the rest is multiplied by getScale. Example:
    // view 1080x1920, display 1080x1440, scale 2: top = (1920-1440)/2 = 240, and a crop top of 540
    // becomes (540-240)*2 = 600 in the photo.
    public static Bitmap cropImage(CropAction action) {
        RectF cropArea = action.cropMask.getCropArea();

        float ratio = action.activity.getScale();
        int[] bgSize = action.activity.getDisplaySize();

        int left = (action.activity.viewWidth - bgSize[0]) / 2;
        int top = (action.activity.viewHeight - bgSize[1]) / 2;

        float cropLeft = (cropArea.left - left) * ratio;
        float cropRight = (cropArea.right - left) * ratio;
        float cropTop = (cropArea.top - top) * ratio;
        float cropBottom = (cropArea.bottom - top) * ratio;

        // Clamped to the photo's bounds so createBitmap stays inside it; the casts below drop
        // fractions. A rectangle wholly off the photo gives a width or height of zero or less, and
        // createBitmap then throws IllegalArgumentException, which acquire catches, so the result
        // is null.
        cropLeft = Math.max(cropLeft, 0);
        cropRight = Math.min(cropRight, action.activity.getImageWidth());
        cropTop = Math.max(cropTop, 0);
        cropBottom = Math.min(cropBottom, action.activity.getImageHeight());

        return Bitmap.createBitmap(action.activity.getImage(), (int) cropLeft, (int) cropTop, (int) (cropRight - cropLeft), (int) (cropBottom - cropTop));
    }

    // Builds a mask the size of cropView by filling the outline. Both the mask and the source are
    // cut to the view's aspect ratio, and the mask is scaled to the source's pixels. DST_IN then
    // keeps the photo only inside the outline, and transparent edges are trimmed. Returns null
    // when no points were drawn.
    public static Bitmap drawFreehandMask(CropAction action) {
        final DrawableCropImageView croppingView = action.cropView;
        Bitmap croppingMask = null;
        Bitmap result = null;
        if (!(croppingView.mPointList.isEmpty())) {
            if (croppingView.mPointList != null && !(croppingView.mPointList.isEmpty())) {
                croppingMask = Bitmap.createBitmap(croppingView.getWidth(), croppingView.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas imageCanvas = new Canvas(croppingMask);
                // Everything outside the path keeps alpha 0, and the DST_IN step below turns those
                // pixels transparent in the result.
                imageCanvas.drawARGB(0, 0, 0, 0);

                Paint imagePaint = new Paint();
                imagePaint.setAntiAlias(true);
                imagePaint.setStyle(Style.FILL_AND_STROKE);
                // Only the alpha counts for the mask; opaque black keeps photo pixels fully.
                imagePaint.setColor(Color.BLACK);

                Path path = new Path();
                int index = 0;
                float startX, startY;
                // The first point starts the path and each later one adds a straight segment;
                // filling an open path closes it back to the first point.
                while (index < croppingView.mPointList.size()) {
                    startX = croppingView.mPointList.get(index).x;
                    startY = croppingView.mPointList.get(index).y;
                    if (index == 0) {
                        path.moveTo(startX, startY);
                    } else {
                        path.lineTo(startX, startY);
                    }
                    index += 1;
                }
                imageCanvas.drawPath(path, imagePaint);
                imageCanvas.clipPath(path);
            }
            if (croppingMask != null) {
                if (croppingView.mBitmap != null) {
                    // Example: a 1080x1440 view gives 0.75, and the mask and source are both cut
                    // to that ratio so the outline drawn in view space lines up with the photo.
                    float viewRatio = ((float) croppingView.getWidth()) / ((float) croppingView.getHeight());
                    Bitmap croppedSource = ImageLoader.cropToRatio(croppingView.mBitmap, viewRatio);
                    // If a new bitmap came back, the view's old bitmap is recycled and mBitmap
                    // becomes null, which the check after drawing relies on.
                    if (croppedSource != croppingView.mBitmap) {
                        croppingView.mBitmap.recycle();
                        croppingView.mBitmap = null;
                    }

                    Bitmap croppedMask = ImageLoader.cropToRatio(croppingMask, viewRatio);
                    if (croppedMask != croppingMask) {
                        croppingMask.recycle();
                    }

                    // Scales the mask from view size to source size, e.g. 1080x1440 up to
                    // 2160x2880; filtering smooths the outline's edges.
                    Bitmap scaledMask = Bitmap.createScaledBitmap(croppedMask, croppedSource.getWidth(), croppedSource.getHeight(), true);
                    if (scaledMask != croppedMask) {
                        croppedMask.recycle();
                    }

                    final Canvas canvas = new Canvas();
                    // Sized to the scaled mask, which now matches croppedSource, so both draws at
                    // (0,0) cover the same pixels.
                    result = Bitmap.createBitmap(scaledMask.getWidth(), scaledMask.getHeight(), Config.ARGB_8888);
                    canvas.setBitmap(result);

                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    paint.setAntiAlias(true);
                    canvas.drawBitmap(croppedSource, 0, 0, paint);
                    // DST_IN keeps the photo already drawn and multiplies it by the mask's alpha,
                    // so only pixels inside the path survive.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(scaledMask, 0, 0, paint);
                    paint.setXfermode(null);

                    // An unchanged source is still the view's and the activity's photo, which
                    // the activity recycles once the result replaces it.
                    if (croppedSource != croppingView.mBitmap) {
                        croppedSource.recycle();
                    }
                    scaledMask.recycle();

                }
                // The untrimmed bitmap is recycled only when trimBitmap returned a different one
                // and it is not already recycled.
                Bitmap trimmed = ImageLoader.trimBitmap(result);
                if (result != trimmed && !result.isRecycled()) {
                    result.recycle();
                }
                result = trimmed;

            }
        }

        return result;
    }

    // Only items of type 0 (database entries) are handled; any other type returns null. The photo
    // and the item's background are cut to the view's aspect ratio, and the background is scaled
    // to the photo's size. They are combined through touchHandler.photoMatrix and trimmed. An
    // OutOfMemoryError is rethrown so acquire can show its message.
    public static Bitmap loadItemBitmap(CropAction action, int index) {
        try {
            ItemInfo item = action.items.get(index);
            if (item.type == 0) {
                ImageProcessingActivity activity = action.activity;
                Bitmap photo, croppedPhoto;

                // Example: a 1080x1440 view gives 0.75, the ratio both layers are cut to.
                float ratio = (float) activity.viewWidth / (float) activity.viewHeight;
                photo = action.activity.getImage();

                // crop photo
                croppedPhoto = ImageLoader.cropToRatio(photo, ratio);
                // If a cropped copy was made, the activity's own photo is recycled here, and only
                // croppedPhoto may be read after this.
                if (croppedPhoto != action.activity.getImage()) {
                    action.activity.getImage().recycle();
                }

                Bitmap background = ImageLoader.loadBitmap(action.activity, ((CropInfo) item).background);

                // crop background
                Bitmap croppedBackground = ImageLoader.cropToRatio(background, ratio);
                if (croppedBackground != background) {
                    background.recycle();
                    System.gc();
                }

                // The background is scaled to the cropped photo's exact size so the two layers
                // line up pixel for pixel in combine.
                Bitmap scaledBackground = Bitmap.createScaledBitmap(croppedBackground, croppedPhoto.getWidth(), croppedPhoto.getHeight(), true);
                if (scaledBackground != croppedBackground) {
                    croppedBackground.recycle();
                    System.gc();
                }

                // touchHandler must be set, which onActivate or restoreState does; its photoMatrix
                // places the photo in the combined image.
                Bitmap combined = ImageLoader.combine(croppedPhoto, scaledBackground, action.touchHandler.photoMatrix);
                if (combined != croppedPhoto) {
                    croppedPhoto.recycle();
                    System.gc();
                }

                Bitmap result = ImageLoader.trimBitmap(combined);
                if (result != combined) {
                    combined.recycle();
                    System.gc();
                }

                return result;
            }
        } catch (OutOfMemoryError error) {
            throw error;
        }

        return null;
    }

    // Does nothing while detached. autoApply is only read in release, where it starts
    // launchAsyncTask after the reset.
    @Override
    public void apply(final boolean autoApply) {
        if (!attached) {
            return;
        }

        BitmapTask task = new BitmapTask(activity,
                new BitmapPool(0) {

                    // Set by acquire on OutOfMemoryError; release shows it as a toast when it is
                    // not empty.
                    private String errorMessage = null;

                    @Override
                    public void release() {
                        if (errorMessage != null && errorMessage.length() > 0) {
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                        }

                        // Dropping the handler and the shown bitmap makes onActivate rebuild the
                        // view for the new image instead of reusing the old matrix.
                        touchHandler = null;
                        activity.imageView.setImageBitmap(null);

                        customState = null;
                        drawState = null;
                        squareState = null;

                        // 3 is the first index after the three built-in modes; createActionView uses the
                        // same value.
                        selectedIndex = 3;
                        selectedId = 0;
                        // Both caches are emptied so nothing kept from the photo before the crop
                        // is used again.
                        cacheMasks.clear();
                        cacheBitmaps.clear();

                        cropResult = null;

                        if (autoApply) {
                            launchAsyncTask();
                        }

                        // Clearing this flag makes the action at index 2 load its items again
                        // against the cropped image.
                        if (activity.actions != null &&
                                activity.actions[2] != null) {
                            ((ListAction) activity.actions[2]).loaded = false;
                        }

                    }

                    @Override
                    public Bitmap acquire() {
                        Bitmap result = null;

                        try {
                            // With selectedId 0, index 0 or 1 is a rectangle crop (square or
                            // custom) and index 2 is the freehand crop; anything else, including
                            // any nonzero selectedId, goes to loadItemBitmap. An OutOfMemoryError
                            // keeps its message for release; other exceptions are printed and
                            // leave the result null.
                            if (selectedId == 0 && selectedIndex < 2) {
                                result = CropAction.cropImage(CropAction.this);
                            } else if (selectedId == 0 && selectedIndex == 2) {
                                result = CropAction.drawFreehandMask(CropAction.this);
                            } else {
                                result = CropAction.loadItemBitmap(CropAction.this, selectedIndex);
                            }
                        } catch (OutOfMemoryError error) {
                            errorMessage = error.getMessage();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return result;
                    }

                }

        );
        // The pool executor lets this task run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public View createActionView() {
        // Builds both mask views: cropMask for the rectangle modes and cropMaskView with cropView
        // for drawing. It also makes this action the image view's touch listener.
        actionView = inflater.inflate(R.layout.photo_editor_action_crop, null);

        cropMask = new DrawMaskView(activity);

        LayoutParams cropParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
        cropMask.setLayoutParams(cropParams);
        // Paint mode is turned on again in selectItem whenever a rectangle mode starts without
        // saved state.
        cropMask.setPaintMode(true);

        cropMaskView = inflater.inflate(R.layout.photo_editor_crop_mask_draw, null);
        cropView = (DrawableCropImageView) cropMaskView.findViewById(R.id.drawbleCropView);
        cropView.setOnDrawMaskListener(this);
        clearButton = (ImageView) cropMaskView.findViewById(R.id.clearImage);
        activity.imageView.setOnTouchListener(this);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // drop the drawn outline and start drawing again
                cropView.mPointList.clear();
                cropView.mEndDrawing = false;
                cropView.mFingerDrawingMode = true;
                cropView.invalidate();
            }
        });
        // Matches the index release sets; selectItem reads the item at this index first, to save
        // the outgoing mode.
        selectedIndex = 3;

        return actionView;
    }

    @Override
    public List<? extends ItemInfo> loadItems(long packageId, String assetPath) {
        ImageProcessingActivity context = activity;
        ArrayList<CropInfo> items = null;

        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        String[] selectionArgs = {String.valueOf(packageId), "active"};
        // If the shared database is closed or missing, it is fetched again, and if still closed
        // the manager is opened and the database read a third time.
        if (db == null || !db.isOpen()) {
            db = (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).database;
            if (db == null || !db.isOpen()) {
                (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).open();
                db = (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).database;
            }
        }

        // Selection args bind packageId as a string and the status "active" to the two
        // placeholders.
        Cursor cursor = db.query("Crop", null, "package_id = ? AND status = ? ", selectionArgs, null, null, null);
        if (cursor != null) {
            items = new ArrayList<CropInfo>();
            // When moveToFirst fails there are no rows, and the list stays empty.
            if (cursor.moveToFirst()) {
                do {
                    CropInfo cropInfo = new CropInfo();

                    cropInfo.id = cursor.getLong(cursor.getColumnIndex("id"));
                    cropInfo.lastModified = cursor.getString(cursor.getColumnIndex("last_modified"));
                    cropInfo.status = cursor.getString(cursor.getColumnIndex("status"));

                    cropInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                    cropInfo.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                    cropInfo.selectedThumbnail = cursor.getString(cursor.getColumnIndex("selected_thumbnail"));
                    cropInfo.foreground = cursor.getString(cursor.getColumnIndex("foreground"));
                    cropInfo.background = cursor.getString(cursor.getColumnIndex("background"));

                    cursor.getInt(cursor.getColumnIndex("package_id"));

                    items.add(cropInfo);
                    cursor.moveToNext();
                } while (!(cursor.isAfterLast()));
            }
            cursor.close();
        }

        // Example: assetPath "frames" and foreground "fg.png" become ROOT + "/frames/fg.png". The
        // selected thumbnail is prefixed only when it is non-empty, so a missing one stays
        // missing.
        if (assetPath != null && assetPath.length() > 0) {
            String basePath = AppPaths.ROOT.concat("/").concat(assetPath).concat("/");

            int i = 0;
            CropInfo cropInfo;
            while (i < items.size()) {
                cropInfo = items.get(i);

                cropInfo.foreground = basePath.concat(cropInfo.foreground);
                cropInfo.thumbnail = basePath.concat(cropInfo.thumbnail);

                if (cropInfo.selectedThumbnail != null && cropInfo.selectedThumbnail.length() > 0) {
                    cropInfo.selectedThumbnail = basePath.concat(cropInfo.selectedThumbnail);
                }
                cropInfo.background = basePath.concat(cropInfo.background);
                i++;
            }
        }

        ArrayList<ItemInfo> allItems = new ArrayList<ItemInfo>();
        // Index order here must match acquire and saveState, which treat indices 0, 1 and 2 as
        // square, custom and draw.
        if (packageId < 1) {
            ItemInfo squareCrop = new ItemInfo();
            squareCrop.name = activity.getString(R.string.photo_editor_square);
            squareCrop.thumbnail = "drawable://2131231106";
            squareCrop.selectedThumbnail = "drawable://2131231107";
            squareCrop.type = 3;
            allItems.add(0, squareCrop);

            ItemInfo freeCrop = new ItemInfo();
            freeCrop.name = activity.getString(R.string.photo_editor_custom);
            freeCrop.thumbnail = "drawable://2131231104";
            freeCrop.selectedThumbnail = "drawable://2131231105";
            freeCrop.type = 4;
            allItems.add(1, freeCrop);

            ItemInfo drawCrop = new ItemInfo();
            drawCrop.name = activity.getString(R.string.photo_editor_draw);
            drawCrop.thumbnail = "drawable://2131231134";
            drawCrop.selectedThumbnail = "drawable://2131231135";
            drawCrop.type = 5;
            allItems.add(2, drawCrop);
        }
        allItems.addAll(items);

        return allItems;
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_editor_mask_layout;
    }

    // Reverses onActivate: the mask and image view go away and the preview shows again.
    @Override
    public void hideViews() {
        maskView.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.GONE);

        activity.previewView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getActionName() {
        return "CropAction";
    }

    // Fresh, empty caches are made after the parent's setup; release clears them after each apply.
    @Override
    public void initMaps() {
        super.initMaps();

        cacheMasks = new HashMap<>();
        cacheBitmaps = new HashMap<>();
    }

    // Shows the image view and mask and resets the action state. It reuses touchHandler's matrix
    // if one exists, else builds a matrix that fits the photo centered in the view. The preview is
    // hidden afterwards, and the guide is shown until it has been tapped once.
    @Override
    public void onActivate() {
        super.onActivate();
        activity.imageView.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        activity.setActionState(new ActionState());

        if (touchHandler != null) {
            activity.imageView.setImageMatrix(touchHandler.matrix);
        } else {
            touchHandler = new MultiTouchHandler();
            touchHandler.scaleEnabled = true;
            Matrix cropMatrix = new Matrix();

            float ratio = activity.getScale();
            int[] bgSize = activity.getDisplaySize();

            // Example: photo 2160x2880, scale 2, display 1080x1440, view 1080x1920. Scaling by 1/2
            // about (1080,1440) gives x 540..1620 and y 720..2160. The first translate (-540,-720)
            // moves it to the origin, and the second (0,240) centers it, giving x 0..1080 and y
            // 240..1680, the offsets cropImage removes.
            float scale = 1 / ratio;
            cropMatrix.postScale(scale, scale, activity.getImageWidth() / 2f, activity.getImageHeight() / 2f);
            cropMatrix.postTranslate(-(activity.getImageWidth() - bgSize[0]) / 2f, -(activity.getImageHeight() - bgSize[1]) / 2f);
            cropMatrix.postTranslate((float) (activity.viewWidth - bgSize[0]) / 2f, (float) (activity.viewHeight - bgSize[1]) / 2f);

            activity.imageView.setImageMatrix(cropMatrix);

            touchHandler.matrix.set(cropMatrix);
            touchHandler.savedMatrix.set(cropMatrix);
            // The photo matrix starts as identity, so a fresh handler places the photo in combine
            // without any move.
            touchHandler.photoMatrix.reset();
            touchHandler.savedPhotoMatrix.reset();

            // Keeps the photo-to-display scale on the handler alongside the matrix built from it.
            touchHandler.imageScale = ratio;
        }

        // Posted to the mask view's queue, so the preview is hidden only after this call returns
        // and earlier UI work runs.
        maskView.post(new Runnable() {
            @Override
            public void run() {
                activity.previewView.setVisibility(View.GONE);
            }
        });

        if (guidePrefs.getBoolean("showGuide", true)) {
            activity.showGuide(true, true, true);

            OnClickListener hideGuideListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes the flag at once, so the guide stays hidden on every later
                    // activation.
                    guidePrefs.edit().putBoolean("showGuide", false).commit();
                    activity.showGuide(false, false, false);
                }
            };
            View guideView = activity.guideView;
            if (guideView != null) {
                guideView.setOnClickListener(hideGuideListener);
            }
        } else {
            activity.showGuide(false, false, false);
        }

    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    // A missing handler leaves the current one in place. Missing bundles stay null, and selectItem
    // then gives those modes their default setup.
    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);

        MultiTouchHandler handler = (MultiTouchHandler) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mTouchHandler");
        if (handler != null) {
            touchHandler = handler;
        }

        squareState = bundle.getBundle("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mSavedInstanceSquareData");
        customState = bundle.getBundle("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mSavedInstanceCustomData");
        drawState = bundle.getBundle("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mSavedInstanceDrawData");
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);

        // The handler is written as a Parcelable under the same key restoreState reads.
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mTouchHandler", this.touchHandler);

        // Only the live mode's view is saved, by index: 0 square and 1 custom from cropMask, 2
        // draw from cropView. Other indices add nothing, and the stored bundles are written as
        // they are.
        if (selectedIndex == 0) {
            if (squareState == null) {
                squareState = new Bundle();
            }

            cropMask.saveInstanceState(squareState);
        } else if (selectedIndex == 1) {
            if (customState == null) {
                customState = new Bundle();
            }
            cropMask.saveInstanceState(customState);
        } else if (selectedIndex == 2) {
            if (drawState == null) {
                drawState = new Bundle();
            }

            cropView.saveInstanceState(drawState);
        }
        bundle.putBundle("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mSavedInstanceSquareData", squareState);
        bundle.putBundle("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mSavedInstanceCustomData", customState);
        bundle.putBundle("com.lab.editor.pipcamera.library.photo_editor.actions.CropAction.mSavedInstanceDrawData", drawState);
    }

    // Saves the outgoing mode's state by its type, then sets up the view for the new item. The
    // selected index changes only for types 3, 4, 5 and 0, so an unknown type returns after the
    // save without switching.
    @Override
    public void selectItem(int index) {
        if (!(attached)) {
            return;
        }
        if (this.items.get(this.selectedIndex).type == 3) {
            if (squareState == null) {
                squareState = new Bundle();
            }
            this.cropMask.saveInstanceState(squareState);
        } else if (this.items.get(this.selectedIndex).type == 4) {
            if (customState == null) {
                customState = new Bundle();
            }
            this.cropMask.saveInstanceState(customState);
        } else if (this.items.get(this.selectedIndex).type == 5) {
            if (drawState == null) {
                drawState = new Bundle();
            }
            this.cropView.saveInstanceState(drawState);
        }

        ItemInfo item = this.items.get(index);
        // The rectangle modes show the photo FIT_CENTER with an identity matrix and no touch
        // panning; only the mask is dragged.
        if (item.type == 3) {
            this.activity.imageView.setImageMatrix(new Matrix());
            this.activity.imageView.setOnTouchListener(null);
            this.activity.imageView.setScaleType(ScaleType.FIT_CENTER);

            this.activity.attachMaskView(this.cropMask);

            if (squareState != null) {
                this.cropMask.restoreInstanceState(squareState);
            } else {
                this.cropMask.setPaintMode(true);
                this.cropMask.setBackgroundColor(0);

                // centered square with half the shorter side of the view
                RectF maskArea = new RectF();
                // Example: a 1080x1920 view gives size 540, and the area is (270,690) to
                // (810,1230); a ratio of 1 is passed for a square.
                float squareSize = (int) Math.min(activity.viewWidth, activity.viewHeight) / 2f;

                maskArea.left = activity.viewWidth / 2f - squareSize / 2f;
                maskArea.top = activity.viewHeight / 2f - squareSize / 2f;
                maskArea.right = maskArea.left + squareSize;
                maskArea.bottom = maskArea.top + squareSize;

                cropMask.setCropArea(maskArea);
                cropMask.setRatio(1);
            }
        } else if (item.type == 4) {
            this.activity.imageView.setImageMatrix(new Matrix());
            this.activity.imageView.setOnTouchListener(null);
            this.activity.imageView.setScaleType(ScaleType.FIT_CENTER);
            this.activity.attachMaskView(this.cropMask);
            if (customState != null) {
                this.cropMask.restoreInstanceState(customState);
            } else {
                this.cropMask.setPaintMode(true);
                this.cropMask.setBackgroundColor(0);

                RectF maskArea = new RectF();
                // Default is the middle third of the view, e.g. (360,640) to (720,1280) on
                // 1080x1920; it is given -2f as its ratio rather than the square's 1.
                maskArea.left = activity.viewWidth / 3f;
                maskArea.top = activity.viewHeight / 3f;
                maskArea.right = activity.viewWidth * 2 / 3f;
                maskArea.bottom = activity.viewHeight * 2 / 3f;

                cropMask.setCropArea(maskArea);
                cropMask.setRatio(-2f);
            }
        } else if (item.type == 5) {
            this.activity.imageView.setImageMatrix(new Matrix());
            this.activity.imageView.setOnTouchListener(null);
            this.activity.imageView.setScaleType(ScaleType.FIT_CENTER);
            // Each field falls back to the view's current value when its key is absent, and point
            // lists are replaced only when present.
            if (drawState != null) {
                this.cropView.mOffsetRadius = drawState.getInt("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mOffsetRadius", this.cropView.mOffsetRadius);
                this.cropView.mCircleRadius = drawState.getInt("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mCircleRadius", this.cropView.mCircleRadius);
                this.cropView.mCameraY = drawState.getInt("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mCameraY", this.cropView.mCameraY);
                this.cropView.mCameraX = drawState.getInt("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mCameraX", this.cropView.mCameraX);

                ArrayList<PointF> points = drawState.getParcelableArrayList("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mPointList");
                if (points != null) {
                    this.cropView.mPointList = points;
                }
                points = drawState.getParcelableArrayList("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mCameraPointList");
                if (points != null) {
                    this.cropView.mCameraPointList = points;
                }
                this.cropView.mFingerDrawingMode = drawState.getBoolean("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mFingerDrawingMode", this.cropView.mFingerDrawingMode);
                this.cropView.mEndDrawing = drawState.getBoolean("com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.mEndDrawing", this.cropView.mEndDrawing);
                this.cropView.setFingerDrawingMode(true);
                this.cropView.setFingerDrawingMode(true);
            }

            // The view draws the current photo; drawFreehandMask later reads it as mBitmap.
            this.cropView.setBitmap(this.activity.getImage());

            this.activity.attachMaskView(this.cropMaskView);

        } else if (item.type == 0) {
            // Database items use the ListAction mask view, with the loaded image as
            // backgroundView's background and the photo pannable on top.
            this.activity.attachMaskView(this.maskView);
            Drawable oldDrawable = this.backgroundView.getBackground();
            // The old bitmap is swapped for a transparent color before being recycled, so the view
            // never draws a recycled bitmap.
            if (oldDrawable != null && oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                if (oldBitmap != null && !(oldBitmap.isRecycled())) {
                    this.backgroundView.setBackgroundColor(Color.TRANSPARENT);

                    oldBitmap.recycle();
                    System.gc();
                }
            }

            String foregroundPath = ((CropInfo) item).foreground;
            Bitmap bitmap = ImageLoader.loadBitmap(activity, foregroundPath);

            // The view is resized to the loaded bitmap's own pixel size before it is set.
            resizeView(bitmap.getWidth(), bitmap.getHeight());

            BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), bitmap);
            backgroundView.setBackground(bgDrawable);
            activity.imageView.setImageBitmap(activity.getImage());
            activity.imageView.setOnTouchListener(this);
            // MATRIX scale type makes the image view follow touchHandler's matrix; the matrix is
            // applied in a posted runnable, and only if the handler exists then.
            activity.imageView.setScaleType(ScaleType.MATRIX);
            activity.imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (touchHandler != null) {
                        activity.imageView.setImageMatrix(touchHandler.matrix);
                    }
                }
            });
        } else {
            return;
        }
        this.selectedIndex = index;
    }

    // Returns false while detached so the event is not consumed. Otherwise touchHandler, which
    // must already be set, updates its matrix, and the image view shows it at once.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(attached)) {
            return false;
        }

        touchHandler.handleTouch(event);
        this.activity.imageView.setImageMatrix(touchHandler.matrix);
        return true;
    }

}
