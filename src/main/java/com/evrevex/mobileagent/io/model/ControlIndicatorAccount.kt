/*
 * Holds one account's control-indicator flags and turns them into a list of failed checks.
 * getErrorFlags picks its rules from isForFtth, isSuccess passes only when that list is empty, and
 * Flag maps each failed tag to a string resource for display.
 */
package com.evrevex.mobileagent.io.model

import androidx.annotation.StringRes
import com.evrevex.mobileagent.R
import java.io.Serializable

data class ControlIndicatorAccount(
        val id: Int? = null,
        val hasStartPayment: Boolean? = null,
        val hasSocialINet: Boolean? = null,
        val hasFinBlock: Boolean? = null,
        val hasService: Boolean? = null,
        val hasSelfBlock: Boolean? = null,
        val recommendedPaymentSum: Long? = null,
        val account: String? = null,
        val uuidForGetObjectSession: String? = null,
        val isSearchAccount: Boolean? = null
) : Serializable {

    /**
     * A null field never adds an entry, since each test compares with true or false explicitly.
     * Example: isForFtth true, hasFinBlock true, hasSelfBlock null and hasService null give one
     * entry, FinBlock.
     */
    fun getErrorFlags(isForFtth: Boolean): List<FlagValue> {
        val errorList = mutableListOf<FlagValue>()
        if (isForFtth) {
            if (hasFinBlock == true) {
                errorList.add(FlagValue(Flag.FinBlock, hasFinBlock))
            }
            if (hasStartPayment == true) {
                errorList.add(FlagValue(Flag.StartPayment, hasStartPayment))
            }
            if (hasSocialINet == true) {
                errorList.add(FlagValue(Flag.SocialINet, hasSocialINet))
            }
            if (hasSelfBlock == true) {
                errorList.add(FlagValue(Flag.SelfBlock, hasSelfBlock))
            }
            // Unlike the other flags, hasService fails only when it is explicitly false; null
            // passes.
            if (hasService == false) {
                errorList.add(FlagValue(Flag.Service, hasService))
            }
        } else {
            if (hasFinBlock == true) {
                errorList.add(FlagValue(Flag.FinBlock, hasFinBlock))
            }
        }

        return errorList
    }

    fun isSuccess(isForFtth: Boolean) = getErrorFlags(isForFtth).isEmpty()

    fun matches(account: Account): Boolean {
        return this.account == account.number
    }

    data class FlagValue(val tag: Flag, val value: Boolean?)

    enum class Flag {
        FinBlock,
        StartPayment,
        SocialINet,
        SelfBlock,
        Service;

        companion object {

            @JvmStatic
            @StringRes
            fun getNameResId(tag: Flag): Int {
                // The when is exhaustive over Flag, so a new constant fails to compile until it
                // gets a resource here.
                return when (tag) {
                    FinBlock -> R.string.control_indicator_fin_block
                    StartPayment -> R.string.control_indicator_start_payment
                    SocialINet -> R.string.control_indicator_social_i_net
                    SelfBlock -> R.string.control_indicator_self_block
                    Service -> R.string.control_indicator_service
                }
            }
        }
    }
}
