package com.evrevex.mobileagent.ui.feature.config.service

/**
 * What a row of the service screen opens; a row's id is the ordinal of its action (the tariff row
 * 0, the options row 2, the paid configuration row 3).
 */
enum class ServiceAction {
    Search,
    Technologies,
    Options,
    Paid,
    ExternalKeys
}
