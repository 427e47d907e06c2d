/*
 * Pins an OkHttp client to one X.509 certificate read from a stream. setCertificates parses and
 * logs the certificate, stores it as the only entry of an empty in-memory key store, and builds
 * the platform's default trust manager over that store. It then installs a socket factory from an
 * SSL context set up with those trust managers on the given builder, so it must run before the
 * client is built.
 */
package com.belratro.common.utils.safe

import android.util.Log
import okhttp3.OkHttpClient
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SSLSocketUtils {
    companion object {

        /**
         * Makes the client trust only the one certificate read from certificateIs. On any failure
         * the builder is left as it was, the message is logged and the failure is rethrown to the caller.
         */
        fun setCertificates(clientBuilder: OkHttpClient.Builder, certificateIs: InputStream) {
            try {
                val certificateFactory = CertificateFactory.getInstance("X.509")
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                val  certificate = certificateFactory.generateCertificate(certificateIs)
                Log.i(SSLSocketUtils.Companion::class.java.name, "subjectDN: " + (certificate as java.security.cert.X509Certificate).getSubjectDN())
                Log.i(SSLSocketUtils.Companion::class.java.name, "publicKey: " + (certificate as java.security.cert.X509Certificate).getPublicKey())
                // Loading with null arguments makes an empty key store; setCertificateEntry throws
                // if the store has not been loaded first.
                keyStore.load(null, null)
                keyStore.setCertificateEntry("selfCA", certificate)
                certificateIs.close()

                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(keyStore)
                val trustManagers = trustManagerFactory.trustManagers
                // OkHttp's sslSocketFactory overload takes exactly one X509TrustManager, so any
                // other result is rejected before the builder is changed.
                if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                    throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
                }
                val trustManager = trustManagers[0] as X509TrustManager
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                clientBuilder.sslSocketFactory(sslSocketFactory!!, trustManager)
            } catch (e: Throwable) {
                // A throwable with no message is rethrown without being logged.
                e.message?.let { Log.e(SSLSocketUtils.javaClass.name, it) }
                throw e
            } finally {
                // The stream is closed again here; runCatching keeps a failing close from
                // replacing the exception rethrown by the catch block.
                runCatching { certificateIs.close() }
            }
        }
    }
}
