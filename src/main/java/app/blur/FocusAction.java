/*
 * Runs the selective-blur tool of the photo editor, with a radial mode backed by circleFilter and
 * a linear mode backed by linearFilter. createActionView inflates the two mode tabs, creates a
 * full-size FocusImageView overlay and builds both filters from default geometry. attachToActivity
 * then, off the UI thread, makes one blurred copy of the image that both filters share, and back
 * on the UI thread attaches the overlay and previews the filter of the selected tab. apply renders
 * the final result at image size through a BitmapPool given to BitmapTask, converting overlay
 * coordinates to image coordinates, and then sets both filters to null, so the next attach has to
 * rebuild them. saveState and restoreState carry the overlay geometry, the selected tab and the
 * filter settings through a Bundle.
 */
package app.blur;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.photooncake.library.image_processing.ImageProcessor;
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.photoeditor.collage.R;

import app.bitmap.pool.BitmapPool;
import app.filter.SelectiveBlurFilter;
import app.task.BitmapTask;
import util.AppPaths;
import util.ImageLoader;
import view.FocusImageView;

/**
 * The overlay, the filters and the tab views are created in createActionView, and the methods
 * below read them without creating them, so that call has to come first.
 */
public class FocusAction extends BaseAction implements FocusImageView.OnImageFocusListener {

    /**
     * Radial filter, built with type 0; initFilters and attachToActivity create it and apply sets
     * it to null, which is why selectCircle and saveState check it for null.
     */
    public SelectiveBlurFilter circleFilter;
    /**
     * Linear filter, built with type 1, with the same lifecycle as circleFilter; its line holds a,
     * b and c of a * x + b * y + c = 0, built from points whose y is flipped against the height.
     */
    public SelectiveBlurFilter linearFilter;
    public FocusImageView focusView;
    public TextView circleNameView;
    public ImageView circleThumbnailView;
    public TextView linearNameView;
    public ImageView linearThumbnailView;
    /**
     * Marks the selected tab by reference: equal to circleView means radial, and attachToActivity,
     * apply and saveState treat any other value as linear.
     */
    public View currentFocusView;
    /**
     * Blurred copy of the whole image, made in attachToActivity and given both to the two preview
     * filters and to the temporary filters in apply; prepareImage recycles it at the next attach.
     */
    public Bitmap blurredBitmap;
    public View circleView;
    public SharedPreferences prefs;
    public View linearView;

    public FocusAction(ImageProcessingActivity activity) {
        super(activity);
        // This file only stores whether the guide has been dismissed.
        prefs = activity.getSharedPreferences("focusActionPref", Context.MODE_PRIVATE);
    }

