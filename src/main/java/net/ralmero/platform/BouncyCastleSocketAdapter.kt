/*
 * Socket adapter for BouncyCastle BCSSLSocket connections. isSupported and the factory both follow
 * BouncyCastlePlatform.e, and the factory also requires the socket to be a BCSSLSocket before it
 * builds a new adapter. Configuring a socket sets ALPN names on its parameters, and
 * getSelectedProtocol maps an empty protocol to null.
 */
package net.ralmero.platform

import http.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import org.bouncycastle.jsse.BCSSLSocket
import util.PlatformUtils
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
    override val isSupported: Boolean
        get() = BouncyCastlePlatform.e
    public override fun matches(socket: SSLSocket) = socket is BCSSLSocket
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Callers must pass a socket for which matches() is true; any other socket makes this cast
        // throw ClassCastException.
        val bouncyCastleSocket = socket as BCSSLSocket
        return bouncyCastleSocket.applicationProtocol.let {
            if (it == null || it == "") {
                null
            } else {
                it
            }
        }
    }

    override fun configureSocket(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets that are not BCSSLSocket are left unchanged.
        if (matches(socket)) {
            val bcSocket = socket as BCSSLSocket
            // The parameters are read, changed and written back, so settings already on the socket
            // are kept.
            val sslParameters = bcSocket.parameters
            sslParameters.applicationProtocols =
                PlatformUtils.platform.alpnProtocolNames(protocols).toTypedArray()
            bcSocket.parameters = sslParameters
        }
    }

    companion object {
        /**
         * The factory holds no state and creates a new adapter for each matching socket.
         */
        val factory: SocketAdapters.SocketAdapterFactory = object : SocketAdapters.SocketAdapterFactory {
            override fun matches(sslSocket: SSLSocket): Boolean =
                BouncyCastlePlatform.e && sslSocket is BCSSLSocket


            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter =
                BouncyCastleSocketAdapter()
        }
    }
}
