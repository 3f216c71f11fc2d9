/*
 * The closed set of policies a certificate entry can carry: strict or lenient.
 */
package app.security

sealed class CertPolicy {
    object StrictPolicy : CertPolicy()
    object LenientPolicy : CertPolicy()
}
