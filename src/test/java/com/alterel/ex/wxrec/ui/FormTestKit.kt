package com.alterel.ex.wxrec.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.TestSupport
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer
import java.io.File
import java.net.URL
import java.time.Duration

/** Shared steps of the feedback and complaint tests: a fresh backend, screens, the picture picker. */
open class FormTestKit {
    private val controllers = mutableListOf<ActivityController<*>>()

    /** A backend with nothing stored. */
    fun freshBackend(): String {
        BackendServer.stop()
        return TestSupport.backend()
    }

    /** Destroys every screen opened, as the host would, so none keeps an upload callback. */
    fun closeAll() {
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        controllers.clear()
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T {
        val c = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(c)
        idle()
        return c.get()
    }

    /** Clicks a menu entry of the settings screen and opens the screen it starts. */
    fun <T : Activity> openFromSettings(menuId: Int, cls: Class<T>): T {
        val settings = open(SettingActivity::class.java)
        settings.findViewById<View>(menuId)!!.performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(cls.name, started.component?.className)
        return open(cls, started)
    }

    fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (and waits for the backend) until cond holds. */
    fun waitUntil(what: String = "condition", cond: () -> Boolean) {
        val end = System.nanoTime() + 15_000_000_000L
        while (!cond()) {
            check(System.nanoTime() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
            idle()
        }
    }

    /** A small PNG of one colour, standing for a screenshot on the phone. */
    fun shot(name: String, color: Int = Color.RED): File {
        val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(color)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }

    fun row(rcy: RecyclerView, position: Int): View {
        waitUntil("row $position") { rcy.findViewHolderForAdapterPosition(position) != null }
        return rcy.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Taps the add tile of the album grid, checks that PictureSelector's gallery was started, and
     * hands its result to the callback the screen registered, as the gallery does when closing.
     */
    fun pick(act: Activity, album: RecyclerView, vararg files: File) {
        // PictureSelector's double-tap guard keeps its last tap in a static field, while Robolectric
        // restarts the clock for each test.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        Thread.sleep(300) // past the grid's own guard against taps within 250 ms (wall clock)
        row(album, album.adapter!!.itemCount - 1).findViewById<View>(R.id.img_add)!!.performClick()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(PictureSelectorActivity::class.java.name, started?.component?.className)
        PictureSelectionConfig.listener.onResult(files.map { LocalMedia().apply { path = it.path } }.toMutableList())
        idle()
    }

    fun served(url: String): ByteArray = URL(url).openStream().use { it.readBytes() }
}
