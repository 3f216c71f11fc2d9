/*
 * Keeps an ordered list of screen keys persisted in preferences under pref_screen_chain. Each add
 * or remove saves the whole chain immediately and then calls every registered listener's
 * onChanged.
 */
package app.ui

import android.content.Context
import com.evrevex.mobileagent.util.FilterPrefs

class ScreenChain(val context: Context) {

    val chain: PendingRunnables
    val listeners: ArrayList<ScreenListener> = ArrayList()

    interface ScreenListener {

        fun onChanged()
    }

    init {
        val loadFromPrefs = FilterPrefs.loadFromPrefs(context, PendingRunnables::class.java, "pref_screen_chain")
        // Falls back to an empty chain when nothing has been saved yet.
        this.chain = loadFromPrefs ?: PendingRunnables()
    }

    fun removeScreen(screenKey: String) {
        // Only the last occurrence is removed, so a key added twice stays once; saving and
        // notifying still happen when the key was absent.
        val lastIndexOf = this.chain.items.lastIndexOf(screenKey)
        if (lastIndexOf != -1) {
            this.chain.items.removeAt(lastIndexOf)
        }
        FilterPrefs.saveToPrefs(this.context, "pref_screen_chain", this.chain)
        listeners.forEach {
            it.onChanged()
        }
    }

    fun addScreen(screenKey: String) {
        this.chain.items.add(screenKey)
        FilterPrefs.saveToPrefs(this.context, "pref_screen_chain", this.chain)
        listeners.forEach {
            it.onChanged()
        }
    }
}
