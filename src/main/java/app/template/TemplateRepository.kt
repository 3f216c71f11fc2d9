package app.template

import app.dao.TemplateDao
import com.evrevex.mobileagent.io.model.sdk.template.Template

import java.util.concurrent.CopyOnWriteArrayList

class TemplateRepository(val templateDao: TemplateDao) {

    /**
     * Copy-on-write lets listeners be added or removed while they are being notified.
     */
    val listeners = CopyOnWriteArrayList<TemplateChangeListener>()

    interface TemplateChangeListener {
        fun onChanged()
    }

    fun getTemplates(): List<Template> = templateDao.getTemplates()

    /**
     * Null when no template has this id.
     */
    fun getTemplate(id: Long): Template? = templateDao.getTemplate(id)

    /**
     * Returns the row id; a template with id 0 gets a new one.
     */
    fun insert(template: Template): Long = templateDao.insert(template)

    fun deleteTemplate(id: Long) = templateDao.delete(id)

    fun notifyTemplatesChanged() {
        listeners.forEach { it.onChanged() }
    }
}
