/*
 * Last story in the sequence: two full-screen images on a StoriesProgressView at three seconds
 * each. Callbacks move storyPosition and swap the image, and finishing both segments simply closes
 * the screen. The shaking "try now" text opens ActivityInputText, closes the story and then calls
 * the ad gate. The reverse and skip areas step the story when tapped and pause it while they are
 * held.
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

import app.ads.AdGateHelper;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.txtoncake.ActivityInputText;

import androidx.appcompat.app.AppCompatActivity;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class SurpriseWishStory extends AppCompatActivity implements StoriesProgressView.StoriesListener{
    public boolean enabled = true;
    public StoriesProgressView storiesView;
    public int storyPosition=0;
    public ImageView storyImageView;

    /**
     * Images indexed by storyPosition; two entries to match setStoriesCount(2).
     */
    public final int[] storyImageResIds;

    public AppCompatTextView tryNowText;
    public long touchDownTime = 0;
    /**
     * Presses longer than this many milliseconds suppress the click on release.
     */
    public long minHoldMillis = 500;

    {
        storyImageResIds = new int[]{
                2131231193,2131231194
        };
    }
    @Override
    public void onComplete() {
        // Nothing follows this story, so it only closes.
        finish();
    }

    @Override
    public void onNext() {
        // Increments first, so moving past segment 0 shows index 1.
        storyImageView.setImageResource(storyImageResIds[++storyPosition]);
    }

    @Override
    public void onPrev() {
        // An early return keeps the index at 0 on the first segment.
        if ((storyPosition - 1) < 0) return;
        storyImageView.setImageResource(storyImageResIds[--storyPosition]);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!enabled) return;
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_surprise_wish_story);

        tryNowText = findViewById(R.id.try_now);

        storiesView = findViewById(R.id.stories);
        storiesView.setStoriesCount(2);
        storiesView.setStoryDuration(3000L);

        tryNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started without a "status" extra, so a local cake opens in
                // ActivityCakeText instead of being returned.
                Intent intent=new Intent(SurpriseWishStory.this, ActivityInputText.class);
                startActivity(intent);
                finish();
                // Runs after finish has been requested, using this activity as the context.
                AdGateHelper.showAdOrLock(SurpriseWishStory.this);


            }
        });

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        animation.setRepeatCount(Animation.INFINITE);
        tryNowText.startAnimation(animation);

        // Wired after the button and animation setup but still before startStories, so every
        // callback arrives.
        storiesView.setStoriesListener(this);
        storyPosition=0;
        storiesView.startStories(storyPosition);

        storyImageView = findViewById(R.id.imageViewStory);
        // Matches the image to position 0, where the progress view started.
        storyImageView.setImageResource(storyImageResIds[storyPosition]);

        // bind reverse view
        View reverse = findViewById(R.id.reverse);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesView.reverse();
            }
        });
        // The touch listener pauses on press and may swallow the release before this click
        // listener runs.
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
        // Stops the progress view before the activity goes away.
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
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesView.resume();
                    // Resumes on release. It returns true, consuming the click, only for holds
                    // longer than minHoldMillis; for example, 700 ms suppresses the skip or
                    // reverse, while 300 ms does not.
                    return minHoldMillis < (now - touchDownTime);
            }
            return false;
        }
    };

}
