/*
 * Carries a return code, message and description, each defaulting to null, so any of them may be
 * left out.
 */
package ru.rt.webcomponent.model.entities

data class Reason(
    val returnCode: String? = null,
    val message: String? = null,
    val description: String? = null
)
