/*
 * Holds an optional id, a title and two subtitle strings, all nullable.
 */
package app.ui.item

data class ItemSubtitle(val id: String?, val title: String?, val subtitle : String?, val subtitle2: String?)
