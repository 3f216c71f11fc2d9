/*
 * Builds an OrderModel for the list from a stored OrderEntity plus the reference data in
 * OrderInfoResponse. The model gets a one-line address, names, one chip per product that has a
 * state, an optional clarification deadline and an optional badge with the agreed date. Products
 * are sorted with ValueComparator first, and that same sorted list feeds the chips, the deadline
 * and the date check. mapStatusInfo separately builds a status text and a display name for a
 * single product.
 */
package com.evrevex.mobileagent.ui.feature.myapplications

import android.content.Context
import android.text.SpannableStringBuilder
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.OrderType
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.directory.StateDirectory
import com.evrevex.mobileagent.model.db.entity.AddressEntity
import com.evrevex.mobileagent.model.db.entity.OrderEntity
import com.evrevex.mobileagent.model.db.entity.ProductEntity
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.ui.DisplayFormats
import lambdas.SearchFilterMapper
import app.ui.item.IconChipItem
import app.myapplications.StatusInfo
import app.myapplications.ValueComparator
import strings.ParamJoiner
import java.util.TimeZone

class OrderMapper(val context: Context) {

	companion object {
		@JvmStatic
		fun map(
			entity: OrderEntity,
			orderInfo: OrderInfoResponse
		): OrderModel {

			val model = OrderModel()
			model.contractId = entity.contractId.toString()
			// The order's screens (details, devices) are opened by this id.
			model.id = entity.contractId

			val address: AddressEntity? = entity.address
			val street: String? = address?.street
			val house: String? = address?.house
			val flat: String? = address?.flat

			// Parts are joined only when non-empty. For example, street "Main", house "5" and flat
			// "12" give "Main 5, кв. 12". With no street, the result starts with a space. If all
			// parts are empty, the address falls back to "-".
			val addressBuilder = StringBuilder()
			if (!JsonStringUtils.isEmpty(street)) {
				addressBuilder.append(street)
			}
			if (!JsonStringUtils.isEmpty(house)) {
				addressBuilder.append(" ").append(house)
			}
			if (!JsonStringUtils.isEmpty(flat)) {
				addressBuilder.append(", кв. ").append(flat)
			}
			model.address = DisplayFormats.defaultIfEmpty(addressBuilder.toString(), "-")

			model.fullName = entity.personName
			// the seller is shown only for orders that are not the agent's own
			model.sellerFullName = if (entity.orderOwn == false) entity.sellerFio else null
			// The order type is looked up by id and must exist. A null lookup throws here.
			val orderType = OrderType.getById(entity.orderType)!!
			model.orderType = orderType

			val chips = mutableListOf<IconChipItem>()
			val products = entity.products
					.toMutableList()
			products.sortWith(ValueComparator(SearchFilterMapper(1, orderInfo)))
			products.forEach {
				// Products without a stateId get no chip. A chip's id is the product's orderId as
				// text.
				if (it.stateId != null) {
					val state = it.stateDisplay
					// A service product shows its service type's icon, falling back to UNKNOWN
					// when the service is not found. Delivery orders show a shipping icon, and
					// other order types pass 0.
					val icon = when (orderType) {
						OrderType.SERVICE -> {
							val service = orderInfo.getServiceById(it.category)
							val serviceType = if (service != null) service.serviceType else ServiceType.UNKNOWN
							DisplayFormats.getServiceIconRes(serviceType)
						}

						OrderType.DELIVERY -> {
							R.drawable.ic_local_shipping
						}

						else -> 0
					}

					chips += IconChipItem(
						it.orderId.toString(),
						icon,
						DisplayFormats.getStatusIconRes(state),
						state.description
					)
				}
			}
			model.chips = chips

			if (entity.isRequiredClarification()) {
				// The deadline is the latest product state change plus
				// orderInfo.stateChangeMillis. For example, a latest change of 1,000,000 ms and an
				// offset of 3,600,000 ms give till 4,600,000 ms. With no dates, the latest change
				// counts as 0.
				val lastChangeStatusDate = products
						.mapNotNull {
							it.dateStateChange
						}
						.maxOrNull() ?: 0L
				val stateDirectory = StateDirectory.ItemType.RequiredClarificationAgent
				model.statusDetails = OrderModel.StatusDetails(
					cardText = stateDirectory.itemName,
					till = (orderInfo.stateChangeMillis + lastChangeStatusDate)
				)
			}

			// The date badge needs both agreed times, at least one product, and a product whose
			// state's itemType is SetDateInstallation. Its text is the formatted start date, a
			// space, then the time range in the default time zone.
			if (entity.agreedDateTimeBegin != null &&
				entity.agreedDateTimeEnd != null &&
				products.isNotEmpty()
			) {
				val filterProduct = products
						.any {
							orderInfo.getStateById(it.stateId)?.itemType == StateDirectory.ItemType.SetDateInstallation
						}
				if (filterProduct) {
					model.statusCommonDetails = OrderModel.StatusCommonDetails(
						iconRes = R.drawable.ic_event,
						context = R.color.status_date_container,
						text = ParamJoiner.join(
							DateUtils.formatDate(entity.agreedDateTimeBegin),
							" ",
							DateUtils.formatRange(
								entity.agreedDateTimeBegin,
								entity.agreedDateTimeEnd,
								TimeZone.getDefault()
							)
						)
					)
				}
			}
			return model
		}
	}

	/**
	 * The display name is "Service (orderId)" when the service has a name, and just the orderId
	 * otherwise. The text begins with the capitalized state description in bold, adds ":
	 * stateName" if present, then a new line with the bold latest-decision label and reasonName if
	 * a reason exists.
	 */
	fun mapStatusInfo(entity: ProductEntity, orderInfo: OrderInfoResponse): StatusInfo {
		val service = orderInfo.getServiceById(entity.category)
		val serviceName = service?.name
		val productDisplayName =
			if (JsonStringUtils.isNotEmpty(serviceName)) "$serviceName (${entity.orderId})" else "${entity.orderId}"
		val text = SpannableStringBuilder()
		text.append(ViewUtils.boldText(JsonStringUtils.capitalizeFirst(entity.stateDisplay.description)))
		if (JsonStringUtils.isNotEmpty(entity.stateName)) {
			text.append(": ").append(entity.stateName)
		}
		if (JsonStringUtils.isNotEmpty(entity.reasonName)) {
			text.append("\n")
			text.append(ViewUtils.boldText(context.getString(R.string.latest_decision)))
			text.append(": ").append(entity.reasonName)
		}
		return StatusInfo(text, productDisplayName)
	}

}