    @Override
    public View createActionView() {
        // Inflated without a parent; the caller decides where the returned view is placed.
        actionView = LayoutInflater.from(activity)
                .inflate(R.layout.photo_editor_action_focus, null);

        circleView = actionView.findViewById(R.id.circleView);
        circleNameView = actionView.findViewById(R.id.circleNameView);
        circleThumbnailView = actionView.findViewById(R.id.circleThumbnailView);
        // The click first updates the preview through selectCircle and only then records the tab,
        // so selectCircle runs while currentFocusView may still point at the other tab.
        circleView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                selectCircle();
                currentFocusView = circleView;
            }

        });

        linearView = actionView.findViewById(R.id.linearView);
        linearNameView = actionView.findViewById(R.id.linearNameView);
        linearThumbnailView = actionView.findViewById(R.id.linearThumbnailView);
        linearView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                selectLinear();
                currentFocusView = linearView;
            }

        });

        // Radial is the starting tab; restoreState can change it, and onPostExecute in
        // attachToActivity reads it to choose which filter to preview.
        currentFocusView = circleView;

        focusView = new FocusImageView(activity);
        // The focus overlay covers the whole editing area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        focusView.setLayoutParams(layoutParams);
        // The overlay is only built here; it is handed to the activity in onPostExecute of
        // attachToActivity.
        focusView.setOnImageFocusListener(this);

        // Reads activity.viewWidth and viewHeight, so the default geometry follows the view size
        // at the time of this call.
        initFilters();

        return actionView;
    }

    @Override
    public void attachToActivity() {
        super.attachToActivity();
        // doInBackground runs on the thread pool, while onPreExecute and onPostExecute run on the
        // UI thread and bracket the load with beforeActionLoad, afterActionLoad and the progress
        // indicator.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                prepareImage();
                // apply clears both filters after rendering, so a re-attach rebuilds them
                // from the default geometry.
                if (linearFilter == null || circleFilter == null) {
                    initFilters();
                } else {
                    // New instances are built from the settings kept in the old ones, with dirty
                    // cleared as initFilters does.
                    linearFilter = new SelectiveBlurFilter(
                            linearFilter.line,
                            linearFilter.getRadius(),
                            linearFilter.lineBlurSize,
                            1
                    );
                    linearFilter.dirty = false;
                    circleFilter = new SelectiveBlurFilter(
                            circleFilter.getCenter(),
                            circleFilter.getRadius(),
                            circleFilter.getBlurSize(),
                            0
                    );
                    circleFilter.dirty = false;
                }

                // Made after the filters exist, because both are given this same bitmap right
                // after; the 30.0F is passed to ImageLoader.blurBitmap as it stands.
                blurredBitmap = ImageLoader.blurBitmap(activity.getImage(), 30.0F);
                circleFilter.setBitmap(blurredBitmap);
                linearFilter.setBitmap(blurredBitmap);
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                activity.beforeActionLoad();
                activity.showProgress(true);
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs only after doInBackground, so the preview filter is applied after both
                // filters have received the blurred bitmap.
                activity.attachMaskView(focusView);
                focusView.setDisplayFocus(true);
                if (currentFocusView == circleView) {
                    // false highlights the radial tab, true the linear one, matching the filter
                    // passed to applyFilter.
                    updateTabs(false);
                    activity.applyFilter(circleFilter);
                } else {
                    updateTabs(true);
                    activity.applyFilter(linearFilter);
                }

                activity.showProgress(false);
                activity.afterActionLoad();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // This runs right after the task is scheduled, on the calling thread, without waiting for
        // the blur; the flag defaults to true, so the guide shows until the user taps it once.
        if (prefs.getBoolean("showGuide", true)) {
            String zoomGuide = activity.getString(R.string.photo_editor_guide_zoom_focus_area);
            String dragGuide = activity.getString(R.string.photo_editor_guide_drag_focus_area);
            TextView firstGuideTextView = activity.firstGuideTextView;
            // Either the guide text view or the string may be null, and each is set only when both
            // exist.
            if (firstGuideTextView != null && zoomGuide != null) {
                firstGuideTextView.setText(zoomGuide);
            }
            TextView secondGuideTextView = activity.secondGuideTextView;
            if (secondGuideTextView != null && dragGuide != null) {
                secondGuideTextView.setText(dragGuide);
            }
            activity.showGuide(true, true, true);
            View.OnClickListener guideClickListener = new View.OnClickListener() {

                public void onClick(View v) {
                    // commit writes the flag synchronously before the guide is hidden, so later
                    // attaches read false and take the else branch.
                    prefs.edit().putBoolean("showGuide", false).commit();
                    activity.showGuide(false, false, false);
                }

            };
            View guideView = activity.guideView;
            if (guideView != null) {
                guideView.setOnClickListener(guideClickListener);
            }
        } else {
            // Keeps the guide hidden once it has been dismissed.
            activity.showGuide(false, false, false);
        }
    }

    @Override
    public void apply(final boolean attach) {
        // Nothing is rendered unless the action is attached.
        if (!attached) {
            return;
        }
        // The render is wrapped in a BitmapPool so BitmapTask can run it: acquire builds the
        // full-size result, and release sets the filters to null and, when attach is true, calls
        // launchAsyncTask.
        BitmapPool bitmapPool = new BitmapPool(0) {
            @Override
            public Bitmap acquire() {
                Bitmap result;
                int[] previewSize = activity.getDisplaySize();
                float scale = activity.getScale();
                // spaceX and spaceY are the margins between the overlay and the centered preview.
                // Example: viewWidth 1080 and preview width 1000 give spaceX 40, and with scale 2
                // a circle center at x 540 maps to (540 - 40) * 2 = 1000 in the image.
                float spaceX = (float) (activity.viewWidth - previewSize[0]) / 2.0f;
                float spaceY = (float) (activity.viewHeight - previewSize[1]) / 2.0f;
                if (currentFocusView == circleView) {
                    // The entries of the returned array are converted in place to image
                    // coordinates: center by margin and scale, radius by scale only.
                    float[] circle = focusView.getCircle();
                    circle[0] = (circle[0] - spaceX) * scale;
                    circle[1] = (circle[1] - spaceY) * scale;
                    circle[2] *= scale;
                    SelectiveBlurFilter circleTmpFilter = new SelectiveBlurFilter(0);
                    // The blur size is scaled like the geometry so the soft edge keeps its size
                    // relative to the image: 150 at scale 2 becomes 300.
                    circleTmpFilter.setBlurSize(circleFilter.getBlurSize() * scale);
                    circleTmpFilter.dirty = true;
                    circleTmpFilter.setRadius(circle[2]);
                    // y is flipped with the image height: in an image 2000 high, a y of 500
                    // becomes 1500.
                    circleTmpFilter.setCenter(new float[]{circle[0], ((float) activity.getImageHeight()) - circle[1]});
                    circleTmpFilter.setBitmap(blurredBitmap);
                    // Only this temporary filter is rendered, so circleFilter keeps its preview
                    // settings until it is refreshed below.
                    result = ImageProcessor.applyFilter(activity.getImage(), circleTmpFilter);
                } else {
                    // The overlay points are flipped with the overlay height before scaling, as
                    // initFilters flips them with the view height.
                    int mainViewHeight = focusView.getHeight();
                    PointF pointA = new PointF(
                            focusView.pointA.x * scale,
                            ((float) mainViewHeight - focusView.pointA.y) * scale
                    );
                    PointF pointB = new PointF(
                            focusView.pointB.x * scale,
                            ((float) mainViewHeight - focusView.pointB.y) * scale
                    );
                    // Line through pointA and pointB as a * x + b * y + c = 0
                    float[] line = new float[]{
                            pointB.y - pointA.y,
                            pointA.x - pointB.x,
                            (pointA.y * pointB.x) - (pointA.x * pointB.y)
                    };
                    // Adding a * spaceX * scale + b * spaceY * scale to c shifts the line by the
                    // margins. Example: points (0, 100) and (200, 100) give a 0, b -200, c 20000,
                    // the line y = 100; with spaceY * scale 10, c becomes 18000 and the line
                    // becomes y = 90.
                    float offsetX = line[0] * spaceX * scale;
                    float lineC = line[1] * spaceY * scale + offsetX + line[2];
                    float[] linearLine = new float[]{
                            line[0],
                            line[1],
                            lineC,
                            focusView.linearFocusRadius * scale
                    };
                    SelectiveBlurFilter linearTmpFilter = new SelectiveBlurFilter(1);
                    linearTmpFilter.dirty = true;
                    linearTmpFilter.setLineBlurSize(linearFilter.lineBlurSize * scale);
                    linearTmpFilter.setRadius(linearLine[3]);
                    linearTmpFilter.line = new float[]{linearLine[0], linearLine[1], linearLine[2]};
                    // prepareLine gets the line just set; initFilters and restoreState also set
                    // line before they call it.
                    linearTmpFilter.prepareLine(linearTmpFilter.blurSize, linearTmpFilter.line);
                    linearTmpFilter.setBitmap(blurredBitmap);
                    result = ImageProcessor.applyFilter(activity.getImage(), linearTmpFilter);
                }
                // Both preview filters are refreshed and set to null after every render, whichever
                // mode was used, so acquire expects both to be non-null when it runs, as they are
                // after attachToActivity.
                circleFilter.dirty = true;
                circleFilter.refresh();
                circleFilter = null;
                linearFilter.dirty = true;
                linearFilter.refresh();
                linearFilter = null;
                return result;
            }

            @Override
            public void release() {
                // Clearing here as well leaves both filters null after release, whatever acquire
                // did.
                circleFilter = null;
                linearFilter = null;
                // detach passes false, so the render happens without calling launchAsyncTask.
                if (attach) {
                    launchAsyncTask();
                }
            }
        };
        BitmapTask bitmapTask = new BitmapTask(activity, bitmapPool);
        bitmapTask.execute(new Void[0]);
    }

    @Override
    public void saveState(Bundle state) {
        super.saveState(state);
        // 0 means radial and 1 linear; restoreState maps 0 back to circleView and any other value
        // to linearView.
        state.putInt("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCurrentFocusViewIdx",
                currentFocusView == circleView ? 0 : 1);
        // Each overlay field is saved under its own key, so restoreState can fall back on the
        // current value one field at a time.
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusStrokeWidth",
                focusView.focusStrokeWidth);

        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleRadius", focusView.circleRadius);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleX", focusView.circleX);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleY", focusView.circleY);
        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstA", focusView.firstA);
        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstB", focusView.firstB);
        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondA", focusView.secondA);
        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondB", focusView.secondB);
        state.putBoolean("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mDisplayFocus", focusView.displayFocus);
        state.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusType", focusView.focusType);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMinLinearFocusRadius",
                focusView.minLinearFocusRadius);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMaxLinearFocusRadius",
                focusView.maxLinearFocusRadius);
        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointA", focusView.pointA);
        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointB", focusView.pointB);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mLinearFocusRadius",
                focusView.linearFocusRadius);

        state.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMode", focusView.mode);

        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mStart", focusView.start);
        state.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMid", focusView.mid);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mOldDist", focusView.oldDist);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mD", focusView.lineD);
        state.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mNewRof", focusView.newRof);

        // After apply both filters are null and their keys are not written; restoreState then
        // keeps whatever values the filters have for those keys.
        if (circleFilter != null) {
            state.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mBlurSize",
                    circleFilter.getBlurSize());
            state.putFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mCenterPoint",
                    circleFilter.getCenter());
            state.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mRadius",
                    circleFilter.getRadius());
        }
        if (linearFilter != null) {
            state.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mBlurSize",
                    linearFilter.lineBlurSize);
            state.putFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mLine",
                    linearFilter.line);
            state.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mRadius",
                    linearFilter.getRadius());
        }
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        // With no saved index the radial tab is chosen; the tab highlight is not redrawn here but
        // in onPostExecute on the next attach, which reads currentFocusView.
        currentFocusView = state.getInt("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCurrentFocusViewIdx", 0) == 0 ?
                circleView : linearView;

        // Each getFloat, getInt and getBoolean gets the current value as its default, so a key
        // missing from the bundle leaves that field unchanged.
        focusView.focusStrokeWidth = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusStrokeWidth",
                focusView.focusStrokeWidth);
        focusView.circleRadius = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleRadius",
                focusView.circleRadius);
        focusView.circleX = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleX",
                focusView.circleX);
        focusView.circleY = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleY",
                focusView.circleY);
        // A PointF is replaced only when the bundle holds one; otherwise the existing point stays.
        PointF tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstA");
        if (tmpPointF != null) {
            focusView.firstA = tmpPointF;
        }
        tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstB");
        if (tmpPointF != null) {
            focusView.firstB = tmpPointF;
        }
        tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondA");
        if (tmpPointF != null) {
            focusView.secondA = tmpPointF;
        }
        tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondB");
        if (tmpPointF != null) {
            focusView.secondB = tmpPointF;
        }
        focusView.displayFocus = state.getBoolean("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mDisplayFocus",
                focusView.displayFocus);
        focusView.focusType = state.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusType",
                focusView.focusType);
        focusView.minLinearFocusRadius = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMinLinearFocusRadius",
                focusView.minLinearFocusRadius);
        focusView.maxLinearFocusRadius = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMaxLinearFocusRadius",
                focusView.maxLinearFocusRadius);
        tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointA");
        if (tmpPointF != null) {
            focusView.pointA = tmpPointF;
        }
        tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointB");
        if (tmpPointF != null) {
            focusView.pointB = tmpPointF;
        }
        focusView.linearFocusRadius = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mLinearFocusRadius",
                focusView.linearFocusRadius);
        focusView.mode = state.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMode", focusView.mode);

        tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mStart");
        if (tmpPointF != null) {
            focusView.start = tmpPointF;
        }
        tmpPointF = state.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMid");
        if (tmpPointF != null) {
            focusView.mid = tmpPointF;
        }
        focusView.oldDist = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mOldDist", focusView.oldDist);
        focusView.lineD = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mD", focusView.lineD);
        focusView.newRof = state.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mNewRof", focusView.newRof);

        // Both filters are dereferenced unconditionally. restoreState therefore needs them
        // non-null, as they are after createActionView and before apply clears them.
        circleFilter.setBlurSize(state.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mBlurSize",
                circleFilter.getBlurSize()));
        // A missing center keeps the current one instead of setting null.
        float[] tmpArray = state.getFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mCenterPoint");
        if (tmpArray != null) {
            circleFilter.setCenter(tmpArray);
        }
        circleFilter.setRadius(state.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mRadius",
                circleFilter.getRadius()));
        linearFilter.setLineBlurSize(state.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mBlurSize",
                linearFilter.lineBlurSize));
        tmpArray = state.getFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mLine");
        if (tmpArray != null) {
            // The saved coefficients replace the line, and prepareLine is called again with them,
            // as initFilters and apply do after setting line.
            linearFilter.line = tmpArray;
            linearFilter.prepareLine(linearFilter.blurSize, tmpArray);
        }
        linearFilter.setRadius(state.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mRadius",
                linearFilter.getRadius()));
    }

    @Override
    public void onDestroy() {
        // Only while attached, the overlay and the preview filter are taken off.
        if (attached) {
            activity.attachMaskView(null);
            activity.applyFilter(null);
        }
    }

    /**
     * Both tabs are first reset to the normal icon and color and then one is marked, so only one
     * tab is highlighted at a time.
     */
    public final void updateTabs(boolean linearVisible) {
        circleThumbnailView.setImageResource(R.drawable.photo_editor_ic_radial_normal);
        circleNameView.setTextColor(activity.getResources()
                .getColor(R.color.photo_editor_normal_text_main_topbar));
        linearThumbnailView.setImageResource(R.drawable.photo_editor_ic_linear_normal);
        linearNameView.setTextColor(activity.getResources()
                .getColor(R.color.photo_editor_normal_text_main_topbar));
        if (linearVisible) {
            linearThumbnailView.setImageResource(R.drawable.photo_editor_ic_linear_pressed);
            linearNameView.setTextColor(activity.getResources()
                    .getColor(R.color.photo_editor_selected_text_main_topbar));
        } else {
            circleThumbnailView.setImageResource(R.drawable.photo_editor_ic_radial_pressed);
            circleNameView.setTextColor(activity.getResources()
                    .getColor(R.color.photo_editor_selected_text_main_topbar));
        }
    }

    public void selectCircle() {
        updateTabs(false);
        // Overlay type 0 matches the type 0 circleFilter was built with; selectLinear uses 1 for
        // both.
        focusView.setFocusType(0);
        focusView.setDisplayFocus(true);
        // After apply the filter is null and only the tab and overlay change.
        if (circleFilter != null) {
            // A filter that is not yet initialized has apply run once before it is handed to the
            // activity for preview.
            if (!circleFilter.initialized) {
                circleFilter.apply();
            }
            activity.applyFilter(circleFilter);
        }
    }

    public void selectLinear() {
        updateTabs(true);
        focusView.setFocusType(1);
        focusView.setDisplayFocus(true);
        if (linearFilter != null) {
            if (!linearFilter.initialized) {
                linearFilter.apply();
            }
            activity.applyFilter(linearFilter);
        }
    }

    /**
     * Resets the overlay to default geometry and builds both filters from it. Example for a 1080 x
     * 1920 view: circle at (540, 960) with radius min(135, 240) = 135, line from (0, 960) to
     * (1080, 960), linear radius 1920 / 6 = 320.
     */
    public final void initFilters() {
        FocusImageView imageView = focusView;
        int width = activity.viewWidth;
        int height = activity.viewHeight;
        // Integer division rounds odd sizes down: a width of 1081 gives 540.
        imageView.circleX = width / 2;
        imageView.circleY = height / 2;
        imageView.circleRadius = Math.min(width / 8, height / 8);
        float startY = imageView.circleY;
        PointF pointF = imageView.pointA;
        pointF.x = 0.0f;
        pointF.y = startY;
        pointF = imageView.pointB;
        pointF.x = width;
        pointF.y = startY;
        imageView.linearFocusRadius = height / 6.0f;
        // The upper limit of the linear radius is the view diagonal plus 2; for 1080 x 1920 that
        // is about 2202.9 + 2 = 2204.9.
        imageView.maxLinearFocusRadius = (float) Math.sqrt((height * height) + (width * width)) + 2.0f;
        imageView.setBounds(width, height);

        // The overlay starts in radial mode, matching currentFocusView set to circleView in
        // createActionView.
        imageView.focusType = 0;

        imageView.invalidate();
        // Read after the circle fields above are set, and the three values go to the filter
        // without any flip or scale.
        float[] circle = focusView.getCircle();
        circleFilter = new SelectiveBlurFilter(0);
        circleFilter.dirty = false;
        // 60 dp is turned into pixels for the device, and the linear filter below gets the same
        // value.
        circleFilter.setBlurSize(AppPaths.dpToPx(activity, 60.0F));
        circleFilter.setCenter(new float[]{circle[0], circle[1]});
        circleFilter.setRadius(circle[2]);

        PointF flippedA = new PointF();
        PointF pointA = imageView.pointA;
        flippedA.x = pointA.x;
        // y is flipped against the view height; for the default line both points have y 960 in a
        // 1920-high view, so the flipped y is also 960.
        flippedA.y = height - pointA.y;
        pointF = new PointF();
        PointF pointB = imageView.pointB;
        pointF.x = pointB.x;
        pointF.y = height - pointB.y;

        // Line through both points as a * x + b * y + c = 0
        float[] line = new float[]{
                pointF.y - flippedA.y,
                flippedA.x - pointF.x,
                (flippedA.y * pointF.x) - (flippedA.x * pointF.y)
        };

        // With the default points (0, 960) and (1080, 960): a = 0, b = -1080, c = 960 * 1080 =
        // 1036800, which is the line y = 960, and the radius 320 rides along as the fourth entry.
        float[] linearLine = new float[]{
                line[0],
                line[1],
                line[2],
                imageView.linearFocusRadius
        };

        // As with the circle filter, dirty starts false and is set true only on the temporary
        // filters in apply.
        linearFilter = new SelectiveBlurFilter(1);
        linearFilter.dirty = false;
        linearFilter.setLineBlurSize(AppPaths.dpToPx(activity, 60.0F));
        linearFilter.line = new float[]{linearLine[0], linearLine[1], linearLine[2]};
        linearFilter.prepareLine(linearFilter.blurSize, linearFilter.line);
        linearFilter.setRadius(linearLine[3]);
    }

    @Override
    public String getActionName() {
        return "FocusAction";
    }

    /** Drops the blurred copy of the previous attach before a new one is made. */
    public void prepareImage() {
        // The isRecycled check keeps a bitmap that was already recycled from being recycled again.
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
        // Cleared so no reference to a recycled bitmap stays until the new blur is assigned.
        blurredBitmap = null;
    }

    /**
     * Leaving the action renders its blur into the photo, as the other tools do. The blurred copy
     * stays for that render and goes at the next attach.
     */
    @Override
    public void detach() {
        // false keeps release from calling launchAsyncTask.
        apply(false);
    }
}
