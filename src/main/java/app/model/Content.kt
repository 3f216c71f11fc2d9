package app.model

/**
 * A loaded value handed to a view (the equipment sale's tab states, a delivery application being
 * checked): [data] is the value itself.
 */
class Content<T>(@JvmField val data: T)
