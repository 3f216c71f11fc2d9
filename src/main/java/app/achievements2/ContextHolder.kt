/*
 * Wraps an Android Context in a single read-only property.
 */
package app.achievements2

import android.content.Context

class ContextHolder(val context: Context)
