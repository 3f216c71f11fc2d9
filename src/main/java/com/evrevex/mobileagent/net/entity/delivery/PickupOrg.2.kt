package com.evrevex.mobileagent.net.entity.delivery

import com.evrevex.mobileagent.io.model.TakeAwayOrg
import java.time.Duration
import app.mapping.DateTimeConverter

/**
 * A null schedule stays null; otherwise days are ordered by dayNumber whatever order the server
 * sent them in.
 */
fun PickupOrg.toDomain() = TakeAwayOrg(
    organizationId = organizationId.toString(),
    name = organizationName,
    address = address,
    closeDateBegin = closeDateBegin?.map { DateTimeConverter.serverInstance.convert(it) },
    closeDateEnd = closeDateEnd?.map { DateTimeConverter.serverInstance.convert(it) },
    closeDate = DateTimeConverter.serverInstance.convert(closeDate),
    schedule = schedule?.map { it.toDomain() }?.sortedBy { it.dayNumber },
    deadline = scheduleMA,
    code = organizationDeliveryTypeId
)

/**
 * Keeps only the time-of-day part, unpadded: a duration of 26h05m gives hour "2" and minute "5".
 */
fun Duration.toWorkHour() = TakeAwayOrg.WorkHour((this.toHours() % 24).toString(), (this.toMinutes() % 60).toString())

fun PickupOrg.Schedule.toDomain() = TakeAwayOrg.Schedule(
    dayNumber = dayNumber,
    workStart = workStart?.toWorkHour(),
    workEnd = workEnd?.toWorkHour(),
    breakStart = breakStart?.toWorkHour(),
    breakEnd = breakEnd?.toWorkHour(),
)
