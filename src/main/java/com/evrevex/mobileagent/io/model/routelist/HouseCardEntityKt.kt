/*
 * Converts a nullable list of house entities into HouseCard values by copying most fields, mapping
 * both status ids through Status.getById and deriving one HouseCardStatus per house. The isActive
 * and isFree flags apply to every card produced by a call. A null or empty list yields a new empty
 * list.
 */
@file:JvmName("HouseCardEntityKt")

package com.evrevex.mobileagent.io.model.routelist

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity.Location
import com.evrevex.mobileagent.util.DateUtils
import java.util.Calendar

fun List<HouseCardEntity>?.toHouseCards(
    isActive: Boolean,
    isFree: Boolean
): List<HouseCard> {
    val houseCards = ArrayList<HouseCard>()
    // Computed once per call from DateUtils.startOfDay, so every card is compared against the same
    // instant in DateUtils.timeZone.
    val calendar = Calendar.getInstance(DateUtils.timeZone)
    val currentTime = DateUtils.startOfDay(calendar.time, calendar).time

    if (!isNullOrEmpty()) {
        forEach { houseCard ->
            val houseId = houseCard.houseId ?: ""
            val address = houseCard.address
            val dateBegin = houseCard.dateBegin
            val dateEnd = houseCard.dateEnd
            val entranceQuantity = houseCard.entranceQuantity
            val flatQuantity = houseCard.flatQuantity
            val levelQuantity = houseCard.levelQuantity
            val statusFlat = Status.getById(houseCard.statusFlat)
            val statusAd = Status.getById(houseCard.statusAd)

            val houseLocation = houseCard.location
            // A half-filled location becomes null, and the radius filter then lets such a card
            // through.
            val location = if (houseLocation?.latitude != null && houseLocation.longitude != null) {
                Location(
                    houseLocation.latitude,
                    houseLocation.longitude
                )
            } else {
                null
            }

            val competitorCount = houseCard.competitorCount
            val competitorList = houseCard.competitorList
            val technologyList = houseCard.technologyList

            // isFree is checked first and overrides dates; otherwise a dateBegin after today's
            // start, such as tomorrow, gives WAITING, while a null dateBegin or one at or before
            // that start gives ASSIGNED.
            val houseCardStatus = when {
                isFree -> HouseCardStatus.FREE
                houseCard.dateBegin != null && currentTime < houseCard.dateBegin -> HouseCardStatus.WAITING
                else -> HouseCardStatus.ASSIGNED
            }

            val privateSectorGroupId = houseCard.privateSectorGroupId
            val privateSectorGroupName = houseCard.privateSectorGroupName

            houseCards.add(
                HouseCard(
                    houseId,
                    dateBegin,
                    dateEnd,
                    address,
                    isActive,
                    flatQuantity,
                    levelQuantity,
                    entranceQuantity,
                    statusFlat,
                    statusAd,
                    location,
                    isFree,
                    competitorCount,
                    competitorList,
                    technologyList,
                    houseCardStatus,
                    privateSectorGroupId,
                    privateSectorGroupName
                )
            )
        }
    }

    return houseCards
}
