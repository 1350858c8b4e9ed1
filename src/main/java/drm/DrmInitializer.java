package drm;

/**
 * Abstract and holding only a static method, so it is never instantiated itself.
 */
public abstract class DrmInitializer {
    // Reads the shared instance; the value itself is not used.
    public static void initialize() {
        androidx.media2.exoplayer.external.drm.c_2<DrmCrypto> instance = androidx.media2.exoplayer.external.drm.c_2.a;
    }
}
