package app.bitmap.pool;

import android.graphics.Bitmap;

public abstract class BitmapPool {

    public abstract Bitmap acquire();
    public abstract void release();

    public BitmapPool(int initialPoolSize){

    }

    /**
     * Calculates a new capacity given a minimum required capacity.
     * @param oldCapacity The old capacity.
     * @param minCapacity The minimum required capacity.
     * @return The new capacity.
     */
    public static int roundUpCapacity(int oldCapacity, int minCapacity) {
        // Grows by half plus one, e.g. 10 becomes 16.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            // Still short: use the smallest power of two at or above minCapacity, e.g. 40 gives
            // highestOneBit(39) = 32, doubled to 64.
            int highestOneBit = Integer.highestOneBit(minCapacity - 1);
            newCapacity = highestOneBit + highestOneBit;
        }
        // an overflowed capacity is clamped to the largest int
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}
