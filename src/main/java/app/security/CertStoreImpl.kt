/*
 * Keeps a set of certificate entries and finds one by the common name in its X.509 subject.
 * Non-X.509 certificates never match. Because the set is a HashSet, it is unspecified which entry
 * is returned when several match, and in what order getEntries lists them.
 */
package app.security

import android.content.Context
import app.certificate.PrimaryCertificateProvider
import app.certificate.SecondaryCertificateProvider
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertStoreImpl(
    val certificates: HashSet<CertEntry>
) : CertStore {

    override fun findEntry(name: String): CertEntry? {
        return certificates.firstOrNull { entry ->
            val cert = entry.certificate
            if (cert is X509Certificate) {
                val principal = cert.subjectX500Principal.getName(X500Principal.RFC1779)
                val parts = principal.split(",")
                for (part in parts) {
                    var target = part.trim()
                    // Each comma-separated subject part is trimmed and stripped of "CN=". For the
                    // subject "CN=api, O=Org", the name "api" matches, but "Org" does not, because
                    // the "O=" prefix is kept.
                    target = target.replace("CN=", "")
                    if (target == name) return@firstOrNull true
                }
                return@firstOrNull false
            }
            return@firstOrNull false
        }
    }

    override fun getEntries(): List<CertEntry> {
        return certificates.toList()
    }

    companion object {
        /**
         * The store of the app's two bundled certificates.
         */
        @JvmStatic
        fun create(context: Context): CertStoreImpl {
            val certProviders = HashSet<CertEntry>()
            certProviders.add(PrimaryCertificateProvider(context))
            certProviders.add(SecondaryCertificateProvider(context))
            return CertStoreImpl(certProviders)
        }
    }
}
