/*
 * Holds the chat message list for a screen and forwards reads and writes to AIMessageRepository,
 * each in its own viewModelScope coroutine so callers never block. allMessages is fed by one live
 * collector at a time: the init block starts one over all messages in ascending id order, and
 * loadMessagesBySelf swaps it for one over messages whose sendSelf is 1. One-shot queries take the
 * first emission of a repository flow and hand it to a QueryAiMessageCall or lambda.
 * parseToAICustomMessage runs synchronously and fills an AICustomMessage in place from one JSON
 * chunk.
 */
package com.solviro.module_realm

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solviro.module_realm.contract.AIMessageType
import com.solviro.module_realm.room.AIMessageRepository
import com.solviro.module_realm.room.QueryAiMessageCall
import com.solviro.module_realm.room.entity.AICustomMessage
import com.solviro.module_realm.room.entity.AICustomMessageDetail
import com.solviro.module_realm.room.entity.AICustomMessageLink
import com.solviro.module_realm.room.entity.AICustomMessageText
import com.solviro.module_realm.room.entity.AICustomNewJson
import com.solviro.module_realm.room.entity.AIMessageEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class AiMessageViewModel : ViewModel() {

    private val repository = AIMessageRepository()
    private val _allMessage = MutableStateFlow<List<AIMessageEntity>>(emptyList())

    /**
     * Read-only view of the same flow, so only this class can replace the list.
     */
    val allMessages = _allMessage as StateFlow<List<AIMessageEntity>>

    /**
     * The job currently writing into _allMessage, kept so loadMessagesBySelf can cancel it before
     * starting another.
     */
    private var collector: Job? = null

    /**
     * This collector runs until loadMessagesBySelf replaces it, so every database change replaces
     * the list in ascending id order.
     */
    init {
        collector = viewModelScope.launch {
            repository.getAllMessagesSortedByIdAsc().collect { values ->
                _allMessage.value = values
            }
        }
    }

    fun insertMessage(entity: AIMessageEntity) {
        viewModelScope.launch {
            repository.insertMessage(entity)
        }
    }

    fun deleteMessage(entity: AIMessageEntity) {
        viewModelScope.launch {
            repository.deleteMessage(entity)
        }
    }

    /**
     * Read-modify-write: if no row has this id, nothing is written and no error is raised.
     */
    fun updateMessageStatus(id: Int, newStatus: String) {
        viewModelScope.launch {
            val message = repository.getMessageById(id)
            if (message != null) {
                val updatedMessage = message.copy(status = newStatus)
                repository.updateMessage(updatedMessage)
            }
        }
    }

    fun updateMessageCustomAiStatus(
        messageId: Int,
        newStatus: Int,
        onResult: (Boolean) -> Unit = {},
    ) {
        viewModelScope.launch {
            // Gets the repository's boolean; any exception is printed and reported to onResult as
            // false, so the callback runs in both cases.
            val toResult: Boolean = try {
                repository.updateReplyCustomAiStatus(messageId, newStatus)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            onResult.invoke(toResult)
        }
    }

    /**
     * Failures are only printed, and the caller gets no result either way.
     */
    fun deleteLastMessageByStatus(status: String) {
        viewModelScope.launch {
            try {
                repository.deleteLastByStatus(status)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadMessagesBySelf() {
        // The running collector is cancelled first, so only this filtered list is kept.
        collector?.cancel()
        collector = viewModelScope.launch {
            repository.getMessagesBySendSelf(1).collect {
                _allMessage.value = it
            }
        }
    }

    fun getMessagesById(call: QueryAiMessageCall) {
        viewModelScope.launch {
            try {
                // first() takes a single snapshot and stops collecting, so later database changes
                // are not delivered; on failure the call is never invoked.
                val messages = repository.getAllMessagesSortedById().first()
                call.onSuccess(messages)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getMessagesByIdAsc(call: QueryAiMessageCall) {
        viewModelScope.launch {
            try {
                val messages = repository.getAllMessagesSortedByIdAsc().first()
                call.onSuccess(messages)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * onSuccess receives a list of zero or one element, empty when no message has this id;
     * exceptions here are not caught.
     */
    fun getMessageById(id: Int, call: QueryAiMessageCall) {
        viewModelScope.launch {
            viewModelScope.launch {
                val message = repository.getMessageById(id)
                val arrayList = ArrayList<AIMessageEntity>()
                if (message != null) {
                    arrayList.add(message)
                }
                call.onSuccess(arrayList)
            }
        }
    }

    fun getMessagesByReplayType(replayType: String, call: QueryAiMessageCall) {
        viewModelScope.launch {
            try {
                val messages = repository.getMessagesByReplayType(replayType).first()
                call.onSuccess(messages)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getAIMessageBetweenById(
        start: Int,
        end: Int,
        sortField: String,
        desc: Boolean,
        onResult: (List<AIMessageEntity>) -> Unit
    ) {
        viewModelScope.launch {
            var result = emptyList<AIMessageEntity>()
            // Only IllegalArgumentException is caught, and then result stays empty, so onResult
            // gets an empty list rather than no call.
            try {
                result = repository.getAIMessageBetweenById(
                    start,
                    end,
                    sortField,
                    desc
                )
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            onResult.invoke(result)
        }
    }

    /**
     * Errors are printed and swallowed; the caller cannot tell whether the JSON was stored.
     */
    fun updateReplyCustomAiJson(messageId: Int, newMessage: AICustomNewJson, isAppend: Boolean) {
        viewModelScope.launch {
            try {
                repository.updateReplyCustomAiJson(messageId, newMessage, isAppend)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * List form of updateReplyCustomAiJson, with the same silent failure handling and isAppend
     * passed through unchanged.
     */
    fun updateReplyCustomAiJsonAll(
        messageId: Int,
        newMessage: List<AICustomNewJson>,
        isAppend: Boolean
    ) {
        viewModelScope.launch {
            try {
                repository.updateReplyCustomAiJsonAll(messageId, newMessage, isAppend)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Walks messages in the order getAllMessagesSortedById emits and stops at the first CUSTOMAI
     * reply, so messages after it are kept. Example: statuses A, "111", B(sendSelf 1), CUSTOMAI,
     * "111" delete the second and third only.
     */
    fun resetErrorData() {
        viewModelScope.launch {
            val messages = repository.getAllMessagesSortedById().first()
            for (message in messages) {
                if (AIMessageType.CUSTOMAI.toString() == message.replayType) {
                    break
                }
                // A "111" status is deleted whatever sendSelf is; other messages go only when
                // sendSelf is nonzero.
                if ("111" == message.status) {
                    repository.deleteMessageById(message.id)
                } else if (message.sendSelf != 0) {
                    repository.deleteMessageById(message.id)
                }
            }
        }
    }

    fun parseToAICustomMessage(aiCustomMessage: AICustomMessage, json: String) {
        // Base for the sort values assigned below, so new items number after those already in the
        // message.
        val dataSort: Int = aiCustomMessage.replySize()
        // Null or empty json leaves aiCustomMessage untouched.
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonObject = JSONObject(json)
                // Without "type" the method returns before setting aiCustomMessage.type.
                if (!jsonObject.has("type")) {
                    return
                }
                val type = jsonObject.getInt("type")
                // Type is stored before the branch, so an unknown type value changes the type but
                // adds no item.
                aiCustomMessage.type = type
                // 1: text, 2: link list, 3: details
                when (type) {
                    1 -> {
                        val typeText = AICustomMessageText()
                        typeText.text = if (jsonObject.has("text")) jsonObject.getString(
                            "text"
                        ) else ""
                        // Example: with replySize() returning 4, the new text gets sort 5.
                        typeText.sort = dataSort + 1
                        aiCustomMessage.texts.add(typeText)
                    }

                    2 -> {
                        if (jsonObject.has("linkList")) {
                            val jsonArray: JSONArray = jsonObject.getJSONArray("linkList")
                            for (index in 0 until jsonArray.length()) {
                                val jsonChild: JSONObject = jsonArray.getJSONObject(index)
                                val link = AICustomMessageLink()
                                if (jsonChild.has("type")) {
                                    link.type = jsonChild.getInt("type")
                                }
                                if (jsonChild.has("desc")) {
                                    link.desc = jsonChild.getString("desc")
                                }
                                if (jsonChild.has("link")) {
                                    link.link = jsonChild.getString("link")
                                }
                                // Each link gets the next number in turn: with replySize() 2 and
                                // three entries, sorts are 3, 4 and 5.
                                link.sort = dataSort + 1 + index
                                aiCustomMessage.links.add(link)
                            }
                        } else {
                            // With no "linkList" key one empty link is still added, so type 2
                            // always yields at least one link.
                            val link = AICustomMessageLink()
                            link.sort = dataSort + 1
                            aiCustomMessage.links.add(link)
                        }
                    }

                    3 -> {
                        if (jsonObject.has("details")) {
                            val jsonArray: JSONArray = jsonObject.getJSONArray("details")
                            for (index in 0 until jsonArray.length()) {
                                val jsonChild: JSONObject = jsonArray.getJSONObject(index)
                                val detail = AICustomMessageDetail()
                                if (jsonChild.has("title")) {
                                    detail.title = jsonChild.getString("title")
                                }
                                if (jsonChild.has("desc")) {
                                    detail.desc = jsonChild.getString("desc")
                                }
                                // Numbered like the links: base plus one plus the array index.
                                detail.sort = dataSort + 1 + index
                                aiCustomMessage.details.add(detail)
                            }
                        } else {
                            // Same placeholder rule as links: a missing "details" key still adds
                            // one empty detail.
                            val detail = AICustomMessageDetail()
                            detail.sort = dataSort + 1
                            aiCustomMessage.details.add(detail)
                        }
                    }
                }
            } catch (e: Exception) {
                // Parsing errors are swallowed, and items added before the failing entry stay in
                // the lists, e.g. a bad third link leaves the first two added.
                e.printStackTrace()
            }
        }
    }
}
