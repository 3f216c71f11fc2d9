/*
 * Holds an initialization status with error and warning reasons, and derives a comma-joined error
 * text and a failure flag from them.
 */
package ru.rt.webcomponent.model.entities

internal data class InitResult(

    val status: Status? = null,
    val errors: List<Reason>? = null,
    val warnings: List<Reason>? = null

) {

    internal enum class Status {

        SUCCESS, WARNING, ERROR
    }

    val errorMessage: String?
        get() = errors?.mapNotNull { it.message }?.joinToString(", ")

    /**
     * Only ERROR counts as a failure; WARNING and a null status do not.
     */
    val isFaulted: Boolean
        get() = status == Status.ERROR
}
