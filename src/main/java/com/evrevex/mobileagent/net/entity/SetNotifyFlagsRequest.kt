/*
 * Sends the two nullable flags notify and notifyNight to api/mobile/set.notify.flags, and leaves
 * the reply's data untyped.
 */
package com.evrevex.mobileagent.net.entity

class SetNotifyFlagsRequest(
    private val notify: Int?,
    private val notifyNight: Int?,
) : JsonRequest<SetNotifyFlagsRequest.Response>(SetNotifyFlagsRequest.Response::class.java, "api/mobile/set.notify.flags") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SetNotifyFlagsRequest

        if (notify != other.notify) return false
        if (notifyNight != other.notifyNight) return false

        return true
    }

    /**
     * A null flag adds 0, the same as the value 0. With parent hash h, notify 1 and notifyNight
     * null give (31*h + 1)*31.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (notify ?: 0)
        result = 31 * result + (notifyNight ?: 0)
        return result
    }

    class Response : JsonResponse<Any>()

}
