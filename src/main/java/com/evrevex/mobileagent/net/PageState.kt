package com.evrevex.mobileagent.net

/** The load state of one page of a paged list: Loading while its request runs. */
sealed class PageState {
    object Loading : PageState()
}
