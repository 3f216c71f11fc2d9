/*
 * Room database base type exposing the order, order FTS and offline order DAOs.
 */
package com.evrevex.mobileagent.model.db

import app.dao.OfflineOrderDao
import app.dao.OrderDao
import app.dao.OrderFtsDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun orderDao(): OrderDao

    abstract fun orderFtsDao(): OrderFtsDao

    abstract fun offlineOrderDao(): OfflineOrderDao
}
