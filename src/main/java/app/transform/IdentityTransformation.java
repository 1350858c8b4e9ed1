package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import x6.g_2;

import z6.u_2;

// Returns the resource unchanged.
public final class IdentityTransformation<T> implements g_2<T> {
    /**
     * Stateless, so one shared instance serves every resource type.
     */
    public static final g_2<?> IDENTITY = new IdentityTransformation<>();

    // Intentionally empty.
    @Override
    public void a(MessageDigest messageDigest) {
    }

    @Override
    public u_2<T> b(Context context,
                    u_2<T> resource, int outWidth, int outHeight) {
        // Returns the same resource, ignoring outWidth and outHeight.
        return resource;
    }
}
