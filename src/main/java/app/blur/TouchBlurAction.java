/*
 * Runs the touch-blur editing tool. A draggable lens over the preview keeps one circular area
 * sharp, and a pre-blurred copy of the image shows outside it. attachToActivity builds the blurred
 * copy and a SelectiveBlurFilter off the UI thread, then installs the lens view and filter on the
 * activity. While the filter is live, list taps change its radius and lens drags change its
 * centre. detach calls apply, which maps the lens from view to image coordinates, renders the
 * final blur into the image in a BitmapTask and destroys the live filter; saveState and
 * restoreState carry the radius table, names, list position and filter values across recreation.
 */
package app.blur;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.bitmap.pool.BitmapPool;
import app.editor.adapter.EditorMenuAdapter;
import app.filter.SelectiveBlurFilter;
import app.render.BlurFilter;
import app.task.BitmapTask;
import util.AppPaths;
import util.ImageLoader;
import app.widget.TouchBlurView;

import com.vallerel.photooncake.library.image_processing.ImageProcessor;
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import it.sephiroth.android.library.widget.HListView;
import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the lens view's listener, so drags reach onLensMoved and the view reads the current
 * radius through getLensRadius.
 */
public class TouchBlurAction extends ImageProcessingTask implements TouchBlurView.TouchBlurListener {

    public static final String TAG = TouchBlurAction.class.getSimpleName();

    /**
     * 触摸模糊透镜
     */
    public TouchBlurView touchBlurView;

    /**
     *  触摸模糊滤镜
     */
    public SelectiveBlurFilter touchBlurFilter;

    /**
     *   模糊半径（像素）
     */
    public float[] blurRadius;

    /**
     * Labels shown in the radius list, one per menu item; tapping the item at list position i sets
     * the filter radius to blurRadius[i].
     */
    public static final String[] DEFAULT_RADIUS_NAMES = {
        "10",
        "20",
        "30",
        "40",
        "50",
        "60",
        "70",
        "80",
        "90",
        "100"
    };

    /**
     * 模糊半径的名字
     */
    public String[] radiusNames;


    /**
     * Menu entries built from radiusNames; after selectRadius, the entry at currentPosition is the
     * one with selected set.
     */
    public List<ItemInfo> items;

    /**
     * The Adapter for {@link #listView}.
     */
    public EditorMenuAdapter adapter;

    /**
     * Horizontal list inside actionView; selectRadius scrolls it so the neighbour of the chosen
     * item stays visible.
     */
    public HListView listView;

    /**
     * The current position in the ListView.
     */
    public int currentPosition = 0;

    /**
     * @param activity 主activity
     */
    public TouchBlurAction(ImageProcessingActivity activity) {
        super(activity);
        // Registers this instance on the activity so the activity can reach the tool directly.
        this.activity.touchBlurAction = this;
    }

    /**
     * Leaving the action renders its blur into the photo, as the other tools do. The blurred copy
     * stays for that render and goes at the next attach.
     */
    @Override
    public void detach() {
        apply(false);
    }

    @Override
    public void apply(boolean attached) {
        // Nothing is rendered unless the tool is attached and a live filter exists, so a call
        // after the filter was torn down does nothing.
        if (!this.attached || touchBlurFilter == null) {
            return;
        }

        // 开启一个异步任务
        new BitmapTask(activity, new BitmapPool(0) {

            @Override
            public Bitmap acquire() {
                // Runs in the BitmapTask to produce the result; the live filter works in
                // preview-view coordinates, so its centre, radius and blur size are converted to
                // full-image pixels here.
                int[] size = activity.getDisplaySize();
                float scale = activity.getScale();

                // The displayed image is centred in the view, so half the spare width and height
                // is the offset of its top-left corner. Example: with viewWidth 1080, displayed
                // width 900 and scale 2, leftPadding is 90, and a lens at x 540 maps to (540 - 90)
                // * 2 = 900 in the image.
                float leftPadding = (activity.viewWidth - size[0]) / 2.0f;
                float topPadding = (activity.viewHeight - size[1]) / 2.0f;

                float[] center = touchBlurFilter.getCenter();
                center[0] = (center[0] - leftPadding) * scale;
                center[1] = (center[1] - topPadding) * scale;

                float radius = touchBlurFilter.getRadius();

                // Builds a fresh filter at image scale over the same blurred copy and renders it
                // onto the current image.
                BlurFilter filter = new SelectiveBlurFilter(center, radius
                        * scale, touchBlurFilter.getBlurSize()
                        * scale, 2);
                filter.setBitmap(bitmap);
                Bitmap result = ImageProcessor.applyFilter(activity.getImage(), filter);

                // After the final render the live filter is destroyed with its resources. The null
                // makes later calls to apply, onLensMoved, getLensRadius and saveState skip it.
                touchBlurFilter.recycleOnDestroy = true;
                touchBlurFilter.destroy();
                touchBlurFilter = null;
                return result;
            }

            @Override
            public void release() {
                // Starts launchAsyncTask again only when attached holds at release time.
                if (attached) {
                    launchAsyncTask();
                }
            }
        }).execute();
    }

