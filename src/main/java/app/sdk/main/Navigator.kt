package app.sdk.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment

/**
 * The SDK main screen's own navigation in its activity's container: a screen (a fragment provider)
 * is added over the main screen on the back stack, the web component on top is the current one,
 * and a reset goes back to the main screen.
 */
class Navigator(private val fragment: Fragment) {

    private val manager: FragmentManager get() = fragment.parentFragmentManager

    val currentFragment: WebComponentFragment?
        get() = manager.findFragmentById(R.id.container) as? WebComponentFragment

    fun addScreen(screen: Function0<*>) {
        manager.beginTransaction()
            .add(R.id.container, screen.invoke() as Fragment)
            .addToBackStack(null)
            .commit()
    }

    fun reset() {
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
