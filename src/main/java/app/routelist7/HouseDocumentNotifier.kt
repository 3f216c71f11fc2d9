/*
 * Keeps change listeners grouped by house id string, and calls every listener registered for a
 * house when notifyHouse receives that house's numeric id. A house's list is created on its first
 * add and dropped from the map once its last listener is removed.
 */
package app.routelist7

import app.routelist.dao.HouseDocumentDao

class HouseDocumentNotifier(@JvmField val houseDocumentDao: HouseDocumentDao) {

    private val listenersByHouse: MutableMap<String, MutableList<Listener>>

    init {
        listenersByHouse = LinkedHashMap()
    }

    fun notifyHouse(houseId: Long) {

        // The Long id becomes its decimal string to match the keys used by addListener, so 42
        // finds the listeners added under "42".
        val listeners = listenersByHouse[java.lang.Long.toString(houseId)]
        if (listeners != null) {
            for (listener in listeners) {
                listener.onChanged()
            }
        }
    }

    fun addListener(houseId: String, listener: Listener) {

        listenersByHouse.getOrPut(houseId){ ArrayList() }.add(listener)
    }

    fun removeListener(houseId: String, listener: Listener) {

        val listeners = listenersByHouse[houseId]
        listeners?.remove(listener)
        if (listeners?.isEmpty() == true) {
            listenersByHouse.remove(houseId)
        }
    }

    interface Listener {

        fun onChanged()
    }
}
