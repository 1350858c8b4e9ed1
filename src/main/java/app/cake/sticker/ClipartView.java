/*
 * A draggable, resizable, rotatable sticker that shows a Glide-loaded image inside an inflated
 * frame with delete, rotate and scale handles. Three touch listeners share layoutParams and the
 * touch, center, start and size fields: dragging the body moves the left and top margins, the
 * scale handle resizes around the current center, and the rotate handle turns the view by the
 * angle swept around that center. Each handler stores its reference values on ACTION_DOWN and
 * reads them on ACTION_MOVE. While frozen the touch handlers consume events and change nothing,
 * and the parent must be a RelativeLayout.
 */
package app.cake.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui_app_sticker.FadingImageView;
import com.bumptech.glide.Glide;

public class ClipartView extends RelativeLayout {

    public ImageButton deleteButton;
    public ImageButton rotateButton;
    public ImageButton scaleButton;
    public RelativeLayout mainLayout;

    /**
     * Read first by every handler here; when true they return without changing anything, and it is
     * set through setFreeze.
     */
    public boolean frozen = false;
    public int initialHeight;
    public int initialWidth;
    public int startTop;
    public int startLeft;

    public int centerX;
    public int centerY;
    /**
     * touchOffsetX/Y mean something different in each handler: pointer minus margins for the body
     * drag, the raw pointer at ACTION_DOWN for scaling, and the y-flipped vector from the center
     * for rotation; each ACTION_DOWN overwrites them.
     */
    public int touchOffsetX;
    public int touchOffsetY;

    public RelativeLayout parentLayout;

    public float initialRotation;

    public Context context;
    public RelativeLayout container;
    /**
     * The params object installed in the constructor; the drag handler keeps using it, while the
     * scale and rotate handlers re-read it from the container on each event.
     */
    public RelativeLayout.LayoutParams layoutParams;

    public FadingImageView imageView;

    @SuppressLint("WrongConstant")
    public ClipartView(Context context, String url) {
        super(context);
        this.context = context;
        this.container = this;
        touchOffsetX = 0;
        touchOffsetY = 0;
        centerX = 0;
        centerY = 0;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);

        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);
        mainLayout = findViewById(R.id.mainView);

        // Starts at 500x500 px, the same size Glide is told to decode the image to.
        layoutParams = new RelativeLayout.LayoutParams(500,500);
        container.setLayoutParams(layoutParams);

        imageView = (FadingImageView) findViewById(R.id.clipart);

        Glide.with(context).asBitmap().load(url).override(500,500).into(imageView);

        imageView.setFadeTop(true);
        imageView.setFadeBottom(true);
        imageView.setFadeLeft(true);
        imageView.setFadeRight(true);



        this.setOnTouchListener(new OnTouchListener() {

            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

            });


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while frozen still consumes the touch, so it does not reach views
                // underneath.
                if (frozen)return true;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        container.invalidate();
                        gestureDetector.onTouchEvent(event);
                        container.performClick();

                        // Offset of the pointer from the top-left margins; ACTION_MOVE sets the
                        // margins to pointer minus offset so the grab point stays under the
                        // finger.
                        touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                        touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);

                        break;
                    case MotionEvent.ACTION_MOVE:

                        int x =  (int)event.getRawX() ;
                        int y =  (int)event.getRawY() ;


                        parentLayout = (RelativeLayout) getParent();
                        // An axis moves only while at least a third of the sticker stays inside
                        // the parent: for width 300 in a parent 1000 wide, the left margin must
                        // lie strictly between -200 and 900. A move outside that range leaves that
                        // axis where it was.
                        if(x - touchOffsetX > -(container.getWidth()*2/3) &&
                                x - touchOffsetX < parentLayout.getWidth()-container.getWidth()/3) {
                            layoutParams.leftMargin = x - touchOffsetX;
                        }
                        if(y - touchOffsetY > -(container.getHeight()*2/3) &&
                                y - touchOffsetY < parentLayout.getHeight()-container.getHeight()/3) {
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


                        // Size and margins captured here are the base for every ACTION_MOVE, so
                        // each step is measured from the touch start rather than accumulated.
                        initialWidth = container.getWidth();
                        initialHeight = container.getHeight();

                        // Here startLeft and startTop hold the starting left and top margins.
                        startLeft = layoutParams.leftMargin;
                        startTop = layoutParams.topMargin;


                        break;


                    case MotionEvent.ACTION_MOVE:


                        // Angle of the drag vector in degrees, brought into 0..360, then moved
                        // into the sticker's own frame by subtracting its rotation.
                        float angle = (float) Math.toDegrees(Math.atan2(curY - touchOffsetY, curX - touchOffsetX));
                        if (angle < 0) {
                            angle += 360;
                        }

                        // The drag length is split along the sticker's own width and height axes:
                        // with no rotation and a drag of (30, 40), the length is 50, nW is 30 and
                        // nH is 40.
                        int nW = (int) (Math.sqrt((curX - touchOffsetX) * (curX - touchOffsetX) + (curY - touchOffsetY) * (curY - touchOffsetY)) * Math.cos(Math.toRadians(angle - container.getRotation())));
                        int nH = (int) (Math.sqrt((curX - touchOffsetX) * (curX - touchOffsetX) + (curY - touchOffsetY) * (curY - touchOffsetY)) * Math.sin(Math.toRadians(angle - container.getRotation())));

                        // Each side grows by twice its component while its margin moves back by
                        // one, so the center stays fixed: 300x300 at margins (100, 100) becomes
                        // 360x380 at (70, 60).
                        int newWidth = initialWidth + 2 * nW;
                        int newHeight = initialHeight + 2 * nH;

                        // Sides are limited independently; a step that would leave a side at 150
                        // px or less keeps that side's previous size and margin.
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
                parentLayout.getLocationOnScreen(loc);

                int tempX = (int) (event.getRawX()) - loc[0];
                int tempY = (int) (event.getRawY()) - loc[1];


                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        container.invalidate();

                        initialRotation =container.getRotation();

                        // Center from the margins plus half the layout size, in parent
                        // coordinates.
                        centerX = layoutParams.leftMargin + getWidth() / 2;
                        centerY = layoutParams.topMargin + getHeight() / 2;

                        touchOffsetX = tempX - centerX;
                        // Y is measured upward from the center so atan2 gives
                        // counterclockwise-positive angles.
                        touchOffsetY = centerY - tempY;

                        break;
                    case MotionEvent.ACTION_MOVE:

                        int curTouchY = centerY - tempY;
                        int curTouchX = tempX - centerX;

                        // Start angle minus current angle is positive for a clockwise drag,
                        // matching setRotation: a touch moving from right of the center to
                        // directly below it goes from 0 to -90 degrees, giving 90. Negative
                        // results get 360 added, and the int cast drops fractions.
                        int rotation = (int) (Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX)) -
                                Math.toDegrees(Math.atan2(curTouchY, curTouchX)));
                        if (rotation < 0) {
                            rotation += 360;
                        }

                        container.setRotation((initialRotation + rotation) % 360);


                        break;
                }

                return true;
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frozen)return;
                // Clicks the parent, then detaches this view from it; a parent that is not a
                // RelativeLayout makes the cast throw.
                parentLayout =  (RelativeLayout) getParent();
                parentLayout.performClick();
                parentLayout.removeView(container);

            }


        });
    }

    public FadingImageView getImageView() {
        return imageView;
    }

    public void setFreeze(boolean frozen) {
        this.frozen = frozen;
    }

}
