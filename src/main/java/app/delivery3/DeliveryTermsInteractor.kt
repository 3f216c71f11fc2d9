package app.delivery3

import app.data.RequestCache
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.BoxDimensions
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.filterBoxCandidates
import com.evrevex.mobileagent.io.model.toBoxes
import com.evrevex.mobileagent.io.model.toItemType
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryTermsRequest
import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryType

class DeliveryTermsInteractor(
        val deliveryInfoInteractor: DeliveryInfoInteractor,
        val provider: RequestCache
) {
    companion object {
        /**
         * The plan dates of the type's terms: courier takes the first terms, pickup points and
         * postamats the terms of the chosen point. Never null: missing terms give an empty list.
         */
        @JvmStatic
        fun planDatesOf(deliveryTerms: List<DeliveryTerms>, type: DeliveryType, selectedId: String?): List<DeliveryTerms.DeliveryPlanDate> {
            val terms = when (type) {
                DeliveryType.PARTNER_COURIER -> deliveryTerms.firstOrNull()
                DeliveryType.PARTNER_PICKUP, DeliveryType.POSTAMAT -> deliveryTerms.find { it.pickupPointId == selectedId }
                else -> null
            }
            return terms?.planDateDeliveryList ?: emptyList()
        }

        @JvmStatic
        fun loadTerms(deliveryTermsInteractor: DeliveryTermsInteractor, deliveryType: DeliveryType, method: String?): Task<Any?> {
            // Terms are loaded first; the continuation then receives the delivery type and method.
            return deliveryTermsInteractor.getDeliveryTerms(deliveryType)
                    .onSuccess { planDatesOf(it.result as List<DeliveryTerms>, deliveryType, method) }
        }
    }

    val application: DeliveryApplication = DeliveryApplication.getInstance()

    fun getDeliveryTerms(deliveryType: DeliveryType): Task<List<DeliveryTerms>> {
        // The delivery dictionary is loaded before DispatchTask runs, so its failure skips the
        // dispatch.
        return this.deliveryInfoInteractor.getDeliveryDict().onSuccessTask { loadTerms(it.result, deliveryType) }
    }

    /** The delivery terms of the type's method for the region, the chosen carrier and the devices' weight. */
    fun loadTerms(terms: DeliveryDict, type: DeliveryType): Task<List<DeliveryTerms>> {
        val input = application
        val connectionAddress = input.connectionAddress
        val method = input.method
        // This is null when the type has no item type or the terms have no matching
        // method. In that case deliverIds stays null in the request.
        val deliveryMethod = type.toItemType()?.let { terms.getDeliveryMethod(it) }

        var region: Region? = null
        var regionId: String? = null
        if (connectionAddress != null) {
            region = connectionAddress.region
            regionId = region?.id
        }
        val carrierId = method?.carrierId
        val storageId = method?.carrierStockId
        val postcode = connectionAddress?.postcode
        var weight: Int? = null
        val details = method?.partnerDeliveryServiceDetails
        // Weight is the sum of the device weights; for example, "300" and "450" give 750.
        // It stays null when the method or its details are absent, and an empty details
        // list gives 0.
        if (method != null && details != null) {
            var sum = 0
            for (d in details) sum += d.deviceWeight ?: 0
            weight = sum
        }
        var deliverIds: List<Int>? = null
        if (deliveryMethod != null) {
            val itemId = deliveryMethod.itemId
            if (itemId != null) deliverIds = listOf(itemId.toInt())
        }
        val request = GetDeliveryTermsRequest(regionId, carrierId, storageId, postcode, weight, deliverIds)
        return provider.load(request, CachePolicy.CACHE_ELSE_NETWORK).onSuccess { termsOf(it.result, type, deliveryMethod) }
    }

    /**
     * Keeps only terms for the chosen delivery method, preserving their order. Postamat terms are
     * further filtered by whether all chosen device boxes fit a cell and its weight limit; with no
     * box candidates the method-filtered list is returned unchanged.
     */
    fun termsOf(response: GetDeliveryTermsRequest.Response, type: DeliveryType, deliveryMethodInfo: DeliveryMethodInfo?): List<DeliveryTerms> {
        val terms = response.result.filter { it.deliveryMethodId == deliveryMethodInfo?.itemId }
        if (type != DeliveryType.POSTAMAT) return terms
        val boxes: List<BoxDimensions> = application.chooseDevices.filterBoxCandidates().toBoxes()
        if (boxes.isEmpty()) return terms
        var maxWidth = boxes.maxOf { it.width }
        var maxHeight = boxes.maxOf { it.height }
        // The total weight sums every box, while each dimension keeps its minimum
        // and maximum separately.
        val weight = boxes.sumOf { it.weight }
        // boxes are stacked along their smallest dimension, 50 is added to each dimension
        val minLength = boxes.minOf { it.length }
        val minWidth = boxes.minOf { it.width }
        val minHeight = boxes.minOf { it.height }
        val smallest = minOf(minLength, minWidth, minHeight)
        val sizeLength: Int
        // Along the stacking axis the box sizes are summed; the other two axes
        // take the largest box's size.
        if (smallest == minLength) {
            sizeLength = boxes.sumOf { it.length } + 50
            maxWidth += 50
            maxHeight += 50
        } else if (smallest == minWidth) {
            maxWidth = boxes.sumOf { it.width } + 50
            sizeLength = boxes.maxOf { it.length } + 50
            maxHeight += 50
        } else {
            maxHeight = boxes.sumOf { it.height } + 50
            sizeLength = boxes.maxOf { it.length } + 50
            maxWidth += 50
        }
        // The parcel size is sorted ascending so that its order no longer depends
        // on which axis was stacked.
        val parcel = intArrayOf(sizeLength, maxWidth, maxHeight).sorted()
        return terms.filter {
            // A missing limit becomes 0, which rejects that term for any parcel with a positive
            // dimension. Both triples are sorted ascending, so the smallest side meets the
            // smallest limit.
            val cell = intArrayOf(it.lengthLimit ?: 0, it.widthLimit ?: 0, it.heightLimit ?: 0).sorted()
            weight <= (it.weightLimit ?: 0) && parcel[0] <= cell[0] && parcel[1] <= cell[1] && parcel[2] <= cell[2]
        }
    }
}
