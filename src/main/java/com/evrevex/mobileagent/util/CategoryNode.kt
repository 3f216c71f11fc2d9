/*
 * A mutable singly linked node pairing a device category with its items; every field starts null.
 */
package com.evrevex.mobileagent.util

import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory

class CategoryNode<T> {
    var next: CategoryNode<T>? = null
    var category: DeviceCategory? = null
    var items: ArrayList<T>? = null
}
