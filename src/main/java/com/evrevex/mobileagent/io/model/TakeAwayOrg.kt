/*
 * Holds a takeaway point's identity, address, closure periods, weekly schedule and delivery org
 * type, and answers whether a weekday is a day off or a timestamp falls in a closure period.
 * Closures are two parallel lists in which index i of the begin list pairs with index i of the end
 * list. Nested Schedule entries build display text from WorkHour start, end and break values.
 * writeToParcel and each CREATOR must keep the same field order: a nullable value is preceded by
 * an int flag (0 absent, 1 present), and a list by its size. Nested objects are written inline in
 * the parent's stream, so a change on one side shifts every later read.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

public data class TakeAwayOrg(
    public val id: String? = null,
    public val name: String? = null,
    public val address: String? = null,

    /**
     * Даты начала нерабочих периодов (закрытие ТА), парные к [closeDateEnd].
     */
    public val closeDateBegin: List<Long?>? = null,
    /**
     * Даты окончания нерабочих периодов (открытие ТА), парные к [closeDateBegin].
     */
    public val closeDateEnd: List<Long?>? = null,

    public val closeDate: Long? = null,
    public val schedule: List<Schedule>? = null,
    public val scheduleString: String? = null,
    public val delivOrgType: Int? = null
) : Parcelable, Serializable {

    /**
     * Computed on every read by passing the raw delivOrgType, possibly null, to OrgType.getById;
     * what comes back for null or an unmatched id is decided there.
     */
    public val orgType: OrgType?
        get() = OrgType.getById(delivOrgType)

    public val workHours: String?
        get() {
            // When StringUtils.isEmpty reports scheduleString empty, a fixed Russian placeholder
            // saying the hours are unknown is returned instead of the raw string.
            return if (StringUtils.isEmpty(scheduleString)) {
                "Время работы неизвестно"
            } else {
                scheduleString
            }
        }

    /**
     * True when the schedule is empty, when any entry for dayNumber formats as the day-off text,
     * or when no entry for dayNumber exists at all; false only if a matching entry has real hours
     * and none is a day off. Example: an entry for day 1 with "9:00 - 18:00" gives false for 1,
     * while a day with no entry gives true.
     */
    public fun isDayWeekend(dayNumber: Int): Boolean {
        if (CollectionUtils.isEmpty(schedule)) {
            return true
        }
        // Despite its name, this flag records that a working entry for the requested day was seen.
        var weekendIsFound = false
        // The loop variable shadows the schedule property, so inside the loop schedule means the
        // current entry.
        for (schedule in schedule!!) {
            if (schedule.dayNumber == dayNumber) {
                // Compares with the exact text Schedule.workHours returns when a start or end time
                // is missing.
                if ("выходной" == schedule.workHours) {
                    return true
                } else {
                    weekendIsFound = true
                }
            }
        }
        return !weekendIsFound
    }

    /**
     * True only when date lies strictly between some non-null begin/end pair; both bounds are
     * excluded and null pairs are skipped. Example: begin [100], end [200] gives true for 150 and
     * false for 100 or 200.
     */
    public fun isHoliday(date: Long): Boolean {
        // Either list empty, or lists of different lengths, means no pairing can be trusted, and
        // every date is reported as open.
        if (CollectionUtils.isEmpty(closeDateBegin)
            || CollectionUtils.isEmpty(closeDateEnd)
            || closeDateBegin!!.size != closeDateEnd!!.size
        ) {
            return false
        }

        val size: Int = closeDateBegin.size
        for (i in 0 until size) {
            if (closeDateBegin[i] != null && closeDateEnd[i] != null
                && date > closeDateBegin[i]!!.toLong() && date < closeDateEnd[i]!!.toLong()
            ) {
                return true
            }
        }

        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is id, name, address, closeDateBegin, closeDateEnd, closeDate, schedule,
     * scheduleString, delivOrgType; the CREATOR below reads in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(address)
        // A list is written as presence flag, size, then a flag and, when present, a long per
        // element. Example: [5, null] writes 1, 2, 1, 5L, 0.
        if (closeDateBegin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(closeDateBegin.size)
            for (aLong in closeDateBegin) {
                if (aLong == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(aLong)
                }
            }
        }
        if (closeDateEnd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(closeDateEnd.size)
            for (aLong in closeDateEnd) {
                if (aLong == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(aLong)
                }
            }
        }
        if (closeDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(closeDate)
        }
        if (schedule == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(schedule.size)
            for (schedule1 in schedule) {
                // Entries are non-null, so no per-entry flag is written; the reader calls
                // Schedule.CREATOR exactly size times.
                schedule1.writeToParcel(dest, flags)
            }
        }
        // writeString encodes null itself, so strings need no separate presence flag.
        dest.writeString(scheduleString)
        if (delivOrgType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delivOrgType)
        }
    }

    public data class Schedule(
        public val dayNumber: Int,

        public val workStart: WorkHour? = null,

        public val workEnd: WorkHour? = null,

        public var breakStart: WorkHour? = null,

        public var breakEnd: WorkHour? = null
    ) : Parcelable, Serializable {

        /**
         * Returns the day-off text when start or end is missing or has no formatted time, the
         * around-the-clock text only for exactly "0:00" to "23:59", otherwise "start - end", with
         * a lunch break appended in parentheses when both break times have text. Example: 9:00,
         * 18:00 and break 13:00–14:00 give "9:00 - 18:00 (обед 13:00 - 14:00)". A WorkHour of "00"
         * and "00" formats as "00:00" and does not match the around-the-clock case.
         */
        public val workHours: String
            get() {
                if (workStart == null || workEnd == null || StringUtils.isEmpty(workStart.workHour)
                    || StringUtils.isEmpty(workEnd.workHour)
                ) {
                    return "выходной"
                }
                val stringBuilder: StringBuilder = StringBuilder()
                if ("0:00" == workStart.workHour && "23:59" == workEnd.workHour) {
                    stringBuilder.append("круглосуточно")
                } else {
                    stringBuilder.append(workStart.workHour + " - " + workEnd.workHour)
                }
                // breakStart and breakEnd are var properties, so Kotlin cannot smart-cast them
                // after the null checks and each use needs !!.
                if (breakStart != null && breakEnd != null &&
                    !StringUtils.isEmpty(breakStart!!.workHour) && !StringUtils.isEmpty(breakEnd!!.workHour)) {
                    stringBuilder.append(
                        " (обед ${breakStart!!.workHour} - ${breakEnd!!.workHour})"
                    )
                }
                return stringBuilder.toString()
            }

        /**
         * Compares the same five fields that hashCode mixes, so equal schedules hash alike; a new
         * field must be added to both.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Schedule) return false

            if (dayNumber != other.dayNumber) return false
            if (workStart != other.workStart) return false
            if (workEnd != other.workEnd) return false
            if (breakStart != other.breakStart) return false
            return breakEnd == other.breakEnd
        }

        override fun hashCode(): Int {
            var result = dayNumber
            result = 31 * result + (workStart?.hashCode() ?: 0)
            result = 31 * result + (workEnd?.hashCode() ?: 0)
            result = 31 * result + (breakStart?.hashCode() ?: 0)
            result = 31 * result + (breakEnd?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Schedule(dayNumber=$dayNumber, workStart=$workStart, workEnd=$workEnd, breakStart=$breakStart, breakEnd=$breakEnd)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout is dayNumber, then for each of workStart, workEnd, breakStart and breakEnd a flag
         * and, when 1, that WorkHour's two strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(dayNumber)
            if (workStart == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                workStart.writeToParcel(dest, flags)
            }
            if (workEnd == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                workEnd.writeToParcel(dest, flags)
            }
            if (breakStart == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                breakStart?.writeToParcel(dest, flags)
            }
            if (breakEnd == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                breakEnd?.writeToParcel(dest, flags)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Schedule> = object : Parcelable.Creator<Schedule> {
                override fun createFromParcel(parcel: Parcel): Schedule {
                    val dayOfWeek: Int = parcel.readInt()
                    // Kotlin evaluates arguments left to right, so the four flag-and-read pairs
                    // consume the stream in the written order workStart, workEnd, breakStart,
                    // breakEnd.
                    return Schedule(
                        dayOfWeek,
                        if (parcel.readInt() == 0) null else WorkHour.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else WorkHour.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else WorkHour.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else WorkHour.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }

                override fun newArray(size: Int): Array<Schedule?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    public data class WorkHour(
        public val hour: String? = null,

        public val minute: String? = null
    ) : Parcelable, Serializable {

        /**
         * Joins hour and minute with a colon, left-padding a one-character minute with a zero; the
         * hour is never padded. Example: hour "9", minute "5" gives "9:05". Null when either part
         * is reported empty.
         */
        public val workHour: String?
            get() {
                if (!StringUtils.isEmpty(minute) && !StringUtils.isEmpty(hour)) {
                    return "$hour:${if(minute!!.length == 1) "0$minute" else minute}"
                }
                return null
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WorkHour) return false

            if (hour != other.hour) return false
            return minute == other.minute
        }

        override fun hashCode(): Int {
            var result = hour?.hashCode() ?: 0
            result = 31 * result + (minute?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "WorkHour(hour=$hour, minute=$minute)"
        }

        /**
         * The CREATOR reads these two strings back as hour then minute, in argument order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hour)
            dest.writeString(minute)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<WorkHour> = object : Parcelable.Creator<WorkHour> {
                override fun createFromParcel(parcel: Parcel): WorkHour {
                    return WorkHour(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<WorkHour?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TakeAwayOrg> = object : Parcelable.Creator<TakeAwayOrg> {
            // Each read mirrors one write in writeToParcel; reading a flag or size out of turn
            // misaligns every value after it.
            override fun createFromParcel(parcel: Parcel): TakeAwayOrg {
                val id = parcel.readString()
                val name = parcel.readString()
                val address = parcel.readString()
                var closeDateBegin: MutableList<Long?>? = null
                if (!(parcel.readInt() == 0)) {
                    closeDateBegin = mutableListOf()
                    // The range is built once, so the list size is read a single time before the
                    // per-element flags.
                    for (i in 0 until parcel.readInt()) {
                        if (parcel.readInt() == 0) {
                            closeDateBegin.add(null)
                        } else {
                            closeDateBegin.add(parcel.readLong())
                        }
                    }
                }
                var closeDateEnd: MutableList<Long?>? = null
                if (!(parcel.readInt() == 0)) {
                    closeDateEnd = mutableListOf()
                    val len2: Int = parcel.readInt()
                    for (i in 0 until len2) {
                        if (parcel.readInt() == 0) {
                            closeDateEnd.add(null)
                        } else {
                            closeDateEnd.add(parcel.readLong() as Long?)
                        }
                    }
                }
                // A flag of 0 means no long follows, so only a present closeDate consumes eight
                // bytes.
                val closeDate = if (!(parcel.readInt() == 0)) parcel.readLong() else null
                var schedule: MutableList<Schedule>? = null
                if (!(parcel.readInt() == 0)) {
                    val len3: Int = parcel.readInt()
                    schedule = mutableListOf()
                    for (i in 0 until len3) {
                        // Each Schedule reads its own dayNumber, flags and WorkHour strings inline
                        // before the next entry starts.
                        schedule.add(TakeAwayOrg.Schedule.CREATOR.createFromParcel(parcel))
                    }
                }
                val scheduleString = parcel.readString()
                val delivOrgType = if (!(parcel.readInt() == 0)) parcel.readInt() else null
                return TakeAwayOrg(id, name, address,
                    closeDateBegin as List<Long?>?,
                    closeDateEnd as List<Long?>?,
                    closeDate as Long?,
                    schedule as List<Schedule>?,
                    scheduleString,
                    delivOrgType as Int?
                )
            }

            override fun newArray(size: Int): Array<TakeAwayOrg?> {
                return arrayOfNulls(size)
            }
        }
    }


}
