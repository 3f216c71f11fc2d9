/*
 * Holds the outcome of credit checks as two lists of indicator accounts, split by same or other
 * address, together with installment sums and errors. The derived properties merge the two lists,
 * gather error flags and decide overall success. Every call on an account passes true for
 * same-address entries and false for other-address ones. filterByAccount returns a copy narrowed
 * to the entries matching one account and leaves the sums and errors as they were.
 */
package com.evrevex.mobileagent.io.model

import java.io.Serializable

data class CreditControlsResult(
        val maxInstallmentSum: Long? = null,
        val allowInstallmentSum: Long? = null,
        val accountsSameAddress: List<ControlIndicatorAccount>? = null,
        val accountsOtherAddress: List<ControlIndicatorAccount>? = null,
        val errors: List<ControlError> = emptyList()) : Serializable {

    /**
     * Same-address entries come first, and a null list adds nothing, so the result is never null
     * but may be empty.
     */
    val controlIndicatorAccounts: List<ControlIndicatorAccount>
        get() {
            val accounts = mutableListOf<ControlIndicatorAccount>()
            accounts.addAll(accountsSameAddress ?: emptyList())
            accounts.addAll(accountsOtherAddress ?: emptyList())
            return accounts
        }

    /**
     * Flags keep list order: all same-address flags, then all other-address flags.
     */
    val errorFlags: List<ControlIndicatorAccount.FlagValue>
        get() {
            val flags = mutableListOf<ControlIndicatorAccount.FlagValue>()
            val sameAddressFlags = mutableListOf<ControlIndicatorAccount.FlagValue>()
            for (account in accountsSameAddress ?: emptyList()) {
                sameAddressFlags.addAll(account.getErrorFlags(true))
            }
            flags.addAll(sameAddressFlags)

            val otherAddressFlags = mutableListOf<ControlIndicatorAccount.FlagValue>()
            for (account in accountsOtherAddress ?: emptyList()) {
                otherAddressFlags.addAll(account.getErrorFlags(false))
            }
            flags.addAll(otherAddressFlags)

            return flags
        }

    /**
     * A null list stays null, while a list with no matches becomes empty; either way isSuccess on
     * the copy then yields false.
     */
    fun filterByAccount(account: Account): CreditControlsResult {
        val sameAddr = accountsSameAddress?.filter { a -> a.matches(account) }
        val otherAddr = accountsOtherAddress?.filter { a -> a.matches(account) }

        return copy(accountsSameAddress = sameAddr, accountsOtherAddress = otherAddr)
    }

    val isSuccess: Boolean
        get() {
            // Without this guard, all() on two empty lists would report success with nothing
            // checked.
            if (accountsSameAddress.isNullOrEmpty() && accountsOtherAddress.isNullOrEmpty()) {
                return false
            }
            val sameAddrSuccess = (accountsSameAddress ?: emptyList()).all { a -> a.isSuccess(true) }
            if (!sameAddrSuccess) {
                return false
            }

            val otherAddrSuccess = (accountsOtherAddress ?: emptyList()).all { a -> a.isSuccess(false) }
            if (!otherAddrSuccess) {
                return false
            }

            return true
        }
}
