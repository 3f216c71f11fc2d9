/*
 * Pairs a Context with a mutable, ordered list of Migration steps.
 */
package app.migration

import android.content.Context

class MigrationContext(val context: Context, val steps: ArrayList<Migration>)
