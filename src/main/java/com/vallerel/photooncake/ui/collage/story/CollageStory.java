/*
 * Plays a two-image tutorial with StoriesProgressView, three seconds per image, and keeps
 * storyIndex in step with the bar through the onNext and onPrev callbacks so the matching image
 * shows. When the last story ends, it opens EditStory. The try-now button skips ahead to the frame
 * picker. A press on the reverse or skip area pauses the bar. Lifting the finger resumes it.
 */
package com.vallerel.photooncake.ui.collage.story;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ads.AdGateHelper;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;
import com.vallerel.photooncake.ui.ui_story.EditStory;

import androidx.appcompat.app.AppCompatActivity;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class CollageStory extends AppCompatActivity implements StoriesProgressView.StoriesListener {

    /**
     * Index into storyImages of the image on screen. onCreate resets it to 0 and the stories
     * callbacks move it one step at a time.
     */
    public int storyIndex = 0;
    /**
     * The length must equal the count passed to setStoriesCount, because onNext() steps forward through
     * this array.
     */
    public final int[] storyImages = new int[]{
            R.drawable.img_1_selectimageforcollage,
            R.drawable.img_2_selecttemplate
    };

    public ImageView storyImageView;
    public StoriesProgressView storiesView;
    public AppCompatTextView tryNowButton;
    public long lastTouchTime = 0;
    public long longPressThresholdMs = 500;

    /**
     * Shared by the reverse and skip areas, so holding either one pauses playback instead of
     * stepping.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    storiesView.pause();
                    // Returning false lets the view keep handling the gesture, so a quick tap
                    // still reaches its click listener.
                    return false;
                case MotionEvent.ACTION_UP:
                    // Time between press and release in milliseconds. For example, a 700 ms hold
                    // gives 500 < 700, which consumes the touch so no reverse or skip runs, while
                    // a 200 ms tap returns false and the click fires.
                    long downDuration = System.currentTimeMillis() - lastTouchTime;
                    storiesView.resume();
                    // Consume the touch if it was a long press
                    return longPressThresholdMs < downDuration;
            }
            return false;
        }
    };

    // All stories shown: continue to the editor story
    @Override
    public void onComplete() {
        // Finishing after the start keeps this tutorial out of the back stack.
        startActivity(new Intent(this, EditStory.class));
        finish();
    }

    // Show the next story image
    @Override
    public void onNext() {
        storyImageView.setImageResource(storyImages[++storyIndex]);
    }

    // Show the previous story image, if any
    @Override
    public void onPrev() {
        // The guard stops the index at 0, so reversing on the first story keeps the first image.
        if (storyIndex - 1 < 0) return;
        storyImageView.setImageResource(storyImages[--storyIndex]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage_story);

        tryNowButton = findViewById(R.id.try_now);
        storiesView = findViewById(R.id.stories);
        storiesView.setStoriesCount(2); // <- set stories
        storiesView.setStoryDuration(3000); // <- story duration in milliseconds
        storiesView.setStoriesListener(this); // <- set listener
        // The bar and storyIndex both start at story 0, so onCreate shows storyImages[0] right
        // below.
        storiesView.startStories(storyIndex = 0); // <- set a starting point

        storyImageView = findViewById(R.id.imageViewStory);
        storyImageView.setImageResource(storyImages[storyIndex]);

        tryNowButton.setOnClickListener(view -> {
            Intent intent = new Intent(CollageStory.this, ActivityAdsCollageMainActivity.class);
            // The frameImage extra makes the picker load frame templates and offer every frame
            // count in its filter, and name sets its toolbar title.
            intent.putExtra("frameImage", true);
            intent.putExtra("name", "Select Frame");
            startActivity(intent);
            finish();
            AdGateHelper.showAdOrLock(CollageStory.this);
        });

        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        animShake.setRepeatCount(Animation.INFINITE); // Repeat indefinitely
        tryNowButton.startAnimation(animShake);

        // bind reverse view
        View reverse = findViewById(R.id.reverse);
        reverse.setOnClickListener(view -> storiesView.reverse());
        reverse.setOnTouchListener(touchListener);

        // bind skip view
        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(view -> storiesView.skip());
        skip.setOnTouchListener(touchListener);
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy so the progress view stops its timers while the activity
        // still exists.
        storiesView.destroy();
        super.onDestroy();
    }
}
