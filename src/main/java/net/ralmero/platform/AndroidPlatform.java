/*
 * Builds an OpenSslSocketAdapter for the socket class given first. The constructor passes only
 * that class to the parent and ignores the other two. The companion instance is created eagerly
 * with a null marker.
 */
package net.ralmero.platform;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import markers.ConstructorMarker;

public final class AndroidPlatform extends OpenSslSocketAdapter {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }

    public AndroidPlatform(Class<? super SSLSocket> cls, Class<? super SSLSocketFactory> cls2, Class<?> cls3) throws NoSuchMethodException {
        super(cls);
    }
}
