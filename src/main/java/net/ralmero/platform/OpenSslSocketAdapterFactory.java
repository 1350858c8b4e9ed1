/*
 * Matches sockets by class name and builds an OpenSslSocketAdapter for the class named
 * OpenSSLSocketImpl in the socket's class hierarchy.
 */
package net.ralmero.platform;

import javax.net.ssl.SSLSocket;

import checks.Checks;
import text.StringMatcher;

/**
 * Creates adapters for sockets whose class name starts with the given package prefix.
 */
public final class OpenSslSocketAdapterFactory implements DelegatingSocketAdapter.SocketAdapterFactory {

    public final String packagePrefix;

    @Override
    public boolean matches(SSLSocket sslSocket) {
        Checks.checkParameterNotNull(sslSocket, "sslSocket");
        // The prefix gets a trailing dot, so the prefix "com.example" matches "com.example.Impl"
        // but not "com.examplex.Impl".
        return StringMatcher.startsWith(sslSocket.getClass().getName(), packagePrefix + ".", false, 2);
    }

    @Override
    public SocketAdapter createAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
        Checks.checkParameterNotNull(sslSocket, "sslSocket");
        OpenSslSocketAdapter.Companion companion = OpenSslSocketAdapter.companion;
        Class clazz;
        Class originalClazz = clazz = sslSocket.getClass();

        // Walk up the class hierarchy until OpenSSLSocketImpl is found.
        while (true) {
            String simpleName = clazz.getSimpleName();
            // Classes are compared by simple name, so an OpenSSLSocketImpl in any package counts.
            // For a socket class whose parent is OpenSSLSocketImpl, the first pass fails and the
            // second returns an adapter built on the parent.
            if (Checks.areEqual(simpleName, "OpenSSLSocketImpl")) {
                Checks.checkNotNull(clazz);
                return new OpenSslSocketAdapter(clazz);
            } else {
                clazz = clazz.getSuperclass();
                if (clazz != null) {
                    continue;
                } else {
                    // Reached after Object, whose superclass is null, when no class in the chain
                    // had that name.
                    throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + originalClazz);
                }
            }
        }

    }

    public OpenSslSocketAdapterFactory(String packagePrefix) {
        this.packagePrefix = packagePrefix;
    }

}
