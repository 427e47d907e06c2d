/*
 * Wraps the Room DAO for AI chat messages and logs each call before handing it on. List queries
 * return either a Flow or, when suspending, a plain list, and all writes are suspend calls. The
 * three updateReplyCustomAi methods follow the same steps: load the row by id, return false if the
 * row or its replyCustomAi is null, build a changed copy and write it back with dao.update.
 * getAIMessageBetweenById builds a raw SQL query instead, because its sort column is chosen at
 * runtime.
 */
package com.solviro.module_realm.room

import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import com.dalrivia.module.ibase.BaseApplication
import com.google.gson.Gson
import com.solviro.module_realm.room.dao.AIMessageDao
import com.solviro.module_realm.room.db.AppDatabase
import com.solviro.module_realm.room.entity.AICustomNewJson
import com.solviro.module_realm.room.entity.AIMessageEntity
import kotlinx.coroutines.flow.Flow

class AIMessageRepository {

    private val TAG = "AIMessageRepository"
    /**
     * The DAO is resolved once, when the repository is built, from the AppDatabase obtained with
     * the application instance.
     */
    private val dao: AIMessageDao = AppDatabase.getInstance(BaseApplication.getInstances()).aiMessageDao()

    // 获取所有消息，按 ID 排列
    fun getAllMessagesSortedById(): Flow<List<AIMessageEntity>>{
        Log.i(TAG,"getAllMessagesSortedById ")
        return dao.getAllSortedById()
    }

    // 获取所有消息，按 ID 升序排列
    fun getAllMessagesSortedByIdAsc(): Flow<List<AIMessageEntity>>{
        Log.i(TAG,"getAllMessagesSortedByIdAsc ")
        return dao.getAllSortedByIdAsc()
    }

    // 获取所有消息，按时间排列
    fun getAllMessagesSortedByTime(): Flow<List<AIMessageEntity>>{
        Log.i(TAG,"getAllMessagesSortedByTime ")
        return dao.getAllSortedByTime()

    }

    // 根据 ID 获取消息
    suspend fun getMessageById(id: Int): AIMessageEntity?{
        Log.i(TAG,"getMessageById ")
        return dao.getById(id)
    }

    // 插入消息
    suspend fun insertMessage(message: AIMessageEntity) {
        Log.i(TAG,"insertMessage msgId = ${message.id}")
        dao.insert(message)
    }

    // 插入多条消息
    suspend fun insertMessages(messages: List<AIMessageEntity>) {
        Log.i(TAG,"insertMessages ")
        dao.insertAll(messages)
    }

    // 删除消息
    suspend fun deleteMessage(message: AIMessageEntity) {
        Log.i(TAG,"deleteMessage ")
        dao.delete(message)
    }

    /**
     * Deletes only the single row that getLastByStatus returns; if no row has that status, nothing
     * is deleted and no error is raised.
     */
    suspend fun deleteLastByStatus(status:String){
        Log.i(TAG,"deleteLastByStatus ")
        dao.getLastByStatus(status)?.let {
            dao.delete(it)
        }
    }

    suspend fun deleteMessageById(id:Int){
        Log.i(TAG,"deleteMessageById ")
        dao.deleteById(id)
    }

    // 更新消息
    suspend fun updateMessage(message: AIMessageEntity) {
        Log.i(TAG,"updateMessage ")
        dao.update(message)
    }

    // 根据 sendSelf 查询消息
    fun getMessagesBySendSelf(sendSelf: Int): Flow<List<AIMessageEntity>>{
        Log.i(TAG,"getMessagesBySendSelf ")
        return dao.getBySendSelf(sendSelf)
    }

    // 根据 status 查询消息
    suspend fun getMessagesByStatus(status: String): List<AIMessageEntity>{
        Log.i(TAG,"getMessagesByStatus ")
        return dao.getByStatus(status)
    }

    // 根据 replayType 查询消息
    fun getMessagesByReplayType(type: String): Flow<List<AIMessageEntity>>{
        Log.i(TAG,"getMessagesByReplayType ")
        return dao.getByReplayType(type)
    }

