/*
 * Aggregates a territory supervisor's plan figures for a Day, Week or Month period from its
 * per-worker entities. Most totals collect each worker's schedule, period plan or territory plan,
 * then sum them or merge them by item name. Monthly flat and ad counts instead come from the
 * entity's own fields. Service forecasts and conversion look up order codes in a TerritoryDict and
 * keep only entries whose plan item is a service.
 */
package com.evrevex.mobileagent.io.model.routelist.report

import app.ui.DisplayFormats
import app.ui.adapter.Period
import extensions.orZero
import com.evrevex.mobileagent.io.model.routelist.isService
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict

data class TerritorySupervisorPlanEntity (
		val flatPlanCount: Int? = null,
		val adPlanCount: Int? = null,
		val orders: List<ServicePlanEntity>? = null,
		val ordersWeek: List<ServicePlanEntity>? = null,
		val workers: List<TerritoryWorkerEntity>? = null
) {
	/**
	 * Rebuilt on every access with one territory plan per worker; null workers give an empty list.
	 */
	private val workersTerritoryPlans: List<TerritoryPlanEntity>
		get() {
			return (workers ?: emptyList()).map { it.territoryPlan }
		}

	fun getWorker(workerId: Long): TerritoryWorkerEntity? {
		return workers?.find { it.workerId == workerId }
	}

	fun getSchedule(periodType: Period): List<ScheduleDayEntity> {
		return (workers ?: emptyList<TerritoryWorkerEntity>())
				.flatMap {
					it.getSchedule(periodType) ?: emptyList()
				}
	}

	/**
	 * All three branches do the same thing: workers without a plan for the period are dropped and
	 * the rest are combined with sum(). Null workers give null.
	 */
	fun getPeriodPlan(periodType: Period): PeriodPlanEntity? {
		return when (periodType) {
			Period.Day -> {
				workers?.mapNotNull {
					it.getPeriodPlan(periodType)
				}?.sum()
			}
			Period.Week -> {
				workers?.mapNotNull {
					it.getPeriodPlan(periodType)
				}?.sum()
			}
			Period.Month -> {
				workers?.mapNotNull {
					it.getPeriodPlan(periodType)
				}?.sum()
			}
		}
	}

	fun getServiceForecast(dict: TerritoryDict, period: Period): List<PlanItem> {
		val plan = getPeriodPlan(period)
		return (plan?.orders ?: emptyList())
				.filter {
					dict.getPlanItem(it.servicePlan)?.isService ?: false
				}.mapNotNull { order ->
					dict.getPlanItem(order.servicePlan)?.let {
						// Extrapolates the fact per worked day to all working days, so 10 orders
						// over 4 worked days with 20 working days gives a plan of 50.
						PlanItem(
								name = it.itemName ?: "",
								plan = order.fact.orZero().toFloat() / getSchedule(period).workedDaysCount() * getSchedule(period).workingDaysCount(),
								fact = order.fact.orZero().toFloat())
					}
				}
	}

	fun getServiceConnections(dict: TerritoryDict, period: Period): List<PlanItem> {
		val items = workersTerritoryPlans.flatMap {
			it.getServiceConnections(dict, period)
		}

		// Items with the same name from different workers are merged with PlanItem.plus, giving
		// one item per name in first-seen order.
		return items.groupingBy {
			it.name
		}.reduce { _, acc, item ->
			acc.plus(item)
		}.values.toList()
	}

	fun getServiceOrders(dict: TerritoryDict, period: Period): List<PlanItem> {
		return workersTerritoryPlans.flatMap {
			it.getServiceOrders(dict, period)
		}.groupingBy {
			it.name
		}.reduce { _, acc, item ->
			acc.plus(item)
		}.values.toList()
	}


	fun getConversion(dict: TerritoryDict, period: Period): PlanItem? {
		// The conversion plan comes only from ordersWeek or orders, so a Day period finds no entry
		// and returns null.
		val plan = when (period) {
			Period.Week -> ordersWeek
			Period.Month -> orders
			else -> null
		} ?: emptyList()

		// Without a "conversion" entry nothing is returned; its planConnections, when present,
		// becomes a percent suffix on the name.
		val conversionPlan = plan.find { it.servicePlan == "conversion" } ?: return null
		val totalPlan = getPeriodPlan(period)?.orders ?: emptyList()

		val services = totalPlan.filter { tp -> dict.getPlanItem(tp.servicePlan)?.isService == true }

		val conPlan = conversionPlan.planConnections?.let {
			" (план: ${DisplayFormats.formatPercent(it.toFloat())})"
		} ?: ""

		val conFact = services.sumBy { it.factConnections.orZero() }
		val conTotal = services.sumBy { it.fact.orZero() }

		// Conversion is the share of service orders that became connections, so 3 of 12 gives 25.
		// The plan is fixed at 100, and a zero order total gives 0.
		return PlanItem(
				name = "Конвертация" + conPlan,
				plan = 100f,
				fact = if (conTotal == 0) 0f else conFact.toFloat() / conTotal * 100f)
	}

	/**
	 * Day and Week sum each worker's territory plan; Month uses flatPlanCount, or zero when it is
	 * null.
	 */
	fun getFlatPlanCount(periodType: Period): Float {
		return when (periodType) {
			Period.Day -> workersTerritoryPlans.map { it.getFlatPlanCount(periodType) }.sum()
			Period.Week -> workersTerritoryPlans.map { it.getFlatPlanCount(periodType) }.sum()
			Period.Month -> flatPlanCount.orZero().toFloat()
		}
	}

	/**
	 * Counts days across all workers' schedules, so two workers with five working days each give
	 * 10.
	 */
	fun getInWorkPlanCount(periodType: Period): Float {
		return getSchedule(periodType).count { it.isWorkingDay }.toFloat()
	}

	fun getInWorkFactCount(periodType: Period): Float {
		return getSchedule(periodType).count { it.isWorkedDay }.toFloat()
	}

	/**
	 * Same split as the flat count, with Month reading adPlanCount.
	 */
	fun getAdPlanCount(periodType: Period): Float {
		return when (periodType) {
			Period.Day -> workersTerritoryPlans.map { it.getAdPlanCount(periodType) }.sum()
			Period.Week -> workersTerritoryPlans.map { it.getAdPlanCount(periodType) }.sum()
			Period.Month -> adPlanCount.orZero().toFloat()
		}
	}
}
