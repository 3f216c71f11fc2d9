/*
 * A text function that colours every case-insensitive, literal occurrence of the current query.
 * setQuery stores the query and compiles it with Pattern.quote, so characters like "." or "("
 * match themselves. invoke wraps the input in a SpannableString with one span per match. Otherwise
 * it returns the input untouched when there is no input, query or pattern.
 */
package com.evrevex.mobileagent.util

import com.evrevex.mobileagent.util.JsonStringUtils

import androidx.core.content.ContextCompat
import kotlin.Function1 as DbFunction
import android.content.Context
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import com.evrevex.mobileagent.R
import java.util.regex.Pattern

class HighlightFormatter(context: Context) : DbFunction<CharSequence?, CharSequence?> {

    private val highlightSpan =
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlightedTextForegroundColor))
    private var pattern: Pattern? = null

    private var query: String? = null

    override fun invoke(input: CharSequence?): CharSequence? {
        if (input == null || JsonStringUtils.isEmpty(query) || pattern == null) {
            return input
        }

        val spannableString = SpannableString(input)
        val matcher = pattern!!.matcher(input)
        while (matcher.find()) {
            val index = matcher.start()
            // end() is the exclusive end offset, not a length. For example, query "ab" in "xAbyab"
            // spans 1..3 and 4..6.
            val length = matcher.end()
            val span = highlightSpan
            // CharacterStyle.wrap makes a distinct span object for each match. Setting the shared
            // span again would only move it, so just the last match would stay coloured.
            spannableString.setSpan(CharacterStyle.wrap(span), index, length, 0)
        }
        return spannableString
    }

    fun setQuery(query: String?) {
        this.query = query
        pattern = query?.let {
            Pattern.compile(Pattern.quote(it), Pattern.CASE_INSENSITIVE)
        }
    }

}
