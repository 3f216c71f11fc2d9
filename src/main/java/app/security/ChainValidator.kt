/*
 * The closed set of certificate chain checks that a resolver can select.
 */
package app.security

sealed class ChainValidator {
    object HostnameCheck : ChainValidator()
    object SelfSignedCheck : ChainValidator()
    object ExpiredChainCheck : ChainValidator()
    object UntrustedRootCheck : ChainValidator()
}
