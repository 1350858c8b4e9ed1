/*
 * Plugs Android's X509TrustManagerExtensions into OkHttp's chain cleaning: the platform checks the
 * server chain for the hostname and returns the chain it trusts. Any CertificateException is
 * turned into an SSLPeerUnverifiedException that keeps the original as its cause. Equality and the
 * hash depend only on the identity of the trust manager.
 */
package net.ralmero.platform

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidCertificateCleaner(
    private val trustManager: X509TrustManager,
    private val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

    @Suppress("UNCHECKED_CAST")
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        try {
            // The cast assumes that every element of the chain is an X509Certificate.
            val certificates = (chain as List<X509Certificate>).toTypedArray()
            return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (e: CertificateException) {
            val sslPeerUnverifiedException =
                SSLPeerUnverifiedException(e.message)
            sslPeerUnverifiedException.initCause(e)
            throw sslPeerUnverifiedException
        }
    }

    /**
     * Two cleaners with the same trust manager instance are equal, even if their extensions
     * objects differ.
     */
    override fun equals(other: Any?): Boolean =
        other is AndroidCertificateCleaner && other.trustManager === this.trustManager

    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
