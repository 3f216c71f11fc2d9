/*
 * Hosts the web component screen. It takes its dependencies from the app-wide component before the
 * base onCreate runs. The navigator is attached to the shared holder only while fragments are
 * resumed, and the fragment in the container gets the first chance at each back press.
 */
package com.evrevex.mobileagent.ui.feature.sdk

import android.os.Bundle
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.FactoryActivity
import app.ui.BaseFragment
import app.AppComponentHolder
import fragments.FragmentHelper
import app.navigation.NavigatorHolder
import app.navigation.FragmentNavigator

class WebComponentActivity : FactoryActivity() {

    lateinit var navigatorHolder: NavigatorHolder

    val lifecycleDelegate = FragmentNavigator(this)
    val fragmentHelper = FragmentHelper(supportFragmentManager)

    override fun getLayoutId(): Int = 2131492906

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        // If a BaseFragment in the container reports the press as handled, it stops here;
        // otherwise the default back behaviour runs.
        if (currentFragment is BaseFragment && currentFragment.isBackPressHandled) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = AppComponentHolder.component
        tracker = component.trackerProvider.get()
        eventBus = component.navigatorHolderProvider.get()
        connectivityState = component.appPreferencesProvider.get()
        navigatorHolder = component.navigatorHolderProvider.get()
        // These fields are assigned before super.onCreate, so they are already set if the base
        // class reads them there.
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        // Between onPause and the next onResumeFragments, the holder has no navigator set.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(lifecycleDelegate)
    }

}
