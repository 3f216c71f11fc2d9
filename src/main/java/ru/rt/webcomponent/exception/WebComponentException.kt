/*
 * Unchecked exception with an optional message; its internal constructor means only this module
 * can create it.
 */
package ru.rt.webcomponent.exception

class WebComponentException internal constructor(
    message: String?
) : RuntimeException(message)
