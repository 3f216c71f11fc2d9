package com.evrevex.mobileagent.model.db

import androidx.room.RoomDatabase
import app.routelist.dao.FlatCommentDao
import app.routelist.dao.FlatDao
import app.routelist.dao.FlatStateDao
import app.routelist.dao.HouseCardDao
import app.routelist.dao.HouseCommentDao
import app.routelist.dao.HouseDocumentDao
import app.routelist.dao.HouseInfoFilterDao

/**
 * Exposes the route list DAOs: flat comments, flats, flat states, house comments, cards and
 * documents, and the house flat filters.
 */
abstract class RouteListDatabase : RoomDatabase() {
    abstract fun flatCommentDao(): FlatCommentDao

    abstract fun houseInfoFilterDao(): HouseInfoFilterDao

    abstract fun flatDao(): FlatDao

    abstract fun houseCommentDao(): HouseCommentDao

    abstract fun houseCardDao(): HouseCardDao

    abstract fun houseDocumentDao(): HouseDocumentDao

    abstract fun flatStateDao(): FlatStateDao
}
