/*
 * A text sticker that shows the given string in an auto-fitting TextView inside an inflated frame
 * with delete, rotate, scale and edit handles. Dragging, scaling and rotating use the same shared
 * fields as ClipartView: each handler stores reference values on ACTION_DOWN and applies them on
 * ACTION_MOVE, and the frozen flag blocks those handlers. Rotation also shows a background guide
 * when the angle lands on a right angle and hides it on release. The edit handle reads the
 * selected TextSettings from the hosting activity's TextItemSelector and opens a
 * TextEditorBottomSheet on the given FragmentManager.
 */
package app.cake.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;
import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import app.cake.model.TextSettings;
import me.grantland.widget.AutofitTextView;

public class TextClipartView extends RelativeLayout {

    public ImageButton deleteButton;
    public ImageButton rotateButton;
    public ImageButton scaleButton;
    public ImageButton editButton;
    public TextView sizeLabel;
    public IndicatorSeekBar textSizeSeekBar;
    public AutofitTextView textView;
    public RelativeLayout mainLayout;
    /**
     * Starts GONE; after that only the rotate handle switches it between VISIBLE and INVISIBLE.
     */
    public ImageView backgroundView;

    /**
     * Null until the edit handle is tapped; each tap replaces it with a new sheet.
     */
    public TextEditorBottomSheet textEditorSheet;

    /**
     * Checked by the drag, scale and rotate handlers; the delete and edit handlers do not read it.
     */
    public boolean frozen = false;
    public int initialHeight;
    public int initialWidth;
    public int centerY;
    public int centerX;

    public int startLeft;
    public int startTop;
    public int touchOffsetX;
    /**
     * Reused by three handlers with different meanings: pointer minus margins when dragging, the
     * raw down position when scaling, and the y-flipped vector from the center when rotating.
     */
    public int touchOffsetY;

    public RelativeLayout parentLayout;

    public float initialRotation;


    public Context context;
    public RelativeLayout container;
    /**
     * The scale and rotate handlers reload this from the container before using it, while the drag
     * handler uses the held reference.
     */
    public RelativeLayout.LayoutParams layoutParams;

    /**
     * Maps value linearly from fromMin..fromMax onto toMin..toMax; for example interpolate(0, 100, 10, 60, 50)
     * gives 35. When fromMin equals fromMax, float division yields an infinite or NaN result, not an
     * exception.
     */
    public static float interpolate(int fromMin, int fromMax, int toMin, int toMax, int value) {
        return (value - fromMin) * ((toMax - toMin) / (float) (fromMax - fromMin)) + toMin;
    }

