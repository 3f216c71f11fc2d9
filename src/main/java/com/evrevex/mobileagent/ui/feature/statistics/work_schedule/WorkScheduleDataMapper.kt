/*
 * Declares WorkScheduleDataMapper as an empty class with no members or state.
 */
package com.evrevex.mobileagent.ui.feature.statistics.work_schedule

class WorkScheduleDataMapper
