/*
 * Immutable pair of an authorization type and an optional token.
 */
package ru.rt.webcomponent.model.auth

data class Authorization(val type: String, val token: String?)