    @SuppressLint("WrongConstant")
    public TextClipartView(Context context, String value, FragmentManager fragment) {
        super(context);
        this.context = context;
        this.container = this;
        touchOffsetX = 0;
        touchOffsetY = 0;
        centerX = 0;
        centerY = 0;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.tv_clipart, this, true);

        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);
        editButton = findViewById(R.id.edit);
        sizeLabel = findViewById(R.id.tfseekbar_size);
        textView = findViewById(R.id.clipart_textview);
        mainLayout = findViewById(R.id.mainView);
        backgroundView = findViewById(R.id.backgroundscale);
        backgroundView.setVisibility(View.GONE);

        textSizeSeekBar = findViewById(R.id.seekbar_textsize);

        // Starts at 500 by 360 px, which the scale handle can change.
        layoutParams = new RelativeLayout.LayoutParams(500,360);
        container.setLayoutParams(layoutParams);


        textView.setText(value);
        // Size is set in raw pixels, and the size label shows the same 60.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        sizeLabel.setText("60");
        textSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
            }


            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });


        this.setOnTouchListener(new OnTouchListener() {

            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

            });


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A true return consumes the touch even when frozen.
                if (frozen)return true;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        container.invalidate();
                        gestureDetector.onTouchEvent(event);
                        container.performClick();

                        // Pointer offset from the current margins; ACTION_MOVE places the margins
                        // at pointer minus this offset so the grab point stays put.
                        touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                        touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);

                        break;
                    case MotionEvent.ACTION_MOVE:

                        int x =  (int)event.getRawX() ;
                        int y =  (int)event.getRawY() ;


                        parentLayout = (RelativeLayout) getParent();
                        // The same bound as ClipartView: an axis moves only while at least a third
                        // of the view stays inside, so with a 360 px high view in an 800 px parent
                        // the top margin must lie strictly between -240 and 680.
                        if(x - touchOffsetX > -(container.getWidth()*2/3) && x - touchOffsetX < parentLayout.getWidth()-container.getWidth()/3) {
                            layoutParams.leftMargin = x - touchOffsetX;
                        }
                        if(y - touchOffsetY > -(container.getHeight()*2/3) &&  y - touchOffsetY < parentLayout.getHeight()-container.getHeight()/3) {
                            layoutParams.topMargin = y - touchOffsetY;
                        }

                        layoutParams.rightMargin = - 1000;
                        layoutParams.bottomMargin = - 1000;
                        container.setLayoutParams(layoutParams);
                        break;
                }

                return true;
            }
        });


        scaleButton.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi") @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (frozen) return true;

                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();
                layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        container.invalidate();
                        touchOffsetX = curX;
                        touchOffsetY = curY;


                        // Base size and margins for the whole gesture; each ACTION_MOVE recomputes
                        // from these rather than from the last step.
                        initialWidth = container.getWidth();
                        initialHeight = container.getHeight();

                        startLeft = layoutParams.leftMargin;
                        startTop = layoutParams.topMargin;


                        break;


                    case MotionEvent.ACTION_MOVE:


                        // Direction is measured against the view's own rotated axes: at rotation
                        // 90, a straight downward drag of 100 px has angle 90, the difference is
                        // 0, so nW is 100 and nH is 0 and the width grows.
                        float angle = (float) Math.toDegrees(Math.atan2(curY - touchOffsetY, curX - touchOffsetX));
                        if (angle < 0) {
                            angle += 360;
                        }

                        int nW = (int) (Math.sqrt((curX - touchOffsetX) * (curX - touchOffsetX) + (curY - touchOffsetY) * (curY - touchOffsetY)) * Math.cos(Math.toRadians(angle - container.getRotation())));
                        int nH = (int) (Math.sqrt((curX - touchOffsetX) * (curX - touchOffsetX) + (curY - touchOffsetY) * (curY - touchOffsetY)) * Math.sin(Math.toRadians(angle - container.getRotation())));

                        // Growing by twice the component while the margin moves back by one keeps
                        // the center fixed: a 500 px width dragged by 40 becomes 580 with the left
                        // margin 40 smaller.
                        int newWidth = initialWidth + 2 * nW;
                        int newHeight = initialHeight + 2 * nH;

                        // Each side is applied only if it stays above 150 px; otherwise that side
                        // keeps its size and margin while the other may still change.
                        if (newWidth > 150) {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = startLeft - nW;
                        }
                        if (newHeight > 150) {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = startTop - nH;
                        }
                        container.setLayoutParams(layoutParams);
                        container.performLongClick();
                        break;



                }
                return true;
            }
        });



        rotateButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi") @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (frozen) return true;

                layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                parentLayout = (RelativeLayout) getParent();


                int[] loc = new int[2];
                // Moves the raw pointer into parent coordinates to match the margin-based center.
                parentLayout.getLocationOnScreen(loc);

                int tempX = (int) (event.getRawX()) - loc[0];
                int tempY = (int) (event.getRawY()) - loc[1];

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        container.invalidate();

                        initialRotation = container.getRotation();

                        // The center uses the margins plus half the unrotated width and height.
                        centerX = layoutParams.leftMargin + getWidth() / 2;
                        centerY = layoutParams.topMargin + getHeight() / 2;


                        touchOffsetX = tempX - centerX;
                        // Y grows upward from the center, giving atan2 counterclockwise-positive
                        // angles.
                        touchOffsetY = centerY - tempY;

                        break;
                    case MotionEvent.ACTION_MOVE:

                        int curTouchY = centerY - (int)tempY;
                        int curTouchX = tempX - centerX;

                        // Start angle minus current angle: with an initial rotation of 30, a touch
                        // moving from straight above the center (90 degrees) to straight right of
                        // it (0 degrees) gives 90, so the view is set to 120. Negative differences
                        // get 360 added.
                        int rotation = (int) (Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX)) -
                                Math.toDegrees(Math.atan2(curTouchY, curTouchX)));
                        if (rotation < 0) {
                            rotation += 360;
                        }


                        Log.e("ClipArtTextView", "onTouch: ROTATION "+(rotation+initialRotation) % 360);
                        container.setRotation((initialRotation+rotation) % 360);

                        // The float sum is truncated to int, so the guide shows whenever the
                        // whole-degree part is 0, 90, 180 or 270: 45 plus 45 shows it, 45 plus 44
                        // hides it.
                        int rotationInt = (int) ((initialRotation+rotation) % 360);

                        // the background guide is shown only at right angles
                        if(rotationInt == 0 || rotationInt ==  90 || rotationInt ==  180 || rotationInt ==  270){
                            backgroundView.setVisibility(View.VISIBLE);
                        }
                        else{
                            backgroundView.setVisibility(View.INVISIBLE);
                        }
                        break;

                    // Releasing the rotate handle always hides the guide; no other handler here
                    // reacts to ACTION_UP.
                    case MotionEvent.ACTION_UP:
                        backgroundView.setVisibility(View.INVISIBLE);

                        break;
                }

                return true;
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs without the frozen check; clicks the parent, then removes this view from
                // it, so the parent must be a RelativeLayout.
                parentLayout =  (RelativeLayout) getParent();
                parentLayout.performClick();
                parentLayout.removeView(container);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextSettings settings;
                    // In ActivityCakeText, a missing selector or an index of -1 gives null
                    // settings; any other context is cast to ActivityFramesOfCakes, where only the
                    // index is checked.
                    if (context instanceof ActivityCakeText) {
                        TextItemSelector textItemSelector = ((ActivityCakeText) context).textSelector;
                        settings = textItemSelector == null || textItemSelector.selectedIndex == -1 ? null : textItemSelector.textSettings.get(textItemSelector.selectedIndex);
                    } else {
                        TextItemSelector textSelector = ((ActivityFramesOfCakes) context).textSelector;
                        settings = textSelector.selectedIndex == -1 ? null : textSelector.textSettings.get(textSelector.selectedIndex);
                    }

                    // The sheet gets the settings, which may be null. A ClassCastException from an
                    // unexpected context, or any other failure during the lookup, is caught and
                    // printed, and then no sheet is created.
                    textEditorSheet = new TextEditorBottomSheet(context, settings, true);
                    textEditorSheet.show(fragment, "example Sheet");

                }catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });

    }
    public TextEditorBottomSheet getTextEditorSheet() {
        return textEditorSheet;
    }



    public void setTextFont(Typeface font){
        textView.setTypeface(font);
    }

    public void setFreeze(boolean frozen) {
        this.frozen = frozen;
    }

    public void setBackgroundColorVisibility(Boolean flag) {
    }

    public TextView getTextView() {
        return textView;
    }

}
