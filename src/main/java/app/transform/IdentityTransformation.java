/*
 * Glide Transformation that returns any resource as given, shared through the IDENTITY instance.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

// Returns the resource unchanged.
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * Holds no state, so one wildcard-typed instance serves every T.
     */
    public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

    // Intentionally empty.
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /**
     * outWidth and outHeight are ignored; the same Resource object comes back.
     */
    @Override
    public Resource<T> transform(Context context,
                    Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
