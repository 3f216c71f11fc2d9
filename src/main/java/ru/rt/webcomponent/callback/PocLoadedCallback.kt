package ru.rt.webcomponent.callback

/**
 * Single-method String callback, so a Kotlin lambda can implement it.
 */
fun interface PocLoadedCallback : Callback<String>
