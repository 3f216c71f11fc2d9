/*
 * A certificate paired with the policy that governs its use.
 */
package app.security

import java.security.cert.Certificate

interface CertEntry {
    val certificate: Certificate
    val policy: CertPolicy
}
