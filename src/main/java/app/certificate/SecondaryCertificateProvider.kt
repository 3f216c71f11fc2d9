/*
 * Supplies a certificate under the strict policy by listing the assets root and parsing, lazily on
 * first access, the one file ending in ".cer" as X.509.
 */
package app.certificate

import android.content.Context
import app.security.CertEntry
import app.security.CertPolicy
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

class SecondaryCertificateProvider(private val context: Context) : CertEntry {

    override val policy: CertPolicy
        get() = CertPolicy.StrictPolicy

    override val certificate: Certificate by lazy {
        val certFiles = context.assets.list("")?.filter { it.endsWith(".cer") }
        ?: throw IllegalArgumentException("assets directory is empty")

        // single() throws when the filtered list is empty or holds more than one name, so exactly
        // one ".cer" file must be at the assets root.
        context.assets.open(certFiles.single()).use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
    }
}
