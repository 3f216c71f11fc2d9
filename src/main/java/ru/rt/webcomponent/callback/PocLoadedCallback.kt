package ru.rt.webcomponent.callback

/**
 * A Callback whose result is a String (Callback has two methods, so it is no fun interface).
 */
interface PocLoadedCallback : Callback<String>
