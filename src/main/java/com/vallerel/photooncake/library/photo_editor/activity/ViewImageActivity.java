/*
 * Shows one image file on a black screen. onCreate builds its only view in code, reads the path
 * from the launching intent and decodes that file.
 */
package com.vallerel.photooncake.library.photo_editor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the image file named by the extra "imagePath", fitted to the screen.
 */
public class ViewImageActivity extends AppCompatActivity {

    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        String path = getIntent().getStringExtra("imagePath");
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        // A missing extra and a file BitmapFactory cannot decode both leave bitmap null. In either
        // case the activity closes instead of staying on an empty black screen.
        if (bitmap == null) {
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }
}
