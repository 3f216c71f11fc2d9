package app.callbacks2

import androidx.fragment.app.Fragment as D_2

/**
 * Callbacks for fragment attach and detach, each given the fragment concerned.
 */
interface FragmentListener {

    fun onFragmentAttached(fragment: D_2)

    fun onFragmentDetached(fragment: D_2)
}
