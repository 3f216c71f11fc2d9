/*
 * Optional data for the navigation drawer header, with a styled balance and flags for its loading
 * and visibility.
 */
package app.ui

import com.evrevex.mobileagent.util.StyledTextBuilder

data class NavDrawerHeaderModel(
    @JvmField val image: String? = null,
    @JvmField val imageSignature: String? = null,
    @JvmField val name: String? = null,
    @JvmField val balance: StyledTextBuilder? = null,
    @JvmField val isBalanceLoading: Boolean = false,
    @JvmField val isBalanceVisible: Boolean = false
)
