/*
 * One step tagged with a version number, with run doing its work.
 */
package app.migration

interface Migration {
    val version: Int

    fun run()
}
