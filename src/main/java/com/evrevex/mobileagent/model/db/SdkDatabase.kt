/*
 * Builds the Room database file sdk.db with a template DAO; open registers every migration from
 * SdkMigrations before build and permits main-thread queries only while a debugger is attached.
 */
package com.evrevex.mobileagent.model.db

import android.content.Context
import android.os.Debug
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.TemplateDao
import dbmigrations.SdkMigrations

abstract class SdkDatabase : RoomDatabase() {
    abstract fun templateDao(): TemplateDao

    companion object {
        /**
         * Opens sdk.db.
         */
        @JvmStatic
        fun open(context: Context): SdkDatabase {
            val builder = Room.databaseBuilder(context, SdkDatabase::class.java, "sdk.db")
            // The migrations are added before build() creates the database.
            builder.addMigrations(*SdkMigrations.MIGRATIONS)
            // Otherwise Room's default check throws on main-thread database access.
            if (Debug.isDebuggerConnected()) {
                builder.allowMainThreadQueries()
            }
            return builder.build()
        }
    }
}