    suspend fun getAIMessageBetweenById(fromId: Int, toId: Int, sortField: String, isDescending: Boolean): List<AIMessageEntity> {
        Log.i(TAG,"getAIMessageBetweenById ")
        // 排序字段直接拼进 SQL，只允许白名单中的列
        val validColumns = setOf("id", "replytime", "status", "sendSelf")
        // A column name cannot be bound as a ? parameter, so the name is checked here; any other
        // value throws IllegalArgumentException before the database is touched.
        require(sortField in validColumns) {
            "Invalid sort field: $sortField. Allowed fields: $validColumns"
        }

        val order = if (isDescending) "DESC" else "ASC"
        // BETWEEN includes both ends, so fromId 3 and toId 5 returns ids 3, 4 and 5, and fromId
        // greater than toId returns no rows.
        val query = SimpleSQLiteQuery(
            """
        SELECT * FROM ai_message 
        WHERE id BETWEEN ? AND ? 
        ORDER BY $sortField $order 
    """.trimIndent(), arrayOf(fromId.toLong(), toId.toLong())
        )

        return try {
            dao.getMessagesByRawQuery(query)
        } catch (e: SQLiteException) {
            e.printStackTrace()
            emptyList()
        }
    }
    /**
     * With isAddTo, the new entries go after the existing ones and every entry is renumbered by
     * position; without it, the new entries replace the list. For example, 2 existing entries plus
     * 3 new ones get sort values 0 to 4.
     */
    suspend fun updateReplyCustomAiJsonAll(msgId: Int, jsons: List<AICustomNewJson>,isAddTo:Boolean): Boolean {
        Log.i(TAG,"updateReplyCustomAiJsonAll ")
        val message = dao.getById(msgId) ?: return false
        val replyCustomAi = message.replyCustomAi?.deepCopy() ?: return false

        // Each input is copied with copy() first, so writing sort never changes the caller's
        // objects.
        val copiedList = ArrayList(jsons.map { it.copy() })
        val filterList = if (isAddTo){
            replyCustomAi.jsons.toMutableList().apply {
                addAll(copiedList)
            }.apply {
                forEachIndexed { index, aiCustomNewJson ->
                    aiCustomNewJson.sort = index
                }
            }
        }else{
            copiedList.apply {
                forEachIndexed { index, aiCustomNewJson ->
                    aiCustomNewJson.sort = index
                }
            }
        }

        replyCustomAi.jsons = filterList
        val updatedMessage = message.copy(
            replyCustomAi = replyCustomAi
        )
        Log.i(TAG,"updateReplyCustomAiJsonAll msgId = ${msgId}")
        dao.update(updatedMessage)
        return true
    }

    suspend fun updateReplyCustomAiJson(msgId: Int, newJson: AICustomNewJson,isAddTo:Boolean): Boolean {
        Log.i(TAG,"updateReplyCustomAiJson ")
        val message = dao.getById(msgId) ?: return false
        val replyCustomAi = message.replyCustomAi ?: return false
        // The sort is set to the current list size, which equals the entry's index once appended;
        // for example, with 3 existing entries it gets 3. This step writes to the caller's newJson
        // object.
        newJson.sort = replyCustomAi.jsons.size
        Log.i("AiViewModel"," 原来的数据数据：${Gson().toJson(replyCustomAi)}")
        val mutipleJson = if (isAddTo){
            ArrayList(replyCustomAi.jsons).apply { add(newJson) }
        }else{
            arrayListOf(newJson)
        }
        Log.i("AiViewModel"," 插入数据：${Gson().toJson(mutipleJson)}")
        val updatedMessage = message.copy(
            replyCustomAi = replyCustomAi.copy(
               jsons = mutipleJson
            )
        )
        dao.update(updatedMessage)
        return true
    }

    /**
     * Only the status of replyCustomAi changes; every other field of the message and of
     * replyCustomAi is carried over by copy.
     */
    suspend fun updateReplyCustomAiStatus(msgId: Int, newStatus: Int): Boolean {
        Log.i(TAG,"updateReplyCustomAiStatus ")
        val message = dao.getById(msgId) ?: return false
        val replyCustomAi = message.replyCustomAi ?: return false
        val updatedMessage = message.copy(
            replyCustomAi = replyCustomAi.copy(status = newStatus))
        dao.update(updatedMessage)
        return true
    }


}
