/*
 * An immutable value whose equality compares user id, push login and password.
 */
package app.config2

data class UserPushCredentials(@JvmField val userId: String, @JvmField val pushLogin: String, @JvmField val pushPassword: String)
