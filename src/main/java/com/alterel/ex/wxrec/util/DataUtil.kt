/*
 * Wraps one named MMKV store in getters and setters for strings, booleans, ints and Parcelables.
 * init must run before the first read or write, because the store is opened on first use and then
 * kept in mMMKV. Every accessor ignores an empty key. Each setter removes the key when given null,
 * and putStr also removes it when given an empty string.
 */
package com.alterel.ex.wxrec.util

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils

import com.tencent.mmkv.MMKV

object DataUtil {
    private var mMMKV: MMKV? = null
    private const val DATA_MMKV = "data_mmkv"

    fun init(cxt: Context) {
        MMKV.initialize(cxt)
    }

    fun getMMKV(): MMKV? {
        // If opening fails, the exception is only printed and mMMKV stays null. Every accessor
        // then falls back to its default, and the next call tries to open the store again.
        if (mMMKV == null) {
            try {
                mMMKV = MMKV.mmkvWithID(DATA_MMKV)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mMMKV
    }

    fun getStr(key: String?): String? {
        return if (TextUtils.isEmpty(key)) {
            null
        } else {
            getMMKV()?.decodeString(key)
        }
    }

    fun putStr(key: String?, value: String?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        // An empty string is removed rather than stored, so getStr later returns null for it
        // rather than an empty string.
        if (TextUtils.isEmpty(value)) {
            getMMKV()?.remove(key)
        } else {
            getMMKV()?.encode(key, value)
        }
    }

    fun getBool(key: String?, def: Boolean = false): Boolean {
        return if (TextUtils.isEmpty(key)) {
            def
        } else {
            // The trailing def covers a store that could not be opened. A missing key already
            // yields def from MMKV.
            getMMKV()?.decodeBool(key, def) ?: def
        }
    }

    fun putBool(key: String?, value: Boolean?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        if (value == null) {
            getMMKV()?.remove(key)
        } else {
            getMMKV()?.encode(key, value)
        }
    }

    fun getInt(key: String?, def: Int = 0): Int {
        return if (TextUtils.isEmpty(key)) {
            def
        } else {
            getMMKV()?.decodeInt(key, def) ?: def
        }
    }

    fun putInt(key: String?, value: Int?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        if (value == null) {
            getMMKV()?.remove(key)
        } else {
            getMMKV()?.encode(key, value)
        }
    }

    fun <T : Parcelable> getParcelable(key: String?, cls: Class<T>, def: T? = null): T? {
        return if (TextUtils.isEmpty(key)) {
            def
        } else {
            getMMKV()?.decodeParcelable(key, cls, def) ?: def
        }
    }

    fun putParcelable(key: String?, value: Parcelable?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        if (value == null) {
            getMMKV()?.remove(key)
        } else {
            getMMKV()?.encode(key, value)
        }
    }
}
