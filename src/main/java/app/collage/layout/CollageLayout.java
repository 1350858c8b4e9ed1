/*
 * Builds the cell geometry for a photo collage inside an inflated root view. The constructor uses
 * the layout type to pick which container views to collect, and gathers up to four photo views by
 * fixed id. layoutRects should run once the root view has a size. It recomputes one rectangle per
 * cell from the root's width and height, a border gap and a start offset, then hands each
 * rectangle to the photo view at the same index. The rects list is shared state: each call
 * replaces its contents, and its order must match the photo view order.
 */
package app.collage.layout;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import views.FramePhotoView;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CollageLayout {
    /**
     * Container views collected for the chosen layout type, in the order the constructor adds
     * them; it stays empty for a type outside 0 to 8.
     */
    public List<View> views = new ArrayList<View>();
    /**
     * Selects both the views gathered in the constructor and the geometry branch in layoutRects;
     * the two switches use the same numbering, so a new type needs a case in each.
     */
    public int layoutType = 0;
    /**
     * Cell rectangles in root-view coordinates, filled only by layoutRects; entry i becomes the
     * bound of imageViews entry i.
     */
    public List<RectF> rects = new ArrayList<RectF>();
    /**
     * Photo views found among imageView1 to imageView4, kept in that id order with missing ones
     * skipped, so indexes stay compact: if imageView2 is absent, imageView3 sits at index 1 and
     * receives the second rectangle.
     */
    public List<FramePhotoView> imageViews = new ArrayList<FramePhotoView>();
    public View rootView;

    /**
     * The root view must already hold the layout for this type, because each lookup is cast to
     * FrameLayout or LinearLayout and a view of another class makes the cast throw
     * ClassCastException; an id that is not found gives null, which is added to views as it is.
     */
    public CollageLayout(View rootView,int layoutType){
        this.rootView=rootView;
        this.layoutType=layoutType;
        switch(layoutType){
            // Two rows of two: each row container is followed by its two frames.
            case 0:
                LinearLayout ll1 = (LinearLayout)rootView.findViewById(R.id.linearLayout1);
                views.add(ll1);
                FrameLayout fl1 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout1);
                views.add(fl1);
                FrameLayout fl2 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(fl2);

                LinearLayout ll2 = (LinearLayout)this.rootView.findViewById(R.id.linearLayout2);
                views.add(ll2);
                FrameLayout fl3 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout3);
                views.add(fl3);
                FrameLayout fl4 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout4);
                views.add(fl4);
                break;
            // Three frames, matching the three stacked cells of the same case in layoutRects.
            case 1:
                FrameLayout flA = (FrameLayout)rootView.findViewById(R.id.frameLayout1);
                views.add(flA);

                FrameLayout flB = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(flB);

                FrameLayout flC = (FrameLayout)this.rootView.findViewById(R.id.frameLayout3);
                views.add(flC);
                break;
            // Three frames with linearLayout1 between the first and the second, the same order
            // case 7 uses.
            case 2:
                FrameLayout fl3_1 = (FrameLayout)rootView.findViewById(R.id.frameLayout1);
                views.add(fl3_1);
                LinearLayout ll3_1 = (LinearLayout)this.rootView.findViewById(R.id.linearLayout1);
                views.add(ll3_1);
                FrameLayout fl3_2 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(fl3_2);
                FrameLayout fl3_3 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout3);
                views.add(fl3_3);
                break;

            case 3:
                FrameLayout fl3_4 = (FrameLayout)rootView.findViewById(R.id.frameLayout1);
                views.add(fl3_4);
                FrameLayout fl3_5 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(fl3_5);
                FrameLayout fl3_6 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout3);
                views.add(fl3_6);
                break;
            // A single frame, matching the one inset cell of case 4 in layoutRects.
            case 4:
                FrameLayout fl4_1 = (FrameLayout)rootView.findViewById(R.id.frameLayout1);
                views.add(fl4_1);
                break;
            case 5:
                //2 grid
                FrameLayout fl5_1 = (FrameLayout)rootView.findViewById(R.id.frameLayout1);
                views.add(fl5_1);
                FrameLayout fl5_2 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(fl5_2);
                break;
            case 6:
                FrameLayout fl6_1 = (FrameLayout)rootView.findViewById(R.id.frameLayout1);
                views.add(fl6_1);

                FrameLayout fl6_2 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(fl6_2);
                break;

            case 7:
                FrameLayout fl7_1 = (FrameLayout)rootView.findViewById(R.id.frameLayout1);
                views.add(fl7_1);
                LinearLayout ll7_1 = (LinearLayout)this.rootView.findViewById(R.id.linearLayout1);
                views.add(ll7_1);
                FrameLayout fl7_2 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(fl7_2);
                FrameLayout fl7_3 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout3);
                views.add(fl7_3);
                break;
            // Same ids as case 0 without the second row container, with the linear layout first.
            case 8:
                LinearLayout ll8_1 = (LinearLayout)rootView.findViewById(R.id.linearLayout1);
                views.add(ll8_1);
                FrameLayout fl8_2 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout1);
                views.add(fl8_2);
                FrameLayout fl8_3 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout2);
                views.add(fl8_3);
                FrameLayout fl8_4 = (FrameLayout)this.rootView.findViewById(R.id.frameLayout3);
                views.add(fl8_4);
                break;
        }
        // Photo views are looked up for every layout type after the switch; findViewById returns
        // null for ids the inflated layout lacks, and those are skipped rather than added.
        FramePhotoView frameImageView = (FramePhotoView)  this.rootView.findViewById(R.id.imageView1);
        if(frameImageView != null) {
            imageViews.add(frameImageView);
        }
        frameImageView = (FramePhotoView)this.rootView.findViewById(R.id.imageView2);
        if(frameImageView != null) {
            imageViews.add(frameImageView);
        }
        frameImageView = (FramePhotoView)this.rootView.findViewById(R.id.imageView3);
        if(frameImageView != null) {
            imageViews.add(frameImageView);
        }
        frameImageView = (FramePhotoView)this.rootView.findViewById(R.id.imageView4);
        if(frameImageView != null) {
            imageViews.add(frameImageView);
        }
    }
    /**
     * Sizes come from rootView.getWidth and getHeight, which are 0 before the view is laid out,
     * and that would give the cells negative sizes. border is the gap kept between cells and at
     * the edges, and startAt shifts every cell by the same amount in x and y. For a type outside 0
     * to 8 no case runs, so rects keeps its old contents and those are applied again.
     */
    public void layoutRects(float startAt,float border){
        switch(layoutType){
            case 0:
            {
                // Clearing first keeps the list from growing across repeated calls, since each
                // case appends its cells.
                rects.clear();
                int screenWidth = this.rootView.getWidth();
                int screenHeight = this.rootView.getHeight();

                //first column
                float W = (screenWidth-(border*3)) / 2.0f;
                // Example: a 1000 by 800 root with border 10 and startAt 0 gives W = (1000 - 30) /
                // 2 = 485 and H = (800 - 30) / 2 = 385, with three gaps per axis around two cells.
                float H = (screenHeight-(border*3)) / 2.0f;
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + W, y + H);

                // addRect stores this rect and returns a new one, so the next set call doesn't
                // overwrite a cell already in the list; reusing one RectF would leave every entry
                // pointing at the last cell.
                rect = RectHelper.addRect(rects, rect);

                // Continuing the example, the second cell spans x 505 to 990, leaving a 10 pixel
                // gap before the 1000 edge.
                x = startAt+(border*2)+W;
                y = startAt+border;
                rect.set(x,y,x+W,y+H);
                //second
                rect = RectHelper.addRect(rects, rect);

                x = startAt+border;
                y = startAt+(border*2)+H;
                rect.set(x,y,x+W,y+H);
                //third
                rect = RectHelper.addRect(rects, rect);

                x = startAt+(border*2)+W;
                y = startAt+(border*2)+H;
                rect.set(x,y,x+W,y+H);

                //fourth
                rects.add(rect);
                break;
            }
            case 1:
            {
                rects.clear();
                float screenWidth = this.rootView.getWidth();
                // Three rows across the full width minus a border on each side. Example: width
                // 1000 and height 900 with border 10 give width 980, height 870 and imgHeight 290,
                // so the rows start at y 10, 310 and 610.
                screenWidth = screenWidth -(2.0f*border);
                float screenHeight = this.rootView.getHeight();
                screenHeight = screenHeight-(3.0f*border);
                float imgHeight = (screenHeight/3.0f);

                //first row
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + screenWidth, y + imgHeight);

                rect = RectHelper.addRect(rects, rect);

                //second row
                x = startAt+border;
                y =startAt+(border*2)+imgHeight;
                rect.set(x,y,x+screenWidth,y+imgHeight);

                rect = RectHelper.addRect(rects, rect);
                //third row
                x = startAt+border;
                y = startAt+(border*3)+(imgHeight*2);
                rect.set(x, y, x + screenWidth, y + imgHeight);

                rects.add(rect);
                break;
            }
            case 2:
            {
                rects.clear();
                int screenWidth = this.rootView.getWidth();
                int screenHeight = this.rootView.getHeight();
                //first column
                float W = (screenWidth-(border*3)) / 2.0f;
                // A tall left cell beside two stacked right cells. Example with a 1000 by 800 root
                // and border 10: W = 485 and the left cell is 780 high from y 10, then H is
                // recomputed for the right column as 385, giving cells from y 10 to 395 and from
                // 405 to 790.
                float H = (screenHeight-(border*2))/1.0f;
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + W, y + H);
                rect = RectHelper.addRect(rects, rect);

                x = startAt+(border*2)+W;
                y = startAt+border;

                //second column
                H=(screenHeight-(border*3))/2.0f;
                rect.set(x, y, x + W, y + H);
                rect = RectHelper.addRect(rects, rect);

                x = startAt+(border*2)+W;
                y = startAt+(border*2)+H;
                rect.set(x,y,x+W,y+H);
                rects.add(rect);
                break;
            }

            case 3:
            {
                rects.clear();
                // Three equal columns at full height, with four gaps across and two down. Example:
                // width 940 with border 10 gives W = 300 and columns starting at x 10, 320 and
                // 630.
                float W = (rootView.getWidth()-(border*4))/3.0f;
                float H = (rootView.getHeight()-(border*2))/1.0f;
                //first column
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + W, y + H);
                rect = RectHelper.addRect(rects, rect);

                x = startAt+(border*2)+W;
                y = startAt+border;
                rect.set(x,y,x+W,y+H);
                rect = RectHelper.addRect(rects, rect);

                //third column
                x = startAt+(border*3)+(W*2);
                y = startAt+border;
                rect.set(x,y,x+W,y+H);
                rects.add(rect);
                break;
            }
            case 4:
            {
                rects.clear();
                int screenWidth = this.rootView.getWidth();
                // One cell inset by border on all four sides; screenWidth stays an int, and its
                // side borders are subtracted in the set call instead.
                float screenHeight = this.rootView.getHeight()-(2*border);
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + screenWidth-(border*2), y + screenHeight);
                rects.add(rect);
                break;
            }

            case 5://2 grid
            {
                rects.clear();
                int screenWidth = this.rootView.getWidth();
                int screenHeight = this.rootView.getHeight();
                // Two full-width rows: imgHeight splits the height left after three gaps, so
                // height 830 with border 10 gives 400 per row, with rows at y 10 and 420.
                float imgHeight = (float)(screenHeight-(3*border))/2.0f;


                //first row
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + screenWidth-(border*2), y + imgHeight);

                rect = RectHelper.addRect(rects, rect);

                x = startAt+border;
                y = startAt+(border*2)+imgHeight;
                rect.set(x,y,x+screenWidth-(border*2),y+imgHeight);

                rects.add(rect);
                break;
            }
            case 6:
            {
                rects.clear();

                // Two equal columns at full height, the vertical counterpart of case 5.
                float W = (rootView.getWidth()-(border*3))/2.0f;
                float H = (rootView.getHeight()-(border*2))/1.0f;
                //first column
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + W, y + H);

                rect = RectHelper.addRect(rects, rect);

                x = startAt+(border*2)+W;
                y =startAt+ (border);
                rect.set(x,y,x+W,y+H);
                rects.add(rect);

                break;
            }

            case 7:
            {
                rects.clear();
                int screenWidth = this.rootView.getWidth();
                int screenHeight = this.rootView.getHeight();

                // W starts as the whole root width for the full-width top cell, whose two side
                // borders are subtracted inside set.
                float W = screenWidth;
                float H = (screenHeight-(border*3))/2.0f;
                //first
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + W-(border*2), y + H);
                rect = RectHelper.addRect(rects, rect);

                x = startAt+border;
                y=startAt+(border*2)+H;
                // W narrows to half width for the bottom cells, so the top cell has to be stored
                // first; computing W and H again for the third cell gives the same numbers.
                W = (screenWidth-(border*3))/2.0f;
                rect.set(x, y, x + W, y + H);
                rect = RectHelper.addRect(rects, rect);

                //second column
                W = (screenWidth-(border*3))/2.0f;
                H = (screenHeight-(border*3))/2.0f;

                x = startAt+(border*2)+W;
                y =startAt+ (border*2)+H;

                rect.set(x,y,x+W,y+H);
                rects.add(rect);

                break;
            }
            case 8:
            {
                rects.clear();

                int screenWidth = this.rootView.getWidth();
                int screenHeight = this.rootView.getHeight();

                // Two half-width cells on top and one full-width cell below, the reverse of case
                // 7.
                float W = (screenWidth-(border*3))/2.0f;
                float H = (screenHeight-(border*3))/2.0f;
                //first
                RectF rect = new RectF();
                float x = startAt+border;
                float y = startAt+border;
                rect.set(x, y, x + W, y + H);
                rect = RectHelper.addRect(rects, rect);

                //second
                W = (screenWidth-(border*3))/2.0f;
                H = (screenHeight-(border*3))/2.0f;

                x = startAt+(border*2)+W;
                y =startAt+(border);
                rect.set(x,y,x+W,y+H);
                rect = RectHelper.addRect(rects, rect);

                x = startAt+border;
                y =startAt+(border*2)+H;
                // Widening W here is what makes the bottom cell span the full width; it changes
                // only after both top cells are stored.
                W = screenWidth-(border*2);
                rect.set(x,y,x+W,y+H);
                rects.add(rect);

                break;
            }
        }
        // Pairs cells with photo views by index: extra photo views keep whatever bound they had,
        // and extra rects are not applied.
        for(int idx =0;idx<this.imageViews.size();idx++) {
            if(idx < this.rects.size() && this.rects.get(idx)!= null)
                this.imageViews.get(idx).setImageBound(this.rects.get(idx));
        }
    }
}
