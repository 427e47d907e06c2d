/*
 * Room database over the ai_message entity that hands out one shared instance together with its
 * AIMessageDao.
 */
package com.solviro.module_realm.room.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solviro.module_realm.room.dao.AIMessageDao
import com.solviro.module_realm.room.entity.AIMessageEntity

@Database(entities = [AIMessageEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun aiMessageDao(): AIMessageDao

    companion object {
        /**
         * Volatile, so a thread reading outside the lock sees an instance another thread has
         * written.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one database; it is built from applicationContext rather than the
                // given context.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "ai_message_db"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
