/*
 * Plays a full-screen story of two intro images on a StoriesProgressView, three seconds each, then
 * opens CollageStory and closes. The progress view drives the shown image through the onNext and
 * onPrev callbacks, and currentIndex is the position they share with storyImageView. Taps on the
 * reverse and skip areas step back or forward, and holding either area pauses the story until
 * release. The try-now text runs a looping shake animation, and taps on it go to ClickDispatcher.
 */
package com.vallerel.photooncake.ui.obvitor.story;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.premium.ClickDispatcher;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.collage.story.CollageStory;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class ObvitorStory extends AppCompatActivity implements StoriesProgressView.StoriesListener {
    public static final int DEFAULT_INDEX = 0;
    public AppCompatTextView tryNowText;
    public StoriesProgressView storiesProgressView;
    /**
     * Starts as true, which lets the setup in onCreate run.
     */
    public boolean isEnabled = true;
    /**
     * Index into storyImageIds of the image on screen, moved only by onCreate, onNext and onPrev.
     */
    public int currentIndex = DEFAULT_INDEX;
    public ImageView storyImageView;
    /**
     * Its length sets the number of progress segments, so each image added here adds a
     * three-second segment.
     */
    public final int[] storyImageIds = {
            R.drawable.cf_intro1, R.drawable.cf_intro2
    };
    // this is where we will keep the time of when the user pressed down
    public long pressStartTime = 0;
    // We will assume a minimum length of press of half a second
    // if the press time is less than this we will negate this as an accidental press
    public long minPressDuration = 500;

    @Override
    public void onComplete() {
        // Called when the last segment ends; finish removes this activity from the back stack, so
        // back from CollageStory does not return here.
        Intent intent = new Intent(this, CollageStory.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onNext() {
        // The pre-increment moves the index before the lookup, so from index 0 it shows cf_intro2
        // at index 1.
        storyImageView.setImageResource(storyImageIds[++currentIndex]);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(isEnabled){
            super.onCreate(savedInstanceState);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_cake_frame_story);
            tryNowText = findViewById(R.id.try_now);
            storiesProgressView = findViewById(R.id.stories);
            // Count, duration and listener are set before startStories, which begins at segment 0
            // to match currentIndex.
            storiesProgressView.setStoriesCount(storyImageIds.length);
            storiesProgressView.setStoryDuration(3000L);
            storiesProgressView.setStoriesListener(this);
            currentIndex = DEFAULT_INDEX;
            storiesProgressView.startStories(currentIndex);

            tryNowText.setOnClickListener(new ClickDispatcher(this));
            Animation an = AnimationUtils.loadAnimation(this, R.anim.shake);
            // -1 equals Animation.INFINITE, so the shake repeats for as long as the animation
            // runs.
            an.setRepeatCount(-1);
            tryNowText.startAnimation(an);


            storyImageView = findViewById(R.id.imageViewStory);
            storyImageView.setImageResource(storyImageIds[currentIndex]);

            View reverse = findViewById(R.id.reverse);
            reverse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storiesProgressView.reverse();
                }
            });
            // The same touchListener is attached to both areas, so holding either one pauses the
            // story.
            reverse.setOnTouchListener(touchListener);
            View skip = findViewById(R.id.skip);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storiesProgressView.skip();
                }
            });

            skip.setOnTouchListener(touchListener);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the progress view's running animation before the activity is torn down.
        storiesProgressView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrev() {
        // At index 0 the image stays as it is, so the index never goes below zero.
        if ((currentIndex - 1) < 0) return;
        storyImageView.setImageResource(storyImageIds[--currentIndex]);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // we record the press time to press down time
                    pressStartTime = System.currentTimeMillis();
                    // Call pause so we will stop the story
                    storiesProgressView.pause();
                    // Returning false here lets the View keep tracking the press, so a click can
                    // still fire on release.
                    return false;
                // Returning true on release consumes the event, so the View never performs its
                // click. A hold of 800 ms gives 500 < 800, which is true, so the story only
                // resumes. A tap of 200 ms gives false, so reverse or skip also runs.
                case MotionEvent.ACTION_UP:

                    // once we have released the press we will record the press up time
                    long pressEndTime = System.currentTimeMillis();
                    // Call resume so we will resume the story
                    storiesProgressView.resume();
                    // calculate the duration of the press
                    // end time - start time = duration
                    return minPressDuration < (pressEndTime - pressStartTime);
            }
            // Moves and any other actions are neither handled nor consumed.
            return false;
        }
    };
}
