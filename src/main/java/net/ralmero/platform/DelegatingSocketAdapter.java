/*
 * Puts off picking a real SocketAdapter until a socket arrives. matches asks the factory directly,
 * while getSelectedProtocol and configureSocket go through findOrCreateDelegate, which builds one
 * delegate from the factory on the first matching socket and keeps it.
 */
package net.ralmero.platform;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Protocol;

public final class DelegatingSocketAdapter implements SocketAdapter {

    /**
     * Written only inside the synchronized findOrCreateDelegate; once set, it is returned for
     * every later socket, including sockets the factory would not match.
     */
    public SocketAdapter delegate;
    public final SocketAdapterFactory factory;

    // Creates the delegate lazily, once a matching socket is seen.
    public final synchronized SocketAdapter findOrCreateDelegate(SSLSocket sslSocket)
            throws NoSuchMethodException {
        if (delegate == null && factory.matches(sslSocket)) {
            delegate = factory.createAdapter(sslSocket);
        }
        return delegate;
    }

    @Override
    public boolean matches(SSLSocket sslSocket) {
        return factory.matches(sslSocket);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        SocketAdapter adapter = findOrCreateDelegate(sslSocket);
        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        // No delegate means no matching socket has been seen yet, so no protocol is reported.
        return null;
    }

    @Override
    public boolean isSupported() {
        // Always true, because support is decided per socket through matches.
        return true;
    }

    @Override
    public void configureSocket(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols)
            throws IOException, NoSuchMethodException {
        SocketAdapter adapter = findOrCreateDelegate(sslSocket);
        if (adapter != null) {
            // When no delegate exists, the socket is left unconfigured and no error is raised.
            adapter.configureSocket(sslSocket, hostname, protocols);
        }
    }

    public DelegatingSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
        Intrinsics.checkNotNullParameter(socketAdapterFactory, "socketAdapterFactory");
        this.factory = socketAdapterFactory;
    }

    public interface SocketAdapterFactory {
        SocketAdapter createAdapter(SSLSocket sslSocket) throws NoSuchMethodException;

        boolean matches(SSLSocket sslSocket);
    }

}
