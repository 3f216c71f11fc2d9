/*
 * Converts the response Data into AddressFeatures, passing autoprocessAbility through unchanged
 * and adding a fixed Russian message. The first message is chosen only when the value is exactly
 * 1; null, 0 or any other value gets the second.
 */
@file:JvmName("CheckAddressFeatureRequestKt")

package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.io.model.AddressFeatures

fun CheckAddressFeatureRequest.Data.toDomain(): AddressFeatures {
    return AddressFeatures(
        this.autoprocessAbility,
        if (autoprocessAbility == 1) "По адресу доступно получение тайм-слотов выхода инсталлятора при использовании веб-компонента"
        else "Получение тайм-слотов выхода инсталлятора на адресе недоступно. Заявка будет направлена на специалиста поддержки продаж."
    )
}