    @Override
    public View createActionView() {
        actionView = LayoutInflater.from(activity)
                .inflate(R.layout.photo_editor_action_touch_blur, null);

        listView = (HListView) actionView.findViewById(R.id.bottomListView);

        // 设置半径名字
        radiusNames = DEFAULT_RADIUS_NAMES;

        // 设置图标和名字
        items = new ArrayList<>();

        String tmpName;
        ItemInfo tmpItem;
        // One menu item per radius label, all with the same icon pair; only the name differs.
        for (int s = 0; s < radiusNames.length; s++) {
            tmpName = radiusNames[s];
            tmpItem = new ItemInfo();
            tmpItem.name = tmpName;
            tmpItem.thumbnail = "drawable://2131231118";
            tmpItem.selectedThumbnail = "drawable://2131231119";
            items.add(tmpItem);
        }

        adapter = new EditorMenuAdapter(activity, items, true);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent,
                    View view, int position, long id) {
                // Tapping the already selected item does nothing, so the radius is not set again.
                if (currentPosition != position) {
                    selectRadius(position);
                }
            }

        });

        // The lens view fills its parent.
        touchBlurView = new TouchBlurView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        touchBlurView.setLayoutParams(lp);

        // The view reports drags back through onLensMoved and asks for the radius through
        // getLensRadius.
        touchBlurView.setTouchBlurListener(this);

        // Each new action view starts on the first radius; selectRadius in attachToActivity
        // applies it.
        currentPosition = 0;
        return actionView;
    }

    @Override
    public void onDestroy() {
        // Only an attached tool has the lens and filter installed on the activity. Both are
        // removed before the blurred copy is recycled, so the preview no longer draws from it.
        if (attached) {
            // 移除触摸模糊透镜
            activity.attachMaskView(null);
            activity.applyFilter(null);
            recycleBitmap();
        }
    }


    @Override
    public void setup() {
        // Radii in dp, converted once to pixels for this screen density; list position i picks
        // blurRadius[i], so position 0 gives 50 dp.
        float[] radius = new float[] {
                50.0f, 60.0f, 70.0f, 80.0f, 90.0f,
                100.0f, 110.0f, 120.0f, 130.0f, 140.0f, 150.0f
        };

        // Calculate the blur radius
        blurRadius = new float[radius.length];
        for (int i = 0; i < radius.length; i++) {
            blurRadius[i] = AppPaths.dpToPx(activity, radius[i]); // pixel unit
        }
    }

    /**
     * 选择半径
     *
     * @param position 当前位置
     */
    public void selectRadius(int position) {
        // 刷新菜单
        items.get(currentPosition).selected = false;
        // Scrolls one step past the target in the direction of travel so the next choice stays in
        // view, clamped at the ends. Example with 10 items: moving from 2 to 5 scrolls to 6,
        // moving to 9 scrolls to 9, and moving from 5 to 3 scrolls to 2.
        if (currentPosition < position) {
            if (position >= items.size() - 1) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.smoothScrollToPosition(position + 1);
            }
        } else {
            if (position <= 0) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.smoothScrollToPosition(position - 1);
            }
        }
        // Requires a live touchBlurFilter, since its radius is set below without a check.
        items.get(position).selected = true;
        adapter.notifyDataSetChanged();
        // 调整半径
        touchBlurFilter.setRadius(
                blurRadius[position]
        );
        // Redraws the preview so the new radius shows at once.
        activity.previewView.invalidate();
        currentPosition = position;
    }

    @Override
    public void attachToActivity() {
        super.attachToActivity();
        // 加载模糊图片
        new AsyncTask<Void, Void, Void>() {

            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the background work; the progress indicator stays
                // up until onPostExecute.
                activity.beforeActionLoad();
                activity.showProgress(true);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Any earlier blurred copy is recycled before a new one is made from the current
                // image with a 30 dp blur.
                recycleBitmap();

                bitmap = ImageLoader.blurBitmap(activity.getImage(),
                        AppPaths.dpToPx(activity, 30));

                // 生成触摸模糊效果滤镜
                if (touchBlurFilter != null) {
                    // A filter that already exists, such as one rebuilt by restoreState, is
                    // replaced by a new one with the same centre, radius and blur size, and the
                    // old one is destroyed.
                    final SelectiveBlurFilter tmpFilter = new SelectiveBlurFilter(
                            touchBlurFilter.getCenter(),
                            touchBlurFilter.getRadius(),
                            touchBlurFilter.getBlurSize(),
                            2);
                    touchBlurFilter.destroy();
                    touchBlurFilter = tmpFilter;
                } else {
                    // With no filter yet, the lens starts at the view centre with the first radius
                    // and a 60 dp blur size.
                    touchBlurFilter = new SelectiveBlurFilter(new float[] {
                            activity.viewWidth / 2, activity.viewHeight / 2
                    },
                            blurRadius[0], AppPaths.dpToPx(activity, 60),
                            2);
                }
                // This stays false while the filter is live; only the final teardown in
                // apply sets it true before destroy.
                touchBlurFilter.recycleOnDestroy = false;
                // The new filter draws the blurred copy outside its circle.
                touchBlurFilter.setBitmap(bitmap);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // 显示触摸模糊透镜
                activity.attachMaskView(touchBlurView);
                // Installs lens and filter on the UI thread; selectRadius then overwrites the
                // filter radius with blurRadius[currentPosition] and marks that menu item.
                activity.applyFilter(touchBlurFilter);
                // 调整半径
                selectRadius(currentPosition);
                activity.showProgress(false);
                activity.afterActionLoad();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public String getActionName() {
        return "TouchBlurAction";
    }

    /** The lens was dragged: the blur follows its centre. */
    @Override
    public void onLensMoved(float x, float y) {
        // Drags before the filter exists or after apply are ignored.
        if (touchBlurFilter != null) {
            touchBlurFilter.setCenter(new float[]{x, y});
        }
    }

    @Override
    public float getLensRadius() {
        // Reports 0 when no live filter exists.
        return touchBlurFilter == null ? 0f : touchBlurFilter.getRadius();
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // Each array or value replaces the current one only when its key is present; otherwise
        // currentPosition keeps its value.
        float[] tmpBlurRadius = savedState.getFloatArray(
                "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mBlurRadius");
        if (tmpBlurRadius != null) {
            blurRadius = tmpBlurRadius;
        }

        String[] tmpRadiusNames = savedState.getStringArray(
                "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mRadiusNames");
        if (tmpRadiusNames != null) {
            radiusNames = tmpRadiusNames;
        }

        currentPosition = savedState.getInt(
                "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mCurrentPosition", currentPosition);

        // -1 marks a missing value, so a filter is rebuilt only when radius, blur size and centre
        // were all saved, which saveState does only while a filter exists.
        float radius = savedState.getFloat(
                "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mTouchBlurFilter.mRadius", -1.0f);
        float blurSize = savedState.getFloat(
                "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mTouchBlurFilter.mBlurSize", -1.0f);
        float[] center = savedState
                .getFloatArray(
                        "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mTouchBlurFilter.mCenterPoint");
        if (center != null && radius > 0 && blurSize > 0) {
            touchBlurFilter = new SelectiveBlurFilter(center, radius,
                    blurSize, 2);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Remember the blur radius and center point
        outState.putFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mBlurRadius",
                blurRadius);
        outState.putStringArray("com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mRadiusNames",
                radiusNames);
        outState.putInt("com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mCurrentPosition",
                currentPosition);

        // Filter values are written only while a filter exists, so after apply none are
        // saved.
        if (touchBlurFilter != null) {
            outState.putFloat(
                    "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mTouchBlurFilter.mRadius",
                    touchBlurFilter.getRadius());
            outState.putFloat(
                    "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mTouchBlurFilter.mBlurSize",
                    touchBlurFilter.getBlurSize());
            outState.putFloatArray(
                    "com.lab.editor.pipcamera.library.photo_editor.actions.TouchBlurAction.mTouchBlurFilter.mCenterPoint",
                    touchBlurFilter.getCenter());
        }
    }
}
