/*
 * Room DAO for templates. It lists them ordered by id, fetches or deletes one by id, and inserts
 * one, replacing any template with the same key.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evrevex.mobileagent.io.model.sdk.template.Template

@Dao
interface TemplateDao {

    @Query("DELETE FROM templates WHERE id = :id")
    fun delete(id: Long)

    @Query("SELECT * FROM templates ORDER by id")
    fun getTemplates(): List<Template>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: Template): Long

    @Query("SELECT * FROM templates WHERE id = :id")
    fun getTemplate(id: Long): Template
}
