/*
 * Second story in the sequence: two full-screen images on a StoriesProgressView at three seconds
 * each. When both segments finish, it moves on to SurpriseWishStory and closes itself. Progress
 * callbacks move storyPosition and swap the shown image from storyImageResIds. Tapping the shaking
 * "try now" text opens the collage screen in frame mode, closes this story and calls the ad gate.
 * The reverse and skip areas share one touch listener that pauses the story while they are held.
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
import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;

import androidx.appcompat.app.AppCompatActivity;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class InvitationCardStory extends AppCompatActivity implements StoriesProgressView.StoriesListener {
    public boolean enabled = true;
    public StoriesProgressView storiesView;
    /**
     * Segment on screen; changed only by onNext and onPrev.
     */
    public int storyPosition=0;
    public ImageView storyImageView;

    /**
     * Two images, one per segment, to match setStoriesCount(2).
     */
    public final int[] storyImageResIds;

    public AppCompatTextView tryNowText;
    public long touchDownTime = 0;
    /**
     * Hold threshold in milliseconds used by onTouchListener.
     */
    public long minHoldMillis = 500;

    {
        storyImageResIds = new int[]{
                2131231001,2131231002
        };
    }
    @Override
    public void onComplete() {
        // Hands off to the last story and finishes, so back skips this one.
        Intent n = new Intent(this, SurpriseWishStory.class);
        startActivity(n);
        finish();
    }

    @Override
    public void onNext() {
        // The index moves before it is used, so the image of the new segment is shown.
        storyImageView.setImageResource(storyImageResIds[++storyPosition]);
    }

    @Override
    public void onPrev() {
        // The first image stays when there is no earlier segment.
        if ((storyPosition - 1) < 0) return;
        storyImageView.setImageResource(storyImageResIds[--storyPosition]);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() { super.onPause(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!enabled) return;
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.invitation_card_story);

        tryNowText = findViewById(R.id.try_now);

        storiesView = findViewById(R.id.stories);
        storiesView.setStoriesCount(2);
        storiesView.setStoryDuration(3000L);
        // The listener is attached before startStories so no progress callback is missed.
        storiesView.setStoriesListener(this);
        storyPosition=0;
        storiesView.startStories(storyPosition);

        storyImageView = findViewById(R.id.imageViewStory);
        // The image starts at index 0, the same position the progress view started from.
        storyImageView.setImageResource(storyImageResIds[storyPosition]);
        tryNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InvitationCardStory.this,
                        ActivityAdsCollageMainActivity.class);
                // Opens the collage screen with frameImage set to true and the title text "Select
                // Frame".
                intent.putExtra("frameImage",true );
                intent.putExtra("name", "Select Frame");
                startActivity(intent);
                finish();

                // finish only asks for the activity to close, so this call still runs afterwards
                // with this activity as the context.
                AdGateHelper.showAdOrLock(InvitationCardStory.this);

            }
        });
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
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
        // Clicks step the story while the shared touch listener pauses it during a press.
        reverse.setOnTouchListener(onTouchListener);

        // bind skip view
        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesView.skip();
            }
        });
        // Skip shares the same touch listener, so holding either area pauses playback.
        skip.setOnTouchListener(onTouchListener);

    }

    @Override
    public void onDestroy() {
        // Stops the progress view before the activity is destroyed.
        storiesView.destroy();
        super.onDestroy();
    }

    // Pauses while pressed; a press held longer than minHoldMillis consumes the release so no click fires
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records when the press started and pauses playback. Returning false still
                    // lets a click follow.
                    touchDownTime = System.currentTimeMillis();
                    storiesView.pause();
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesView.resume();
                    // Playback resumes on release. The release is swallowed only when the hold
                    // lasted longer than minHoldMillis; for example, 600 ms blocks the click and
                    // 100 ms lets it through.
                    return minHoldMillis < (now - touchDownTime);
            }
            return false;
        }
    };
}
