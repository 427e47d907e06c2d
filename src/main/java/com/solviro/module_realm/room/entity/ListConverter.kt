/*
 * Room type converters that store lists of message objects and Choices as Gson JSON arrays in a
 * single text column. Each list type has a writer that serializes the list as given. Its reader
 * rebuilds the list through a TypeToken, so Gson knows the element class despite generic erasure.
 * For null or empty text, and for text Gson fails to parse, a reader returns a new empty ArrayList
 * and prints the error's stack trace.
 */
package com.solviro.module_realm.room.entity

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListConverter {

    /**
     * Reused by every writer and reader below.
     */
    private val gson = Gson()

    /**
     * Writers take non-null lists; an empty list is stored as [], which the reader parses back to
     * an empty list.
     */
    @TypeConverter
    fun textMsgListToString(textMsgList: List<AITextMessage>): String {
        return gson.toJson(textMsgList)
    }

    @TypeConverter
    fun stringToTextMsgList(json: String?): MutableList<AITextMessage> {
        // Null or empty text means nothing was stored; a fresh ArrayList still lets callers add to
        // the result.
        if (json.isNullOrEmpty()) {
            return ArrayList()
        }

        return try {
            // The anonymous TypeToken subclass keeps List<AITextMessage> at runtime; without it
            // Gson would build generic map elements instead of AITextMessage objects.
            val listType = object : TypeToken<List<AITextMessage>>() {}.type
            // For a List type Gson builds an ArrayList, which fits the MutableList return type.
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            // Malformed JSON is printed and dropped, so the row loads with an empty list instead
            // of failing the query.
            e.printStackTrace()
            ArrayList()
        }
    }

    @TypeConverter
    fun stringToAudioMsgList(json: String?): MutableList<AIAudioMessage> {
        if (json.isNullOrEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<AIAudioMessage>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    @TypeConverter
    fun audioMsgListToString(auiMsgList: List<AIAudioMessage>): String {
        return gson.toJson(auiMsgList)
    }

    /**
     * Same null, empty and failure handling as the text reader, with AILawMessage as the element
     * type.
     */
    @TypeConverter
    fun stringToLawMsgList(json: String?): MutableList<AILawMessage> {
        if (json.isNullOrEmpty()){
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<AILawMessage>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    @TypeConverter
    fun lawMsgListToString(lawMsgList: List<AILawMessage>) : String{
        return gson.toJson(lawMsgList)
    }

    @TypeConverter
    fun stringToChatGptMsgList(json : String?) : MutableList<AIChatGptMessage>{
        if (json.isNullOrEmpty()){
            return ArrayList()
        }else{
            return try {
                val listType = object : TypeToken<List<AIChatGptMessage>>() {}.type
                gson.fromJson(json,listType)
            }catch (e : Exception){
                e.printStackTrace()
                ArrayList()
            }

        }
    }

    @TypeConverter
    fun chatGptMsgListToString(chatGptMsgList : List<AIChatGptMessage>) : String{
       return gson.toJson(chatGptMsgList)
    }

    @TypeConverter
    fun stringToCaseMsgList(json: String?): MutableList<AICaseMessage> {
        if (json.isNullOrEmpty()){
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<AICaseMessage>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /**
     * Stores AICaseMessage lists; the parameter name does not change what is written.
     */
    @TypeConverter
    fun caseMsgListToString(lawMsgList: List<AICaseMessage>) : String{
        return gson.toJson(lawMsgList)
    }

    @TypeConverter
    fun stringToContractMsgList(json: String?): MutableList<AIContractMessage> {
        if (json.isNullOrEmpty()){
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<AIContractMessage>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }

    }

    @TypeConverter
    fun contractMsgListToString(contractMessageList : List<AIContractMessage>) : String{
        return gson.toJson(contractMessageList)
    }

    /**
     * Unlike the other readers this declares a read-only List, though every value it returns is
     * still built as a list that can be changed.
     */
    @TypeConverter
    fun stringToChoicesMsgList(json: String?): List<Choices>{
        if (json.isNullOrEmpty()){
            return ArrayList()
        }
        return try {
            // Choices holds only strings, so each element is rebuilt field by field from the JSON
            // object.
            val listType = object : TypeToken<List<Choices>>() {}.type
            gson.fromJson(json,listType)
        }catch (e : Exception){
            e.printStackTrace()
            ArrayList()
        }
    }

    @TypeConverter
    fun choicesMsgListToString(choicesMsgList: List<Choices>) : String{
        return gson.toJson(choicesMsgList)
    }

    @TypeConverter
    fun stringToQaMsgList(json: String?): MutableList<AIQAMessage> {
        if (json.isNullOrEmpty()){
            return ArrayList()
        }else{
            // The last reader; it keeps the stored element order, as every reader here does.
            return try {
                val listType = object : TypeToken<List<AIQAMessage>>() {}.type
                gson.fromJson(json, listType)
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList()
            }
        }
    }

    /**
     * Pairs with stringToQaMsgList, which reads this array back into AIQAMessage elements.
     */
    @TypeConverter
    fun qaMsgListToString(qaMessageList : List<AIQAMessage>) : String{
        return gson.toJson(qaMessageList)
    }

}
