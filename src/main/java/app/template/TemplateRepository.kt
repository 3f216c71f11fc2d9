package app.template

import app.dao.TemplateDao

import java.util.concurrent.CopyOnWriteArrayList

class TemplateRepository(@JvmField val templateDao: TemplateDao) {

    /**
     * Copy-on-write lets listeners be added or removed while they are being notified.
     */
    private val listeners = CopyOnWriteArrayList<TemplateChangeListener>()

    interface TemplateChangeListener {
        fun onChanged()
    }

}
