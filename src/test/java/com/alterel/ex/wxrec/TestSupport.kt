package com.alterel.ex.wxrec

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.net.NetClient
import com.alterel.ex.wxrec.util.UserUtil
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [cond] holds (network replies and worker threads arrive meanwhile). */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /** The class of the next activity started, without building it. */
    fun nextName(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    /** Builds the next started activity, which must be [cls]. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lays the list out and returns its row views. */
    fun rows(rcy: RecyclerView): List<View> {
        idle()
        rcy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rcy.layout(0, 0, 1080, 4000)
        return (0 until rcy.childCount).map { rcy.getChildAt(it) }
    }

    fun clipText(): String? {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return cm.primaryClip?.getItemAt(0)?.text?.toString()
    }
}
