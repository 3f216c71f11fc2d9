/*
 * Provides one shared empty set whose identity, not its contents, marks the all-keys case.
 */
package app.datastore

object EmptyKeys  {

    val emptyKeys: Set<String> = linkedSetOf()
}
