package app.config2

/**
 * All three fields are non-null strings, and empty strings are still allowed.
 */
data class UserPushCredentials(val userId: String, val pushLogin: String, val pushPassword: String)
