package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.io.model.device.Device
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * The devices that may be ordered, each with its price versions (written: the equipment order's
 * device load, order.EquipmentRepository.loadDevices, stood in no file).
 */
class GetDevicesRequest : JsonRequest<GetDevicesRequest.Response>(Response::class.java, URL) {

    override fun getParams(): Map<String, Any?> = emptyMap()

    override fun equals(other: Any?): Boolean = other is GetDevicesRequest

    override fun hashCode(): Int = URL.hashCode()

    class Response : JsonResponse<List<Device>>()

    companion object {
        private const val URL = "api/mobile/get.devices"
    }
}
