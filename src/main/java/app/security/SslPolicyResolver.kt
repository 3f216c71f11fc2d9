/*
 * Maps an SslCertificate to the chain check that should be applied to it.
 */
package app.security

import android.net.http.SslCertificate

fun interface SslPolicyResolver {
    fun resolve(sslCertificate: SslCertificate): ChainValidator
}
