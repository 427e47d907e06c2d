/*
 * Room data-access interface for the ai_message table. Flow-returning reads emit a fresh list
 * whenever the table changes, while suspend functions run one-off reads and writes off the main
 * thread.
 */
package com.solviro.module_realm.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.solviro.module_realm.room.entity.AIMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AIMessageDao {
    /**
     * Oldest-first by id; getAllSortedById below returns the same rows in reverse.
     */
    @Query("SELECT * FROM ai_message ORDER BY id ASC")
    fun getAllSortedByIdAsc(): Flow<List<AIMessageEntity>>

    @Query("SELECT * FROM ai_message ORDER BY id DESC")
    fun getAllSortedById(): Flow<List<AIMessageEntity>>

    @Query("SELECT * FROM ai_message ORDER BY time_stamp ASC")
    fun getAllSortedByTime(): Flow<List<AIMessageEntity>>

    /**
     * The caller supplies the SQL, so Room cannot check at compile time that its result columns
     * map onto AIMessageEntity.
     */
    @RawQuery
    suspend fun getMessagesByRawQuery(query: SupportSQLiteQuery): List<AIMessageEntity>

    /**
     * The default conflict strategy aborts, so inserting a row whose primary key already exists
     * throws.
     */
    @Insert
    suspend fun insert(message: AIMessageEntity)

    @Insert
    suspend fun insertAll(messages: List<AIMessageEntity>)

    @Update
    suspend fun update(message: AIMessageEntity)

    @Delete
    suspend fun delete(message: AIMessageEntity)

    /**
     * Deleting an id that is not present changes nothing and does not throw.
     */
    @Query("DELETE FROM ai_message WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Returns the highest-id row with that status, or null when none match.
     */
    @Query("SELECT * FROM ai_message WHERE status = :status ORDER BY id DESC LIMIT 1")
    suspend fun getLastByStatus(status: String): AIMessageEntity?

    @Query("SELECT * FROM ai_message WHERE id = :id")
    suspend fun getById(id: Int): AIMessageEntity?

    @Query("SELECT * FROM ai_message WHERE status = :status")
    suspend fun getByStatus(status: String): List<AIMessageEntity>

    @Query("SELECT * FROM ai_message WHERE replay_type = :replayType")
    fun getByReplayType(replayType: String): Flow<List<AIMessageEntity>>

    @Query("SELECT * FROM ai_message WHERE send_self = :sendSelf")
    fun getBySendSelf(sendSelf: Int): Flow<List<AIMessageEntity>>
}
