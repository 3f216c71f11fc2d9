/*
 * Looks up certificate entries by name, or lists all of them.
 */
package app.security

interface CertStore {
    fun findEntry(name: String): CertEntry?
    fun getEntries(): List<CertEntry>
}
