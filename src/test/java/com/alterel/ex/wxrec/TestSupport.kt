package com.alterel.ex.wxrec

import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.net.NetClient
import com.alterel.ex.wxrec.util.UserUtil
import java.net.URI
import kotlinx.coroutines.runBlocking
import stubs.backend.BackendServer

/** Shared test set-up: the backend stand-in, and a VIP user made through the real purchase path. */
object TestSupport {

    /**
     * Starts the backend stand-in and points NetClient at it. A restarted backend keeps this sandbox's first
     * port, so services the app made earlier (UploadUtil keeps its first one) still reach it.
     */
    fun backend(): String {
        if (port != 0) System.setProperty("wxrec.backend.port", port.toString())
        val url = try {
            BackendServer.start()
        } finally {
            System.clearProperty("wxrec.backend.port")
        }
        port = URI(url).port
        System.setProperty("wxrec.backend", url)
        return url
    }

    private var port = 0

    /**
     * Orders the product of [code] (L122 gives VIP1, L021 VIP2) for this device as the order page does,
     * marks it paid on the backend (the test's own call), and saves the user the backend then returns.
     */
    fun buyVip(code: String): UserInfo = runBlocking {
        backend()
        val api = NetClient.getAPIService()
        val device = UserUtil.getDeviceInfo()
        api.queryUser(device.channel, device.deviceId, device.deviceName)
        val pay = api.makeOrder(mapOf("code" to code, "channelCode" to device.channel, "machineCode" to device.deviceId)).data!!
        BackendServer.markPaid(pay.orderId)
        val user = api.queryUser(device.channel, device.deviceId, device.deviceName).data!!
        UserUtil.saveUserInfo(user)
        user
    }
}
