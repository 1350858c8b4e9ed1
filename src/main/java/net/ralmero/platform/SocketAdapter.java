/*
 * Sets the contract for per-socket TLS helpers: matches tells whether an adapter applies to a
 * socket, configureSocket receives the hostname and protocol list, and getSelectedProtocol reads
 * back a protocol name.
 */
package net.ralmero.platform;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketAdapter {
    boolean matches(SSLSocket sslSocket);

    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    boolean isSupported();

    void configureSocket(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols)
            throws IOException, NoSuchMethodException;

}
