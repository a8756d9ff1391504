package com.alterel.ex.wxrec.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.TestSupport
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import org.junit.Assert.assertEquals
import stubs.backend.BackendServer
import java.io.File
import java.net.URL

/** Shared steps of the feedback and complaint tests: a fresh backend, screens, the picture picker. */
open class FormTestKit {
    /** A backend with nothing stored. */
    fun freshBackend(): String {
        BackendServer.stop()
        return TestSupport.backend()
    }

    /** Clicks a menu entry of the settings screen and opens the screen it starts. */
    fun <T : Activity> openFromSettings(menuId: Int, cls: Class<T>): T {
        TestSupport.start(SettingActivity::class.java).findViewById<View>(menuId)!!.performClick()
        return TestSupport.next(cls)
    }

    /** A small PNG of one colour, standing for a screenshot on the phone. */
    fun shot(name: String, color: Int = Color.RED): File {
        val f = File(TestSupport.app.cacheDir, name)
        val bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(color)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }

    fun row(rcy: RecyclerView, position: Int): View {
        TestSupport.waitFor { rcy.findViewHolderForAdapterPosition(position) != null }
        return rcy.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Taps the add tile of the album grid, checks that PictureSelector's gallery was started, and
     * hands its result to the callback the screen registered, as the gallery does when closing.
     */
    fun pick(album: RecyclerView, vararg files: File) {
        // PictureSelector's double-tap guard keeps its last tap in a static field, while Robolectric
        // restarts the clock for each test.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        Thread.sleep(300) // past the grid's own guard against taps within 250 ms (wall clock)
        row(album, album.adapter!!.itemCount - 1).findViewById<View>(R.id.img_add)!!.performClick()
        assertEquals(PictureSelectorActivity::class.java.name, TestSupport.nextName())
        PictureSelectionConfig.listener.onResult(files.map { LocalMedia().apply { path = it.path } }.toMutableList())
        TestSupport.idle()
    }

    fun served(url: String): ByteArray = URL(url).openStream().use { it.readBytes() }
}
