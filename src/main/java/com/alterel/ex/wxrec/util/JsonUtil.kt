/*
 * Converts between objects and JSON with a fresh Gson on each call, returning null instead of
 * throwing on null, blank or unparsable input.
 */
package com.alterel.ex.wxrec.util

import com.google.gson.Gson
import com.google.gson.JsonParser

object JsonUtil {
    fun toJsonStr(any: Any?): String? {
        return if (any == null) {
            null
        } else {
            try {
                Gson().toJson(any)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun <T> toObj(json: String?, clazz: Class<T>): T? {
        return if (json.isNullOrBlank()) {
            null
        } else {
            try {
                Gson().fromJson(json, clazz)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun <T> toList(json: String?, clazz: Class<T>): MutableList<T>? {
        return if (json.isNullOrBlank()) {
            null
        } else {
            try {
                // Input that is not a JSON array throws here, and the method returns null. Any
                // element that fails to map also makes the whole result null.
                val jsonArray = JsonParser.parseString(json).asJsonArray
                val list = mutableListOf<T>()
                val gson = Gson()
                for (i in 0 until jsonArray.size()) {
                    val jsonObj = gson.fromJson(jsonArray.get(i), clazz)
                    // JSON null elements map to null and are dropped, so [{}, null] yields a list
                    // of one.
                    if (jsonObj != null) {
                        list.add(jsonObj)
                    }
                }
                list
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
