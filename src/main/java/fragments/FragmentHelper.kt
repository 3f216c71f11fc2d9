package fragments

import androidx.fragment.app.FragmentManager

/**
 * Holds the fragment manager of the activity that creates it (WebComponentActivity), for the
 * screens it hosts.
 */
class FragmentHelper(val fragmentManager: FragmentManager)
