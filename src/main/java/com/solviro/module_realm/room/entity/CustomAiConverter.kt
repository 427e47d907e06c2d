/*
 * Room type converters that turn AICustomNewMessage, ChatGPT and Usage values into Gson JSON
 * strings and back. Each reader returns null for null or empty input, and also for JSON that Gson
 * fails to parse after printing the stack trace. A damaged column therefore reads as absent
 * instead of throwing during a query.
 */
package com.solviro.module_realm.room.entity

import androidx.room.TypeConverter

import com.google.gson.Gson

class CustomAiConverter {
    /**
     * One Gson instance shared by all six converters in this object.
     */
    private val gson = Gson()

    @TypeConverter
    fun customAiToString(auiMsg: AICustomNewMessage?): String {
        // Gson writes a null message as the text null, which stringToCustomAi parses back to null.
        return gson.toJson(auiMsg)
    }

    @TypeConverter
    fun stringToCustomAi(json: String?): AICustomNewMessage? {
        if (json.isNullOrEmpty()) {
            return null
        }

        return try {
            gson.fromJson(json, AICustomNewMessage::class.java)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun stringToChatGPT(json: String?): ChatGPT? {
        if (json.isNullOrEmpty()){
            return null
        }
        return try {
            gson.fromJson(json, ChatGPT::class.java)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun chatGPTToString(msg : ChatGPT?) : String{
        return gson.toJson(msg)
    }

    @TypeConverter
    fun stringToUsage(json: String?): Usage? {
        if (json.isNullOrEmpty()){
            return null
        }
        return try {
            gson.fromJson(json, Usage::class.java)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun usageToString(msg : Usage?) : String{
        return gson.toJson(msg)
    }

}
