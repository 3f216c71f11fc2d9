/*
 * Lets a JSONArray be used in a for loop, yielding each element cast unchecked to the requested
 * type.
 */
package ru.rt.webcomponent.model

import org.json.JSONArray

/**
 * The cast to an erased T is not checked here, so a wrong type fails only where the caller uses
 * the element.
 */
@Suppress("UNCHECKED_CAST")
internal operator fun <T> JSONArray.iterator(): Iterator<T> =
    (0 until length()).asSequence().map { get(it) as T }.iterator()
