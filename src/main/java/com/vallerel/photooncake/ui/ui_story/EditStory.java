/*
 * Plays a full-screen story of two images with a StoriesProgressView, three seconds per segment.
 * The view's callbacks move storyPosition and swap the image shown from storyImageResIds. When
 * both segments finish, onComplete opens InvitationCardStory and closes this screen. The reverse
 * and skip areas step back or forward when tapped and pause the story while they are held. The
 * "try now" text gets a shaking animation and a SharedClickListener.
 */
package com.vallerel.photooncake.ui.ui_story;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.collage.save.SharedClickListener;

import com.vallerel.photooncake.photoeditor.collage.R;

import androidx.appcompat.app.AppCompatActivity;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class EditStory extends AppCompatActivity implements StoriesProgressView.StoriesListener{
    public static final int DEFAULT_INDEX = 0;
    public boolean enabled = true;
    public StoriesProgressView storiesView;
    /**
     * Index of the segment on screen. It is kept in step with the progress view only through
     * onNext and onPrev.
     */
    public int storyPosition=DEFAULT_INDEX;
    public ImageView storyImageView;

    /**
     * One image per segment, indexed by storyPosition. Its length matches the setStoriesCount(2)
     * call in onCreate.
     */
    public final int[] storyImageResIds;

    public AppCompatTextView tryNowText;
    public long touchDownTime = 0;
    /**
     * Presses held longer than this many milliseconds count as a hold, not a tap.
     */
    public long minHoldMillis = 500;

    {

        storyImageResIds = new int[]{
                2131230898,2131230899
        };

    }
    @Override
    public void onComplete() {
        // Advances to the next story in the sequence and finishes this one, so back does not
        // return here.
        Intent n=new Intent(this, InvitationCardStory.class);
        startActivity(n);
        finish();
    }

    @Override
    public void onNext() {
        // Pre-increments before indexing, so the image matches the segment that has just started:
        // moving from segment 0 shows index 1.
        storyImageView.setImageResource(storyImageResIds[++storyPosition]);
    }

    @Override
    public void onPrev() {
        // Stays on the first image when there is no earlier segment.
        if ((storyPosition - 1) < 0) return;
        storyImageView.setImageResource(storyImageResIds[--storyPosition]);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!enabled) return;

        super.onCreate(savedInstanceState);
        // Hides the status bar so the story fills the screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_story);

        tryNowText = findViewById(R.id.try_now);

        storiesView = findViewById(R.id.stories);
        storiesView.setStoriesCount(2);
        storiesView.setStoryDuration(3000L);
        // The listener and the starting position are set before startStories, so the first
        // callbacks reach this activity.
        storiesView.setStoriesListener(this);
        storyPosition=DEFAULT_INDEX;
        storiesView.startStories(storyPosition);

        storyImageView = findViewById(R.id.imageViewStory);
        // Shows the first image, matching position 0 at which the progress view started.
        storyImageView.setImageResource(storyImageResIds[storyPosition]);
        tryNowText.setOnClickListener(new SharedClickListener(this));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The shake animation repeats for as long as the view is shown.
        animation.setRepeatCount(Animation.INFINITE);
        tryNowText.startAnimation(animation);

        // bind reverse view
        View reverse = findViewById(R.id.reverse);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesView.reverse();
            }
        });
        // The same view has both a click listener and the touch listener. The touch listener
        // decides whether the click fires.
        reverse.setOnTouchListener(onTouchListener);

        // bind skip view
        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesView.skip();
            }
        });
        skip.setOnTouchListener(onTouchListener);
    }

    @Override
    public void onDestroy() {
        // Stops the progress view before the activity itself is torn down.
        storiesView.destroy();
        super.onDestroy();
    }

    // Pauses while pressed; a press held longer than minHoldMillis consumes the release so no click fires
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    storiesView.pause();
                    // Returning false on press leaves the event to the view, so a short tap still
                    // becomes a click.
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesView.resume();
                    // For example, an 800 ms hold gives 500 < 800, so the release is consumed and
                    // no skip or reverse happens. A 200 ms tap returns false and the click goes
                    // through.
                    return minHoldMillis < (now - touchDownTime);
            }
            return false;
        }
    };}
