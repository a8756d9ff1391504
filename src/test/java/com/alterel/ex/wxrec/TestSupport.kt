package com.alterel.ex.wxrec

import android.app.Activity
import android.app.Application
import android.app.IntentService
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.net.NetClient
import com.alterel.ex.wxrec.util.UserUtil
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer

/** Shared test set-up: the backend stand-in, and a VIP user made through the real purchase path. */
object TestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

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

    /** Runs the main looper with its clock moved on [ms]. */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Runs the main looper, its clock moving with real time, until [cond] holds (network replies and
     * worker threads arrive meanwhile).
     */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idleFor(20)
        }
    }

    /** The class of the next activity started, without building it. */
    fun nextName(): String? = shadowOf(app).nextStartedActivity?.component?.className

    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        val c = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(c)
        idle()
        return c.get()
    }

    /** Builds the next started activity, which must be [cls]. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return start(cls, intent)
    }

    /** Ends the screens of a test, so they stop listening to the shared event bus. */
    fun finish() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }

    /** The intent of the next started service, which must be [cls]. */
    fun startedService(cls: Class<*>): Intent {
        val intent = shadowOf(app).nextStartedService
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    /** A [cls] service made as the host makes it, and its work on [intent], to run on any thread. */
    fun <S : IntentService> work(cls: Class<S>, intent: Intent): Runnable {
        val service = Robolectric.buildIntentService(cls, intent).create().get()
        val handle = IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        handle.isAccessible = true
        return Runnable { handle.invoke(service, intent) }
    }

    /** Runs [intent], by default the one the screen started, on a worker thread as the host would: it must finish. */
    fun <S : IntentService> runService(cls: Class<S>, intent: Intent = startedService(cls)) {
        var error: Throwable? = null
        val worker = Thread(work(cls, intent)).apply { setUncaughtExceptionHandler { _, e -> error = e } }
        worker.apply { isDaemon = true; start(); join(10000) }
        check(!worker.isAlive) { "the service stalls" }
        error?.let { throw it }
        idle()
    }

    /** Runs [intent]'s work on a worker thread and leaves [screen] meanwhile: the work must then stop. */
    fun <S : IntentService> leaveDuring(screen: ActivityController<*>, cls: Class<S>, intent: Intent) {
        val worker = Thread(work(cls, intent)).apply { isDaemon = true; start() }
        Thread.sleep(300)
        screen.pause().stop().destroy()
        worker.join(3000)
        check(!worker.isAlive) { "the service goes on after its screen was left" }
        idle()
    }

    /** Lays the list out and returns its row views. */
    fun rows(rcy: RecyclerView): List<View> {
        idle()
        rcy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rcy.layout(0, 0, 1080, 4000)
        return (0 until rcy.childCount).map { rcy.getChildAt(it) }
    }

    /** Runs a tool of this machine, which must succeed, and returns what it printed. */
    fun exec(vararg cmd: String, input: String = ""): String {
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        p.outputStream.use { it.write(input.toByteArray()) }
        val out = p.inputStream.readBytes().decodeToString()
        assertEquals(out, 0, p.waitFor())
        return out
    }

    fun text(v: View?) = (v as TextView).text.toString()

    fun clipText(): String? {
        val cm = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return cm.primaryClip?.getItemAt(0)?.text?.toString()
    }
}
