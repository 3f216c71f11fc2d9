package com.evrevex.mobileagent.model.db

import app.dao.TemplateDao
import booleans.DbConfigSource

/**
 * Separate database class whose only DAO is the template DAO.
 */
abstract class SdkDatabase : DbConfigSource() {
    abstract fun templateDao(): TemplateDao
}
