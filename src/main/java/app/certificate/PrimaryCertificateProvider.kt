/*
 * Supplies a certificate under the lenient policy, parsed lazily as X.509 on first access from the
 * asset file named after BuildConfig.ROUTE_IP plus ".cer".
 */
package app.certificate

import android.content.Context
import app.security.CertEntry
import app.security.CertPolicy
import com.evrevex.mobileagent.BuildConfig
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

class PrimaryCertificateProvider(private val context: Context) : CertEntry {

    override val policy: CertPolicy
        get() = CertPolicy.LenientPolicy
    override val certificate: Certificate by lazy {
        context.assets.open("${BuildConfig.ROUTE_IP}.cer").use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
    }
}
