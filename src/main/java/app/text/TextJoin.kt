package app.text

/** Joins the parts in order; a null part adds nothing. */
fun concatStrings(vararg parts: String?): String = parts.filterNotNull().joinToString("")
