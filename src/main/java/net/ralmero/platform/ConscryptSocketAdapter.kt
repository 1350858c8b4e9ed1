/*
 * Socket adapter for Conscrypt sockets, recognized through Conscrypt.isConscrypt. Support and
 * factory matching both require ConscryptPlatform.e. Configuring a socket turns on session tickets
 * and sets the ALPN names. Sockets that are not Conscrypt sockets are left unchanged, and a null
 * protocol is returned for them.
 */
package net.ralmero.platform

import http.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import org.conscrypt.Conscrypt
import util.PlatformUtils
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

    override val isSupported: Boolean
        get() = ConscryptPlatform.e

    override fun matches(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    /**
     * For a non-Conscrypt socket this returns null instead of throwing.
     */
    override fun getSelectedProtocol(socket: SSLSocket): String? = if (matches(socket)) {
        Conscrypt.getApplicationProtocol(socket)
    } else {
        null
    }

    override fun configureSocket(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Only Conscrypt sockets are changed; any other socket is skipped without error.
        if (matches(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(
                socket,
                PlatformUtils.platform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    companion object {
        /**
         * Matching checks both the platform flag and the socket type, so createAdapter is only
         * reached for Conscrypt sockets when the flag is true.
         */
        val factory: SocketAdapters.SocketAdapterFactory = object : SocketAdapters.SocketAdapterFactory {
            override fun matches(sslSocket: SSLSocket): Boolean =
                ConscryptPlatform.e && Conscrypt.isConscrypt(sslSocket)

            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter =
                ConscryptSocketAdapter()
        }
    }
}
