/*
 * Holds a fixed desktop-browser user agent string as a compile-time constant inside the module.
 */
package ru.rt.webcomponent.model

@Suppress("SpellCheckingInspection")
internal class Constants {

    companion object {

        const val USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit"
    }
}
