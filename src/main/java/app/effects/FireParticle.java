/*
 * Builds one particle for a fire effect: a start position, a randomly stretched copy of a shared
 * fire image, full opacity and a random velocity held within the given speed. The decoded source
 * image lives in a static field, so every particle scales the same bitmap.
 */
package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.vallerel.photooncake.photoeditor.collage.R;

public class FireParticle {
    public float x;
    public float y;
    public float rotation;
    public float size;
    public double velocityX;
    public double velocityY;
    public int alpha;
    public int frame;
    public Bitmap scaledBitmap;
    public Paint paint;

    /**
     * Decoded on the first construction and reused by all later particles.
     */
    public static Bitmap fireBitmap;

    public FireParticle(int canvasWidth, int canvasHeight, int size, int speed, int scale, Context context){
        x = canvasWidth;
        y = canvasHeight;
        frame = 0;
        if(fireBitmap == null) fireBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_editor_fire);
        this.scaledBitmap = Bitmap.createScaledBitmap(fireBitmap, (int)(fireBitmap.getWidth()*randomBetween(1.01,(double)scale)), (int)(fireBitmap.getHeight()*randomBetween(1.01,(double)scale)), true);
        this.size = size;
        rotation = 0;
        alpha = 255;
        // Each component falls in [-speed, speed).
        velocityX = randomBetween(0, 2*speed) - speed;
        velocityY = randomBetween(0, 2*speed) - speed;
        paint = new Paint();

        // Cap velocity
        if(velocityX*velocityX + velocityY*velocityY > speed*speed){
            // Scaling by 0.7 brings even the largest case, a length of speed·√2, down to about
            // 0.99·speed; e.g. speed 10 with (9, 8) gives 145 > 100, so the velocity becomes (6.3,
            // 5.6).
            velocityX *= 0.7;
            velocityY *= 0.7;
        }
    }

    // Random value in [start, end)
    public final double randomBetween(double start, double end){
        return Math.random()*(end-start) + start;
    }
}
