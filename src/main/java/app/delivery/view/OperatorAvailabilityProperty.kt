/*
 * A property reference to OperatorConnectInfo.isAvailable whose get casts the receiver and reads
 * that Boolean, so a receiver of any other type fails the cast.
 */
package app.delivery.view

import com.evrevex.mobileagent.io.model.OperatorConnectInfo
import kotlin.jvm.internal.PropertyReference1Impl

object OperatorAvailabilityProperty : PropertyReference1Impl(
    OperatorConnectInfo::class.java, "isAvailable", "isAvailable()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as OperatorConnectInfo).isAvailable
}
