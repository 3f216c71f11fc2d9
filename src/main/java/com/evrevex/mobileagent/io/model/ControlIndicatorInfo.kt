/*
 * Carries a control-indicator result built around a directory entry, which supplies both
 * resultType and the default item id.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory
import java.io.Serializable

data class ControlIndicatorInfo @JvmOverloads constructor(
        /**
         * Поле для хранения конкретных данных специфичных для различных сервисов.
         */
        val params: Map<String, Any>,
        val maxInstallmentSum: Long? = null,
        val allowInstallmentSum: Long? = null,
        val controlIndicatorAccount: List<ControlIndicatorAccount>? = null,
        val controlIndicatorDirectory: ControlIndicatorDirectory,
        val errorMessage: String? = null,
        val errors: List<ControlError> = emptyList()
) : Serializable {

    /**
     * The caller's id wins only when it is non-null and resultType is NotPassed. For example, id 7
     * with NotPassed gives 7, while id 7 with any other or a null type gives the directory itemId.
     */
    fun getItemId(id: Int? = null): Int? =
            if (id == null || resultType != ControlIndicatorDirectory.ItemType.NotPassed) {
                controlIndicatorDirectory.itemId
            } else {
                id
            }

    /**
     * Has no backing field, so it is left out of equals, hashCode and copy.
     */
    val resultType: ControlIndicatorDirectory.ItemType?
        get() = controlIndicatorDirectory.itemType
}
