/*
 * Fixes the generic result callback to a String result and keeps the same error method.
 */
package ru.rt.webcomponent.callback

interface PocExportCallback : Callback<String>
