/*
 * Socket adapter that uses the platform's android.net.ssl.SSLSockets API. It counts as supported
 * only on Android at SDK 29 or higher. Configuring a socket turns on session tickets and sets the
 * ALPN names derived from the protocol list. Reading the result maps an empty negotiated protocol
 * to null.
 */
package net.ralmero.platform

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import java.io.IOException
import javax.net.ssl.SSLSocket

/**
 * The SSLSockets calls need API 29; isSupported() is the only check for that level here.
 */
@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

    override fun matches(socket: SSLSocket): Boolean =
        SSLSockets.isSupportedSocket(socket)

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? =
        socket.applicationProtocol.let {
            // An empty string means no protocol was negotiated, so both empty and null become
            // null.
            if (it == null || it == "") {
                null
            } else {
                it
            }
        }

    override fun isSupported(): Boolean =
        Api29Check.isConscryptOnApi29

    @SuppressLint("NewApi")
    override fun configureSocket(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(socket, true)
            // The parameters are read, changed and set back, because changing the returned object
            // alone does not update the socket.
            val sslParameters = socket.sslParameters
            val names = Platform.alpnProtocolNames(protocols).toTypedArray()
            sslParameters.applicationProtocols = names
            socket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            throw IOException("Android internal error", iae)
        }
    }

    /**
     * Supported only on Android at API level 29 or higher.
     */
    object Api29Check {

        val isConscryptOnApi29: Boolean
            get() = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
