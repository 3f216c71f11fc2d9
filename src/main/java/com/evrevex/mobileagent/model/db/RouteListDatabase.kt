package com.evrevex.mobileagent.model.db

import app.routelist.dao.EntityDaoBase
import app.routelist.dao.EntityUpdateBase
import app.routelist.dao.FlatDao
import app.routelist.dao.FlatStateDao
import app.routelist.dao.HouseCardDao
import app.routelist.dao.HouseCommentDao
import app.routelist.dao.HouseDocumentDao
import booleans.DbConfigSource

/**
 * Exposes the route list DAOs: entities, entity updates, flats, flat states, and house comments,
 * cards and documents.
 */
abstract class RouteListDatabase : DbConfigSource() {
    abstract fun entityDaoBase(): EntityDaoBase

    abstract fun entityUpdateBase(): EntityUpdateBase

    abstract fun flatDao(): FlatDao

    abstract fun houseCommentDao(): HouseCommentDao

    abstract fun houseCardDao(): HouseCardDao

    abstract fun houseDocumentDao(): HouseDocumentDao

    abstract fun flatStateDao(): FlatStateDao
}
