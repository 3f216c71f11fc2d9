/*
 * Copies the dictionary response into TerritoryDict and multiplies both average plan times by 60;
 * nulls stay null.
 */
package com.evrevex.mobileagent.net.entity.routelist

fun GetTerritoryDictRequest.Response.toTerritoryDict(): TerritoryDict =
    TerritoryDict(
        adList,
        workdayStates,
        planParametersGAP,
        advertAvgPlanTime?.times(60F),
        flatAvgPlanTime?.times(60F),
        sellerActiveRangeFlatMin,
        recommendationList,
        advertTypes,
        housePorchStates
    )
