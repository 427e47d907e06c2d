/*
 * Writes AI chat entries through the DAO of the app's Room database and reads them back. It checks
 * that insertion order comes back as ascending id order, that a stored msgInfos list returns equal
 * to what went in, and that the status and id lookups and both delete calls act on the expected
 * rows. The body runs in runBlocking so that Flow.first, a suspend call, can be awaited.
 */
package com.solviro.module_realm.room

import androidx.test.core.app.ApplicationProvider
import com.solviro.module_realm.room.db.AppDatabase
import com.solviro.module_realm.room.entity.AIMessageEntity
import com.solviro.module_realm.room.entity.AITextMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AI assistant's chat history as the app keeps it: the Room database opened the way the app opens it. */
@RunWith(RobolectricTestRunner::class)
class AIMessageDaoTest {

    @Test
    fun keepsTheChatHistoryWithItsRepliesInOrder() = runBlocking {
        val dao = AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).aiMessageDao()
        dao.insert(AIMessageEntity(request = "first question", status = "1",
            msgInfos = mutableListOf(AITextMessage("an answer", 0))))
        dao.insertAll(listOf(AIMessageEntity(request = "second question", status = "1"),
            AIMessageEntity(request = "still typing", status = "0")))

        val history = dao.getAllSortedByIdAsc().first()
        assertEquals(listOf("first question", "second question", "still typing"), history.map { it.request })
        assertEquals(listOf(AITextMessage("an answer", 0)), history[0].msgInfos)
        // getAllSortedById lists newest first, so the last row inserted leads.
        assertEquals("still typing", dao.getAllSortedById().first()[0].request)

        // the newest reply of a status is the one taken back
        assertEquals("second question", dao.getLastByStatus("1")?.request)
        dao.delete(dao.getLastByStatus("1")!!)
        assertEquals(listOf("first question", "still typing"), dao.getAllSortedByIdAsc().first().map { it.request })
        // No row has status "2", so the lookup gives null.
        assertNull(dao.getLastByStatus("2"))

        // The id is taken from the row read back, not from the entity built for insert.
        dao.deleteById(history[0].id)
        assertNull(dao.getById(history[0].id))
    }
}
