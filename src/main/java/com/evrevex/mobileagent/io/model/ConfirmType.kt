/*
 * The kinds of confirmation prompt; None is the default type of a Confirm.
 */
package com.evrevex.mobileagent.io.model

enum class ConfirmType {
    CheckCreditControls,
    OrderDuplicates,
    NrfsWaitFixing,
    None
}
