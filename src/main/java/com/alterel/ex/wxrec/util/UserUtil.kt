/*
 * Reads and saves the user record and builds a device description, looking first in the app's
 * in-memory dataCache. User data is also kept as JSON under DATA_USER through DataUtil. Device
 * data is rebuilt whenever the cache lacks it, and only the device id is persisted.
 */
package com.alterel.ex.wxrec.util

import android.os.Build

import com.alterel.ex.wxrec.app.MyApplication
import com.alterel.ex.wxrec.bean.DeviceInfo
import com.alterel.ex.wxrec.bean.UserInfo
import com.hy.frame.util.EncodeUtil
import com.mcxiaoke.packer.helper.PackerNg

object UserUtil {
    private const val DATA_USER = "data_user"
    private const val DATA_DEVICE = "data_device"
    private const val DATA_DEVICE_ID = "data_device_id"

    fun getUserInfo(): UserInfo {
        val data = MyApplication.get().dataCache?.getValue(DATA_USER) as UserInfo?
        if (data != null) {
            return data
        }
        val str = DataUtil.getStr(DATA_USER)
        // A value read from storage is not put back into dataCache, so each call parses it again.
        // Missing or bad JSON yields a new UserInfo().
        return JsonUtil.toObj(str, UserInfo::class.java) ?: UserInfo()
    }

    fun saveUserInfo(data: UserInfo?) {
        MyApplication.get().dataCache?.putValue(DATA_USER, data)
        DataUtil.putStr(DATA_USER, JsonUtil.toJsonStr(data))
    }

    fun getDeviceInfo(): DeviceInfo {
        val data = MyApplication.get().dataCache?.getValue(DATA_DEVICE) as DeviceInfo?
        if (data != null) {
            return data
        }
        val device = DeviceInfo()
        device.deviceId = getDeviceId()
        device.deviceName = getDeviceName()
        device.channel = getChannel()
        MyApplication.get().dataCache?.putValue(DATA_DEVICE, device)
        return device
    }

    private fun getDeviceId(): String? {
        var id = DataUtil.getStr(DATA_DEVICE_ID)
        if (id.isNullOrBlank()) {
            // The id is the first 20 characters of EncodeUtil.getUUID(), stored so that later
            // launches reuse it.
            id = EncodeUtil.getUUID().substring(0, 20)
            DataUtil.putStr(DATA_DEVICE_ID, id)
        }
        return id
    }

    private fun getDeviceName(): String {
        return Build.BRAND
    }

    private var mChannel: String? = null
    fun getChannel(): String {
        if (mChannel.isNullOrBlank()) {
            mChannel = PackerNg.getChannel(MyApplication.get())
        }
        // "001" is used only when the lookup gives null. A blank result is returned as it is and
        // looked up again on the next call.
        return mChannel ?: "001"
    }
}
