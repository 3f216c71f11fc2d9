/*
 * Pairs a technology with an optional title; getTitle falls back to the technology's own title.
 */
package com.evrevex.mobileagent.io.model

data class TechnologyItem (
    val technology: Technology,
    private val title: String? = null
) {
    fun getTitle(): String = title ?: technology.title
}
