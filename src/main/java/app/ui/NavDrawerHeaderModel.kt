package app.ui

import com.evrevex.mobileagent.util.StyledTextBuilder

/**
 * Immutable header state; the defaults describe an empty header with the balance hidden and not
 * loading.
 */
data class NavDrawerHeaderModel(
    val image: String? = null,
    val imageSignature: String? = null,
    val name: String? = null,
    val balance: StyledTextBuilder? = null,
    val isBalanceLoading: Boolean = false,
    val isBalanceVisible: Boolean = false
)
