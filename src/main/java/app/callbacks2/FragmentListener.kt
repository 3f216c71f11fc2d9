/*
 * Declares callbacks that receive a fragment when it attaches or detaches.
 */
package app.callbacks2

import androidx.fragment.app.Fragment

interface FragmentListener {

    fun onFragmentAttached(fragment: Fragment)

    fun onFragmentDetached(fragment: Fragment)
}
