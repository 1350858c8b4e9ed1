/*
 * Shows a full-screen splash image while it starts the app's shared services, then leaves further
 * steps to the listeners it hands itself to. During onCreate it sends one Volley string request to
 * an update endpoint. The success reply goes to DispatchingListener and the error goes to
 * MultiListener, both given this activity. It also builds the Room database, which it publishes
 * through DatabaseHolder. showUpdateDialog and scheduleMainStart are public and are not called
 * inside this class, so the update prompt and the move to the main screen are left to other code
 * that holds this activity.
 */
package com.vallerel.photooncake.ui.startups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import app.listeners.MainStartRunnable;
import app.listeners.DispatchingListener;

import app.ads.AdManager;
import app.ads.AdMobErrorCallback;
import app.ads.FacebookErrorHandler;

import androidx.appcompat.app.AppCompatActivity;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.roomdb.PhotoCakeDb;
import com.bumptech.glide.Glide;

import common.DatabaseHolder;
import common.RequestQueueHolder;

import java.util.Objects;

import androidx.room.RoomDatabase;
import androidx.room.Room;
import app.listeners.MultiListener;

import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

import updates.UpdateClickListener;

public class ActivitySplashScreen extends AppCompatActivity {
    public ImageView splashImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        SharedPreferences pref = getSharedPreferences("connectPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref == null ? null : pref.edit();
        if (editor != null) editor.apply();
        splashImage = findViewById(R.id.splash);
        Glide.with(this).load(R.drawable.pmm).into(splashImage);
        Request<String> stringRequest = new StringRequest(app.ServerSettings.url("https://app-updates.example/photooncakeupdate.php"), new DispatchingListener(this), new MultiListener(this));
        RequestQueueHolder queueHolder;
        // Both the null check and the creation happen under the class lock, so two threads that
        // reach this point together still end up with one RequestQueueHolder.
        synchronized (RequestQueueHolder.class) {
            if (RequestQueueHolder.instance == null) {
                RequestQueueHolder.instance = new RequestQueueHolder(this);
            }
            queueHolder = RequestQueueHolder.instance;
        }
        Objects.requireNonNull(queueHolder);
        // Volley allows 5000 ms for the first attempt and makes one retry. With a backoff
        // multiplier of 1.0 the timeout grows by its own size, so the retry gets 10000 ms before
        // the error listener is called.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        RequestQueue queue = queueHolder.getQueue();
        Objects.requireNonNull(queue);
        // Enqueue the update check: cacheable requests go to the cache queue, others straight to the network queue.
        queue.add(stringRequest);
        // Ad error callbacks are attached only to ad holders that already exist when the splash is
        // created; a holder created later gets no callback from here.
        if (AdManager.adMobHolder != null)
            AdManager.adMobHolder.setCallback(new AdMobErrorCallback(this));
        if (AdManager.facebookHolder != null)
            AdManager.facebookHolder.setCallback(new FacebookErrorHandler(this));
        RoomDatabase.Builder<PhotoCakeDb> builder = Room.databaseBuilder(this, PhotoCakeDb.class, "photoCakeDb");
        // Migrations and downgrades both rebuild the database; the built database is then
        // published through DatabaseHolder.
        builder.fallbackToDestructiveMigration();
        PhotoCakeDb database = builder.build();
        DatabaseHolder.database = database;
    }


    public void showUpdateDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplashScreen.this);
        builder.setView(getLayoutInflater().inflate(R.layout.layout_update_app_dialog, null));

        builder.setTitle(title).setMessage(msg);
        builder.setPositiveButton("Update", new UpdateClickListener(this));
        AlertDialog dialog = builder.create();
        // Both flags are turned off, so neither a tap outside the dialog nor the back key closes
        // it; the Update button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    public void scheduleMainStart() {
        // A Handler made with no arguments posts to the looper of the calling thread.
        // MainStartRunnable therefore runs 1500 ms later on that same thread.
        new Handler().postDelayed(new MainStartRunnable(this), 1500);
    }
}
