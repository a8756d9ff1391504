package com.alterel.ex.wxrec

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.IntentService
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared steps of the media jobs' tests (video, documents, voice). */
object MediaKit {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** A first start with storage granted. */
    fun fresh() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A file under external storage. */
    fun file(rel: String, bytes: ByteArray = ByteArray(64) { it.toByte() }): File =
        File(Environment.getExternalStorageDirectory(), rel).apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the scan service the screen started, as the host would: on a worker thread, which must finish. */
    fun <S : IntentService> runService(cls: Class<S>) {
        val intent = shadowOf(app).nextStartedService
        assertEquals(cls.name, intent?.component?.className)
        val service = Robolectric.buildIntentService(cls, intent).create()
        val handle = cls.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }
        val worker = Thread { handle.invoke(service.get(), intent) }.apply { isDaemon = true; start(); join(10000) }
        check(!worker.isAlive) { "the scan stalls" }
        service.destroy()
        idle()
    }
}
