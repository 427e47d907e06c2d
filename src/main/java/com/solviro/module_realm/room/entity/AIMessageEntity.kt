/*
 * A Room entity for the ai_message table, one row per AI chat message. Each kind of reply payload
 * has its own list, stored through the converters named in @TypeConverters, plus an optional
 * replyCustomAi object. The class is Serializable so a whole message, lists included, can be
 * serialized in one piece.
 */
package com.solviro.module_realm.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.io.Serializable

@Entity(tableName = "ai_message")
@TypeConverters(ListConverter::class, CustomAiConverter::class)
data class AIMessageEntity @JvmOverloads constructor(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var replayType: String = "",
    var status: String = "0",
    var replytime: String = "",
    var request: String = "",
    var callMsg: Int = 0,
    var msgInfos: MutableList<AITextMessage> = mutableListOf(),//普通文本AI回复列表
    var replyLawDatas: MutableList<AILawMessage> = mutableListOf(),//法规查询返回列表
    var replyCaseDatas: MutableList<AICaseMessage> = mutableListOf(),//案例查询返回列表
    var replyVoiceDatas: MutableList<AIAudioMessage> = mutableListOf(),//语音回复列表
    var replyContractDatas: MutableList<AIContractMessage> = mutableListOf(),//合同拟定返回列表
    var replyQADatas: MutableList<AIQAMessage> = mutableListOf(),//知识问答返回列表
    var replyChatGPT: MutableList<AIChatGptMessage> = mutableListOf(),//chatGpt结果返回
    var replyCustomAi: AICustomNewMessage? = null,

    var sendSelf: Int = 0,
) : Serializable {
    /**
     * Folds every constructor property into the hash in declaration order with the 31 multiplier,
     * and a null replyCustomAi adds 0. The lists are mutable and hashed by content, so editing one
     * changes the hash of an entity already held in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + replayType.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + replytime.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + callMsg
        result = 31 * result + msgInfos.hashCode()
        result = 31 * result + replyLawDatas.hashCode()
        result = 31 * result + replyCaseDatas.hashCode()
        result = 31 * result + replyVoiceDatas.hashCode()
        result = 31 * result + replyContractDatas.hashCode()
        result = 31 * result + replyQADatas.hashCode()
        result = 31 * result + replyChatGPT.hashCode()
        result = 31 * result + (replyCustomAi?.hashCode() ?: 0)
        result = 31 * result + sendSelf
        return result
    }
}
